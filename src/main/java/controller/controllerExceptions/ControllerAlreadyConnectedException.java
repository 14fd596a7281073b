package controller.controllerExceptions;

/**
 * <class>ControllerAlreadyConnectedException</class> is an exception thrown 
 * when a process has already a communication established with the specified
 * controller.
 *
 */
public class ControllerAlreadyConnectedException extends Exception{

	/**
	 * Exception with no fields; the serial version is fixed so serialized instances stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

}
