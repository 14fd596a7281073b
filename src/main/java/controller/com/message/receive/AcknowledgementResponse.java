package controller.com.message.receive;

/**
 * AcknowledgementResponse is an empty interface. All classes which send back
 * an acknowledgement to the send message must implement this interface.
 * 
 *
 */
public interface AcknowledgementResponse {

}
