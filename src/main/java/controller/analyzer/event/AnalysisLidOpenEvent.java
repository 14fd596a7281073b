/*
 * A plain event that carries only its source object and adds no fields of its own.
 */
package controller.analyzer.event;

import java.util.EventObject;

public class AnalysisLidOpenEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	public AnalysisLidOpenEvent(Object source) {
		super(source);
	}

}
