/*
 * Contract between a connection and its communication device: the device reports each kind of
 * serial port failure, a successful configuration with a pid, or an unreachable device through
 * these callbacks. Failure callbacks carry the port name plus a cause, message and value. The
 * getters expose the connection's port, pid, device and controller, and close releases them.
 */
package connection;

import controller.Controller;
import controller.com.CommunicationDevice;
import controller.com.ConnectionPort;

import java.util.EventObject;

public interface Connection {

	void serialPortIncorrectPort(String port, Throwable cause, String message, Object value);
	
	void serialPortPermissionDenied(String port, Throwable cause, String message, Object value);
	
	void serialPortAlreadyOpened(String port, Throwable cause, String message, Object value);

	void serialPortBusy(String port, Throwable cause, String message, Object value);
	
	void serialPortNotFound(String port, Throwable cause, String message, Object value);

	void serialPortNotOpened(String port, Throwable cause, String message, Object value);
	
	void serialPortUnknownError(String port, Throwable cause, String message, Object value);
	
	void serialPortIOError(String port, Throwable cause, String message, Object value);
	
	void connectionConfigured(String port, String pid);

	void unreachableDevice(EventObject e);

	ConnectionPort getPort();

	String getPid();
	
	CommunicationDevice getDevice();
	
	Controller getController();

	void close();

}
