package controller.com.message.receive;

/*
 * 
 * StopACK manages the stop message received from the device.
 * 
 *
 */
public class StopACK extends ReceivedMessage implements AcknowledgementResponse {
	
	/**
	 * Holds only the source, port and process id, with no payload.
	 */
	public StopACK(Object source, String port, String pid) {
		super();
		super.setPort(port);
		super.setSource(source);
		super.setProcessId(pid);
	}

}
