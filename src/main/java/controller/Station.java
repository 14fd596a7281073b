/*
 * Represents one instrument station: it receives the data messages for its channel, feeds them to
 * start/stop checkers and to an analyzer controller, and turns device and GUI events into
 * StationListener notifications. A GUI start creates the analyzer controller, sends the start
 * command with a temperature code and launches a StartCheck. Every stop path sends the device stop
 * command. Only from RUNNING does it also stop the analyzer, record the stop data in the Analysis,
 * notify listeners, detach the analyzer and launch a StopCheck. The status field is written both
 * by the public methods and inside fireStationEvent, so the final status depends on the order of
 * those calls.
 */
package controller;

import analyzer.AbstractAnalyzer;
import analyzer.IStation;
import analyzer.StationStatusConstants;

import analyzerController.AnalysisLidOpenEvent;
import analyzerController.AnalysisStopConditionReachedEvent;
import analyzerController.AnalyzerController;
import analyzerController.AnalyzerControllerListener;

import connection.event.ConnectionLostEvent;
import connection.event.ConnectionReleasedEvent;

import controller.com.message.receive.DataRcvMessage;
import controller.com.message.receive.ReceivedMessage;
import controller.data.color.MRColorEncoder;
import controller.event.AnalysisChangedEvent;
import controller.event.AnalysisColorUpdateEvent;
import controller.event.AnalysisStartNotAckedEvent;
import controller.event.AnalysisStartedEvent;
import controller.event.AnalysisStopNotAckedEvent;
import controller.event.AnalysisStoppedEvent;
import controller.event.CurrentScoreUpdateEvent;
import controller.event.IOActivityPerformedEvent;
import controller.station.StartCheck;
import controller.station.StopCheck;

import datatypes.Analysis;

import gui.event.PanStazioneConfigureEvent;
import gui.event.PanStazioneListener;
import gui.event.StartPanStationEvent;
import gui.event.StopPanStationEvent;

import it.mbs.analyzer.util.MBSLoggerUtil;

import java.util.EventObject;
import java.util.HashSet;
import java.util.Iterator;

import led.LedCalibrator;

import org.apache.log4j.Logger;

