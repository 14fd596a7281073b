/*
 * Shared constants for the serial protocol: raw control byte values, the chars above 127 that
 * stand for them in received text, acknowledgement markers, regular expressions concatenated from
 * these, and numeric result codes. Changing a marker or limit changes every pattern built from it.
 */
package controller.com.serialDevice.communication;

public interface TranferByteConstants {
	public final static byte CR = 13;
	public final static byte LF = 10;
	/**
	 * 00 is an octal literal with value zero.
	 */
	public final static byte NULL = 00;
	public final static byte ESC = 27;
	public final static byte TAB = 9;
	public final static byte SOH = 1;
	public final static byte DLE = 16;
	
	// encoded byte ascii>127
	public final static char ENC_ESC = 224; 
	public final static char ENC_CR = 232; 
	public final static char ENC_LF = 236; 
	public final static char ENC_NULL = 242;
	public final static char ENC_TAB = 249;
	public final static char ENC_SOH = 167;

	/*****************************
	 * ENCODED BYTE PATTERNS: *
	 * ***************************/

	// [2J
	public final static String INIT_ACK = "[2J";

	// [2;4H
	public final static String PRODUCER_ACK = "[2;4H";

	// [2;21H
	public final static String ID_AND_FIRMWARE_ACK = "[2;21H";

	//[26;0H
	public final static String STATUS_ACK = "[26;0H";

	//[24;01H
	public final static String STOP_ACK = "[24;01H";
	
	//[19;30H
	public final static String START_ACK = "[19;30H";
	
	public final static int MAX_CAPACITY = 20;
	
	public final static int SIMPLE_DATA_MAX_SIZE = 64;
	
	public final static int H_INDEX_LIMIT = 8;
	
	public final static int B_INDEX_LIMIT = 64;
	
	/**
	 * Any sequence of encoded CR, LF, CR LF or LF CR pieces, possibly none, followed by one
	 * encoded NULL.
	 */
	public static final String END_OF_SEGMENT = "(" + ENC_CR + "|" + ENC_LF + "|" + ENC_CR + ENC_LF + "|" + ENC_LF + ENC_CR + ")*" + ENC_NULL;
	
	/**
	 * Encoded tab, a digit from 1 to H_INDEX_LIMIT (giving [1-8]), encoded tab, then nine digit
	 * runs each closed by an encoded tab, then the segment end.
	 */
	public final static String REGEX_DATA_PATTERN = "^"+ENC_TAB+"[1-"+H_INDEX_LIMIT+"]"+ENC_TAB+"([0-9]+"+ENC_TAB+"){9}"+END_OF_SEGMENT;
	
	/**
	 * The backslash escapes the marker's leading '[' so it is matched literally instead of opening
	 * a character class.
	 */
	public final static String REGEX_STATUS_PATTERN_HEADER = "^"+ENC_ESC+"\\"+STATUS_ACK+ENC_NULL; // non deve esserci carattere di interruzione riga
	
	//l'header viene rimosso
	public final static String REGEX_STATUS_PATTERN_BODY = ENC_TAB+"(S|s)"+ENC_TAB+"[0-9]"+ENC_TAB+"(0|1){"+H_INDEX_LIMIT+"}"+END_OF_SEGMENT;
	
	public final static String REGEX_STATUS_PATTERN = "^"+ENC_TAB+"(S|s)"+ENC_TAB+"[0-9]"+ENC_TAB+"(0|1){"+H_INDEX_LIMIT+"}"+END_OF_SEGMENT;
	
	public final static String REGEX_STATUS_GET_VALUE = "^"+ENC_TAB+"(S|s)"+ENC_TAB+"[0-9]";
	
	/**
	 * {8}+ is a possessive quantifier: exactly eight 0 or 1 digits, such as 01100001, without
	 * backtracking.
	 */
	public final static String REGEX_STATUS_GET_BITS = "(0|1){"+H_INDEX_LIMIT+"}+";
	
