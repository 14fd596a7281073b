/*
 * Callback for panels told of a database update event.
 */
package commons;

import dataAccess.DBUpdateEvent;

public interface AbstractPanelListener {

	void panelUpdated(DBUpdateEvent evt);
}
