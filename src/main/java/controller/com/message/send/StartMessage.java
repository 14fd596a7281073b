/*
 * Builds the start command "Z<id>t<temp><derivative>" for one station. Temperatures 30, 37 and 44
 * are replaced by ReceivedMessage codes, and any other value is sent as given. The three-argument
 * constructor delegates with derivative 0.
 */
package controller.com.message.send;

import controller.Controller;
import controller.com.message.Message;
import controller.com.message.receive.ReceivedMessage;

public class StartMessage extends Message implements SentMessage {

	public StartMessage(int id, int temp, int derivative, Controller source) {
		switch (temp) {
		case 30:
			temp = ReceivedMessage.TEMPERATURE_30;
			break;
		case 37:
			temp = ReceivedMessage.TEMPERATURE_37;
			break;
		case 44:
			temp = ReceivedMessage.TEMPERATURE_44;
			break;
		}
		// The numbers are joined with no separator; for example id 3, unmapped temp 25 and
		// derivative 0 give "Z3t250".
		String command = "Z" + id + 't' + temp + derivative;
		data = Message.toBytes(command);
		this.setSource(source);
	}
	/**
	 * Non usa nessuna derivata
	 * @param id
	 * @param temp
	 * @param source
	 */
	public StartMessage(int id, int temp, Controller source) {
		this(id, temp, 0, source);
	}
}
