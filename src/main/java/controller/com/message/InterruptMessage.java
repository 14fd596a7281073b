package controller.com.message;

/**
 * InterruptMessage class manages the interrupt message.
 * 
 */
public class InterruptMessage extends Message {

	public InterruptMessage(int id) {
		super();
		// The body is "Z" followed by the decimal id.
		data = Message.toBytes("Z" + id);

	}

}
