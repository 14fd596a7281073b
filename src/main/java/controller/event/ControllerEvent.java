/*
 * Event from a Controller whose getters read the ConnectionPort on each call. They return its text
 * form and its device type, so a null port makes both fail.
 */
package controller.event;

import controller.Controller;
import controller.com.ConnectionPort;

import java.util.EventObject;

public class ControllerEvent extends EventObject{

	private int typeOfDevice;
	private ConnectionPort port;

	public ControllerEvent(Controller source, ConnectionPort port) {
		super(source);
		this.port = port;
		
	}
	/**
	 * @return the port
	 */
	public String getPort() {
		return this.port.toString();
	}

	/**
	 * @return the typeOfDevice
	 */
	public int getTypeOfDevice() {
		return this.port.getDeviceType();
	}

}
