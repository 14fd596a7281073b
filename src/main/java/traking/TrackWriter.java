/*
 * Writes byte records to a binary file on a background thread: setName opens the stream and starts
 * the thread, dataAvailable queues a record, and run writes and flushes each one in queue order
 * until exit interrupts it. processLine turns a semicolon-separated text line into an
 * AnalyzerInputMessage, and main uses it to turn a text file, line by line, into records.
 */
package traking;

import controller.com.message.AnalyzerInputMessage;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

public class TrackWriter implements Runnable {

	private LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<>();
	private int capacity = 10;
	private volatile Thread blinker = new Thread(this);
	private FileOutputStream writer;

	public void setName(String string) throws FileNotFoundException {
		String path = string;
		writer = new FileOutputStream(path);

		// The thread can be started only once, so setName must not be called twice.
		blinker.start();
	}

	public void dataAvailable(byte[] record) {
		try {
			queue.put(record);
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
			while (!blinker.isInterrupted()) {
				writeData(queue.take());
			}
		} catch (Exception e) {
		}
		// exit() stops the wait; what is still queued is written before the file is closed
		for (byte[] record = queue.poll(); record != null; record = queue.poll())
			writeData(record);
		try {
			writer.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// Clearing the field makes any later writeData call a no-op.
		writer = null;
	}

	private void writeData(byte[] record) {
		if (writer != null) {
			try {
				writer.write(record);
				writer.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static void main(String [] argv) throws IOException {
		TrackWriter writer = new TrackWriter();
		writer.setCapacity(10);
		writer.setName("d:\\operator\\2_AM_CO-A02.trk");
		BufferedReader br = new BufferedReader(new FileReader("d:\\operator\\2_AM_CO-A02.csv"));
		try {
		    String line = br.readLine();
		    while (line != null) {
		    		writer.dataAvailable(processLine(line).getBytes());
		        line = br.readLine();
		    }
		} finally {
		    br.close();
		}	
	}
	
	/**
	 * The hour field takes a comma as its decimal separator, and for the colour fields everything
	 * from the first comma on is cut, so "0,5;120,7;80;33" gives hour 0.5 and RGB 120, 80, 33 (the
	 * fraction is dropped, not rounded). Fewer than four fields throw
	 * ArrayIndexOutOfBoundsException, non-numeric text throws NumberFormatException, and extra
	 * fields are ignored.
	 */
	public static AnalyzerInputMessage processLine(String line) {
		String [] record = line.split(";");
		double hour = Double.parseDouble(record[0].replaceAll(",", "."));
		int r = Integer.parseInt(record[1].replaceAll(",.*", ""));
		int g = Integer.parseInt(record[2].replaceAll(",.*", ""));
		int b = Integer.parseInt(record[3].replaceAll(",.*", ""));
		AnalyzerInputMessage m = new AnalyzerInputMessage();
		m.setHours(hour);
		m.setRGB(r, g, b);
		return m;
	}

	public int getCapacity() {
		return capacity;
	}

	public void setCapacity(int capacity) {
		this.capacity = capacity;
	}
}
