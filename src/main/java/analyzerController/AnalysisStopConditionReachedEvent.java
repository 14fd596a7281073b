/*
 * Event that carries, besides its source, a text giving why the analysis ended; the text is fixed
 * at construction and can only be read.
 */
package analyzerController;

import java.util.EventObject;

public  class AnalysisStopConditionReachedEvent extends EventObject{
	

	private static final long serialVersionUID = 1L;
	
	private String stopString;

	public AnalysisStopConditionReachedEvent(Object source,String stopString){
		super(source);
		this.stopString=stopString;
	}
	
	public String getStopString(){
		return stopString;
	}

}
