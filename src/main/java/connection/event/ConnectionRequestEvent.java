/*
 * Asks for a connection on a port, with the requesting controller as its source. It exposes the
 * port's string form and device type.
 */
package connection.event;

import controller.Controller;
import controller.com.ConnectionPort;

public class ConnectionRequestEvent extends ConnectionEvent {
	private static final long serialVersionUID = 7646968550911842668L;
	private ConnectionPort port;
	
	public ConnectionRequestEvent(Controller controller, ConnectionPort port) {
		super(controller);
		this.port = port;
	}
	
	/**
	 * Throws if the event was built with a null port.
	 */
	public String getPort() {
		return port.toString();
	}	
	
	public int getTypeOfDevice() {
		return port.getDeviceType();
	}
	
}
