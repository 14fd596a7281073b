/*
 * Payload-free event; listeners learn only its source object, through getSource.
 */
package controller.event;

import java.util.EventObject;

public class IOActivityPerformedEvent extends EventObject{


	private static final long serialVersionUID = 1L;

	public IOActivityPerformedEvent(Object source) {
		super(source);
	}
	
}
