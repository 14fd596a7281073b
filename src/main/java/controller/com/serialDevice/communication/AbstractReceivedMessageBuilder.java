/*
 * Turns raw serial bytes into messages on a dedicated high-priority thread. append() queues byte
 * arrays, and run() drains the queue, logs each byte and feeds it to a CharAnalyzer. The analyzer
 * calls checkForWellFormedPattern back so its accumulated text can be parsed into a Segment.
 * processSegment dispatches by type: init, producer and id/firmware segments fill the shared
 * InitializeACK, while start, stop, status and data segments go to subclass hooks that may call
 * commitReceivedMessage to notify the registered listener. Queued bytes are processed only after
 * start().
 */
package controller.com.serialDevice.communication;

import controller.com.message.Message;
import controller.com.message.MessageReadyEvent;
import controller.com.message.receive.InitializeACK;
import controller.com.message.receive.InitializeMessageListener;
import controller.com.serialDevice.CommunicationDeviceListener;
import controller.com.serialDevice.SerialManager;
import controller.com.serialDevice.exceptions.BadInitAckException;

import it.mbs.analyzer.util.MBSLoggerUtil;
import it.mbs.messages.analyzer.CharAnalyzer;
import it.mbs.messages.analyzer.PatternAnalyzer;
import it.mbs.messages.segment.DataSegment;
import it.mbs.messages.segment.IdAndFirmwareSegment;
import it.mbs.messages.segment.InitSegment;
import it.mbs.messages.segment.ProducerSegment;
import it.mbs.messages.segment.Segment;
import it.mbs.messages.segment.StartSegment;
import it.mbs.messages.segment.StatusSegment;
import it.mbs.messages.segment.StopSegment;
import it.mbs.messages.threads.Flusher;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.EventObject;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public abstract class AbstractReceivedMessageBuilder implements Runnable, TranferByteConstants, CharAnalyzerListener, InitializeMessageListener {

	private static final Logger logger = Logger.getLogger("messageLogger");

	/**
	 * Names the thread allowed to run the read loop; stop() clears it, and volatile makes that
	 * change visible to the loop.
	 */
	private volatile Thread blinker;

	private CharAnalyzer charAnalyzer;

	private InitializeACK initializeAck;

	private SerialManager serialManager;

	private CommunicationDeviceListener listener;

	private boolean enableBytePrinting = true;
	/**
	 * Unbounded hand-off between append() callers and the read thread; buffers are processed in
	 * arrival order.
	 */
	private LinkedBlockingQueue<byte[]> dataList;
	
	public AbstractReceivedMessageBuilder(SerialManager sm) {
		MBSLoggerUtil.saveLogProperty();
		initializeAck = new InitializeACK(this);
		this.serialManager = sm;
		this.charAnalyzer = new CharAnalyzer();
		charAnalyzer.addListener(this);
		dataList = new LinkedBlockingQueue<>();
	}

	public void setPort(String port) {
		initializeAck.setPort(port);
	}

	protected SerialManager getSource() {
		return serialManager;
	}

	protected String getPort() {
		return initializeAck.getPort();
	}

	protected String getFirmware() {
		return initializeAck.getFirmware();
	}

	protected String getPid() {
		return initializeAck.getProcessId();
	}
	
	public void start() {
		blinker = new Thread(this,"MessageBuilder");
		// The highest priority, so reading keeps up with incoming serial data.
		blinker.setPriority(Thread.MAX_PRIORITY);
		blinker.start();
	}

	public void stop() {
		blinker = null;
	}
 
	/**
	 * Queues the array itself, so the caller must not change it afterwards.
	 */
	public void append(byte[] buf) {
		try {
			dataList.put(buf);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void run() {
		Thread thisThread = Thread.currentThread();

		// The flusher runs on its own thread over the same CharAnalyzer; checkChanges() is called
		// before each byte is fed and reset() after it.
		Flusher flusher = new Flusher(5,charAnalyzer);
		new Thread(flusher,"Flusher").start();
		
		byte[] buff = null;
		// blinker is checked only between buffers, so after stop() the loop ends once the next
		// take() returns and that buffer has been fed.
		while (blinker == thisThread) {
			try {
				buff = dataList.take();
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			for (int i = 0; i < buff.length; i++) {
				flusher.checkChanges();
				// stampo il byte nel logger
				printByte(buff[i]);
				charAnalyzer.putByte(buff[i]);
				flusher.reset();
			}
		}
	}

	protected void commitReceivedMessage(Message message) {
		fireMessageReady(message);
	}

	/**
	 * Control bytes are logged as tags or line breaks, with a timestamp only before ESC; other
	 * bytes are logged as their char cast. A formatter is made per call, so none is shared.
	 */
	private static void printByte(byte b) {
		SimpleDateFormat time_formatter = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss.SSS");
		String current_time_str = time_formatter.format(System.currentTimeMillis());
		switch (b) {
		
		case CR:
			logger.info("\r");
			break;
		case LF:
			logger.info("\n");
			break;
		case NULL:
			logger.info("\n");
			break;
		case ESC:
			logger.info(current_time_str+" <ESC>");
			break;
		case TAB:
			logger.info("-");
			break;
		case SOH:
			logger.info("<SOH>");
			break;
		case DLE:
			logger.info("<DLE>");
			break;
		default:
			logger.info((char)b);
			break;
		}
	}

	public boolean isEnabledBytePrinting() {
		return enableBytePrinting;
	}

	public void setEnabledBytePrinting(boolean enableBytePrinting) {
		this.enableBytePrinting = enableBytePrinting;
	}

	/**
	 * Splits after the leading digits and trims both parts: "123 ABC" gives {"123", "ABC"}.
	 */
	public static String[] getFirmwareAndPid(String input) throws BadInitAckException {
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher matcher = pattern.matcher(input);
		String[] strings = new String[2];
		if (matcher.find()) {
			strings[0] = input.substring(matcher.start(), matcher.end()).trim();
			strings[1] = input.substring(matcher.end()).trim();
			return strings;
		} else {
			throw new BadInitAckException();
		}
	}

	@Override
	public void checkForWellFormedPattern(EventObject e) {
		Segment segment = PatternAnalyzer.processPattern(charAnalyzer.toString());
		if(segment != null)processSegment(segment);
		
	}

	/**
	 * The first matching type wins; a segment of any other type is ignored.
	 */
	public void processSegment(Segment s) {
		if(s instanceof DataSegment) processDataSegment((DataSegment) s);
		else if(s instanceof StatusSegment) processStatusSegment((StatusSegment) s);
		else if(s instanceof InitSegment) processInitSegment((InitSegment) s );
		else if(s instanceof ProducerSegment) processProducerSegment((ProducerSegment) s);
		else if(s instanceof IdAndFirmwareSegment) processIdAndFirmwareSegment((IdAndFirmwareSegment) s);
		else if(s instanceof StopSegment) processStopSegment((StopSegment) s);
		else if (s instanceof StartSegment) processStartSegment((StartSegment) s);
	}

	protected  abstract void processStopSegment(StopSegment s);

	protected abstract void  processStartSegment(StartSegment s);

	protected  void processInitSegment(InitSegment s) {
		initializeAck.setSource(serialManager);
	}

	/**
	 * Expects process id, a space, then firmware: "42 FW10" gives pid "42" and firmware "FW10".
	 * Without a space, indexOf returns -1 and the first substring throws.
	 */
	protected  void processIdAndFirmwareSegment(IdAndFirmwareSegment s) {
		String pid = s.toString().substring(0,s.toString().indexOf(" ")).trim();
		String firmware = s.toString().substring(s.toString().indexOf(" ")+1).trim();
		initializeAck.setProcessId(pid);
		initializeAck.setFirmware(firmware);
	}

	protected  void processProducerSegment(ProducerSegment s) {
		initializeAck.setProducer(s.toString());
	}

	protected abstract void processStatusSegment(StatusSegment s);

	protected abstract  void processDataSegment(DataSegment s);

	@Override
	public void initializePerformed(EventObject e) {
		if(serialManager.getConnection() != null) {
			serialManager.InitAckReceived();
			serialManager.getConnection().connectionConfigured(getPort(), getPid());
		}
	}

	public void addListener(CommunicationDeviceListener listener) {
		this.listener = listener;
	}

	public void removeListener() {
		this.listener = null;
	}

	/**
	 * The message is dropped when no listener is registered.
	 */
	private void fireMessageReady(Message message) {
		if (listener != null) {
			listener.messageReady(new MessageReadyEvent(getSource(), message));
		}
	}

	public void communicationUnavailable() {
		serialManager.exceptionsHandler(new IOException(),this);
	}
}
