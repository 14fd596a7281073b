/*
 * Builds the stop command for one station and keeps its id so getIdStation can report which
 * station was stopped.
 */
package controller.com.message.send;

import controller.Controller;
import controller.com.message.Message;

public class StopMessage extends Message implements SentMessage {
	private int id;
	public StopMessage(int id, Controller source){
		//z#t00
		String command = "z" +id+ "t00";
		this.id = id;
		data = toBytes(command);
		this.setSource(source);
	}
	public int getIdStation() {
		return id;
	}
}
