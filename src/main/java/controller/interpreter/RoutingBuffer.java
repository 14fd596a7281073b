package controller.interpreter;

import connection.MBSConnection;

import controller.Controller;
import controller.com.CommunicationDevice;
import controller.com.message.Message;
import controller.com.message.MessageReadyEvent;
import controller.com.message.receive.ReceivedMessage;
import controller.com.message.send.SentMessage;
import controller.com.message.send.SentMessageListener;
import controller.com.serialDevice.CommunicationDeviceListener;

import java.nio.charset.StandardCharsets;
import java.util.Collection;

import org.apache.log4j.Logger;

import util.Buffer;
import util.ResourceManager;

/**
 * Routes each ready message to the controller or device of the connection owning its process id.
 */
public class RoutingBuffer implements Runnable, CommunicationDeviceListener, SentMessageListener{
	
	private static final Logger logger = Logger.getLogger(RoutingBuffer.class);

	private Buffer<Message> buffer;
	private volatile Thread blinker = null;
	
	
	private Collection<MBSConnection> connections;
	
	
	/**
	 * Creates a buffer were all the receiver messages are put.
	 * The buffer is then read by the interpreter related to the controller.
	 * The interpreter needs to know the process by whom the incoming/outcoming message
	 * is handled. This because there might be other processes owning the port that is related to
	 * this buffer.
	 */
	public RoutingBuffer(Buffer<Message> receivedBuffer){
		this.buffer = receivedBuffer;
	}
	
	
	@Override
	public void run() {
		
	}
	
	
	public void start(){
	}
	
	public void stop(){
		
	}
	
	@Override
	public void messageReady(MessageReadyEvent e) {
		Message message = e.getMessage();
		// check if our mbs connection still exists.
		MBSConnection connection = ResourceManager.getMBSConnection(message.getProcessId());
		if(connection == null)
			return;
		if(message instanceof ReceivedMessage){
			
			// The null check here comes after instanceof, which is already false for null.
			if(message!= null && message.getBytes()!=null){
				String mString = new String(message.getBytes(), StandardCharsets.UTF_8);
				logger.info("Received message: " + mString);
			}
			
			// The connection is looked up again, so it can become null if it closes between the
			// two lookups.
			Controller controller = ResourceManager.getMBSConnection(message.getProcessId()).getController();
			controller.incomingMessage(message);
			
		}else if(message instanceof SentMessage){
			
			// Sent messages go back to the device of their connection rather than the controller.
			CommunicationDevice device = ResourceManager.getMBSConnection(message.getProcessId()).getDevice();
			device.incomingMessage(message);
			
		}
	}

}
