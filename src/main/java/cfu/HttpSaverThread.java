/*
 * Runs a background loop that makes the analyzer save its data over HTTP and then sleeps ten
 * seconds, repeating until stop is called.
 */
package cfu;

import analyzer.AbstractAnalyzer;

/**
 * salva i dati di un analizzatore in un thread
 */
public class HttpSaverThread implements Runnable {
	
	private AbstractAnalyzer analyzer;
	private volatile Thread blinker;
	private boolean isHttp=false;
	private double a;
	private double b;
	
	public HttpSaverThread(AbstractAnalyzer analyzer) {
		this.analyzer = analyzer;
		blinker = new Thread(this,"HttpSaverThread");
	}
	
	@Override
	public void run() {
		Thread thisThread = Thread.currentThread();
		while (blinker == thisThread) {
			try {
				System.out.println("Thread save for station id: "+analyzer.getStationId());
				analyzer.doHttpSave();
				Thread.sleep(10000);//10 secondi
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
	}

	

	public void setAnalyzer(AbstractAnalyzer analyzer) {
		this.analyzer = analyzer;
	}
	
	public void start() {
		blinker.start();
	}
	
	
	/**
	 * This only clears blinker, so the loop ends once the current save and sleep are done.
	 */
	public void stop() {
		blinker = null;
	}



}
