/*
 * Runs one analysis on a worker thread that takes timestamped messages from a bounded queue and,
 * by each message's elapsed seconds, routes it to one of four section handlers implemented by
 * subclasses. Other threads feed it through putData and end it through stop, which enqueues a
 * close message so the worker handles it after the data already queued. The worker leaves its loop
 * by clearing blinker, after which putData drops further messages. When the analysis closes,
 * through lid opening, timeout or a passing condition check, listeners get a finished or aborted
 * callback and the CFU calculator and HTTP saver threads are stopped.
 */
package analyzer;

import cfu.CFUCalculator;
import cfu.HttpSaverThread;

import condition.Condition;
import condition.Status;

import controller.com.message.AnalyzerCloseAbortMessage;
import controller.com.message.AnalyzerCloseFinishedMessage;
import controller.com.message.AnalyzerInputMessage;

import it.mbs.analyzer.util.LangTranslator;
import it.mbs.analyzer.util.MBSLoggerUtil;

import java.util.EventObject;
import java.util.HashSet;
import java.util.concurrent.LinkedBlockingQueue;

import javax.swing.JOptionPane;

import led.LedCalibrator;

import org.apache.log4j.Logger;

import section.SectionListener;
import section.ols_section.AcquiringSection;
import section.ols_section.AnalysisSection;
import section.simple_section.CalibrationSection;
import section.simple_section.HoldingSection;

/*
 * Gestione arresto analizzatore in caso di abort analisi
 */

public abstract class AbstractAnalyzer implements Runnable, SectionListener {

    /**
     * One logger per concrete subclass, since it is keyed on the runtime class.
     */
    Logger logger = Logger.getLogger(this.getClass());
    
    /**
     * Section codes returned by detectTimeSection and remembered in last_section; the switch in
     * analyze dispatches on them.
     */
    public final static int HOLDING_TIME = 0; // viene usato internamemente dall'analyzer
    public final static int CALIBRATION_TIME = 1;
    public final static int ACQUIRING_TIME = 2;
    public final static int ANALISYS_TIME = 3;
    
    /**
     * Not a time window: it marks the step where the analysis is closed and listeners are told.
     */
    public final static int ANALYSIS_FINISHED = 4;

    
    /**
     * Boundaries compared against each message's seconds; detectTimeSection tests them in order,
     * so they are expected to ascend.
     */
    private int holding_section_timeout;        // int that represent when cycle passes from section 0 to section 1
    private int calibration_section_timeout; // int that represent when cycle passes from section 1 tp sectin 2
    private int acquiring_section_timeout;     // int that represent when cycle passes from section 2 to section 3
    private int analysis_section_timeout;
    protected Status status;
    protected Condition condition;
    
    private HoldingSection holdingSection;
    private CalibrationSection calibrationSection; 
    private AcquiringSection acquiringSection;
    private AnalysisSection analysisSection;
    /**
     * Worker handle; volatile so that the worker clearing it is seen by stop and putData on other
     * threads, and the run loop exits once it no longer matches the current thread.
     */
    private volatile Thread blinker;
    
    /**
     * Capacity 5, so a put blocks its caller while five messages are waiting.
     */
    private LinkedBlockingQueue<AnalyzerInputMessage> buffer;
    
    private HashSet<AnalizerListener> listeners =  new HashSet<AnalizerListener>();
    
    /**
     * Starts true so an abort arriving before any completed analysis fires analysisAborted; only a
     * normal close sets it false.
     */
    private boolean isAborted = true;
    
    /**
     * Starts at -1, which matches no section, so the first message of whichever section comes
     * first counts as a section change.
     */
    protected short last_section = -1;
    
    private String stopString;
    private int stopValue;
    
    private int section;
    
    protected CFUCalculator cfuCalculator;
    protected HttpSaverThread cfuHttpSaver;

    private boolean noACK; // quando è true non passa il messaggio di aborted dovuto all'esaurimento del timeout dell'ack   

    private boolean endtimeReached = false; // x risalire al tipo di arresto sulla ANALISYS section
    
