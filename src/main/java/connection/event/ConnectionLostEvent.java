/*
 * Event that fireConnectionEvent passes to each listener's connectionLost method.
 */
package connection.event;

public class ConnectionLostEvent extends ConnectionEvent {
	private static final long serialVersionUID = 1L;

	public ConnectionLostEvent(Object source) {
		super(source);
	}
}
