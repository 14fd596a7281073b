/*
 * Carries just the source object; this stop-condition event adds no extra data of its own.
 */
package controller.analyzer.event;

import java.util.EventObject;

public class AnalysisStopConditionReachedEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	public AnalysisStopConditionReachedEvent(Object source) {
		super(source);
	}

}
