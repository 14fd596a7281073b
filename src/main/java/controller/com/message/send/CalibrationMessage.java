/*
 * Builds the byte command that sets calibration DAC values for a station, either one colour
 * channel or all three at once. Each constructor fills data through Message.toBytes, and the red,
 * green and blue getters report the values sent, with -1 marking a channel the message does not
 * touch.
 */
package controller.com.message.send;

import controller.Controller;
import controller.com.message.Message;

import java.text.DecimalFormat;

public class CalibrationMessage extends Message implements
		SentMessage {
	
	private int red;
	private int green;
	private int blue;
	private int id;

	/**
	 * The colour char goes into the command exactly as passed, so 'r' and 'R' give different
	 * bytes; for id 2, 'R', 5 the command is "M2R005FSS". Any other char matches no case, so no
	 * command is built and the channels keep their default 0.
	 */
	public CalibrationMessage(int id,char colore, int newDac) {
		
		
	
		// The "000" pattern pads to at least three digits: 5 becomes "005", while 1234 still
		// prints as "1234".
		DecimalFormat threeDigitFormat = new DecimalFormat("000");
		
		String command = null;
		
	
		switch(colore) {
		case 'r':
		case 'R':
			red = newDac;
			blue = green = -1;
			command = "M" + id+ colore
			+ threeDigitFormat.format((newDac))
			+ "FSS";
			data = Message.toBytes(command);
			break;
		case 'g':
		case 'G':
			blue = red = -1;
			green = newDac;
			command = "M" + id+ colore
			+ threeDigitFormat.format((newDac))
			+ "FSS";
			data = Message.toBytes(command);
			break;
		case 'b':
		case 'B':
			green = -1;
			red = -1;
			blue = newDac;
			command = "M" + id+ colore
			+ threeDigitFormat.format((newDac))
			+ "FSS";
			data = Message.toBytes(command);
			break;
		}
		this.id = id;
	}
	
	public int getRed() {
		return red;
	}

	public int getGreen() {
		return green;
	}

	public int getBlue() {
		return blue;
	}
	public int getId() {
		return id;
	}
	/**
	 * Sets all three channels in one message as three consecutive blocks, each ending in F and
	 * without the FSS suffix used by the single-channel form.
	 */
	public CalibrationMessage(int id, int newDac_red, int newDac_green,
			int newDac_blue) {
		DecimalFormat threeDigitFormat = new DecimalFormat("000");
		red = newDac_red;
		green = newDac_green;
		blue = newDac_blue;
		this.id = id;
		// M2R100FM2G200FM2B300F
		String command = "M" + id + 'R' + threeDigitFormat.format((newDac_red))
				 + "F" + "M"+id + 'G'+ threeDigitFormat.format((newDac_green)) + "F"
				+ "M"+id + 'B'+ threeDigitFormat.format((newDac_blue)) + "F";

		data = Message.toBytes(command);
	}

	
	public void setSource(Controller source) {
		super.setSource(source);
	}

}
