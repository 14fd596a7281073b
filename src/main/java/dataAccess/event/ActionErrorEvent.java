/*
 * An event whose source is an AbstractDataAccess; the exception and action passed in are not
 * stored.
 */
package dataAccess.event;

import mimeNex.CRUDAction;

import dataAccess.AbstractDataAccess;

import java.util.EventObject;

public class ActionErrorEvent extends EventObject{

	public ActionErrorEvent(AbstractDataAccess source, Exception e, CRUDAction action) {
		super(source);
		
	}

}
