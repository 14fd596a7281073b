/*
 * Marks a failed attempt; MBSConnection fires it on timeout and on most serial port errors.
 */
package connection.event;

public class ConnectionRefusedEvent extends ConnectionEvent {
	private static final long serialVersionUID = 1L;
	private String info;

	public ConnectionRefusedEvent(Object source) {
		super(source);
	}

	public String getInfo() {
		return info;
	}
}
