package section;

import analyzer.DataOutputEvent;

import condition.Status;

import java.util.HashSet;
import java.util.LinkedList;

import led.DAC;

import output.OutputData;

/**
 * Gestisce l'invio dei dati a tutti i listeners
 */
class OutputDataSender extends Thread {
	/**
	 * Bounded queue of at most 10 entries, each holding {data, status, dac, temperature}; its
	 * monitor guards both ends.
	 */
	private LinkedList<Object[]> dataToSend = new LinkedList<Object[]>();
	private HashSet<SectionListener> listeners;
	private volatile boolean destroy;
	private double temperature;
	
	public OutputDataSender() {}
	
	/**
	 * Setto il SectionListener
	 * @param listeners
	 */
	public void setSectionListener(HashSet<SectionListener> listeners) {
		this.listeners = listeners;
	}
	
	/**
	 * Inserisco i dati dell'OutputData in coda per essere inviati tramite la callback
	 * @param temperature
	 * @param data
	 * @param status
	 * @param dac
	 */
	public void insertOutputData(double temperature, OutputData data, Status status, DAC dac) {
		synchronized (dataToSend) {
			// The producer blocks while the queue is full; after an interrupt it only logs and
			// waits again.
			while(dataToSend.size()==10) {
				try {
					dataToSend.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			dataToSend.add(new Object[]{data, status, dac, temperature});
			dataToSend.notify();
		}
		
	}
	
	/**
	 * Fermo il Thread impostando il flag destroy
	 */
	@Override
	public void destroy() {
		synchronized (dataToSend) {
			destroy = true;
			dataToSend.notifyAll();
		}
	}
	
	@Override
	public void run() {
		OutputData data = null;
		Status status;
		DAC dac;
		// The loop ends when destroy is set or listeners become null, but only after the wait on
		// an empty queue has returned.
		while(!destroy && listeners!=null) {
			synchronized (dataToSend) {
				while(dataToSend.isEmpty() && !destroy) {
					try {
						dataToSend.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				if (dataToSend.isEmpty()) break;
				Object[] o = dataToSend.poll();
				data = (OutputData)o[0];
				status = (Status)o[1];
				dac = (DAC)o[2];
				temperature = (Double)o[3];
				// Listeners are called while the queue lock is held, so a slow listener also
				// blocks insertOutputData.
				for (SectionListener listener : listeners) {
					data.setDac(dac);
					data.setTemperature(temperature);
					listener.outputDataReady(new DataOutputEvent(this, data, status));
				}
				// Wakes a producer that is waiting because the queue was full.
				dataToSend.notify();
			}
		}
	}
	
}
