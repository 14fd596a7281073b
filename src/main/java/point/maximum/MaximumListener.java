/*
 * Callback that the detectors invoke for each maximum found, passing the event as a plain
 * EventObject.
 */
package point.maximum;

import java.util.EventObject;

public interface MaximumListener {
	
	public void maximumFound(EventObject e);

}
