/*
 * Index constants for a ten-value data record: station id, output and input colour channels,
 * temperature, lid state and status. NUM_OF_INFOS is the record length.
 */
package controller.com.message;

public interface DataResponse {
	
	public static final int STATION_ID = 0;
	public static final int RED_OUT = 1;
	public static final int GREEN_OUT = 2;
	public static final int BLUE_OUT = 3;
	public static final int RED_IN = 4;
	public static final int GREEN_IN = 5;
	public static final int BLUE_IN = 6;
	public static final int TEMP = 7;
	public static final int IS_OPENED = 8;
	public static final int STATUS = 9;
	
	public static final int NUM_OF_INFOS = 10;
}
