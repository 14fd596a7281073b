package controller.com.serialDevice.exceptions;

/**
 * <class>BadInitAckException</class> is an exception thrown when a wrong
 * init sequence is passed to the whitebox in order to find the port 
 * configuration that allows the communication with white boxes.
 *
 */
public class BadInitAckException extends Exception {

}
