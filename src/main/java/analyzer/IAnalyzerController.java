/*
 * Gives access to a station's MBSAnalyzer and the section it is in.
 */
package analyzer;

public interface IAnalyzerController {
	
	public MBSAnalyzer getAnalyzer();
	
	public int getSection();

}
