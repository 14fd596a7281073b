/*
 * Declares the callbacks a Station sends to its observers. Most methods receive the station status
 * at the moment of the call, already updated for that event by Station.fireStationEvent.
 */
package controller;

import controller.event.AnalysisChangedEvent;
import controller.event.AnalysisColorUpdateEvent;
import controller.event.AnalysisStartedEvent;
import controller.event.AnalysisStoppedEvent;
import controller.event.CurrentScoreUpdateEvent;
import controller.event.IOActivityPerformedEvent;

import java.util.EventListener;
import java.util.EventObject;

public interface StationListener extends EventListener {

    public void updateScore(CurrentScoreUpdateEvent bg);
    
	public void updateColor(AnalysisColorUpdateEvent uc);
	
	/**Viene chiamato da STATION all'avvio dell'analisi.
	 *
	 * @param bs
	 */
	public void analysisStarted(AnalysisStartedEvent bs, int status);
	
	public void ioActivity(IOActivityPerformedEvent bs);
	
	public void analysisStopped(AnalysisStoppedEvent as, int status);
	
	public void connectionLost(EventObject eo, int status);
	
	public void connectionReleased(EventObject eo, int status);
	
	public void analysisChanged(AnalysisChangedEvent as, int status);

	/**
	 * Called directly by Station with LID_OPENED or FINISHED, not through fireStationEvent.
	 */
	public void analysisCompleted(EventObject ec, int status);
	
	public void analysisStartNotAcked(EventObject a,  int status);
	/**
	 * Station never calls this; a not-acknowledged stop is ignored there.
	 */
	public void analysisStopNotAcked(EventObject b,  int status);

}
