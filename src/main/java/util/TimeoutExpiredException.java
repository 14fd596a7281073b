/*
 * A checked exception that carries only a message string.
 */
package util;

public class TimeoutExpiredException extends Exception {
	private static final long serialVersionUID = 1L;

	public TimeoutExpiredException(String string) {
		super(string);
	}
	
}