public class Station implements AnalyzerControllerListener,
		PanStazioneListener, StationStatusConstants, IStation{
	private static final Logger logger = Logger.getLogger(Station.class);
    private int id;
    private MBSController mbsController;
	public MBSController getController(){
		return mbsController;
	}

	private AnalyzerController analyzer;
    /**
     * Being a set, adding the same listener twice has no effect; notification order across
     * listeners is not defined.
     */
    private HashSet<StationListener> listeners;
    private StopCheck stopCheck;
    private StartCheck startCheck;
	/**
	 * Starts at 0 and is only moved by setStatus, setAnalysis, connection callbacks and the event
	 * types handled in fireStationEvent.
	 */
	private int status = 0;
	private Analysis analysis;

    //GESTIONE STAZIONI
    public Station(int stationId, MBSController controller) {
    	MBSLoggerUtil.saveLogProperty();
        listeners = new HashSet<StationListener>();
        this.id = stationId;
        this.mbsController = controller;
        stopCheck = null;
        startCheck = null;
    }

    /**Dal canale abbiamo ricevuto un messaggio, lo consumiamo noi
     *
     * @param message
     */
	public void consumeDataMessage(DataRcvMessage message){
    	// Both checkers see every message, even when no analyzer is attached, so start and stop
    	// handshakes can complete without analysis.
    	if (stopCheck != null && stopCheck.isActive()){
    		stopCheck.check(message);
    	}
    	if (startCheck != null && startCheck.isActive()){
    		startCheck.check(message);
    	}

    	if (analyzer != null){
    		int r = message.getDataValue(DataRcvMessage.RED_OUT);
    		int g = message.getDataValue(DataRcvMessage.GREEN_OUT);
    		int b = message.getDataValue(DataRcvMessage.BLUE_OUT);
    		// The OUT channels are packed into a single integer for the colour event, while the IN
    		// channels travel as a raw three-element array.
    		int mr_color = MRColorEncoder.mrColorsToInteger(r,g,b);
    		this.setAnalysisColor(mr_color, new int[]{message.getDataValue(DataRcvMessage.RED_IN),message.getDataValue(DataRcvMessage.GREEN_IN),message.getDataValue(DataRcvMessage.BLUE_IN)});
    		// For outputs 10, 20, 30 the analyzer receives the string "10,20,30".
    		analyzer.setColor(r + "," + g + "," + b);
        	analyzer.analyzeData(message);
        	
        	fireStationEvent(new IOActivityPerformedEvent(this));
        }
	}

    public int getId(){
        return id;
    }

    public void setFilename() {
    }

    /**Nel momento in cui riceviamo un messaggio con il canale aperto, invochiamo questo metodo che avvisa i listener della stazione del nuovo colore.
     * @param mr_color
     * @param canali
     */
    public void setAnalysisColor(int mr_color, int []canali){
    	AnalysisColorUpdateEvent _tmpUpdate = new AnalysisColorUpdateEvent(this,mr_color,canali);
    	fireStationEvent(_tmpUpdate);
    }


	public void setCurrentScore(double CF) {
        CurrentScoreUpdateEvent cg = new CurrentScoreUpdateEvent(this,CF);
        fireStationEvent(cg);
    }

    /**Cominiciamo lo startup di analizzatore per la stazione scelta. Viene dalla GUI.
     *
     */
    public void startPanStation(StartPanStationEvent e) {
    	//solo se la stazione non è già attiva
    	if (status!=RUNNING){
			logger.info("Start station event: " + id); 			
			
			// The analyzer controller is built before the start command, so data arriving right
			// after the start already has somewhere to go.
			this.analyzer = new AnalyzerController(this, this, false);
			int t = 0;
			// Only 30, 37 and 44 map to a temperature code; any other value leaves t at 0, which
			// is still sent to the device and the StartCheck.
			switch (getAnalysis().getTemperature()) {
			case 30:
				t = ReceivedMessage.TEMPERATURE_30;
				break;
			case 37:
				t = ReceivedMessage.TEMPERATURE_37;
				break;
			case 44:
				t = ReceivedMessage.TEMPERATURE_44;
				break;
			default:
				break;
			}
			
			this.getController().start(this.getId(), t);
			
			// fireStationEvent sets RUNNING again for AnalysisStartedEvent, so listeners receive
			// RUNNING either way.
			this.setStatus(RUNNING);
			this.fireStationEvent(new AnalysisStartedEvent(this));
			
			// The checker is created after the start command, so it watches the replies to that
			// command.
			startCheck = new StartCheck(this,t);
			startCheck.start();
    	}
    }

    /**Invia segnale di stop all'apparato
     *
     */
	public void stopPanStation(StopPanStationEvent e) {
		this.stopStation(4, "stopped by user");		
    }

	public void setAnalysis(Analysis analysis) {
		try {
			// If analysis is null this call throws, and the catch leaves the station with no
			// analysis and its status unchanged.
			analysis.setSource(this.getId() + "@"+this.getController().getCanonicalName());
			this.analysis = analysis;
			// Listeners receive CONFIGURED from fireStationEvent; the next line then overwrites
			// the status with READY.
			this.fireStationEvent(new AnalysisChangedEvent(this,this.analysis));
			status=READY;
		}
		catch (Exception ie) {
			this.analysis = null;
		}
	}

	public void showGraph(EventObject e) {
	}

    public void configurePanStazione(PanStazioneConfigureEvent e) {
    }

	public void analysisStopConditionReached(AnalysisStopConditionReachedEvent e) {
		String stringa=e.getStopString();
		// A stop string containing "lid" only reports LID_OPENED and does not stop the station;
		// any other reason stops with code 5 first.
		if(stringa.contains("lid")){
		for (StationListener s : listeners) {
			s.analysisCompleted(new EventObject(this), LID_OPENED);
		}
		}
		else{
			this.stopStation(5,"analysis completed");
			for (StationListener s : listeners) {
				// Listeners are told FINISHED here although stopStation has already left the
				// status at STOPPED.
				s.analysisCompleted(new EventObject(this), FINISHED);
			}
    	}
		
	}
	
	public void lidOpenPerformed(AnalysisLidOpenEvent e){
		this.stopStation(6, "stopped by lid opened performed");
	}

	public void stopAcked() {
    }

	public void connectionLost() {
		stopStation(0, "connection lost");
		// The event sets DISCONNECTED during dispatch; the next line sets it again.
		fireStationEvent(new ConnectionLostEvent(this));
		status=DISCONNECTED;
	}

	public void connectionReleased() {
		stopStation(0, "connection released by user");
		fireStationEvent(new ConnectionReleasedEvent(this));
		status=DISCONNECTED;
	}

	/**Ack di ricezione pacchetto di start
     *
     */
    public void startAcked() {
    }

    ///////Controllo dei listeners
    /**Avvisiamo i listener della stazione di un evento della stazione
     *
     * @param e
     */
    public void fireStationEvent(EventObject e) {
        if ((e instanceof CurrentScoreUpdateEvent)) {
            Iterator<StationListener> i = listeners.iterator();
            while (i.hasNext()) {
                i.next().updateScore((CurrentScoreUpdateEvent) e);
            }
        } else if ((e instanceof AnalysisColorUpdateEvent)) {
            Iterator<StationListener> i = listeners.iterator();
            while (i.hasNext()) {
                i.next().updateColor((AnalysisColorUpdateEvent) e);
            }
		} else if ((e instanceof AnalysisStartedEvent)) {
			Iterator<StationListener> i = listeners.iterator();
			status = RUNNING;
			while (i.hasNext()) {
                i.next().analysisStarted((AnalysisStartedEvent) e, status);
            }
		} else if ((e instanceof AnalysisStoppedEvent)) {
			Iterator<StationListener> i = listeners.iterator();
			status = STOPPED;
			while (i.hasNext()) {
                i.next().analysisStopped((AnalysisStoppedEvent) e, status);
            }
		} else if ((e instanceof AnalysisChangedEvent)) {
			status = CONFIGURED;
			Iterator<StationListener> i = listeners.iterator();
			while (i.hasNext()) {
				i.next().analysisChanged((AnalysisChangedEvent) e, status);
			}
		} else if ((e instanceof IOActivityPerformedEvent)) {
			Iterator<StationListener> i = listeners.iterator();
			while (i.hasNext()) {
				i.next().ioActivity((IOActivityPerformedEvent) e);
			}
		} else if ((e instanceof ConnectionLostEvent)) {
			status = DISCONNECTED;
			Iterator<StationListener> i = listeners.iterator();
			while (i.hasNext()) {
				i.next().connectionLost(e,status);
			}
		} else if ((e instanceof ConnectionReleasedEvent)){
			Iterator<StationListener> i = listeners.iterator();
			status = DISCONNECTED;
			while (i.hasNext()) {
                i.next().connectionReleased(e,status);
            }
		} else if ((e instanceof AnalysisStartNotAckedEvent)) {
				Iterator<StationListener> i = listeners.iterator();
				status = CONFIGURED;
				while (i.hasNext()) {
					i.next().analysisStartNotAcked(e,status);
				}
			
		} else if ((e instanceof AnalysisStopNotAckedEvent)) {
			// nessuna azione per lo stop non confermato
		}
    }

    public void addStationListener(StationListener l) {
        listeners.add(l);
    }

    public void removeStationListener(StationListener l) {
        listeners.remove(l);
    }

    /**
     * The device stop command is sent in every status. The full teardown runs only while RUNNING,
     * which keeps a second stop from touching an analyzer that is already null.
     */
    public void stopStation(int code, String msg, String code_value) {			
			//mando i comandi di stop alle stazioni, gli informo che devono cessare
			getController().stopStation(this.getId());			
			//debbo arrestare lo scoring
			if (getStatus() == RUNNING) {
				//e i listener dell'analyzer
				this.getAnalyzer().stop(msg,code);
				//imposto la condizione di stop nell'analysis
				this.getAnalysis().setStopCondition(code);
				// FINISHED is short-lived: firing AnalysisStoppedEvent below moves the status to
				// STOPPED.
				setStatus(FINISHED);
				//salvo l'id della stazione nell'analysis
				this.getAnalysis().setStationId(this.getId());
				//e questi devono smettere di ascoltare
				AnalysisStoppedEvent _evStop = new AnalysisStoppedEvent(this,code,getAnalysis(),code_value, this.getId());
				//informo della stazione che ha chiuso
				this.fireStationEvent(_evStop);
				//tolgo i listener
				getAnalyzer().removeListener(Station.this);
				//tolgo al station l'analyzer controller
				setAnalyzerController(null);
				//schedulo la rimozione
				stopCheck = new StopCheck(this);
				// Replaces any earlier stopCheck reference without exiting it; removeStopCheck is
				// what ends a checker.
				stopCheck.start();
			}
    }

	public void stopStation(int status_code, String message) {
		stopStation(status_code, message, null);
	}
	
	/**
	 * Same device stop and teardown as stopStation, but the analyzer is not stopped, no stop event
	 * is fired and the status stays RUNNING.
	 */
	public void stopDeviceOnly() {
		//mando i comandi di stop alle stazioni, gli informo che devono cessare
		getController().stopStation(this.getId());			
		if (getStatus() == RUNNING) {
			//tolgo i listener
			getAnalyzer().removeListener(Station.this);
			//tolgo al station l'analyzer controller
			setAnalyzerController(null);
			//schedulo la rimozione
			stopCheck = new StopCheck(this);
			stopCheck.start();
		}
	}

	public AnalyzerController getAnalyzer() {
		return analyzer;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	public Analysis getAnalysis() {
		return analysis;
	}

	public void setAnalyzerController(AnalyzerController analyzer) {
		this.analyzer = analyzer;
		// Registering here ties the station to the controller's callbacks; passing null only
		// detaches the reference.
		if (this.analyzer != null)
			this.analyzer.addAnalizerControllerListener(this);
	}

	@Override
	public void analyzerControllerReady() {
		
	}

	public void setCalibrator(LedCalibrator calibrator) {
		this.mbsController.setCalibrator(calibrator, getId());
	}

	public void calibrationCompleted(AbstractAnalyzer abstractAnalyzer,	LedCalibrator calibrator) {
		this.mbsController.getCalibrationHandler().calibrationFinished(calibrator);
	}

	public void removeAnalysis() {
		analysis = null;
	}

	public void removeStopCheck() {
		// After exit the reference is cleared, so a second call does nothing.
		if (stopCheck != null){
			stopCheck.exit();
			stopCheck = null;
		}
	}

	public void removeStartCheck() {
		if (startCheck != null){
			startCheck.exit();
			startCheck = null;
		}
	}

	public StartCheck getStartCheck() {
		return startCheck;
	}

	public void setStopCheck(StopCheck stopCheck) {
		this.stopCheck = stopCheck;
		
	}
}
