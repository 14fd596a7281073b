/*
 * Event carrying only its source, with no other data attached.
 */
package gui.event;

import java.util.EventObject;

public class PanConfigurazioneResetEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	public PanConfigurazioneResetEvent(Object source) {
		super(source);
	}
}
