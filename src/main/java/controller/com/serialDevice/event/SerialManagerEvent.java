/*
 * Event with no payload beyond its SerialManager source, read through getSource.
 */
package controller.com.serialDevice.event;

import controller.com.serialDevice.SerialManager;

import java.util.EventObject;

public class SerialManagerEvent extends EventObject{

	private static final long serialVersionUID = 1L;

	public SerialManagerEvent(SerialManager source) {
		super(source);
	}
	

}
