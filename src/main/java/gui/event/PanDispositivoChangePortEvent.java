/*
 * Event whose source must be a PanDispositivo; it carries no other data.
 */
package gui.event;

import gui.PanDispositivo;

import java.util.EventObject;

public class PanDispositivoChangePortEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	public PanDispositivoChangePortEvent(PanDispositivo source) {
		super(source);
	}
}
