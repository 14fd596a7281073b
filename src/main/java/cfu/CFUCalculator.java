/*
 * Computes CFU values on a worker thread: setDeltaTime queues elapsed times in seconds, run takes
 * each one in turn, converts it with a and b, and passes the result to the analyzer's computedCFU.
 */
package cfu;

import analyzer.AbstractAnalyzer;

import java.util.concurrent.LinkedBlockingQueue;

public class CFUCalculator implements Runnable {
	
	private AbstractAnalyzer analyzer;
	private LinkedBlockingQueue<Integer> delta = new LinkedBlockingQueue<Integer>(); //dato delta tempo
	private volatile Thread blinker;
	private double a;
	private double b;
	
	public CFUCalculator() {
		blinker = new Thread(this,"CFUCalculator");
	}
	
	@Override
	public void run() {
		Thread thisThread = Thread.currentThread();
		// Loops until stop() clears blinker; stop() also interrupts a thread blocked in take().
		while (blinker == thisThread) {
			double cfu=calculateCFU();//calcola cfu dato delta 
			if (blinker == thisThread) {
				analyzer.computedCFU(cfu);
			}
		}
		
	}

	/**
	 * Blocks until a delta arrives, then returns 10^(a − b·hours); for example, 7200 s is 2 h, so
	 * a=5 and b=1 give 10^3 = 1000. If interrupted, hours stay 0 and run drops the result once
	 * stop has cleared blinker.
	 */
	private double calculateCFU() {
		double deltaInHour=0;
		try {
			deltaInHour = (double)delta.take().intValue()/3600.0;
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return Math.pow(10, this.a-this.b*deltaInHour);
	}

	public void setDeltaTime(int deltaTime) {
		try {
			delta.put(deltaTime);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public void setAnalyzer(AbstractAnalyzer analyzer) {
		this.analyzer = analyzer;
	}
	
	/**
	 * Discards deltas queued before starting; the analyzer must already be set, and a Thread
	 * starts only once, so the instance cannot restart.
	 */
	public void start() {
		delta.clear();
		blinker.start();
	}
	
	
	public void stop() {
		Thread moribund = blinker;
		blinker = null;
		if (moribund != null) {
			moribund.interrupt();
		}
	}

	public double getA() {
		return a;
	}

	public void setA(double a) {
		this.a = a;
	}

	public double getB() {
		return b;
	}

	public void setB(double b) {
		this.b = b;
	}
	
}
