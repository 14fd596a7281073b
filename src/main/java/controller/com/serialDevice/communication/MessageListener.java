package controller.com.serialDevice.communication;

import controller.com.message.MessageReadyEvent;

/**
 * Listener to receive a ready message from a COM port source.
 */
public interface MessageListener {

    /**
     * Message ready.
     *
     * @param e
     *            the message ready event.
     */
    void messageReady(MessageReadyEvent e);

}
