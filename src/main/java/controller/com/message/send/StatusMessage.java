/*
 * Builds the one-character status request "S"; SerialManager sends it with a null source.
 */
package controller.com.message.send;

import controller.Controller;
import controller.com.message.Message;

public class StatusMessage extends Message implements SentMessage {

	public StatusMessage(Controller source) {
		data = toBytes("S");
		this.setSource(source);
	}
}
