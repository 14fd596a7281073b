/*
 * Single callback by which an implementer is told to check accumulated characters for a
 * well-formed pattern.
 */
package controller.com.serialDevice.communication;

import java.util.EventObject;

public interface CharAnalyzerListener {
	public void checkForWellFormedPattern(EventObject e);
}
