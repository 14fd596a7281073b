/*
 * The event passed to a TimeoutListener, with the firing Timeout as its source.
 */
package util;

import java.util.EventObject;

public class TimeoutEvent extends EventObject {

	public TimeoutEvent(Timeout source) {
        super(source);
    }
}
