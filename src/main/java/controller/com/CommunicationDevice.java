/*
 * Declares the contract for a device link. A device connects and disconnects on a named port,
 * registers and removes listeners for received messages, accepts incoming messages, and has a
 * Connection attached or removed.
 */
package controller.com;

import connection.Connection;

import controller.com.message.Message;
import controller.com.serialDevice.CommunicationDeviceListener;

/**
 * CommunicationDevice is the interface common to all communication devices.
 * 
 */
public interface CommunicationDevice {

	/**
	 * Integer codes that tell USB devices apart from Ethernet devices.
	 */
	public final static int USB_DEVICE = 0;
	public final static int ETH_DEVICE = 1;

	public void connect(String port);

	public void disconnect();

	public void addReceivedMessageListener(CommunicationDeviceListener listener);

	public void removeReceivedMessageListener(
			CommunicationDeviceListener listener);

	public void incomingMessage(Message msg);

	public String getPort();

	public void addConnection(Connection connection);

	public void removeConnection();

}
