package controller.com.serialDevice.exceptions;

/**
 * <class>SegmentBodyLengthOutOfBoundsException</class> is an exception thrown
 * by the system whenever a decoded segment has the value of field 
 * <em>bodyLength</em> out of bound.
 *
 */
public class SegmentBodyLengthOutOfBoundsException extends Exception {

}
