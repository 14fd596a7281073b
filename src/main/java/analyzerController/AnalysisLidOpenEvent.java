/*
 * Event with no payload beyond its source, built through the EventObject constructor.
 */
package analyzerController;

import java.util.EventObject;

public class AnalysisLidOpenEvent extends EventObject{
	
	

	private static final long serialVersionUID = 1L;

	public AnalysisLidOpenEvent(Object source){
		super(source);
	}

}
