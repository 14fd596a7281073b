/*
 * Event whose source must be a PanStazione; it carries no other data.
 */
package gui.event;

import gui.PanStazione;

import java.util.EventObject;

public class StopPanStationEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	public StopPanStationEvent(PanStazione source) {
		super(source);
	}
}
