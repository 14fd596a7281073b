/*
 * An event marking a delete by its source; the Delete action is not stored.
 */
package dataAccess.event;

import mimeNex.Delete;

import java.util.EventObject;

public class deleteEvent extends EventObject{

	public deleteEvent(Object source, Delete action) {
		super(source);
		
	}

}
