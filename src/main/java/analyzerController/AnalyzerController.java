/*
 * Runs one station's analysis from start to end around an MBSAnalyzer. The constructor saves the
 * analysis record, builds an output folder and base name, configures and starts the analyzer, then
 * tells the listeners it is ready. Each received message is converted to analyzer input, written
 * to the .trk file and fed to the analyzer. Computed rows go to the .csv file, and CFU updates
 * drive the live score and the qualitative check. Finish, abort, lid opening and a CFU below the
 * qualitative threshold each save the record, close both writers, notify listeners and drop the
 * analyzer, all guarded by isFinished.
 */
package analyzerController;

import analyzer.AbstractAnalyzer;
import analyzer.AnalizerListener;
import analyzer.DataOutputEvent;
import analyzer.IAnalysis;
import analyzer.IAnalyzerController;
import analyzer.IStation;
import analyzer.MBSAnalyzer;

import condition.Condition;
import condition.Status;

import controller.MBSController;
import controller.Station;
import controller.com.message.AnalyzerInputMessage;
import controller.com.message.DataResponse;
import controller.com.message.receive.DataRcvMessage;
import controller.com.message.send.StopMessage;
import controller.station.StopCheck;

import dataAccess.ConfXMLReader;

import datatypes.Analysis;

import it.mbs.analyzer.util.MBSLoggerUtil;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EventObject;
import java.util.HashSet;

import led.LedCalibrator;

import org.apache.log4j.Logger;

import traking.FileWriter;
import traking.TrackWriter;

import util.CommonUtils;
import util.ResourceManager;

public class AnalyzerController implements AnalizerListener,IAnalyzerController,DataResponse {

	private final Logger logger = Logger.getLogger(this.getClass());


	private MBSAnalyzer analyzer;

	/**
	 * CSV output, written one line per computed output row with fields joined by ';'.
	 */
	private FileWriter fileWriter;

	/**
	 * Track output holding the raw bytes of each accepted input, including the last message before
	 * a lid stop.
	 */
	private TrackWriter trackWriter;

	/**
	 * Start time in whole seconds since the epoch; received messages are timed relative to it.
	 */
	private long startingTime;
	
	private Analysis analysis;

	
	/**
	 * Last CFU as formatted by format, reused by doHttpSave; it is null until the first updateCFU.
	 */
	private String cfuLive;
	
	/**
	 * A HashSet, so a listener added twice is notified only once.
	 */
	private HashSet<AnalyzerControllerListener> listeners ;
	

	/**
	 * Scientific pattern with two decimals and a two-digit exponent; for example, 12345 becomes
	 * 1.23E04.
	 */
	private static final NumberFormat format=new DecimalFormat("0.00E00");
	/**
	 * True se non deve essere creata la directory di output dell'analisi
	 */
	private boolean showGui;
	
	private IStation station;
	
	/*booleano per determinare se l'analisi qualitativa è stata fatta*/
	private boolean isQualitativoPerformed;
	
	
	/*isFinished booleano utilizzato per determinare la fine dell'analisi*/
	private boolean isFinished=false;
	/**
	 * Set whenever a stop is sent to the station, and polled on each CFU update while it is
	 * active.
	 */
	private StopCheck stopCheck;
        /**
         * Built from the analysis condition; its lid-open flag decides whether an open lid ends
         * the analysis.
         */
        private Condition condition;
        
        /**
         * Colour set from outside and written to the record on each doHttpSave.
         */
        private String color;

