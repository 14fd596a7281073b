package controller.com.message;

import java.util.EventObject;

/**
 * Carries a ready message together with its source, the controller or device that produced it.
 */
public class MessageReadyEvent extends EventObject {

	private Message message;
	
	public MessageReadyEvent(Object source, Message message) {
		super(source);
		this.message = message;
	}
 
    public Message getMessage(){
    	return message;
    }	
}
