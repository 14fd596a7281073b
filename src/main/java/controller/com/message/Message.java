package controller.com.message;

import java.nio.charset.StandardCharsets;

/**
 * Root class of all the messages exchanged with a device. Sent messages fill
 * data with the bytes to write; received messages leave it null. Every message
 * carries its source, the port it travels on and the process id of the device.
 */
public abstract class Message {

	/**
	 * Null for received messages; getBytes hands out this array itself, so callers should not
	 * alter it.
	 */
	protected byte[] data;

	private Object source;
	private String port;
	private String processId;

	public Message() {
		super();
	}

	/**
	 * Commands are plain ASCII, with no terminator.
	 */
	public static byte[] toBytes(String command) {
		// Characters outside ASCII become '?' in the encoded bytes.
		return command.getBytes(StandardCharsets.US_ASCII);
	}

	public byte[] getBytes() {
		return data;
	}

	public void setSource(Object source) {
		this.source = source;
	}

	public Object getSource() {
		return source;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getPort() {
		return port;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public String getProcessId() {
		return processId;
	}
}
