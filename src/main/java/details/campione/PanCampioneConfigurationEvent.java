/*
 * Event object that carries only its source and no extra data.
 */
package details.campione;

import java.util.EventObject;

public class PanCampioneConfigurationEvent extends EventObject {

	public PanCampioneConfigurationEvent(Object source) {
		super(source);
	}
	
}
