/*
 * An event carrying the created value along with its source; the Create action is not kept.
 */
package dataAccess.event;

import mimeNex.Create;

import java.util.EventObject;

public class CreateEvent extends EventObject{
	private Object value;

	public CreateEvent(Object source, Object value, Create action) {
		super(source);
		this.value = value;
	}

}
