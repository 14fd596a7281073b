package controller.com.message.receive;

import controller.com.message.IDeviceMessage;

/**
 * DataRcvMessage manages the messages sent from the analyzer
 * with sampled data received from a station.
 * 
 */
public class DataRcvMessage extends ReceivedMessage implements DataResponse,
		IDeviceMessage {

	private int[] data;

	/**
	 * The body's first character is skipped, and the rest must hold at least NUM_OF_INFOS
	 * tab-separated integers; otherwise it throws. Extra fields are ignored, and port is not
	 * stored.
	 */
	public DataRcvMessage(String body, Object source, String port, String pid) {

		data = new int[NUM_OF_INFOS];

		body = body.substring(1, body.length());
		String[] values = body.split("\t");

		for (int i = 0; i < NUM_OF_INFOS; i++) {
			data[i] = Integer.parseInt(values[i]);
		}
		setProcessId(pid);
		setSource(source);
	}

	public int getDataValue(int index) {
		return data[index];
	}

	public byte getStatus() {
		// Only the low 8 bits of the status value survive the cast.
		return (byte) data[STATUS];
	}

}