	public AnalyzerController(IStation station,final AnalyzerControllerListener listener,
			boolean showGui) {
	
		MBSLoggerUtil.saveLogProperty();
		
		listeners=new HashSet<AnalyzerControllerListener>();
		// The listener is stored as given, and fireEvent skips it if it is null.
		listeners.add(listener);
		
		this.station=station;

		// The station's analysis must be a datatypes.Analysis, or the cast throws.
		analysis=(Analysis) station.getAnalysis();
                condition=new Condition(analysis.getCondition());
		
		
		String filename_without_ext = "";
		// The analyzer is created with calibration enabled and this controller as its listener,
		// before any data can reach it.
		this.analyzer = new MBSAnalyzer();
		analyzer.getCalibrator().setStation(this.station);
		analyzer.setCalibrationEnabled(true);
		analyzer.addAnalyzerListener(this);

		// Kept in seconds to match the rcv_time computation in analyzeData.
		this.startingTime = new Date().getTime() / 1000L;

		this.showGui = showGui;

		trackWriter = new TrackWriter();
		fileWriter = new FileWriter();

		analysis.setStartingTime(new Date());
                
                
                try {
                    String parametri=ConfXMLReader.readFile();
                    analysis.setParametri(parametri);
                    logger.info(new StringBuilder("Parameters for analysis on station ").append(station.getId()).append(" correctly setted!").toString());
                    
                } catch (IOException e1) {
                    // A failure to read the parameters file is only logged, and the analysis goes
                    // on without parameters.
                    logger.error(e1);
                }

		// The record is saved before the base name is built, so the name reads the analysis id as
		// it stands after this save.
		analysis.save(IAnalysis.SAVE_STARTING_CONFIGURATION);

		/* nome base del file */
		filename_without_ext = new StringBuilder(String.valueOf(analysis.getStartingTimeAsString()))
				.append("_").append(analysis.getBacterium()).append("_")
				.append(analysis.getSource()).append("_")
				.append(analysis.getIdAnalisi()).toString();	
		
		
		// The base name is the starting time, bacterium, source and id joined by '_'. When showGui
		// is true the path is null, so no output names are set, the analysis is never handed to
		// the analyzer and the analyzer is not started, but listeners are still notified.
		String path = resolvePath(analysis, filename_without_ext);
		if (path != null) {
			try {
				// The stored path ends with a separator, while the file names below add one to
				// path explicitly.
				analysis.setPath(new StringBuilder(path).append(File.separator).toString());
				
				/*setting station*/
				analysis.setStationId(this.station.getId());
				// The station's controller must be an MBSController.
				analysis.setControllerId(((MBSController)this.station.getController()).getCanonicalName());
				
				
				// The second save adds the path, station and controller to the record.
				analysis.save(IAnalysis.UPDATE_STARTING_CONFIGURATION);
				
				// Both outputs share the base name inside the analysis folder, one with .trk and
				// one with .csv.
				trackWriter.setName(new StringBuilder(path).append(File.separator)
						.append(filename_without_ext).append(".trk").toString());
				fileWriter.setName(new StringBuilder(path).append(File.separator)
						.append(filename_without_ext).append(".csv").toString());

				analyzer.setStationId(station.getId());
				// setAnalysis runs before start, so timeouts, widths and settings are in place for
				// the first section.
				analyzer.setAnalysis(analysis);
				
				this.station.getAnalysis().setIdAnalisi(analysis.getIdAnalisi());
				analyzer.start();

			} catch (Exception e) {
				// Any failure in this setup is only printed, and fireEvent still runs.
				e.printStackTrace();
			}
		}
		
		fireEvent();
		
	}
	/*
	 * aggiorna i listener con il seguente evento 
	 */
	public void fireEvent(){
	
		// Each listener receives this controller before analyzerControllerReady, so it can call
		// back into it from that method.
		for(AnalyzerControllerListener l:listeners){
		
			if(l!=null){
			l.setAnalyzerController(this);	
			l.analyzerControllerReady();
			}
		
		}
	}
	

