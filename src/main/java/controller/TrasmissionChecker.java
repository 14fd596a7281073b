/*
 * Runs a background thread, started by the constructor, that wakes every second. Whenever more
 * than 15 whole seconds have passed since the last recorded message time, it asks the controller
 * to send a recovery message, and it repeats each second until stop is called.
 */
package controller;

import java.util.Date;

class TrasmissionChecker implements Runnable{

	private Date lastDate;
	private AbstractController controller;
	private Thread thread;
	boolean suspended = false;
	
	public TrasmissionChecker(AbstractController controller){
		this.controller = controller;		
			
		this.thread = new Thread(this, "TransmissionChecker");
		this.lastDate = new Date();
		this.thread.start();
	}
	@Override
	public void run() {
		try {
			// The loop ends once stop clears the thread reference.
			while (this.thread == Thread.currentThread()) {
				Thread.sleep(1000);
				Date temp = new Date();

				// A gap of 16500 ms gives 16, which triggers a recovery message.
				int lastReading = (int)(temp.getTime() - lastDate.getTime())/1000;
				if (lastReading > 15){
					controller.sendRecoveryMessage();
				}
			}
		} catch (InterruptedException e) {
			
		}
		
	}
	public void stop() {
		this.thread.interrupt();
		this.thread = null;
	}
	public void setLastMessageDateTime(Date date) {
		synchronized (date) {
			this.lastDate = date;
		}
	}
	

}
