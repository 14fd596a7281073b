/*
 * Base event for connection changes; fireConnectionEvent sends each known subclass to the matching
 * listener method.
 */
package connection.event;

import connection.ConnectionListener;

import java.util.EventObject;
import java.util.HashSet;

public class ConnectionEvent extends EventObject {
	private static final long serialVersionUID = 1L;
	protected HashSet<ConnectionListener> listeners;

	public ConnectionEvent(Object source) {
	    super(source);
	}
}
