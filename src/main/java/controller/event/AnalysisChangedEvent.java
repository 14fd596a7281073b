/*
 * Event that hands listeners the Analysis that changed, together with its source object.
 */
package controller.event;

import datatypes.Analysis;

import java.util.EventObject;

public class AnalysisChangedEvent extends EventObject{

	private static final long serialVersionUID = 1L;

	/**
	 * Stored as given by the constructor, with no null check.
	 */
	private Analysis analysis;

	public AnalysisChangedEvent(Object source, Analysis analysis) {
		super(source);
		this.analysis = analysis;
	}
	/**
	 * @return the analysis
	 */
	public Analysis getAnalysis() {
		return analysis;
	}
}
