/*
 * A bounded blocking queue that uses its ConcurrentLinkedQueue as the monitor: get waits while it
 * is empty, put waits while its size equals capacity, and each notifies after a change so a waiter
 * on the other side can go on. An interrupt during a wait is printed and the wait resumes.
 */
package util;

import java.util.concurrent.ConcurrentLinkedQueue;

public class Buffer<T> {

	private ConcurrentLinkedQueue<T> items;
	private int capacity = 5;
	
	public Buffer() {
		items = new ConcurrentLinkedQueue<>(); 
	}

	/**
	 * get also holds the Buffer's own lock while waiting, so a second caller of get blocks on that
	 * lock.
	 */
	public synchronized T get() {
		synchronized (items) {
			while (items.isEmpty()) {
				try {
					items.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			T ret = items.remove();
			items.notify();
			return ret;
		}
	}

	public void put(T element) {
		synchronized (items) {
			while (items.size() == capacity) {
				try {
					items.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			items.add(element);
			items.notify();
		}
	}

	public int getCapacity() {
		return capacity;
	}

	public void setCapacity(int capacity) {
		this.capacity = capacity;
	}

	public boolean isFull() {
		synchronized (items) {
			return items.size() == capacity;
		}
	}



}
