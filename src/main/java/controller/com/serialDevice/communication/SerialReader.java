package controller.com.serialDevice.communication;

import controller.com.serialDevice.SerialManager;

import jssc.SerialPort;
import jssc.SerialPortException;

/**
 * Reads the serial port on its own thread and hands every chunk of received
 * bytes to the message builder.
 */
public class SerialReader implements Runnable {

	/**
	 * Pause in milliseconds when no byte is waiting on the port.
	 */
	private static final long SLEEP = 20;

	private SerialPort serialPort;
	private String portName;
	private SerialManager serialManager;
	private AbstractReceivedMessageBuilder messageBuilder;

	/**
	 * The loop runs only while this field holds its own thread; clearing it ends the loop at the
	 * next pass.
	 */
	private volatile Thread blinker;

	public SerialReader(SerialPort serialPort, String portName, SerialManager serialManager) {
		this.serialPort = serialPort;
		this.portName = portName;
		this.serialManager = serialManager;
	}

	public void setMessageBuilder(AbstractReceivedMessageBuilder messageBuilder) {
		this.messageBuilder = messageBuilder;
	}

	public void start() {
		blinker = new Thread(this, "SerialReader " + portName);
		blinker.start();
	}

	public void stop() {
		// Does not interrupt the thread: the loop ends after the current read or sleep finishes.
		blinker = null;
	}

	@Override
	public void run() {
		Thread thisThread = Thread.currentThread();
		while (blinker == thisThread) {
			try {
				byte[] buf = serialPort.readBytes();
				// A null or empty read sleeps SLEEP milliseconds instead of polling the port
				// without pause.
				if (buf != null && buf.length > 0)
					messageBuilder.append(buf);
				else
					Thread.sleep(SLEEP);
			} catch (SerialPortException e) {
				// A read that fails while the reader is still wanted ends the link.
				if (blinker == thisThread) {
					blinker = null;
					serialManager.fireIOError();
				}
			} catch (InterruptedException e) {
				blinker = null;
			}
		}
	}
}
