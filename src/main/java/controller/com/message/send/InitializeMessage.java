package controller.com.message.send;

import controller.com.message.Message;

/**
 * First message written on a newly opened port: asks the device for its
 * init, producer and id/firmware reply.
 */
public class InitializeMessage extends Message {

	public InitializeMessage() {
		super();
		// A single ASCII byte for I, with no terminator.
		data = toBytes("I");
	}
}
