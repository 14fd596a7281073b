package controller.analyzer.support;

import controller.Station;
import controller.com.message.receive.DataRcvMessage;
import controller.com.message.receive.DataResponse;

import util.CommonUtils;

/**
 * Static helpers that read station values out of a DataRcvMessage by the DataResponse field
 * indexes.
 */
public class AnalyzerSupportUtils implements DataResponse {

	/**
	 * Tests if lid is open in analyzer.
	 * 
	 * @param station
	 *            The station whose lid is checked
	 * @param message
	 *            The data receive message from analyzer
	 * @return Returns true if the lid is open, otherwise false
	 */
	public static boolean isLidOpen(Station station, DataRcvMessage message) {
		// The IS_OPENED value is a bit mask with one bit per station; station ids start at 1, so
		// station 1 maps to bit 0 and station 6 to bit 5.
		return CommonUtils.getBitValueAt(message.getDataValue(IS_OPENED),
				station.getId() - 1);
	}

	/**
	 * Computes the RGB array from the {@link DataRcvMessage} bytes.
	 * 
	 * @param message
	 *            The data receive message from analyzer
	 * @return Returns an array containing measured r, g, b and absolute time
	 */
	public static int[] getRGBarray(DataRcvMessage message) {

		// Slots 0 to 2 hold the measured red, green and blue values; slot 3 holds the local
		// receive time, not a time sent by the analyzer.
		int[] rgbArray = new int[4];
		rgbArray[0] = message.getDataValue(RED_OUT);
		rgbArray[1] = message.getDataValue(GREEN_OUT);
		rgbArray[2] = message.getDataValue(BLUE_OUT);
		// current time in seconds
		rgbArray[3] = (int) (System.currentTimeMillis() / 1000);

		return rgbArray;
	}

	/**
	 * Computes the DAC array from the {@link DataRcvMessage} bytes.
	 * 
	 * @param message
	 *            The data receive message from analyzer
	 * @return Returns an array containing the red, green and blue input values
	 */
	public static int[] getDACarray(DataRcvMessage message) {

		// Holds the red, green and blue input values, in that order.
		int[] dacArray = new int[3];
		dacArray[0] = message.getDataValue(RED_IN);
		dacArray[1] = message.getDataValue(GREEN_IN);
		dacArray[2] = message.getDataValue(BLUE_IN);

		return dacArray;
	}

	public static void main(String[] args) {

		String stationNumber = "6";

		String lidStatus = "255";
	}

	/**
	 * Prepends exactly numberOfZeros zeros, without padding to a fixed width; zero or a negative
	 * count returns the string unchanged.
	 */
	private String appendZeros(String string, int numberOfZeros) {

		String result = "";

		for (int i = 0; i < numberOfZeros; i++) {
			string = "0" + string;
		}
		result = string;

		return result;
	}

}
