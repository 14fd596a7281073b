package dataAccess;

import java.util.EventObject;

/**
 * Event fired by a panel after it has written a record: the event type tells an insert (0) from an
 * update (1), the result is the id of the record.
 */
public class DBUpdateEvent extends EventObject {

	private int eventType;
	private int result;

	/**
	 * Type and result stay 0 until set, so an unset event reads as an insert of id 0.
	 */
	public DBUpdateEvent(Object source) {
		super(source);
	}

	public void setEventType(int eventType) {
		this.eventType = eventType;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public int getResult() {
		return result;
	}
}
