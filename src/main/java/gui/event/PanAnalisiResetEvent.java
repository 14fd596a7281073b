/*
 * Event carrying only its source, with no other data.
 */
package gui.event;

import java.util.EventObject;

public class PanAnalisiResetEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	public PanAnalisiResetEvent(Object source) {
		super(source);
	}
}
