/*
 * Collects one output row of per-channel (red, green, blue) least-squares results on top of the
 * base time, colour and temperature columns, and renders it as delimited text. Callers fill the
 * row through the setters and then call one of the two toString variants. Both variants append, in
 * a fixed order, the three slopes, the three intercepts, the mean values with their slopes and
 * intercepts, the maximum points and the DAC channels. The base columns come first. The shared
 * formatter, inherited from OutputData, is used for the numeric fields.
 */
package output;

import aggregator.ols.OLSEstimators;

import point.OLSDataPoint;
import point.maximum.MaximumOLSDataPoint;

public class OLSOutputData extends OutputData {

	/**
	 * Slope and intercept of each channel, read without a null check in both toString variants, so
	 * all three must be set before rendering.
	 */
	private OLSEstimators r_estimators, g_estimators, b_estimators;
	/**
	 * Optional per-channel mean points: when one is null its value, slope and intercept fields
	 * print as empty strings but keep their separators, so the column count stays the same.
	 */
	private OLSDataPoint r_mean;
	private OLSDataPoint g_mean;
	private OLSDataPoint b_mean;

	/**
	 * Per-channel maximum points: toString() calls them directly, while toString(separator) drops
	 * a channel's segment entirely when it is null.
	 */
	private MaximumOLSDataPoint r_max;

	private MaximumOLSDataPoint g_max;

	private MaximumOLSDataPoint b_max;

	public void setRedEstimators(OLSEstimators estimators) {
		r_estimators = estimators;
	}

	public void setGreenEstimators(OLSEstimators estimators) {
		g_estimators = estimators;
	}

	public void setBlueEstimators(OLSEstimators estimators) {
		b_estimators = estimators;
	}

	public OLSEstimators getRedEstimators() {
		return r_estimators;
	}

	public OLSEstimators getGreenEstimators() {
		return g_estimators;
	}

	public OLSEstimators getBlueEstimators() {
		return b_estimators;
	}

	public String toString() {
		// super.toString() is evaluated first and initializes the formatter when it is null, which
		// is what lets the later formatter calls work on rows built with the no-argument
		// constructor. Column order after the base columns: slopes R G B, intercepts R G B, mean
		// values, mean slopes, mean intercepts, then the maximum segments and DAC R, G, B. The DAC
		// must be set.
		return super.toString() + formatter.format(r_estimators.getSlope())
				+ "\t" + formatter.format(g_estimators.getSlope()) + "\t"
				+ formatter.format(b_estimators.getSlope()) + "\t"
				+ formatter.format(r_estimators.getIntercept()) + "\t"
				+ formatter.format(g_estimators.getIntercept()) + "\t"
				+ formatter.format(b_estimators.getIntercept()) + "\t"
				+ (r_mean == null ? "" : formatter.format(r_mean.getValue()))+ "\t"
				+ (g_mean == null ? "" : formatter.format(g_mean.getValue()))+ "\t"
				+ (b_mean == null ? "" : formatter.format(b_mean.getValue()))+ "\t"
				
				+ (r_mean == null ? "" : formatter.format(r_mean.getOLSEstimators().getSlope()))+ "\t"
				+ (g_mean == null ? "" : formatter.format(g_mean.getOLSEstimators().getSlope()))+ "\t"
				+ (b_mean == null ? "" : formatter.format(b_mean.getOLSEstimators().getSlope()))+ "\t"
				
				+ (r_mean == null ? "" : formatter.format(r_mean.getOLSEstimators().getIntercept()))+ "\t"
				+ (g_mean == null ? "" : formatter.format(g_mean.getOLSEstimators().getIntercept()))+ "\t"
				+ (b_mean == null ? "" : formatter.format(b_mean.getOLSEstimators().getIntercept()))+ "\t"
				
				+ r_max.toString("\t") + g_max.toString("\t") + b_max.toString("\t")
				+ super.getDac().getR() + "\t" + super.getDac().getG() + "\t" + super.getDac().getB();
	}

	/**
	 * Same layout as toString() with the caller's separator. With ";" and no means set, the run of
	 * mean fields becomes nine empty fields, each followed by ";", so downstream column positions
	 * still line up.
	 */
	public String toString(String separator) {
		return super.toString(separator) + formatter.format(r_estimators.getSlope())
				+ separator + formatter.format(g_estimators.getSlope()) + separator
				+ formatter.format(b_estimators.getSlope()) + separator
				+ formatter.format(r_estimators.getIntercept()) + separator
				+ formatter.format(g_estimators.getIntercept()) + separator
				+ formatter.format(b_estimators.getIntercept()) + separator
				+ (r_mean == null ? "" : formatter.format(r_mean.getValue()))+ separator
				+ (g_mean == null ? "" : formatter.format(g_mean.getValue()))+ separator
				+ (b_mean == null ? "" : formatter.format(b_mean.getValue()))+ separator
				
				+ (r_mean == null ? "" : formatter.format(r_mean.getOLSEstimators().getSlope()))+ separator
				+ (g_mean == null ? "" : formatter.format(g_mean.getOLSEstimators().getSlope()))+ separator
				+ (b_mean == null ? "" : formatter.format(b_mean.getOLSEstimators().getSlope()))+ separator
				
				+ (r_mean == null ? "" : formatter.format(r_mean.getOLSEstimators().getIntercept()))+ separator
				+ (g_mean == null ? "" : formatter.format(g_mean.getOLSEstimators().getIntercept()))+ separator
				+ (b_mean == null ? "" : formatter.format(b_mean.getOLSEstimators().getIntercept()))+ separator
				
				+ (r_max == null ? "" : r_max.toString(separator, formatter)) 
				+ (g_max == null ? "" : g_max.toString(separator, formatter))
				+ (b_max == null ? "" : b_max.toString(separator, formatter))
				
				+ super.getDac().getR() + separator + super.getDac().getG() + separator + super.getDac().getB();

	}

	/**
	 * The mean getters and setters only store and return the reference; nothing here checks
	 * consistency with the estimators.
	 */
	public OLSDataPoint getR_mean() {
		return r_mean;
	}

	public void setR_mean(OLSDataPoint r_mean) {
		this.r_mean = r_mean;
	}

	public OLSDataPoint getG_mean() {
		return g_mean;
	}

	public void setG_mean(OLSDataPoint g_mean) {
		this.g_mean = g_mean;
	}

	public OLSDataPoint getB_mean() {
		return b_mean;
	}

	public void setB_mean(OLSDataPoint b_mean) {
		this.b_mean = b_mean;
	}

	public MaximumOLSDataPoint getRedMaximum() {
		return r_max;
	}

	public void setRedMaximum(MaximumOLSDataPoint r_max) {
		this.r_max = r_max;
	}

	public MaximumOLSDataPoint getGreenMaximum() {
		return g_max;
	}

	public void setGreenMaximum(MaximumOLSDataPoint g_max) {
		this.g_max = g_max;
	}

	public MaximumOLSDataPoint getBlueMaximum() {
		return b_max;
	}

	public void setBlueMaximum(MaximumOLSDataPoint b_max) {
		this.b_max = b_max;
	}
}
