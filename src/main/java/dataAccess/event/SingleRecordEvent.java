/*
 * Carries one read record as a map from column name to value, exposed through getSingleRecord and
 * setSingleRecord; the Read action is not kept.
 */
package dataAccess.event;

import mimeNex.Read;

import java.util.EventObject;
import java.util.HashMap;

public class SingleRecordEvent extends EventObject{
	private static final long serialVersionUID = 1L;
	private HashMap<String, String> rs;
	public HashMap<String, String> getSingleRecord() {
		return rs;
	}
	public void setSingleRecord(HashMap<String, String> rs) {
		this.rs = rs;
	}
	
	public SingleRecordEvent(HashMap<String, String> rs, Object source, Read action) {
		super(source);
		this.rs = rs;
		
	}
}
