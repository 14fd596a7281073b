/*
 * Integer codes for a station's state, from DISCONNECTED (0) to RESET (8); each name has a
 * distinct value, so codes compare by equality.
 */
package analyzer;

public interface StationStatusConstants {
	
	public static final int DISCONNECTED=0;
	
	public static final int READY=1;
	
	public static final int RUNNING=2;
	
	public static final int ABORTED=3;
	
	public static final int STOPPED=4;
	
	public static final int FINISHED=5;
	
	public static final int LID_OPENED=6;
	
	public static final int CONFIGURED=7;
	
	public static final int RESET=8;

}