	/**
	 * Crea il percorso nel quale verrà salvato il file di output in formato CSV.
	 * Se showGui non è true allora verra' creata (se non esiste) una directory per il
	 * salvataggio dell'esperimento corrente e ne viene restituito il percorso.
	 * Altrimenti viene restituito null.
	 * 
	 * @param analysis
	 * @param filename_without_ext
	 */
	private String resolvePath(IAnalysis analysis, String filename_without_ext) {

		/* da my_mbs cartella padre */
		String s = ResourceManager.getProperty("my_mbs");
		/******************************************************************************************************/
		s += new StringBuilder(File.separator).append(new SimpleDateFormat("yyyy_MM_dd").format(new Date())).toString();
		// The base folder is the my_mbs property plus a subfolder named by today's date in
		// yyyy_MM_dd form. mkdir creates only the last level, so the my_mbs folder must already
		// exist.
		File theDir = new File(s);
		if (!theDir.exists())
			theDir.mkdir();

		/******************************************************************************************************/
		theDir = new File(new StringBuilder(theDir.getAbsolutePath())
				.append(File.separator).append(filename_without_ext)
				.toString()) /* cartella subalterna */;

		// The dated folder is created whatever the value of showGui; the per-analysis folder is
		// created only when showGui is false.
		if (!this.showGui) {
			if (theDir.exists()) {
				return theDir.getAbsolutePath();
			} else {
				theDir.mkdir();
				return theDir.getAbsolutePath();
			}
		}else {
			return null;	
		}

	}

	public MBSAnalyzer getMBSAnalyzer() {
		return this.analyzer;
	}

	@Override
	public void analysisFinished(EventObject e, Status status,Condition condition) {
		// isFinished makes this a no-op after any other end path. The analyzer is stopped,
		// detached and set to null, so analyzeData drops later messages.
		if(!isFinished){
			analysis.setDescription("finished");
			analysis.save(IAnalysis.UPDATE_ON_FINISH);
			fileWriter.exit();
			trackWriter.exit();
			for(AnalyzerControllerListener l:listeners)
					l.analysisStopConditionReached(new AnalysisStopConditionReachedEvent(this, "finished"));
			analyzer.stop();
			analyzer.removeAnalyzerListener(this);
			analyzer= null;
			System.out.println("analysys finished");
			isFinished=true;
		}
	}

	@Override
	public void outputDataComputed(DataOutputEvent e) {

		/* scrive 1 riga del file risultato */
		fileWriter.dataAvailable(e.getOutputData().toString(";"));
		// The row's status string overwrites the record's status, but nothing in this method saves
		// it.
		analysis.setStatus(e.getOutputData().getStatus().toString());

	}

	/**
	 * Elabora il {@linkplain DataRcvMessage} message. Il
	 * {@linkplain TrackWriter} scrive sul file il dato appena arrivato e il
	 * dato viene passato all'analizzatore; se il coperchio risulta aperto e
	 * la condizione lo prevede, l'analisi viene fermata.
	 * 
	 * @param message il messaggio ricevuto
	 */
	public void analyzeData(DataRcvMessage message) {

		// Messages arriving after an end path find analyzer null and are dropped without being
		// written to the track file.
		if (analyzer == null)
			return;


		// Elapsed time is in whole seconds: a start at 1000 s and a message at 1065 s give 65. The
		// lid flag is the bit at index id-1 of the IS_OPENED value, so station 1 reads index 0.
		int rcv_time=(int) (new Date().getTime()/ 1000L);
		/* message: vado a riempire l'oggetto AnalyzerInputMessage */
		AnalyzerInputMessage aim = dataRcvMessage2AnalyzerInputMessage(
				message,(int)(rcv_time-startingTime));
		
		/*setting lid parameter*/
		aim.setLidOpen(CommonUtils.getBitValueAt(message.getDataValue(IS_OPENED), this.station.getId()-1));
		
		/*stop on lid open*/
		if (Boolean.TRUE.equals(condition.getLidOpen()) & aim.getLidOpen()) {
			// Reached only when the condition asks to stop on an open lid and the lid is open.
			// With that flag off, an open lid goes to the analyzer like any other message.
			if(!isFinished){
				isFinished=true;
				/*scrive sul file i dati appena arrivati*/
				trackWriter.dataAvailable(aim.getBytes());
				
				Station station=(Station)this.station;
				
				// The station is told to stop, and a new StopCheck is started and registered
				// before the record is saved; checkQualitativo polls it while it is active.
				station.getController().stopStation(station.getId());
			    this.stopCheck=new StopCheck(station);
				station.setStopCheck(stopCheck);
				stopCheck.start();
				
				
				
				/*stop analysis for lid opened*/
				analysis.setDescription("Stopped caused by lid opened");

				// Saved with UPDATE_ON_FINISH, the same type as a normal finish, with the lid text
				// as the description.
				analysis.save(IAnalysis.UPDATE_ON_FINISH);

				fileWriter.exit();
				trackWriter.exit();
				
				
				for(AnalyzerControllerListener l:listeners)
						l.analysisStopConditionReached(new AnalysisStopConditionReachedEvent(this, "Stopped caused by lid opened"));
				
				analyzer.stop();
				analyzer.removeAnalyzerListener(this);
				analyzer= null;
				
				// A StopMessage is also sent at once through the controller, in addition to
				// stopStation above.
				MBSController controller=(MBSController)this.station.getController();
				
				/*send immediately a stopmessage*/
				controller.send(new StopMessage(station.getId(), controller));
				System.out.println("Stopped on lid opened");
				isFinished=true;
				
			}
			}else{
		
			/* scrive sul file i dati appena arrivati */
			trackWriter.dataAvailable(aim.getBytes());
			// The message is tracked before the analyzer sees it, so the .trk file keeps it even
			// if putData throws.
			analyzer.putData(aim);
			
		}
	}

