/*
 * Routed to connectionReleased; fired by close with a pid, on an unreachable device, and on serial
 * I/O errors.
 */
package connection.event;

public class ConnectionReleasedEvent extends ConnectionEvent {
	private static final long serialVersionUID = 1L;

	public ConnectionReleasedEvent(Object source) {
		super(source);
	}
}
