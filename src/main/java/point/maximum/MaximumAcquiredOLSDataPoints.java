/*
 * Runs one set of maximum detectors for each colour channel, red, green and blue, and relays the
 * maxima found to an analysis section. Each evaluate method passes a point and that channel's
 * reference to the channel's detector set and returns its three-bit result. setSection links the
 * three channel sets back to this object, so events flow from a detector through its
 * MaximumOLSDataPoint to here and on to the section, tagged with the channel letter.
 */
package point.maximum;

import java.lang.reflect.InvocationTargetException;

import point.OLSDataPoint;

import section.ols_section.AnalysisSection;

public class MaximumAcquiredOLSDataPoints {
	
	private MaximumOLSDataPoint red;
	private MaximumOLSDataPoint green;
	private MaximumOLSDataPoint blue;
	
	private AnalysisSection section;
	
	public MaximumAcquiredOLSDataPoints (MaximumSettings r_settings, MaximumSettings g_settings, MaximumSettings b_settings) throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException {
		red = new MaximumOLSDataPoint(r_settings);
		green = new MaximumOLSDataPoint(g_settings);
		blue = new MaximumOLSDataPoint(b_settings);
	}
	
	/**
	 * The detectors start without settings, and the color detector reads its percentage on every
	 * evaluation, so give them settings through setMaximumSettings first.
	 */
	public MaximumAcquiredOLSDataPoints () throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException {
		red = new MaximumOLSDataPoint();
		green = new MaximumOLSDataPoint();
		blue = new MaximumOLSDataPoint();

	}
	
	public byte evaluateRed (OLSDataPoint point, OLSDataPoint referenceRedValues) {
		return red.evaluate(point, referenceRedValues);
	}
	
	public byte evaluateGreen (OLSDataPoint point, OLSDataPoint referenceGreenValues) {
		return green.evaluate(point, referenceGreenValues);
	}
	
	public byte evaluateBlue (OLSDataPoint point, OLSDataPoint referenceBlueValues) {
		return blue.evaluate(point, referenceBlueValues);
	}
	
	public MaximumOLSDataPoint getRedMaximumPoints () {
		return red;
	}
	
	public MaximumOLSDataPoint getGreenMaximumPoints () {
		return green;
	}
	
	public MaximumOLSDataPoint getBlueMaximumPoints () {
		return blue;
	}
	
	/**
	 * Expects at least three entries, in red, green, blue order.
	 */
	public void setMaximumSettings (MaximumSettings[] settings) {
		red.setSettings(settings[0]);
		green.setSettings(settings[1]);
		blue.setSettings(settings[2]);
	}

	/**
	 * Compares the source with each channel by equals to choose 'r', 'g' or 'b'; a source that
	 * matches none is ignored.
	 */
	public void maximumFound(MaximumOLSDataPoint source, double[][] descriptorMatrix, int csi) {
		if (source.equals(red)) {
			this.fireMaximumFound(this, descriptorMatrix, csi, 'r');
		}
		else if (source.equals(green)) {
			this.fireMaximumFound(this, descriptorMatrix, csi, 'g');
		}
		else if (source.equals(blue)) {
			this.fireMaximumFound(this, descriptorMatrix, csi, 'b');
		}
	}

	private void fireMaximumFound(MaximumAcquiredOLSDataPoints source,
			double[][] descriptorMatrix, int csi, char c) {
		
		// Maxima found before a section is set are dropped.
		if (section != null) {
			section.maximumFound(source, descriptorMatrix, csi, c);
		}
	}
	
	/**
	 * Must be called for any event to arrive here, since only this method registers this object as
	 * the listener of the three channel sets.
	 */
	public void setSection (AnalysisSection section) {
		this.section = section;
		
		this.red.setListener(this);
		this.green.setListener(this);
		this.blue.setListener(this);
	}

}
