package controller.com.message;

import java.util.EventObject;

/**
 * Carries a ready message together with the controller that produced it.
 */
public class MessageReadyEvent extends EventObject {

	private Message message;
	
	public MessageReadyEvent(Object abstractController, Message message) {
		super(abstractController);
		this.message = message;
	}
 
    public Message getMessage(){
    	return message;
    }	
}
