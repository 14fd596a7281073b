/*
 * Parses a tab-separated text file in its constructor, calling the subclass's processField once
 * per cell. A line starting with # has every # removed and replaces the current field names; other
 * non-empty lines are data rows, numbered from 0. Each cell is passed with its row, column index
 * and field name, or null before any header line.
 */
package util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public abstract class FileDataExtractor {
	
	protected String[] fields;

	protected abstract void processField(int rowCounter, int index, String string, String string2);
	
	/**
	 * processField runs during this superclass constructor, so subclass fields aren't yet
	 * initialized when it is called.
	 */
	public FileDataExtractor(File file) throws IOException {
	    BufferedReader readbuffer = new BufferedReader(new FileReader(file));
	    String strRead;
	    int rowCounter=0;
	    while ((strRead = readbuffer.readLine()) != null) {
	    	if (strRead.isEmpty()) {
	    		continue;
	    	}
	    	// lines starting with '#' hold the tab-separated field names
	    	if (strRead.charAt(0) == '#') {
	    		strRead = strRead.replace("#", "");
			String[] splitarray = strRead.split("\t");
			fields = new String[splitarray.length];
	    		for(int i=0;i<splitarray.length;i++) {
			        fields[i]=splitarray[i];
	    		}
	    	} else {
	    		String[] splitarray = strRead.split("\t");
	    		for(int i=0;i<splitarray.length;i++){
	    			// A data row with more cells than the header has names throws
	    			// ArrayIndexOutOfBoundsException; split drops trailing empty cells, so they
	    			// never reach processField.
	    			processField(rowCounter, i, fields!=null?fields[i]:null,splitarray[i]);
	    		}
	    		rowCounter++;
	    	}
	    }
	    readbuffer.close();
	}
	
}
