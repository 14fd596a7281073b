package section;

import analyzer.DataOutputEvent;

import java.util.EventObject;

import section.ols_section.AnalysisSection;

/**
 * Ogni Section implementerà questa interfaccia per poter ricevere i dati
 *
 */
public interface SectionListener {
	void outputDataReady(DataOutputEvent eventObject);
	
	void calibrationCompleted(EventObject eventObject);
	
	void referencePointsComputed(EventObject eventObject);
	
	/**
	 * Raised for each maximum with the raw data it was found in.
	 */
	void maximumFound(AnalysisSection analysisSection, double[][] rawData, int csi, char symbol);
}
