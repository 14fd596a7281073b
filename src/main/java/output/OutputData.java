/*
 * Holds the base fields of one output row (time, three colour readings, temperature, plus status
 * and DAC) and formats them as delimited text. Numbers are printed with up to seven decimals and a
 * comma as decimal separator. Each rendered row ends with a separator so subclasses can append
 * their own columns.
 */
package output;

import condition.Status;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import led.DAC;

public class OutputData {

	private double time, red, green, blue;

	private DAC dac;
	private Status status;
	private double temperature;

	public void setStatus(Status status) {
		this.status = status;
	}

	public Status getStatus() {
		return status;
	}

	/**
	 * Shared with subclasses; stays null after the no-argument constructor until a toString
	 * variant initializes it.
	 */
	protected DecimalFormat formatter;

	public OutputData(double time, double red, double green, double blue) {
		this.time = time;
		this.red = red;
		this.green = green;
		this.blue = blue;
		initFormatter();
	}

	private void initFormatter() {
		// At least one integer digit and up to seven fraction digits, no grouping: 1.5 becomes
		// "1,5", 0.12345678 becomes "0,1234568".
		formatter = new DecimalFormat("0.#######");
		DecimalFormatSymbols ds = new DecimalFormatSymbols();
		ds.setDecimalSeparator(',');
		formatter.setDecimalFormatSymbols(ds);
	}

	/**
	 * Fields keep Java defaults (0.0, null) and the formatter is not created here.
	 */
	public OutputData() {

	}

	public double getTime() {
		return time;
	}

	public void setTime(double time) {
		this.time = time;
	}

	public double getRed() {
		return red;
	}

	public void setRed(double red) {
		this.red = red;
	}

	public double getGreen() {
		return green;
	}

	public void setGreen(double green) {
		this.green = green;
	}

	public double getBlue() {
		return blue;
	}

	public void setBlue(double blue) {
		this.blue = blue;
	}

	/**
	 * Divides the stored time by 3600, so 5400 yields 1.5, printed as "1,5".
	 */
	public double getHours() {
		return getTime() / 60 / 60;
	}

	public String toString() {
		if (formatter == null)
			initFormatter();
		// temperature prints as "0" if never set; the trailing tab is what OLSOutputData appends
		// after.
		return formatter.format(getHours()) + "\t"
				+ formatter.format(this.red) + "\t"
				+ formatter.format(this.green) + "\t"
				+ formatter.format(this.blue) + "\t"
				+ formatter.format(this.temperature) + "\t";

	}

	public String toString(String separator) {
		if (formatter == null)
			initFormatter();
		return formatter.format(getHours()) + separator
				+ formatter.format(this.red) + separator
				+ formatter.format(this.green) + separator
				+ formatter.format(this.blue) + separator
				+ formatter.format(this.temperature) + separator;
	}

	public DAC getDac() {
		return dac;
	}

	public void setDac(DAC dac) {
		this.dac = dac;
	}

	public void setTemperature(double temperature) {
		this.temperature = temperature;
	}

	public double getTemperature() {
		return temperature;
	}
}
