/*
 * Builds an initialization acknowledgement one setter at a time, and every setter re-checks
 * whether the message is complete. The listener is notified on the first setter call that finds
 * process id, source, port and firmware all non-null. The producer is not required for this.
 */
package controller.com.message.receive;

import java.util.EventObject;

public class InitializeACK extends ReceivedMessage implements
		AcknowledgementResponse {

	private String firmware;
	private String producer;
	private InitializeMessageListener listener;

	private boolean initPerformed = false;

	/**
	 * The listener is called without a null check once the required fields are set, so it must be
	 * non-null by then.
	 */
	public InitializeACK(InitializeMessageListener listener) {
		this.listener = listener;
	}

	@Override
	public void setProcessId(String pid) {
		super.setProcessId(pid);
		fireInitializeAck();
	}

	public void setFirmware(String firmware) {
		this.firmware = firmware;
		fireInitializeAck();
	}

	public String getFirmware() {
		return firmware;
	}

	public void setProducer(String producer) {
		this.producer = producer;
		fireInitializeAck();
	}

	public String getProducer() {
		return producer;
	}

	/**
	 * Sets the source object to given message.
	 * 
	 * @param source
	 *            the reference of source object
	 */
	@Override
	public void setSource(Object source) {
		super.setSource(source);
		fireInitializeAck();
	}

	@Override
	public void setPort(String port) {
		super.setPort(port);
		fireInitializeAck();
	}

	private void fireInitializeAck() {

		if (getProcessId() != null && getSource() != null && getPort() != null
				&& getFirmware() != null) {

			// The flag stops repeat notifications when later setters run, for example setProducer
			// after firmware has already completed the set.
			if (!initPerformed) {
				listener.initializePerformed(new EventObject(this));
			}
			initPerformed = true;
		}

	}

}
