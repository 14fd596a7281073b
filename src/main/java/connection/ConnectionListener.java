/*
 * Receives the four connection outcomes; MBSConnection calls at most one method per fired event,
 * chosen by runtime type.
 */
package connection;

import connection.event.ConnectionEvent;

import java.util.EventListener;

public interface ConnectionListener extends EventListener {
	public void connectionPerformed(ConnectionEvent e);

	public void connectionRefused(ConnectionEvent e);

	public void connectionLost(ConnectionEvent e);

	public void connectionReleased(ConnectionEvent e);
}
