/*
 * Static helpers of unrelated kinds: bit operations, rounding, string trimming and tokenizing,
 * reading and writing text files, date and timestamp conversion and durations, file deletion,
 * bracket stripping, and Swing helpers that center a window or open a file in the desktop's
 * default application. Most file helpers print exceptions and return what they have rather than
 * throw. main opens one fixed path through browse.
 */
package util;

import it.mbs.analyzer.util.LangTranslator;

import java.awt.Component;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Dimension;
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

import javax.swing.JOptionPane;

public class CommonUtils {

	
	public CommonUtils() {		
		super();
	}
	 
	/**
	 * Bit 0 is the least significant; value 1 with position 3 gives 9 (binary 1001). The compound
	 * assignment narrows the int result back to byte.
	 */
	public static byte setBitOn(byte value, int position)
	{
	    return (value |= (1 << position));
	}
	 
	/**
	 * Value 9 (binary 1001) with position 0 gives 8 (binary 1000).
	 */
	public static byte setBitOff(byte value, int position)
	{
	    return (value &= ~(1 << position));     // Inverts the Bit and uses an AND Operation
	}
	 
    /**
     * Used to access the value of a bit on a particular position for a given value
     * 25 is 11001
     * getBitValueAt(25, 3) will return true
     */
    public static boolean getBitValueAt(int value, int position)
    {
         if(((value >> position) & 1) == 1)        // Shift and with 1 gives you the bit value
             return true;
         return false;    
    }
	
	/**
	 * new BigDecimal(double) takes the exact binary value, so a half that isn't exact can round
	 * down: 2.675 is stored just below, and two places gives 2.67. A null d throws
	 * NullPointerException on unboxing.
	 */
	public static Double roundDouble(Double d, int decimalPositions) {
		BigDecimal bd = new BigDecimal(d);
		bd = bd.setScale(decimalPositions, BigDecimal.ROUND_HALF_UP);
		Double dd = bd.doubleValue();
		return dd;
	}
	
	/**
	 * Only one lowercase s at the very end is removed: "bus" gives "bu", "BUS" is kept and null
	 * returns null.
	 */
	public static String removeTrailingLowerCaseS(String textWithPossibleTrailingLowercaseS) {
		String textWithoutTrailingLowercaseS = null;
		if ((textWithPossibleTrailingLowercaseS != null) && (textWithPossibleTrailingLowercaseS.endsWith("s"))) {
			textWithoutTrailingLowercaseS = textWithPossibleTrailingLowercaseS.substring(0, textWithPossibleTrailingLowercaseS.length() - 1);
		} else {
			textWithoutTrailingLowercaseS = textWithPossibleTrailingLowercaseS;
		}
		
		return textWithoutTrailingLowercaseS;
	}
	
	/**
	 * Returns a new list in reverse order and leaves the input unchanged; [a, b, c] gives [c, b,
	 * a].
	 */
	public static List<String> reverseList(List<String> list) {
		List<String> listString = new LinkedList<String>();
		for (int i = list.size() - 1; i >= 0; i--) {
			listString.add(list.get(i));
		}
		
		return listString;
		
	}

	
	/**
	 * Every line is followed by "\n" whatever the file's line endings, so lines a and b give
	 * "a\nb\n". On a missing file or read error the stack trace is printed and the text read so
	 * far, possibly "", is returned.
	 */
	public static String readTextFile(String filePath) {
		String text = "";
		  try {
		    BufferedReader br = new BufferedReader(new FileReader(filePath));
		    String s = br.readLine();
		    int row = 0;
		    while (s != null) {
		    		text = text + s + "\n";
		      row++;
		      s = br.readLine();
		    }
		     br.close();
		  } catch (FileNotFoundException fnfe) {
		    fnfe.printStackTrace();
		  } catch (IOException ioe) {
		    ioe.printStackTrace();
		  }
		  
		return text;  
	}
	
