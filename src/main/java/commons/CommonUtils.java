/*
 * Static helpers with no shared state: bit masks on bytes and ints, decimal rounding, string
 * tokenizing and trimming, reading and writing text files, timestamp formatting and duration
 * arithmetic, and sizing or centering Swing components. The methods are independent, except that
 * the date-list builder reuses convertTimestampToString and deleteFileList loops over deleteFile.
 * The file readers, the date parser and the date cleaner catch their own failures, print them to
 * standard output and return an empty or null result. The stream reader and the file writer let
 * their IOException reach the caller instead.
 */
package commons;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.PatternSyntaxException;

import javax.swing.AbstractButton;

public class CommonUtils {
	
	/**
	 * The compound assignment narrows the int result back to byte, so b=1 with position 3 gives 9,
	 * and b=0 with position 7 gives -128.
	 */
	public static byte setBitOn(byte b, int position) {
	    return (b |= (1 << position));
	}
	
	/**
	 * Clears only the chosen bit: b=15 (binary 1111) with position 0 gives 14 (binary 1110).
	 */
	public static byte setBitOff(byte b, int position) {
	    return (b &= ~(1 << position));
	}
	
	//get Bit Value
	public static boolean getBitValueAt(int value, int position) {
		// Shifts the chosen bit into the lowest place and masks it. For value=5 (binary 101),
		// position 2 gives true and position 1 gives false. Java masks the shift count to five
		// bits, so position 32 reads bit 0.
		if (((value >> position) & 1) == 1) return true;
		return false;
	}
	
	/**
	 * HALF_UP rounds ties away from zero: 2.5 with 0 places gives 3.0 and -2.5 gives -3.0. A
	 * negative decimalPositions rounds left of the point, so 1234.5 with -2 gives 1200.0. A null d
	 * throws NullPointerException.
	 */
	public static Double roundDouble(Double d, int decimalPositions) {
		BigDecimal bd = new BigDecimal(d);
		bd = bd.setScale(decimalPositions, BigDecimal.ROUND_HALF_UP);
		Double result = bd.doubleValue();
		return result;
	}
	
	/**
	 * Removes one trailing lowercase s only: "class" gives "clas" and "S" is kept. A null input
	 * returns null.
	 */
	public static String removeTrailingLowerCaseS(String input) {
		String result = null;
		if (input != null && (input.endsWith("s"))) {
			result = input.substring(0, (input.length() - 1));
		} else {
			result = input;
		}
		return result;
	}
	
	/**
	 * Copies into a new LinkedList, so the argument is left unchanged; an empty list gives an
	 * empty result.
	 */
	public static List<String> reverseList(List<String> list) {
		// it takes a list and provides the reverse list (from the last element to the first)
		List<String> listString = new LinkedList<String>();
		for (int i = (list.size() - 1); i>= 0; i--) {
			listString.add(list.get(i));
		}
		return listString;
	}
	
