/*
 * Callback that receives the AnalyzerPanel whose OK button was pressed.
 */
package gui;

public interface AnalyzerPanelListener {
	
	public void setupComplete(AnalyzerPanel setupWizard);

}
