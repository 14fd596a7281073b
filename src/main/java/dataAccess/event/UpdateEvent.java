/*
 * An event marking an update by its source; the Update action is not stored.
 */
package dataAccess.event;

import mimeNex.Update;

import java.util.EventObject;

public class UpdateEvent extends EventObject{

	public UpdateEvent(Object source, Update action) {
		super(source);
	}

}
