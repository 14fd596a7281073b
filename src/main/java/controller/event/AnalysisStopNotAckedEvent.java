/*
 * Payload-free event; listeners learn only its source object.
 */
package controller.event;

import java.util.EventObject;

public class AnalysisStopNotAckedEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	public AnalysisStopNotAckedEvent(Object source) {
		super(source);
	}
}
