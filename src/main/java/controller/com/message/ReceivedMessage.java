package controller.com.message;

/**
 * ReceivedMessage is the root class of all types of messages which are received
 * from a device.
 * 
 *
 */
public abstract class ReceivedMessage extends Message {
	
	/**
	 * Codes for the three temperature settings.
	 */
	public static final int TEMPERATURE_30 = 1;
	public static final int TEMPERATURE_37 = 2;
	public static final int TEMPERATURE_44 = 3;

}
