package controller.com.serialDevice.exceptions;

/**
 * <class>SegmentHeaderLengthOutOfBoundsException</class> is an exception thrown by the system 
 * whenever a decoded segment has the <em>headerLength</em> field value
 * out of bounds.  
 *
 */
public class SegmentHeaderLengthOutOfBoundsException extends Exception {

}
