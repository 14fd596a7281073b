/*
 * Payload-free event; listeners learn only its source object.
 */
package controller.event;

import java.util.EventObject;

public class AnalysisStartNotAckedEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	public AnalysisStartNotAckedEvent(Object source) {
		super(source);
	}
}