	/**
	 * Each line is echoed to standard output as it is added; on error the lines read so far are
	 * returned.
	 */
	public static List<String> populateListFromFile(String filePath) {
		List<String> stringsList = new LinkedList<String>();
		  try {
		    BufferedReader br = new BufferedReader(new FileReader(filePath));
		    String s = br.readLine();
		    int row = 0;
		    while (s != null) {
		      System.out.println("Adding: " + s);
		      stringsList.add(s);
		      row++;
		      s = br.readLine();
		    }
		     br.close();
		  } catch (FileNotFoundException fnfe) {
		    System.out.println("FileNotFoundException: " + fnfe.getMessage());
		    fnfe.printStackTrace();
		  } catch (IOException ioe) {
		    System.out.println("IOException: " + ioe.getMessage());
		    ioe.printStackTrace();
		  }
		  
		return stringsList;  
	}
	
	/**
	 * Each of / and \ is a delimiter and empty tokens are dropped: "a//b\c" gives [a, b, c].
	 */
	public static List<String> tokenizeStringWithSlashes(String str) {
		List<String> tokensList = new LinkedList<String>();
		StringTokenizer st = new StringTokenizer(str, "/\\");
		while(st.hasMoreTokens()) {
			String token = st.nextToken();
			tokensList.add(token);
		}
		
		return tokensList;
	}

	/**
	 * "2017-11_12/x" gives [2017, 11, 12, x].
	 */
	public static List<String> tokenizeStringWithDashesOrUnderscoresOrSlashes(String str) {
		List<String> tokensList = new LinkedList<String>();
		StringTokenizer st = new StringTokenizer(str, "-_/\\");
		while(st.hasMoreTokens()) {
			String token = st.nextToken();
			tokensList.add(token);
		}
		
		return tokensList;
	}

	/**
	 * Splits on whitespace, then turns , . : ; and apostrophes into spaces and splits again: "it's
	 * done, ok." gives [it, s, done, ok].
	 */
	public static List<String> tokenizeString(String str) {
		List<String> tokensList = new LinkedList<String>();
		StringTokenizer st = new StringTokenizer(str);
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			token = token.replace(",", " ");
			token = token.replace(".", " ");
			token = token.replace(":", " ");
			token = token.replace(";", " ");
			token = token.replace("\'", " ");
			StringTokenizer st2 = new StringTokenizer(token);
			while(st2.hasMoreTokens()) {
				String t = st2.nextToken();
				tokensList.add(t);
			}
		}
		
