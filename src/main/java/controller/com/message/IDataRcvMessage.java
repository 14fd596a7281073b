/*
 * Read access to a received data record: indexed values, a status byte and a time.
 */
package controller.com.message;

public interface IDataRcvMessage {
	
	public int getDataValue(int index);
	
	public byte getStatus();
	
	public int getTime();
}
