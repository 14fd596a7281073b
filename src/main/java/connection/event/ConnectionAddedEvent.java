/*
 * Event carrying only its source; fireConnectionEvent routes it to no listener method.
 */
package connection.event;

public class ConnectionAddedEvent extends ConnectionEvent {
	private static final long serialVersionUID = 1L;

	public ConnectionAddedEvent(Object source) {
		super(source);
	}
}