		return tokensList;
	}
	
	public static String removePunctuation(String texToStrip) {
		String result = "";
		
		return result;
	}

	/**
	 * A new SimpleDateFormat is made on each call, using the default time zone and locale.
	 */
	public static String convertTimestampToString(Timestamp timestamp, String dateFormat) {
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		String timestampString = sdf.format(timestamp);

		return timestampString;
	}

	/**
	 * Today comes first, then daysLater - 1 more days: 3 gives today and the next two days, while
	 * 0 or 1 gives only today.
	 */
	public static List<String> getDatesAsStringFromTodayToSomeDaysLater(int daysLater) {
		List<String> datesList = new LinkedList<String>();
		long currentTime = System.currentTimeMillis();
		Timestamp currentTimestamp = new Timestamp(currentTime);

		String format = "yyyyMMdd";
		String currentTimestampString = convertTimestampToString(currentTimestamp, format);
		datesList.add(currentTimestampString);
		Calendar currentCalendar = Calendar.getInstance();
		currentCalendar.setTimeInMillis(currentTime);
		
		int currentDay = currentCalendar.get(Calendar.DAY_OF_MONTH);
		
		for (int i = 1; i < daysLater; i++) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(currentTime);
			// Leniency rolls a day past the month's end into the next month: day 30 + 2 in a
			// 31-day month becomes the 1st.
			calendar.setLenient(true);
			calendar.set(Calendar.DAY_OF_MONTH, currentDay + i);
			String timeString = convertTimestampToString(new Timestamp(calendar.getTimeInMillis()), format);
			datesList.add(timeString);
		}

		return datesList;
	}

	/**
	 * Returns null when parsing fails, after printing the message.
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
	 * Example: "2017-11-12T14:34" gives "2017-11-12 14:34"; a string without T gives "".
	 */
	public static String dateStringCleaner(String dateString) {
		String result = "";
		try {
			String[] array = dateString.split("T");
			String date = array[0];
			// Text after a second T is dropped: "2017-11-12T14:34T5" gives "2017-11-12 14:34". A
			// null string throws NullPointerException, which isn't caught.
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
	 * Integer division truncates toward zero: 119 seconds gives 1, and an end 119 seconds before
	 * the start gives -1.
	 */
	public static Integer getDurationInMinutesFromStartTimeAndEndTime(Timestamp startTime, Timestamp endTime) {
		Integer durationInMinutes = null;
		
		Calendar startCalendar = Calendar.getInstance();
		Calendar endCalendar = Calendar.getInstance();
		startCalendar.setTime(startTime);
		endCalendar.setTime(endTime);
		
		
		long difference = endCalendar.getTimeInMillis() - startCalendar.getTimeInMillis();
		Long seconds = difference / 1000;
		Long minutes = seconds / 60;

		durationInMinutes = minutes.intValue();
		
		return durationInMinutes;
	}

	/**
	 * Milliseconds below a whole second are cut: 1999 ms gives 1, and an end before the start
	 * gives a negative count.
	 */
	public static Integer getDurationInSecondsFromStartTimeAndEndTimeWithinProgramScheduleXml(Timestamp startTime, Timestamp endTime) {
		Integer durationInSeconds = null;
		
		Calendar startCalendar = Calendar.getInstance();
		Calendar endCalendar = Calendar.getInstance();
		startCalendar.setTime(startTime);
		endCalendar.setTime(endTime);
		
		
		long difference = endCalendar.getTimeInMillis() - startCalendar.getTimeInMillis();
		Long seconds = difference / 1000;

		durationInSeconds = seconds.intValue();
		
		return durationInSeconds;
	}
	
	public static void deleteFileList(List<File> fileList) {
		for (File file : fileList) {
			deleteFile(file);
		}
	}

	/**
	 * The outcome of File.delete is printed to standard output, not returned.
	 */
	public static void deleteFile(File outputFile) {
		boolean deletionSuccess = outputFile.delete();
		if (!deletionSuccess) {
			System.out.println("Local file deletion failed.");
		} else {
			System.out.println("Local file deleted.");
		}
	}

	/**
	 * Each character of splitter is its own delimiter and delimiters aren't returned: with ", ;"
	 * the string is split on comma, space and semicolon.
	 */
	public static List<String> getListFromString(String string, String splitter) {
		List<String> split = new LinkedList<String>();
		StringTokenizer st = new StringTokenizer(string, splitter, false);
		while (st.hasMoreTokens()) {
			String t = st.nextToken();
			split.add(t);
		}
		
		return split;
	}
	
	/**
	 * Reads the stream line by line as UTF-8 and returns its content,
	 * each line followed by a newline. The stream is closed afterwards.
	 * Returns an empty string for a null stream.
	 */
	public static String convertStreamToString(InputStream is) throws IOException {
		String result = "";
		 
	    if (is != null) {
	    	StringBuilder sb = new StringBuilder();
	 
	        try {
	            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
	            String line;
	 
	            while((line = reader.readLine()) != null){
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
	 * Use a PrintWriter to print text files.
	 * 
	 * @param stringToBeWritten
	 * @param destinationFile
	 * @throws FileNotFoundException
	 */
	public static void printFileUsingPrintWriter(String stringToBeWritten, String destinationFile) throws FileNotFoundException{
		PrintWriter writer = new PrintWriter(destinationFile);
        writer.println(stringToBeWritten);
        writer.flush();
        writer.close(); 
	}
	
	/**
	 * Joins with single spaces and trims, which also strips outer whitespace of the first and last
	 * elements: [" a", "b "] gives "a b".
	 */
	public static String getStringFromList(List<String> stringsList) {
		String result = "";
		
		for (String s: stringsList) {
			result = result + s + " ";
			
		}
		
		result = result.trim();
		
		return result;
	}
	
	
	/**
	 * Keeps what lies between the first ( and the last ): "x(ab)y" gives "ab". With only ( it
	 * keeps what follows it, with only ) what precedes it; if the last ) comes before the first (
	 * the word is returned as is.
	 */
	public static String cleanWordFromBrackets(String word) {
		String result = "";
		int leftPlainBracketIndex = word.indexOf("(");
		int rightPlainBracketIndex = word.lastIndexOf(")");
		if (leftPlainBracketIndex > -1) {
			if (rightPlainBracketIndex > -1) {
				if (leftPlainBracketIndex <= rightPlainBracketIndex) {
					if ((leftPlainBracketIndex + 1) < word.length()) {
						word = word.substring(leftPlainBracketIndex + 1, rightPlainBracketIndex);						
					}
				} else {
					// left and right plain bracket indexes are the opposite of what they were expected to be (right is less than left). Therefore nothing has to be done.
				}
			} else {	// only the left plain bracket is present
				word = word.substring(leftPlainBracketIndex + 1, word.length());					
			}
		} else {	// left plain bracket is not present, but it may be the right one
			if (rightPlainBracketIndex > -1) {
				word = word.substring(0, rightPlainBracketIndex);						
			} else {
				// no plain brackets. Nothing to do.
			}
		}
		
		result = word;
		return result;
	}
	
	/**
	 * Centers the Java window on the screen
	 */
	public static void centerWindowOnScreen(Component window)
	{
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		int w = window.getSize().width;
		int h = window.getSize().height;

		if(dim.height < window.getSize().height)
			h = window.getSize().height;

		if(dim.height < window.getSize().width)
			w = window.getSize().width;

		// A window 320 wide on a 1920-wide screen gets x 800; a window larger than the screen gets
		// a negative origin.
		int x = (dim.width - w)/2;
		int y = (dim.height - h)/2;

		window.setBounds(x, y, w, h);	
	}

	/**
	 * An optional sign, optional digits, an optional dot and at least one digit: "-3", "+.5" and
	 * "2.25" match, "5." and "1e3" don't; null throws NullPointerException.
	 */
	public static boolean isNumeric(String str)
	{
		return str.matches("[-+]?\\d*\\.?\\d+");
	}
	
	
	
	public static void main(String [] args) {
	     String filename = "C:\\Program Files (x86)\\MBS-MR - ATCC\\MyMBS\\2017_11_12\\2017-11-12-14-34-33_Enterobacteriaceae - 37\u00b0C_1@1201_35";
		 // No parent container is passed, so any failure is reported on standard output.
		 browse(filename, null);
	}
	
	/**
	 * Opens the specified file in the default application.
	 * 
	 * @param filename The file to open.
	 * @param c The parent container
	 */
	public static void browse(String filename, Container c)
	{
		// Without BROWSE support nothing is opened; the warning goes to a dialog over c with
		// translated texts, or to standard output when c is null.
		boolean browseSupported = Desktop.getDesktop().isSupported(Desktop.Action.BROWSE);
		
		if (!browseSupported)
		{
			if (c != null)
				JOptionPane.showMessageDialog(c, LangTranslator.getString("MBS.organizer.msg.1"), LangTranslator.getString("MBS.organizer.msg.2"), JOptionPane.WARNING_MESSAGE);
			else
				System.out.println("Browse not supported");

			return;
		}

		File file = new File(filename);
		
		if (file.exists())
		{
			try
			{
				// The file's URI goes to the desktop's browse action; an IOException is only
				// printed.
				Desktop.getDesktop().browse(file.toURI());
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		else
			System.out.println(file.getAbsolutePath() + " does not exist");
	}


	
}
