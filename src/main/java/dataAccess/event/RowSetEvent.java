/*
 * Carries a read result as a RowSet, which listeners get through getRs and may replace through
 * setRs; the Read action is discarded.
 */
package dataAccess.event;

import mimeNex.Read;

import dataAccess.RowSet;

import java.util.EventObject;

public class RowSetEvent extends EventObject {
	private static final long serialVersionUID = 1L;
	private RowSet rs;

	public RowSet getRs() {
		return rs;
	}

	public void setRs(RowSet rs) {
		this.rs = rs;
	}

	public RowSetEvent(RowSet rs, Object source, Read action) {
		super(source);
		this.rs = rs;
	}

}
