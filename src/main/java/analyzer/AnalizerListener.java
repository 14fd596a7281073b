package analyzer;

import condition.Condition;
import condition.Status;

import java.util.EventObject;

import led.LedCalibrator;

/**
 * Callbacks from the analyzer; most run on the analyzer thread.
 */
public interface AnalizerListener {
    
    public void analysisFinished(EventObject sender, Status status, Condition condition);
    
    public void outputDataComputed(DataOutputEvent e);
    
    /**
     * stopCode 6 means the lid was opened and -5 suppresses the notice.
     */
    public void analysisAborted(EventObject sender, String stopReason, int stopCode);
    
    public void calibrationCompleted(AbstractAnalyzer analyzer, LedCalibrator calibrator);
    
    /**
     * Evento generato ad ogni aggiornamento di calcolo del CFU
     * @param cfu
     */
    public void updateCFU(double cfu);
    
    public void referencePointsComputed(EventObject e);
    
    public void doHttpSave();
    
    public void maximumFound(AbstractAnalyzer analyzer, double[][] descriptorMatrix,
			int csi, char symbol);
    
    
}