	public final static String REGEX_INIT_PATTERN = "^"+ENC_ESC+"\\"+INIT_ACK+END_OF_SEGMENT;
	
	public final static String REGEX_PRODUCER_PATTERN_HEADER = "^"+ENC_ESC+"\\"+PRODUCER_ACK+ENC_NULL;

	public final static String REGEX_PRODUCER_PATTERN_BODY = "([A-Za-z0-9]|\\s|_)+"+END_OF_SEGMENT;
	
	public final static String REGEX_PRODUCER_PATTERN = "^"+ENC_ESC+"\\"+PRODUCER_ACK+ENC_NULL+"([A-Za-z0-9]|\\s|_)+"+END_OF_SEGMENT;
	
	public final static String REGEX_ID_AND_FIRMWARE_PATTERN_HEADER = "^"+ENC_ESC+"\\"+ID_AND_FIRMWARE_ACK+END_OF_SEGMENT;
	
	public final static String REGEX_ID_AND_FIRMWARE_PATTERN_BODY = "\\s*[0-9]+\\s+([A-Za-z0-9]|\\s|_)+"+END_OF_SEGMENT;

	/**
	 * The header ends with a segment end; the body then has digits, whitespace and a name, the
	 * pid-space-firmware form that processIdAndFirmwareSegment splits.
	 */
	public final static String REGEX_ID_AND_FIRMWARE_PATTERN = "^"+ENC_ESC+"\\"+ID_AND_FIRMWARE_ACK+END_OF_SEGMENT+"\\s*[0-9]+\\s+([A-Za-z0-9]|\\s|_)+"+END_OF_SEGMENT;
	
	public final static String REGEX_START_PATTERN_HEADER = "^"+ENC_ESC+"\\"+START_ACK+ENC_NULL;
	
	public final static String REGEX_START_PATTERN_BODY = "[0-9]+"+END_OF_SEGMENT;

	/**
	 * .* lets any characters sit between the header and the final digit run.
	 */
	public final static String REGEX_START_PATTERN = "^"+ENC_ESC+"\\"+START_ACK+ENC_NULL+".*"+"[0-9]+"+END_OF_SEGMENT;
	
	public final static String REGEX_STOP_PATTERN = "^"+ENC_ESC+"\\"+STOP_ACK+END_OF_SEGMENT;
	
	/**************************************
	 *  STATUS CODE
	 ************************************** */
	
	public final static int NOT_A_WELL_FORMED_PATTERN = -1;
	/**
	 * Codes are grouped by pattern: one base number per kind, plus two-digit codes starting with
	 * that number for its header, body or extracted parts, such as 1 with 11 to 14 for status.
	 */
	public final static int DATA_PATTERN_FOUND = 0;
	
	public final static int STATUS_PATTERN_FOUND = 1;
	public final static int STATUS_PATTERN_FOUND_HEADER = 11;
	public final static int STATUS_PATTERN_FOUND_BODY = 12;
	public final static int STATUS_GET_VALUE = 13;
	public final static int STATUS_GET_BITS = 14; 

	public final static int INIT_PATTERN_FOUND = 2;
	public final static int INIT_PATTERN_FOUND_HEADER = 21;
	public final static int INIT_PATTERN_FOUND_BODY = 22;
	
	public final static int PRODUCER_PATTERN_FOUND = 3;
	public final static int PRODUCER_PATTERN_FOUND_HEADER = 31;
	public final static int PRODUCER_PATTERN_FOUND_BODY = 32;
		
	public final static int ID_AND_FIRMWARE_PATTERN_FOUND = 4;
	public final static int ID_AND_FIRMWARE_PATTERN_FOUND_HEADER = 41;
	public final static int ID_AND_FIRMWARE_PATTERN_FOUND_BODY = 42;
	
	public final static int START_PATTERN_FOUND = 5;
	public final static int START_PATTERN_FOUND_HEAD = 51;
	public final static int START_PATTERN_FOUND_BODY = 52;
	
	public final static int STOP_PATTERN_FOUND = 6;
}