	/**
	 * Every line, including the last, is followed by "\n", so a file holding "a" and "b" gives
	 * "a\nb\n". A missing file is reported on the console and returns "".
	 */
	public static String readTextFile(String thePath) {
		String path = thePath;
		String result = "";
		try {
			BufferedReader br = new BufferedReader(new FileReader(path));
			String s = br.readLine();
			int i = 0;
			while (s != null) {
				result += s + "\n";
				i += 1;
				s = br.readLine();
			}
			br.close();
		} 
		catch (FileNotFoundException fnfe) {
			System.out.println("FileNotFoundException: " + fnfe.getMessage());
			fnfe.printStackTrace();
		} 
		catch (IOException ioe) {
			System.out.println("IOException: " + ioe.getMessage());
			ioe.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Each line is echoed to the console as it is added. On a read error the lines collected so
	 * far are returned.
	 */
	public static List<String> populateListFromFile(String thePath) {
		List<String> stringsList = new LinkedList<String>();
		String path = thePath;
		try {
			BufferedReader br = new BufferedReader(new FileReader(path));
			String s = br.readLine();
			while (s != null) {
				System.out.println("Adding: " + s);
				stringsList.add(s);
				s = br.readLine();
			}
			br.close();
		} 
		catch (FileNotFoundException fnfe) {
			System.out.println("FileNotFoundException: " + fnfe.getMessage());
			fnfe.printStackTrace();
		} 
		catch (IOException ioe) {
			System.out.println("IOException: " + ioe.getMessage());
			ioe.printStackTrace();
		}
		return stringsList;
	}
	
	// tokenize a String with "/" and "\"
	public static List<String> tokenizeStringWithSlashes(String s) {
		// StringTokenizer skips empty tokens, so "a//b\c" gives [a, b, c].
		List<String> tokensList = new LinkedList<String>();
		StringTokenizer st = new StringTokenizer(s, "/\\");
		while (st.hasMoreTokens()) {
		    String token = st.nextToken();
		    tokensList.add(token);
		}
		return tokensList;
	}
	
	// tokenize a String with "-" "_" "/" and "\"
	public static List<String> tokenizeStringWithDashesOrUnderscoresOrSlashes(String s) {
		List<String> tokensList = new LinkedList<String>();
		// Any run of the four delimiter characters separates tokens, so "x-_y/z" gives [x, y, z].
		StringTokenizer st = new StringTokenizer(s, "-_/\\");
		while (st.hasMoreTokens()) {
		    String token = st.nextToken();
		    tokensList.add(token);
		}
		return tokensList;
	}
	
	/**
	 * Splits on whitespace, then turns , . : ; and ' into spaces and splits again, so "it's 3.5,
	 * ok" gives [it, s, 3, 5, ok].
	 */
	public static List<String> tokenizeString(String s) {
		List<String> tokensList = new LinkedList<String>();
		StringTokenizer st = new StringTokenizer(s);
		while (st.hasMoreTokens()) {
		    String token = st.nextToken();
		    token = token.replace(",", " ");
		    token = token.replace(".", " ");
		    token = token.replace(":", " ");
		    token = token.replace(";", " ");
		    token = token.replace("'", " ");
		    StringTokenizer st2 = new StringTokenizer(token);
		    while (st2.hasMoreTokens()) {
		    	String t = st2.nextToken();
		    	tokensList.add(t);
		    }
		}
		return tokensList;
	}
	
	public static String removePunctuation(String s) {
		String result = "";
		
		return result;
	}
	
	/**
	 * Formats in the JVM's default time zone; a malformed pattern makes the SimpleDateFormat
	 * constructor throw IllegalArgumentException.
	 */
	public static String convertTimestampToString(Timestamp timestamp, String dateFormat) {
		// the format of timestampString can be, for instance: "yyyyMMdd" or "yyyyMMdd HH:mm:ss"
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		String timestampString = sdf.format(timestamp);
		return timestampString;
	}
	
	public static List<String> getDatesAsStringFromTodayToSomeDaysLater(int daysLater) {
		List<String> datesList = new LinkedList<String>();
		// get the current timeStamp
		long currentTime = System.currentTimeMillis();
		Timestamp currentTimestamp = new Timestamp(currentTime);
		String format = "yyyyMMdd";
		String currentTimestampString = convertTimestampToString(currentTimestamp, format);
		datesList.add(currentTimestampString);
		Calendar currentCalendar = Calendar.getInstance();
		currentCalendar.setTimeInMillis(currentTime);
		int currentDay = currentCalendar.get(Calendar.DAY_OF_MONTH);
		// Today plus daysLater-1 further days, so the list has daysLater entries; zero or a
		// negative value yields only today. Starting on day 30 of a 31-day month with daysLater=3
		// gives day 30, day 31, then day 1 of the next month.
		for (int i = 1; i < daysLater; i++) {
			// add 1/2/3/4/...daysLater
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(currentTime);
			cal.setLenient(true);
			cal.set(Calendar.DAY_OF_MONTH, (currentDay + i));
			// lenient mode rolls the date over into the following months if needed
			String timeString = convertTimestampToString((new Timestamp(cal.getTimeInMillis())), format);
			datesList.add(timeString);
		}
		return datesList;
	}
	
	/**
	 * Returns null when the text does not match the format; the failure is only printed.
	 */
	public static Date convertStringToDate(String dateString, String format) {
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		Date date = null;
		try {
			date = formatter.parse(dateString);
		} catch (ParseException e) {
			System.out.println("Exception: " + e.getMessage());
		}
		return date;
	}
	
	/**
	 * Keeps the two pieces around the first "T", joined by a space; any text after a second "T" is
	 * dropped. Input with no "T", or with "T" only at the end, leaves one piece, and the caught
	 * index exception makes the result "".
	 */
	public static String dateStringCleaner(String dateString) {
		String result = "";
		try {
			String[] array = dateString.split("T");
			String date = array[0];
			String time = array[1];
			result = date + " " + time;
		} catch (PatternSyntaxException pse) {
			System.out.println("PatternSyntaxException: " + pse.getMessage());
		} catch (ArrayIndexOutOfBoundsException aioobe) {
			System.out.println("ArrayIndexOutOfBoundsException: " + aioobe.getMessage());
		}
		return result;
	}
	
	/**
	 * Integer division truncates toward zero, so 119 seconds give 1 minute; an end before the
	 * start gives a negative value.
	 */
	public static Integer getDurationInMinutesFromStartTimeAndEndTime(Timestamp startTime, Timestamp endTime) {
		Integer durationInMinutes = null;
		Calendar startCalendar = Calendar.getInstance();
		Calendar endCalendar = Calendar.getInstance();
	    startCalendar.setTime(startTime);
	    endCalendar.setTime(endTime);
	    long difference = (endCalendar.getTimeInMillis() - startCalendar.getTimeInMillis());
	    long seconds = (difference / 1000);
	    Long minutes = (seconds / 60);
	    durationInMinutes = minutes.intValue();
		return durationInMinutes;
	}
	
	/**
	 * Leftover milliseconds are truncated; the long is narrowed to int.
	 */
	public static Integer getDurationInSecondsFromStartTimeAndEndTimeWithinProgramScheduleXml(Timestamp startTime, Timestamp endTime) {
		Integer durationInSeconds = null;
		Calendar startCalendar = Calendar.getInstance();
		Calendar endCalendar = Calendar.getInstance();
	    startCalendar.setTime(startTime);
	    endCalendar.setTime(endTime);
	    long difference = (endCalendar.getTimeInMillis() - startCalendar.getTimeInMillis());
	    Long seconds = (difference / 1000);
	    durationInSeconds = seconds.intValue();
		return durationInSeconds;
	}
	
	public static void deleteFileList(List<File> fileList) {
		// A failed deletion only prints a message, so the loop carries on with the remaining
		// files.
		for (File file : fileList) {
			deleteFile(file);
		}
	}
	
	public static void deleteFile(File outputFile) {
		boolean deletionSuccess = outputFile.delete();
		if (!deletionSuccess) {
			// the deletion has failed for some reason
			System.out.println("Local file deletion failed.");
		} else {
			System.out.println("Local file deleted.");
		}
	}
	
	/**
	 * The delimiter is a set of single characters, not a substring: "a,b;c" with ",;" gives [a, b,
	 * c], and empty tokens are skipped.
	 */
	public static List<String> getListFromString(String s, String delimiter) {
		// turns a String into a List of Strings, given a delimiter to use to split the String into tokens
		List<String> split = new LinkedList<String>();
		StringTokenizer st = new StringTokenizer(s, delimiter, false);
		while (st.hasMoreTokens()) {
			String t = st.nextToken();
			split.add(t);
		}
		return split;
	}
	
	/**
	 * Decodes as UTF-8 and ends every line with "\n". The stream is closed in finally even when
	 * reading fails; a null stream returns "".
	 */
	public static String convertStreamToString(InputStream is) throws IOException {
		String result = "";
		if (is != null) {
			StringBuilder sb = new StringBuilder();
		    String line;
		    try {
		        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
		        while ((line = reader.readLine()) != null) {
		            sb.append(line).append("\n");
		        }
		    } finally {
		        is.close();
		    }
		    result = sb.toString();
		}
		return result;
	}
	
	/**
	 * Replaces any existing file content. PrintWriter does not throw on write errors; only a file
	 * that cannot be opened raises FileNotFoundException.
	 */
	public static void printFileUsingPrintWriter(String stringToBeWritten, String destinationFile) throws FileNotFoundException {
	    // destinationFile contains the path of the destination file as well
	    PrintWriter writer = new PrintWriter(destinationFile);
	    writer.println(stringToBeWritten);
	    writer.flush();
	    // make sure we close the PrintWriter:
	    writer.close();
	}
	
	/**
	 * The final trim also strips whitespace at the edges of the first and last elements; an empty
	 * list gives "".
	 */
	public static String getStringFromList(List<String> stringsList) {
		// it creates a String having the elements of stringsList as tokens separated by a blank space
		String result = "";
		for (String s : stringsList) {
			result += s + " ";
		}
		result = result.trim();
		return result;
	}
	
	/**
	 * Uses the first "(" and the last ")": "a(b)c(d)" gives "b)c(d", "(x" gives "x" and "y)" gives
	 * "y". When ")" comes before "(", as in ")a(", the text is returned unchanged.
	 */
	public static String cleanWordFromBrackets(String text) {
		String result = "";
		
		int leftPlainBracketIndex = text.indexOf("(");
		int rightPlainBracketIndex = text.lastIndexOf(")");
		if(leftPlainBracketIndex > -1){
			if(rightPlainBracketIndex > -1){
				if(leftPlainBracketIndex <= rightPlainBracketIndex && leftPlainBracketIndex + 1 < text.length()){
					text = text.substring(leftPlainBracketIndex + 1, rightPlainBracketIndex);
				}
			}
			else{
				text = text.substring(leftPlainBracketIndex + 1, text.length());
			}
		}
		else if(rightPlainBracketIndex > -1){
			text = text.substring(0, rightPlainBracketIndex);
		}
		
		result = text;
		return result;
	}
	
	/**
	 * Reads the window's current size, so call it after the window is sized; a window larger than
	 * the screen gets negative coordinates.
	 */
	public static void centerWindowOnScreen(Component window) {
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        int w = window.getSize().width;
        int h = window.getSize().height;
        int x = (dim.width - w) / 2;
        int y = (dim.height - h) / 2;
        window.setLocation(x, y);		
	}

	/**
	 * Needs at least one digit after an optional sign and dot: "5", "-3.2" and ".5" match, while
	 * "5.", "1e3" and "" do not. A null input throws.
	 */
	public static boolean isNumeric(String s) {
	    return s.matches("[-+]?\\d*\\.?\\d+");
	}
	
	/**
	 * Minimum, maximum and preferred sizes are all set to d, so layout managers keep the button at
	 * that size.
	 */
	public static void btnFormat(AbstractButton btn, Dimension d, boolean filled) {
		btn.setMargin(new Insets(0, 0, 0, 0));
		btn.setMaximumSize(d);
		btn.setMinimumSize(d);
		btn.setFocusTraversalKeysEnabled(false);
		btn.setFocusPainted(false);
		btn.setFocusTraversalKeysEnabled(false);
		btn.setPreferredSize(d);
		btn.setMargin(new Insets(0,0,0,0));
		btn.setContentAreaFilled(filled);
	}
}
