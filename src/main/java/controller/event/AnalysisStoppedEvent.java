/*
 * Event carrying a Station's stop status, its Analysis, a station id and a stop message. Setters
 * can replace the message and the analysis after the event is created.
 */
package controller.event;

import analyzer.StationStatusConstants;

import controller.Station;

import datatypes.Analysis;

import it.mbs.analyzer.util.LangTranslator;

import java.util.EventObject;

public class AnalysisStoppedEvent extends EventObject implements StationStatusConstants{

	private int status;
	private Analysis analysis;
	private String stopMessage;
	private int idStazione;
	/**
	 * @param source
	 * @param analysis
	 */
	public AnalysisStoppedEvent(Station source, int status,Analysis analysis, String responseMessage, int idStazione) {
		super(source);
		this.status = status;
		this.analysis = analysis;
		this.setIdStazione(idStazione);
		// When responseMessage is null, the stop message becomes the translated MBS.logger.label.4
		// text, with idStazione as its argument.
		if(responseMessage!=null)
			this.stopMessage = responseMessage;
		else 
			this.stopMessage = LangTranslator.getString("MBS.logger.label.4", new Object[]{idStazione});
	}
	
	/**
	 * Replaces the stop message, including any fallback text the constructor chose.
	 */
	public void setResponseMessage(String msg){
		this.stopMessage = msg;
	}
	
	public void setAnalysis(Analysis analysis){
		this.analysis = analysis;
	}
	/**
	 * @return the status
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * @return the analysis
	 */
	public Analysis getAnalysis() {
		return analysis;
	}

	/**
	 * @return the message
	 */
	public String getStopMessage() {
		return stopMessage;
	}

	/**
	 * @return the idStazione
	 */
	public int getIdStazione() {
		return idStazione;
	}

	/**
	 * @param idStazione the idStazione to set
	 */
	public void setIdStazione(int idStazione) {
		this.idStazione = idStazione;
	}

}
