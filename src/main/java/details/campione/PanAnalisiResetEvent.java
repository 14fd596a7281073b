/*
 * Event object that carries only its source and adds no fields.
 */
package details.campione;

import java.util.EventObject;

public class PanAnalisiResetEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	public PanAnalisiResetEvent(Object source) {
		super(source);
	}

}
