/*
 * Sends messages over a jssc serial port on its own thread, one byte at a time. run() first sends
 * an InitializeMessage with 200 ms before each byte, then keeps taking messages from the shared
 * Buffer and sends each with 500 ms before each byte. Any exception is reported to the serial
 * manager and stops the loop, after which the transmit buffer is purged and the port closed.
 */
package controller.com.serialDevice.communication;

import controller.com.message.Message;
import controller.com.message.send.InitializeMessage;
import controller.com.serialDevice.SerialManager;

import it.mbs.analyzer.util.MBSLoggerUtil;

import jssc.SerialPort;
import jssc.SerialPortException;

import org.apache.log4j.Logger;

import util.Buffer;

public class SerialWriter implements Runnable {

	private static final Logger logger = Logger.getLogger("messageLogger");
	private static final long SLEEP = 500;

	private SerialPort serialPort;
	private Buffer<Message> buffer;
	private SerialManager serialManager;

	private volatile Thread blinker;

	public SerialWriter(SerialPort serialPort, Buffer<Message> buffer, SerialManager serialManager) {
		MBSLoggerUtil.saveLogProperty();
		this.serialPort = serialPort;
		this.buffer = buffer;
		this.serialManager = serialManager;

	}

	public void start() {
		blinker = new Thread(this);
		blinker.start();
	}

	public void stop() {
		blinker = null;
	}

	/**
	 * Casts each byte straight to a char for logging, so bytes above 127 become negative values
	 * mapped into the top of the char range. trim() drops leading and trailing control characters
	 * and spaces.
	 */
	public String messageBytesToString(byte[] data) {
		char[] tmpArray = new char[data.length];
		for (int i = 0; i < data.length; i++) {
			tmpArray[i] = (char) data[i];
		}
		return new String(tmpArray).trim();
	}

	public void transfer(Message m) throws InterruptedException, SerialPortException {
		logger.info("SENT(" + m.getClass() + "): " + messageBytesToString(m.getBytes()) + "\n");
		Long sleep = SLEEP;
		for (int i = 0; i < m.getBytes().length; i++) {
			// The pause comes before every byte, the first included, so a 10-byte message takes at
			// least 5 seconds.
			Thread.sleep(sleep);
			serialPort.writeByte(m.getBytes()[i]);
		}
	}

	@Override
	public void run() {
		Thread thisThread = Thread.currentThread();
		init();
		while (blinker == thisThread) {
			try {
				// send message
				transfer(this.buffer.get());
			} catch (Exception e) {
				serialManager.exceptionsHandler(e, this);
				blinker = null;
			}
		}
		try {
			this.serialPort.purgePort(SerialPort.PURGE_TXCLEAR);
			serialPort.closePort();
		} catch (SerialPortException e) {
		}
	}
	private void exitRoutine() {
	}
	
	public void init() {
		try {
			transfer(new InitializeMessage(), true);
		} catch (Exception e) {
			serialManager.exceptionsHandler(e, this);
			blinker = null;
		}
	}

	public void transfer(Message m, boolean isConnection) throws InterruptedException, SerialPortException {

		System.out.println("SENT(" + m.getClass() + "): " + messageBytesToString(m.getBytes()));
		Long sleep = SLEEP;
		if (isConnection)
			sleep = (long) 200;
		for (int i = 0; i < m.getBytes().length; i++) {
			Thread.sleep(sleep);
			serialPort.writeByte(m.getBytes()[i]);
		}
	}

}
