package controller.com.message.send;

import controller.com.message.Message;

/**
 * Messaggio utilizzato per rimuovere una sorgente dalla lista degli
 * Elementi di acquisizione
 * 
 * 
 */
public class SourceUnreachableMessage extends Message {

	/**
	 * Does not implement SentMessage and sets no data; it only carries the source.
	 */
	public SourceUnreachableMessage(Object source) {
		super();
		super.setSource(source);
	}
}
