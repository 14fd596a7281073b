/*
 * Turns start, stop, status and data segments into acknowledgement and data messages stamped with
 * the source, port and process id. Each is forwarded only while communicationActive is true;
 * otherwise it is built and discarded.
 */
package controller.com.serialDevice.communication;

import controller.com.message.receive.DataRcvMessage;
import controller.com.message.receive.StartACK;
import controller.com.message.receive.StatusACK;
import controller.com.message.receive.StopACK;
import controller.com.serialDevice.SerialManager;

import it.mbs.messages.segment.DataSegment;
import it.mbs.messages.segment.StartSegment;
import it.mbs.messages.segment.StatusSegment;
import it.mbs.messages.segment.StopSegment;

public class ReceivedMessageBuilder extends AbstractReceivedMessageBuilder {
	

	/**
	 * Starts false, so nothing is forwarded until setCommunicationActive(true) is called.
	 */
	private boolean communicationActive;

	public ReceivedMessageBuilder(SerialManager sm) {
		super(sm);
	}

	@Override	
	protected void processStopSegment(StopSegment s) {
		StopACK message = new StopACK(getSource(),getPort(),getPid());
		if (communicationActive) commitReceivedMessage(message);
	}

	/**
	 * @return the communicationActive
	 */
	public synchronized boolean isCommunicationActive() {
		return communicationActive;
	}

	/**
	 * @param communicationActive the communicationActive to set
	 */
	public synchronized void setCommunicationActive(boolean communicationActive) {
		this.communicationActive = communicationActive;
	}
	
	@Override
	protected void processStartSegment(StartSegment s) {
		// The start segment's text must be a decimal int, or parseInt throws
		// NumberFormatException.
		StartACK message = new StartACK(Integer.parseInt(s.toString()), getSource(),getPort(),getPid());
		if (communicationActive) commitReceivedMessage(message);
	}
	
	@Override
	protected void  processStatusSegment(StatusSegment s) {
		StatusACK message = new StatusACK(s.getValue(), s.getStatus(),getSource(),getPort(),getPid());
		if (communicationActive) commitReceivedMessage(message);
	}

	@Override
	protected void  processDataSegment(DataSegment s) {
		DataRcvMessage message = new DataRcvMessage(s.toString().replaceAll("\u00f9", "\t"),getSource(),getPort(),getPid());
		if (communicationActive) commitReceivedMessage(message);
	}
	
}
