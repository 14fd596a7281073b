/*
 * An analyzer input message subtype whose constructor only builds the inherited zeroed 12-byte
 * record.
 */
package controller.com.message;

public class AnalyzerCloseFinishedMessage extends AnalyzerInputMessage {

	public AnalyzerCloseFinishedMessage() {
		super();
	}

}
