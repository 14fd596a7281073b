/*
 * Checked exception with no message or cause; only its type informs.
 */
package gui;

public class MBSHttpConnectionException extends Exception {

	public MBSHttpConnectionException() {
		super();
	}

}
