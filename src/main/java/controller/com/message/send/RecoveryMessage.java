/*
 * Builds the fixed recovery command "FFFFFFFSSS", tagged with the given controller as its source.
 */
package controller.com.message.send;

import controller.Controller;
import controller.com.message.Message;

public class RecoveryMessage extends Message implements SentMessage{
	public RecoveryMessage(Controller source){
		this.setSource(source);
		data = toBytes("FFFFFFFSSS");
	}
}
