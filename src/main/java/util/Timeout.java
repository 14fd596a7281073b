package util;

import java.util.HashSet;

/**
 * One-shot timer. After millis milliseconds it notifies every listener on a new thread, unless
 * cancelled first.
 */
public class Timeout implements Runnable {
	private int millis;
	private HashSet<TimeoutListener> listeners;
	private Object data;
	private volatile Thread thread;
	
	public Timeout(int millis) {
		this.millis = millis;
		listeners = new HashSet<>();
	}
	
	
	public synchronized Object getData() {
		return data;
	}


	public synchronized void setData(Object data) {
		this.data = data;
	}


	public void start() {
		thread = new Thread(this);
		thread.start();
	}
	
	/**
	 * Must come after start, because thread is null before it. Interrupting during the sleep
	 * skips all notifications.
	 */
	public void cancel() {
		thread.interrupt();
	}

	public void run() {
		try {
			Thread.sleep(millis);
			// A copy of the set is taken under the lock and iterated outside it, so adding or
			// removing a listener while expiry is notifying does not disturb the iteration.
			HashSet<TimeoutListener> snapshot;
			synchronized (this) {
				snapshot = new HashSet<>(listeners);
			}
			for (TimeoutListener listener : snapshot) {
				listener.expiredTimeout(new TimeoutEvent(this));
			}
		} catch (InterruptedException e) {
			// cancelled before expiry: listeners are not notified
		}
	}
	
	public synchronized void addTimeoutListener(TimeoutListener listener) {
		listeners.add(listener);
	}
	
	public synchronized void removeTimeoutListener(TimeoutListener listener) {
		listeners.remove(listener);
	}
}
