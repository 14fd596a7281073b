/*
 * Implements the device contract with bodies that return without any effect. Connecting, listener
 * registration, incoming messages and connection handling change no state.
 */
package controller.com.ethernetDevice;

import connection.Connection;

import controller.com.CommunicationDevice;
import controller.com.message.Message;
import controller.com.serialDevice.CommunicationDeviceListener;

public class EthernetDevice implements CommunicationDevice {

	public EthernetDevice() {

	}

	@Override
	public void connect(String port) {

	}

	@Override
	public void disconnect() {

	}

	@Override
	public void addReceivedMessageListener(CommunicationDeviceListener listener) {

	}

	@Override
	public void removeReceivedMessageListener(
			CommunicationDeviceListener listener) {

	}

	@Override
	public void incomingMessage(Message msg) {

	}

	@Override
	public String getPort() {
		// Always returns null, so any caller that reads the port from this device must handle a
		// null value.
		return null;
	}

	@Override
	public void addConnection(Connection connection) {

	}

	@Override
	public void removeConnection() {

	}

}
