package controller.com.serialDevice.exceptions;

/**
 * <class>PortOwnedException</class> is an exception thrown when a 
 * process seeks for a station present in the system but it is found
 * to be owned by a different process. It extends the 
 * <code>Exception</code> class.
 *
 */
public class PortOwnedException extends Exception {

}
