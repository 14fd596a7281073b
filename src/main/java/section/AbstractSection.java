package section;

import aggregator.ols.XiYi;

import condition.Status;

import controller.com.message.AnalyzerInputMessage;

import java.util.EventObject;
import java.util.HashSet;
import java.util.LinkedList;

import led.DAC;
import led.LedCalibrator;

import output.OutputData;

import point.OLSDataPoint;

import section.ols_section.AnalysisSection;

/**
 * Ogni Section dovrà estendere questa classe per poter funzionare.
 * Questa classe gestisce le callback per le istanze alle classi implementanti
 * {link section.SectionListener} per ricevere i dati.
 * Ricevo dati e li elaboro in funzione del tipo di Section.
 */
public abstract class AbstractSection {
	
	/**
	 * Contiene la configurazione di funzionamento del LED
	 */
	private Status status = new Status();
	
	/**
	 * Listener registrati per ricevere gli eventi della Section
	 */	
	private HashSet<SectionListener> listeners = new HashSet<SectionListener>();

	/**
	 * Ultimo DAC inserito
	 */
	private DAC dac;
	
	/**
	 * The sender thread starts in the constructor and shares this listener set, so listeners added
	 * later are still reached.
	 */
	private OutputDataSender outputDataSender = new OutputDataSender();
	
	/**
	 * Conta le temperature inserite. E' un contatore, utilizzato per poter calcolare la temperatura media nella callback
	 */
	private int tempCounter; 
	
	/**
	 * Somma delle temperature inserite dall'ultimo invio di un OutputData
	 */
	private double temperatureSum;
	
	public AbstractSection() {
		outputDataSender.setSectionListener(listeners);
		outputDataSender.start();
	}
	
	/**
	 * Setto un nuovo Status
	 * @param status
	 */
	public void setStatus(Status status) {
		this.status = status;
	}
	
	/**
	 * @return Status
	 */
	public Status getStatus() {
		return status;
	}
	
	/**
	 * Inserisco un nuovo OutputData che sarà inviato tramite il metodo outputDataReady di {@link section.SectionListener}
	 * @param data
	 * @param status
	 */
	public void fireOutputDataReady(OutputData data, Status status) {
		// The average covers the temperatures summed since the last send; if no input arrived,
		// tempCounter is 0 and the result is NaN.
		outputDataSender.insertOutputData(temperatureSum/(double)tempCounter, data, status, dac);
		// Counter and sum are reset together so the next average starts from zero.
		tempCounter = 0;
		temperatureSum = 0;
	}
	
	public void fireCalibrationCompleted(LedCalibrator calibrator) {
		for (SectionListener listener : listeners) {
			listener.calibrationCompleted(new EventObject(calibrator));
		}
	}
	
	public void fireReferencePointAcquired(OLSDataPoint[] olsDataPoints) {
		for (SectionListener listener : listeners) {
			listener.referencePointsComputed(new EventObject(olsDataPoints));
		}
	}
	
	public void dataReady(AnalyzerInputMessage input) {
		// Only the most recent DAC is kept, and it is the one sent with the next output.
		dac = input.getDAC();
		// Every input adds to the running average, even inputs that produce no output.
		temperatureSum+=input.getTemp();
		tempCounter++;
	}
	
	public abstract void prologue(AnalyzerInputMessage input);
	
	public abstract void epilogue(AnalyzerInputMessage input);
	
	/**
	 * Setto l'XiYi
	 * @param linkedLists
	 */
	public abstract void setXiYiSeries(LinkedList<XiYi>[] linkedLists);
	
	/**
	 * @return XiYi
	 */
	public abstract LinkedList<XiYi>[] getXiYiSeries();
	
	/**
	 * Aggiungo un nuovo listener. Se è già stato inserito non viene aggiunto di nuovo
	 * @param listener
	 */
	public void addSectionListener(SectionListener listener) {
		// Duplicates are ignored because the listeners are kept in a HashSet.
		listeners.add(listener);
	}
	
	/**
	 * Rimuovo un listener
	 * @param listener
	 */
	public void removeSectionListener(SectionListener listener) {
		listeners.remove(listener);
		// The sender shares this listener set; it is taken away from the sender only when no
		// listener remains, and the sender loop then stops at its next check.
		if (listeners.isEmpty()) {
			outputDataSender.setSectionListener(null);
		}
	}
	

	/**
	 * Lancio l'evento maximumFound
	 * @param analysisSection
	 * @param rawData dati grezzi utilizzati per l'analisi
	 * @param csi
	 * @param symbol
	 */
	protected void fireMaximumFound(AnalysisSection analysisSection, double[][] rawData, int csi, char symbol) {
		for (SectionListener listener : listeners) {
			listener.maximumFound(analysisSection, rawData, csi, symbol);
		}
	}
	
}