	/**
	 * Conversione di {@linkplain DataRcvMessage} in
	 * {@linkplain AnalyzerInputMessage}.
	 * 
	 * @param message il messaggio ricevuto
	 * @param delta_time secondi trascorsi dall'inizio dell'analisi
	 * @return il messaggio di input per l'analizzatore
	 */
	private static AnalyzerInputMessage dataRcvMessage2AnalyzerInputMessage(
			DataRcvMessage message, int delta_time) {
		// RGB output, DAC input, id, status and temperature are each copied by their key. Status
		// is narrowed to a byte, so only its low 8 bits are kept.
		AnalyzerInputMessage aim = new AnalyzerInputMessage();

		aim.setSeconds(delta_time);

		aim.setRGB(message.getDataValue(RED_OUT), message.getDataValue(GREEN_OUT),
				message.getDataValue(BLUE_OUT));
		aim.setDAC(message.getDataValue(RED_IN), message.getDataValue(GREEN_IN),
				message.getDataValue(BLUE_IN));
		aim.setId(message.getDataValue(STATION_ID));
		
		aim.setStatus((byte)message.getDataValue(STATUS));
		aim.setTemp(message.getDataValue(TEMP));
		
		return aim;
	}
        
        public Analysis getAnalysis(){
            return analysis;
        }

	public void stop(String stopString, int stopValue) {
		// After an end path the analyzer is null and this call does nothing.
		if(analyzer!=null){
		 analyzer.stop(stopString,stopValue);
		}
	}
	
	public void addAnalizerControllerListener(AnalyzerControllerListener l){
		listeners.add(l);
	
	}

	@Override
	public void analysisAborted(EventObject e,String stopString,int stopValue) {
		// Save failures are caught, so the writers are still closed and the analyzer released. If
		// the analysis is already finished, only a log line is written.
		if(!isFinished){
		
			try {
				logger.info(new StringBuilder("Saving analysis: ")
						.append(analysis.getIdAnalisi()).toString());
				analysis.setDescription(stopString);
				analysis.save(IAnalysis.UPDATE_ON_ABORT);
			} catch (Exception exc) {
				logger.error("Exception occurred saving analysis",exc);
				exc.printStackTrace();
			}
			
			
			fileWriter.exit();
			trackWriter.exit();
			
			for(AnalyzerControllerListener l:listeners)
					l.analysisStopConditionReached(new AnalysisStopConditionReachedEvent(this,stopString));
			analyzer.stop();
			analyzer.removeAnalyzerListener(this);
			analyzer=null;
			System.out.println("analysys aborted");
			isFinished=true;
			
			
			return;
		}
		
		logger.info(new StringBuilder("Cannot Save analysis: ")
		.append(analysis.getIdAnalisi())
		.append(" isFinished true").toString());
	}
	
