/*
 * Callbacks that notify a listener of analysis stop conditions and lid openings, of the controller
 * being attached and then ready, and of finished LED calibrations.
 */
package analyzerController;

import analyzer.AbstractAnalyzer;

import led.LedCalibrator;

public interface AnalyzerControllerListener {

	public abstract void analysisStopConditionReached(
			AnalysisStopConditionReachedEvent evt);

	public abstract void lidOpenPerformed(AnalysisLidOpenEvent evt);

	void setAnalyzerController(AnalyzerController ctrl);

	void analyzerControllerReady();

	void calibrationCompleted(AbstractAnalyzer analyzer,
			LedCalibrator abstractCalibrator);


}
