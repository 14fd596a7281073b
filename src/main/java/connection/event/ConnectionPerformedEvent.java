/*
 * Passed to connectionPerformed after the device reports configuration with a pid.
 */
package connection.event;

public class ConnectionPerformedEvent extends ConnectionEvent {
	private static final long serialVersionUID = 1L;

	public ConnectionPerformedEvent(Object source) {
		super(source);
	}
}