	public void removeListener(Station station){
	
		// Empties the listener set, whatever the argument, so later events reach no listener.
		listeners.clear();
		

	}

	public void setCalibratorEnabled(boolean b) {
		analyzer.setCalibrationEnabled(b);
	}

	@Override
	public void calibrationCompleted(AbstractAnalyzer abstractAnalyzer, LedCalibrator calibrator) {
		for(AnalyzerControllerListener l:listeners){
			l.calibrationCompleted(abstractAnalyzer, calibrator);
		}
	}
	@Override
	public MBSAnalyzer getAnalyzer() {
		return getMBSAnalyzer();
	}
	@Override
	public int getSection() {
		return getAnalyzer().getSection();
	}
	
	@Override
	public void updateCFU(double cfu) {

		// Scores at or below zero are shown as 0, while cfuLive and the qualitative check get the
		// raw value.
		if(cfu<=0){
			
			station.setCurrentScore(0);
			
		}else{
			station.setCurrentScore(cfu);
			
		}

		cfuLive=format.format(cfu);
		
		analysis.setCurrentCFU(cfuLive);

		/* verifico che il dato sia sotto soglia */
		checkQualitativo(cfu,analysis.getCFUQualitativo());
	}
	

	/**
	 * First polls an active StopCheck, then stops the analysis once if the CFU is strictly below
	 * the threshold. With a threshold of 1000, a CFU of 850 stops it and a CFU of 1000 does not.
	 * isQualitativoPerformed limits this to a single stop.
	 */
	private void checkQualitativo(double cfu_actual,double cfuQualitativo) {
		
		if(this.stopCheck!=null)
			if(stopCheck.isActive()){
				this.stopCheck.check(new Object());
			}
		
		
		
		/*controllo se il il cfu è sotto soglia*/
		if (cfu_actual< cfuQualitativo&&!isQualitativoPerformed) {

			/*invio il comando di stop sulla stazione
			 * e avvio lo StopCheck.
			 */
			Station station=(Station)this.station;
		
			// This follows the same stop sequence as the lid path, but the result is marked
			// qualitative and listeners receive the text "finished".
			station.getController().stopStation(station.getId());
		        this.stopCheck=new StopCheck(station);
			station.setStopCheck(stopCheck);
			stopCheck.start();
			
			
			
			/*stop analysis for qualitative result*/
			analysis.setResultQualitativo(true);
			analysis.setDescription("stop on qualitative result");

			analysis.save(IAnalysis.UPDATE_ON_FINISH);

			fileWriter.exit();
			trackWriter.exit();
			
			
			for(AnalyzerControllerListener l:listeners)
					l.analysisStopConditionReached(new AnalysisStopConditionReachedEvent(this, "finished"));
			
			analyzer.stop();
			analyzer.removeAnalyzerListener(this);
			analyzer= null;
			
			MBSController controller=(MBSController)this.station.getController();
			
			/*send immediately a stopmessage*/
			controller.send(new StopMessage(station.getId(), controller));
			
			
			System.out.println("analysys finished");
			logger.info(new StringBuilder("analysis on ").append(this.station.getId()).append(" finished").toString());
			isFinished=true;
			isQualitativoPerformed=true;
			return;

		}		
			
		
	}
	/**
	 * Writes color (null if never set) and the last formatted CFU, keeping the stored CFU when
	 * none has been computed, then saves with UPDATE_CFU.
	 */
	@Override
	public void doHttpSave() {
		/*setting color*/
		analysis.setColor(color);
		
		if(cfuLive!=null&&!cfuLive.isEmpty())
			analysis.setCurrentCFU(cfuLive);
		
		analysis.save(IAnalysis.UPDATE_CFU);
	}
	
	/**
	 * Reference-point and maximum events are received and ignored here.
	 */
	@Override
	public void referencePointsComputed(EventObject e) {
		
	}
	@Override
	public void maximumFound(AbstractAnalyzer abstractAnalyzer, double[][] descriptorMatrix, int csi,
			char c) {
		
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}

}
