/*
 * Callbacks for the configure, start and stop events whose source is a PanStazione, plus an
 * Analysis setter and a showGraph taking any EventObject.
 */
package gui.event;

import datatypes.Analysis;

import java.util.EventObject;

public interface PanStazioneListener {
	public void configurePanStazione(PanStazioneConfigureEvent event);
	public void startPanStation(StartPanStationEvent event);
	public void setAnalysis(Analysis analisys);
	public void showGraph(EventObject event);
	public void stopPanStation(StopPanStationEvent event);
}
