/*
 * Station view with its id, controller, analyzer controller, analysis record, calibrator
 * assignment and live score.
 */
package analyzer;

import led.LedCalibrator;

public interface IStation  {
	
	public void setCalibrator(LedCalibrator calibrator);

	public int getId();
	
	public IController getController();
	
	public IAnalyzerController getAnalyzer();
	
	public IAnalysis getAnalysis();
	
	public void setCurrentScore(double score);

}
