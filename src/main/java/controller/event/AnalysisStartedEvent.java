/*
 * Payload-free event whose source must be a Station.
 */
package controller.event;

import controller.Station;

import java.util.EventObject;

public class AnalysisStartedEvent extends EventObject{

	public AnalysisStartedEvent(Station source) {
		super(source);
	}

}
