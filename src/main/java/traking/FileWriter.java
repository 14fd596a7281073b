/*
 * Writes text lines to a file on a background thread. setName opens the file and starts the
 * thread, dataAvailable puts a line on the unbounded queue from any thread, and run prints each
 * line with a flush in queue order. Lines queued before setName wait and are written once the
 * thread starts.
 */
package traking;

import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.LinkedBlockingQueue;

public class FileWriter implements Runnable{
	
	private LinkedBlockingQueue<String> queue = new LinkedBlockingQueue<>();
	private volatile Thread blinker = new Thread(this);
	private PrintWriter writer;
	
	public void setName(String string) throws UnsupportedEncodingException, FileNotFoundException {
		writer = new PrintWriter(string);
		// A Thread can be started only once, so a second setName throws
		// IllegalThreadStateException.
		blinker.start();
	}
	
	public void dataAvailable(String string) {
		try {
			queue.put(string);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public void exit() {
		blinker.interrupt();
	}

	@Override
	public void run() {
		try {
			// The loop ends through the interrupt of exit(); lines still queued at that point are
			// written before the file is closed.
			while (!blinker.isInterrupted()) {
				printData(queue.take());					
			}
		} catch (InterruptedException e) {
		}
		for (String s = queue.poll(); s != null; s = queue.poll())
			printData(s);
		writer.close();
		writer = null;
	}

	private void printData(String string) {
		if (writer != null) {
			writer.println(string);
			writer.flush();
		}
	}
}
