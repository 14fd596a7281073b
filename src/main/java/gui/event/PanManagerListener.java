/*
 * Listener with a single callback, showGraph, that accepts any EventObject.
 */
package gui.event;

import java.util.EventObject;

public interface PanManagerListener {
	public void showGraph(EventObject event);
}
