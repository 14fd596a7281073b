package controller.com.message.receive;

/*
 * StartACK class manages the acknowledgment message for the start message,
 * carrying the value reported by the device.
 * 
 */
public class StartACK extends ReceivedMessage implements AcknowledgementResponse {
	
	private int value;
	
	/**
	 * Source, port and process id are set through the base class when the object is built.
	 */
	public StartACK(int value, Object source, String port, String pid) {
		super();
		super.setSource(source);
		super.setPort(port);
		super.setProcessId(pid);
		this.value = value;
	}

	public int getValue() {
		return value;
		
	}
}
