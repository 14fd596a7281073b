package controller.com.message.receive;

/*
 * 
 * StatusACK manages the receiving of status message, carrying the
 * station status and the value reported by the device.
 * 
 */
public class StatusACK extends ReceivedMessage implements AcknowledgementResponse {
	
	private int value;
	private byte status;
	
	/**
	 * Holds the status byte and value passed in; port, source and process id are set when the
	 * object is built.
	 */
	public StatusACK(int value, byte status, Object source, 
			String port, String pid) {
		super();
		this.value = value;
		this.status = status;
		super.setPort(port);
		super.setSource(source);
		super.setProcessId(pid);
	}
	
	public byte getStatus() {
		return status;
	}

	public int getValue() {
		return value;
	}
}
