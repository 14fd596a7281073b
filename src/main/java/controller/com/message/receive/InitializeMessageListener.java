/*
 * Receives the event an InitializeACK raises once its required fields are all set.
 */
package controller.com.message.receive;

import java.util.EventObject;

public interface InitializeMessageListener {

	public void initializePerformed(EventObject eventObject);
}
