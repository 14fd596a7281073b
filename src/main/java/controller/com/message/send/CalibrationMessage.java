package controller.com.message.send;

import controller.Controller;
import controller.com.message.Message;

import java.text.DecimalFormat;

/**
 * Builds calibration commands for one colour or for all three; channels not set by the
 * single-colour constructor read -1.
 */
public class CalibrationMessage extends Message implements
		SentMessage {
	
	private int red;
	private int green;
	private int blue;
	private int id;

	public CalibrationMessage(int id,char colore, int newDAQ) {
		
		
	
		// The "000" pattern pads to three digits, so 5 becomes "005"; values of 1000 or more give
		// four digits.
		DecimalFormat formatScaglioni = new DecimalFormat("000");
		
		String command = null;
		
	
		// Any character other than r, g or b leaves data unset and all three channels at 0.
		switch(colore) {
		case 'r':
		case 'R':
			red = newDAQ;
			blue = green = -1;
			// The colour keeps the case it was given, so 'r' and 'R' build different commands,
			// e.g. id 2, 'R', 100 gives "M2R100FSS".
			command = "M" + id+ colore
			+ formatScaglioni.format((newDAQ))
			+ "FSS";
			data = Message.toBytes(command);
			break;
		case 'g':
		case 'G':
			blue = red = -1;
			green = newDAQ;
			command = "M" + id+ colore
			+ formatScaglioni.format((newDAQ))
			+ "FSS";
			data = Message.toBytes(command);
			break;
		case 'b':
		case 'B':
			green = -1;
			red = -1;
			blue = newDAQ;
			command = "M" + id+ colore
			+ formatScaglioni.format((newDAQ))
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
	 * Sets all three channels in one command; each block ends with "F" alone, with no "SS".
	 */
	public CalibrationMessage(int id, int newDAQ_red, int newDAQ_green,
			int newDAQ_blue) {
		DecimalFormat formatScaglioni = new DecimalFormat("000");
		red = newDAQ_red;
		green = newDAQ_green;
		blue = newDAQ_blue;
		this.id = id;
		// M2R100FM2G200FM2B300F
		String command = "M" + id + 'R' + formatScaglioni.format((newDAQ_red))
				 + "F" + "M"+id + 'G'+ formatScaglioni.format((newDAQ_green)) + "F"
				+ "M"+id + 'B'+ formatScaglioni.format((newDAQ_blue)) + "F";

		data = Message.toBytes(command);
	}

	
	public void setSource(Controller source) {
		super.setSource(source);
	}

}
