/*
 * Adds nothing to MessageListener, so sent-message listeners keep exactly its contract.
 */
package controller.com.message.send;

import controller.com.serialDevice.communication.MessageListener;

public interface SentMessageListener extends MessageListener {
	// NOP
}
