/*
 * Listener for an analyzer's stop-condition and lid-open events.
 */
package analyzerController;

public interface AnalyzerListener {

	void analysisStopConditionReached(AnalysisStopConditionReachedEvent evt);
	void lidOpenPerformed(AnalysisLidOpenEvent evt);
}