    // identificatore per l'analyzer x controller di stazioni multiple
    private int stationId = -1;
    
    /**
     * Builds the sections, status and worker thread, and starts the CFU calculator and HTTP saver
     * threads at once, while the worker waits for start().
     */
    public AbstractAnalyzer() {
        MBSLoggerUtil.saveLogProperty();
        // Inizializza le sezioni
        init();
        this.status = new Status();
        blinker = new Thread(this, " Analyzer");
        blinker.setPriority(Thread.MIN_PRIORITY);
        this.buffer = new LinkedBlockingQueue<AnalyzerInputMessage>(5);
        
        
        cfuCalculator = new CFUCalculator();
        cfuCalculator.setAnalyzer(this);
        cfuCalculator.start();
        
        cfuHttpSaver = new HttpSaverThread(this);
        cfuHttpSaver.start();
        
        
    }
    
    
    /**
     * A Thread can be started only once, so a second call throws IllegalThreadStateException.
     */
    public void start() {
        blinker.start();
        
    }
    
    /**
     * Ends the analysis with no listener callback, because the close-finished message only makes
     * the worker clear blinker and return.
     */
    public void stop()  {
        logger.info("stop ricevuto dall'analyzer su stazione" + stationId);
        if (blinker != null) {
        	stopString = "finished";
        	
            try {
                buffer.put(new AnalyzerCloseFinishedMessage());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
           
            cfuCalculator.stop();
            cfuHttpSaver.stop();
        }
    }
    
    /**
     * Queues a close message whose kind depends on the reason text; reason and code are stored for
     * the aborted callback the worker may fire.
     */
    public void stop(String stopReason, int stopCode)  {
        System.out.println("stop ricevuto dall'analyzer: " + stopReason + " intero:" + stopCode);
        logger.info("stop ricevuto dall'analyzer su stazione" + stationId + ": " + stopReason + " intero:" + stopCode);
        // Stopping during calibration first lets the LED calibrator report that calibration
        // finished.
        if ((last_section == CALIBRATION_TIME) && (calibrationSection != null) && (calibrationSection.getLedCalibrator() != null) ) {
        	calibrationSection.getLedCalibrator().fireCalibrationFinished();
        }
        if (blinker != null) {
            stopString = stopReason;
            stopValue = stopCode;
            // Code -5 sets noACK, which makes the worker skip one aborted notice.
            this.noACK = (stopValue == -5);
            
            try {
            	// Case-insensitive match: a reason such as "Qualitative result" queues
            	// close-finished, and any reason without quantitative or qualitative queues
            	// close-abort.
            	if ((stopReason.toLowerCase().indexOf("quantitative") != -1) || (stopReason.toLowerCase().indexOf("qualitative")  != -1))  {
            		buffer.put(new AnalyzerCloseFinishedMessage());
            	} else {
            		buffer.put(new AnalyzerCloseAbortMessage());
            	}
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            
            cfuCalculator.stop();
            cfuHttpSaver.stop();
        } else {
        	logger.error("Error on stop " + stopReason + "," + stopCode + " : blinker is null");
        }
    }
    
    

    public void run() {
        try {
            // Repeats analyze until blinker is cleared or the thread is interrupted.
            while (blinker == Thread.currentThread() && !blinker.isInterrupted()) {
                try {
                    analyze();
                } catch (NullPointerException e) {
                	System.out.println("Discarded message by analyzer");
                    blinker = null;
                    cfuCalculator.stop();
                    cfuHttpSaver.stop();
                }
            }
        } catch (InterruptedException e1) {
        	 cfuCalculator.stop();
        	 cfuHttpSaver.stop();
        	 if (noACK) {
             	noACK = false;
             } else if (isAborted) { 
                fireAnalysisAborted(new EventObject(this), stopString, stopValue);
             }
        } catch (Exception e) {
             cfuCalculator.stop();
             cfuHttpSaver.stop();
             if (isAborted) {
                 fireAnalysisAborted(new EventObject(this), stopString, stopValue);
             }
             JOptionPane.showMessageDialog(null, LangTranslator.getString("MBS.aggregator.msg.1", new Object[]{e.getMessage(),e.getCause()}));
             e.printStackTrace();
        }
    }
    
    /*
     * Inizializza variabili
     */
    
    private void init() {
    
        // Each section gets this analyzer as its listener, so sections report back here.
        this.holdingSection = new HoldingSection(true);
        this.calibrationSection = new CalibrationSection(true);
        this.acquiringSection = new AcquiringSection(true);
        this.analysisSection = new AnalysisSection(true);
        
        this.holdingSection.addSectionListener(this);
        this.calibrationSection.addSectionListener(this);
        this.acquiringSection.addSectionListener(this);
        this.analysisSection.addSectionListener(this);
          
    }
    
    // Legge il dato dal buffer e lo elabora in base alla sezione temporale
    
    private void analyze() throws InterruptedException {
    	
    	// Blocks until a message arrives; close messages are handled before any section logic and
    	// end the worker.
    	AnalyzerInputMessage msg = buffer.take();
    	    	
        if (msg instanceof AnalyzerCloseAbortMessage) {
            //condiziona in base al no ack
            if (noACK) {
            	noACK = false;
            	logger.info("Analyze on station " + stationId + " no ack on closeabort message");
            } else if (isAborted) {
            	logger.info("Analyze on station " + stationId + " firing analysis aborted");
               fireAnalysisAborted(new EventObject(this), stopString, stopValue);
            } else {
            	logger.info("Analyze on station " + stationId + " no isAborted on closeabort message");
            }
            blinker = null;
            return;
        }
        // A finished close just ends the worker; no listener is called here.
        if (msg instanceof AnalyzerCloseFinishedMessage) {
            blinker = null;
            return;
        }
        
        // Controlla lo stato in cui ci troviamo
        
        int stopCause = 0;
       
        // For example, with boundaries 60, 120, 300 and 3600, a message at 200 seconds falls in
        // ACQUIRING_TIME.
        section = detectTimeSection(msg.getSeconds());
         
        cfuCalculator.setDeltaTime(msg.getSeconds());
        
        // Lid open in both condition and status overrides the time section and goes straight to
        // closing; Boolean.TRUE.equals counts a null flag as closed.
        if (Boolean.TRUE.equals(condition.getLidOpen()) && status.getLidOpen()) {
            // a seguito di apertura finidor 
            stopCause = 1;
            section = ANALYSIS_FINISHED; 
        }
        
        logger.info("Analyze on station " + stationId + ", detected section " + section + ", msg.getSeconds: " + msg.getSeconds());
        
        // Each handler learns whether this message begins its section: the first CALIBRATION_TIME
        // message after holding passes true, later ones pass false.
        switch(section)
        {
            case HOLDING_TIME:
            	process_holding_section(last_section != HOLDING_TIME, msg);
                last_section = HOLDING_TIME;
            return;
            
            case CALIBRATION_TIME:
            	process_calibration_section(last_section != CALIBRATION_TIME, msg);
                last_section = CALIBRATION_TIME;
            
            return;
            case ACQUIRING_TIME:
            	process_acquiring_section(last_section != ACQUIRING_TIME, msg);
            	last_section = ACQUIRING_TIME;
            return;
            // The timeout flag is set before the handler runs, so both the handler and the
            // condition check below see it.
            case ANALISYS_TIME:
                 // SETTA IL TIMEOUT
            	status.setTimeout( (msg.getSeconds() >= this.analysis_section_timeout) );
            	process_analysis_section(last_section != ANALISYS_TIME, msg);
            	last_section = ANALISYS_TIME;
                
                // Stays in analysis unless condition.check(status, 511) passes with test mode off;
                // when both hold, control falls through into the ANALYSIS_FINISHED case.
                if (!(condition.check(status,511) && !Boolean.TRUE.equals(condition.getTestMode()))) return;
                
                // se si è arrivati qui la CONDIZIONE OPERATIVA CHECK è TRUE e non siamo in TEST MODE
                
                last_section = ANALISYS_TIME;
                section = ANALYSIS_FINISHED;
                
                
             case ANALYSIS_FINISHED:
                 break;
         	 // Any other section code leaves the message unprocessed and the worker running.
         	 default:
         	      return;
        }
        
    	// Lid open sends analysisAborted with code 6 straight to listeners and sets isAborted;
    	// otherwise the subclass releases the analysis with the check result and listeners get
    	// analysisFinished.
    	if (status.getLidOpen() && Boolean.TRUE.equals(condition.getLidOpen()) ) {
       		
    		for (AnalizerListener listener : listeners)
    	         listener.analysisAborted(new EventObject(this), "Stopped caused by lid opened", 6); 
    	       
	       last_section = ANALYSIS_FINISHED;
           isAborted = true;
       } else {
    	   release_analysis_procedure(msg, condition.check(status,511));
    	   for (AnalizerListener listener : listeners) listener.analysisFinished(new EventObject(this), status, condition); 
           last_section = ANALYSIS_FINISHED;
           isAborted = false;
       }
       // On both paths the helper threads stop and clearing blinker ends the run loop after this
       // step.
       cfuCalculator.stop();
       cfuHttpSaver.stop();
      
       blinker = null;
    }
    
   
    /**
     * Called once on a normal close; conditionCheck holds the result of condition.check(status,
     * 511).
     */
    protected abstract void release_analysis_procedure(AnalyzerInputMessage data, boolean conditionCheck);
    
    protected abstract void endingLoopStep();
    
    /**
     * sectionChanged is true for the first message handled in this section since another section
     * ran.
     */
    protected abstract void process_holding_section(boolean sectionChanged, AnalyzerInputMessage data);
    
     protected abstract void process_calibration_section(boolean sectionChanged, AnalyzerInputMessage data);
    
    protected abstract void process_acquiring_section(boolean sectionChanged, AnalyzerInputMessage data);
          
    protected abstract void process_analysis_section(boolean sectionChanged, AnalyzerInputMessage data);

    /**
     * Blocks while the queue is full; once the worker has cleared blinker the message is silently
     * dropped.
     */
    public void putData(AnalyzerInputMessage message) {
        if (blinker != null) 
            try {
                buffer.put(message);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
    }    
    
    /**
     * Tests boundaries in ascending order. At or past the analysis timeout outside test mode it
     * sets endtimeReached and returns ANALYSIS_FINISHED if condition reports a timeout, otherwise
     * ANALISYS_TIME; in test mode it keeps returning ANALISYS_TIME. With analysis timeout 3600, a
     * message at 3600 seconds with condition timeout true closes the analysis.
     */
    protected int detectTimeSection(int elapsedTime) {
        if (elapsedTime < holding_section_timeout) return HOLDING_TIME;
        if (elapsedTime < calibration_section_timeout) return CALIBRATION_TIME;
        if (elapsedTime < acquiring_section_timeout) return ACQUIRING_TIME;
        
        if ((elapsedTime >= analysis_section_timeout) &&
        		((elapsedTime < analysis_section_timeout) || !status.getTestMode()))
        {
            if (elapsedTime >= analysis_section_timeout) {
            	// imposta uscita avvenuta per timeout analisi
            	if (Boolean.TRUE.equals(condition.getTimeout())) {
            		endtimeReached = true;
            		return(ANALYSIS_FINISHED);
            	} else  {
            		endtimeReached =true;
            		return(ANALISYS_TIME);
            	}
            } 
            
          return(-1);
        }
        
        return(ANALISYS_TIME);
    }

	/**
	 * Boundaries are read on every message, so a change applies from the next message on.
	 */
	public int getHolding_section_timeout() {
		return holding_section_timeout;
	}  
	
	public void setHolding_section_timeout(int holding_section_timeout) {
		this.holding_section_timeout = holding_section_timeout;
	}
	
	public int getCalibration_section_timeout() {
		return calibration_section_timeout;
	}
	
	public void setCalibration_section_timeout(int calibration_section_timeout) {
		this.calibration_section_timeout = calibration_section_timeout;
	}
	
	public int getAcquiring_section_timeout() {
		return acquiring_section_timeout;
	}
	
	public void setAcquiring_section_timeout(int acquiring_section_timeout) {
		this.acquiring_section_timeout = acquiring_section_timeout;
	}
	
	public int getAnalysis_section_timeout() {
		return analysis_section_timeout;
	}

	public void setAnalysis_section_timeout(int analysis_section_timeout) {
		this.analysis_section_timeout = analysis_section_timeout;
	}
	
	
	/**
	 * Section instances are created once in init and never replaced.
	 */
	protected HoldingSection getHoldingSection() {
		return holdingSection;
	}

	protected CalibrationSection getCalibrationSection() {
		return calibrationSection;
	}
	
	protected AcquiringSection getAcquiringSection() {
		return acquiringSection;
	}

	protected AnalysisSection getAnalysisSection() {
		return analysisSection;
	}
	
	/**
	 * Kept in a HashSet, so adding a listener twice registers it once and callbacks come in no
	 * fixed order.
	 */
	public void addAnalyzerListener(AnalizerListener listener) {
		listeners.add(listener); 
	}
	
	public void removeAnalyzerListener(AnalizerListener listener) {
		listeners.remove(listener); 
	}
	
	public Condition getCondition() {
		return condition;
	}
	
	/**
	 * Logs once per listener before each call.
	 */
	private void fireAnalysisAborted(EventObject e, String stopReason, int stopCode) {
		logger.info("fireAnalysisAborted " + stopReason + " , " + stopCode );
		for (AnalizerListener listener : listeners) {
			logger.info("fireAnalysisAborted " + stopReason + " , " + stopCode + " listener ");
			listener.analysisAborted(e, stopReason, stopCode);
		}
	}
	
	protected void fireOutputDataComputed(DataOutputEvent e) {
		for (AnalizerListener listener : listeners)  {
			listener.outputDataComputed(e);
		}
		
	}
	
	/**
	 * Attaches the analyzer's status object to the output data before forwarding, so listeners see
	 * it with the data.
	 */
	public void outputDataReady(DataOutputEvent e) {
				
		e.getOutputData().setStatus(status);
		fireOutputDataComputed(e);
		
	
	}
	
	/**
	 * Delegates to the calibration section created in init.
	 */
	public LedCalibrator getCalibrator() {
		return calibrationSection.getLedCalibrator();
	}
	
	protected void fireCalibrationCompleted(LedCalibrator calibrator) {
		for (AnalizerListener listener : listeners) 
		    listener.calibrationCompleted(this,calibrator);
		
	}
	
	public int getSection() {
		return section;
	}
	
	protected void fireReferencePointComputed(EventObject e) {
		for (AnalizerListener listener : listeners)
		    listener.referencePointsComputed(e);
		
	}
	
	
	protected void fireMaximumFound(AnalysisSection analysisSection, double[][] descriptorMatrix, int csi, char symbol) {
		for (AnalizerListener listener : listeners) 
		    listener.maximumFound(this,descriptorMatrix, csi, symbol);
		
	}
	
	/**
	 * Forwards each CFU value to every listener as updateCFU.
	 */
	public void computedCFU(double cfu) {
	    for (AnalizerListener listener : listeners)
		  listener.updateCFU(cfu);
	    
	}
	
	public void doHttpSave() {
	   for (AnalizerListener listener : listeners)
	     listener.doHttpSave();
	}


	/**
	 * -1 until set; it appears in log messages to tell stations apart.
	 */
	public int getStationId() {
		return stationId;
	}


	public void setStationId(int stationId) {
		this.stationId = stationId;
	}


	/**
	 * True once a message reached the analysis timeout outside test mode; nothing in this class
	 * clears it.
	 */
	public boolean isEndtimeReached() {
		return endtimeReached;
	}
	
}
