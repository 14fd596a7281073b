/*
 * Event raised by a SerialManager that carries one Message; listeners read it back through
 * getMessage.
 */
package controller.com.serialDevice.event;

import controller.com.message.Message;
import controller.com.serialDevice.SerialManager;

import java.util.EventObject;

public class ReceivedMessageReadyEvent extends EventObject{

	private static final long serialVersionUID = 1L;

	/**
	 * Set once by the constructor and never changed afterward.
	 */
	private Message message;
	
	public ReceivedMessageReadyEvent(SerialManager source, Message message) {
		super(source);
		this.message = message;
	}
	/**
	 * @return the message
	 */
	public Message getMessage() {
		return message;
	}


	
	
}
