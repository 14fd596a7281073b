/*
 * Event object that carries only its source and no extra data.
 */
package details.campione;

import java.util.EventObject;

public class PanAnalisiConfigurationEvent extends EventObject {

	public PanAnalisiConfigurationEvent(Object source) {
		super(source);
	}

}
