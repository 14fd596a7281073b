package traking;

import controller.com.message.AnalyzerInputMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Reads a file as fixed 12-byte records on a background thread, holding at most 10 parsed messages
 * ahead of the consumer.
 */
public class TrackReader implements Runnable {
	private volatile Thread blinker;
	private FileInputStream reader;	
	private LinkedBlockingQueue<AnalyzerInputMessage> buffer = new LinkedBlockingQueue<>(10);
	private volatile boolean eof;
	private File file;
	
	public TrackReader() {
		blinker = new Thread(this);
	}
	
	/**
	 * Opens the file and starts the reader thread; calling it twice throws from Thread.start.
	 */
	public void setName(String filename) throws FileNotFoundException {
		String path = filename;
		this.file = new File(path);
		reader = new FileInputStream(file);
				
		blinker.start();
	}
	
	public long getFileSize() {
		return this.file.length();
	}

	@Override
	public void run() {
		Thread thisThread = Thread.currentThread();
		
		int res = 0;
		
		try {
			// At the end of the file (read returns -1) no message is queued: eof is set and the
			// stream is left open.
			while ((!blinker.isInterrupted() && (res != -1))) {				
				int rec_len = 12;
				byte[] record = new byte[rec_len];
				try {
					// A short read leaves the rest of the record as zeros; an IOException leaves
					// res unchanged, so the loop keeps going.
					res = reader.read(record);
				} catch (IOException e) {
					e.printStackTrace();
				}

				if (res == -1) {
					eof = true;
					break;
				}
				AnalyzerInputMessage m = new AnalyzerInputMessage();

				m.setBytes(record);
				
				buffer.put(m);
			} 
		} catch (InterruptedException e) {
			// After an interrupt, getAnalyzerInputMessage returns null instead of blocking.
			eof = true;
			blinker = null;
			buffer = null;
			try {
				reader.close();
				reader = null;
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}

	public AnalyzerInputMessage getAnalyzerInputMessage() {
		AnalyzerInputMessage m = null;
		try {
			// Waits for the reader thread; null once the file is exhausted and every record
			// has been taken.
			while (m == null && buffer != null && !(eof && buffer.isEmpty()))
				m = buffer.poll(100, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			try {
				reader.close();
				reader = null;
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		return m;
	}

	public void exit() throws IOException {
		blinker.interrupt();
	}

}
