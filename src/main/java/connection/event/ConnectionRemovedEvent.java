/*
 * Event carrying only its source; fireConnectionEvent routes it to no listener method.
 */
package connection.event;

public class ConnectionRemovedEvent extends ConnectionEvent {
	private static final long serialVersionUID = 1L;

	public ConnectionRemovedEvent(Object source) {
		super(source);
	}
}
