/*
 * An analyzer input message subtype that adds nothing to the inherited 12-byte record.
 */
package controller.com.message;

public class AnalyzerCloseAbortMessage extends AnalyzerInputMessage {

}
