/*
 * Extends a time/value data point with an optional set of OLS estimators, a slope and an
 * intercept, which the maximum detectors read and compare.
 */
package point;

import aggregator.ols.OLSEstimators;

import controller.com.message.IDataRcvMessage;

public class OLSDataPoint extends DataPoint {


	private OLSEstimators estimators;
	
	
	public OLSDataPoint (IDataRcvMessage message, int value_index) {
		super(message, value_index);
	}
	
	public OLSDataPoint (double time, double value) {
		super(time, value);
	}
	
	public OLSDataPoint (int time, int value) {
		super(time, value);
	}
	
	/**
	 * Copies only the time and value of the given point and then attaches the estimators.
	 */
	public OLSDataPoint(DataPoint dataPoint, OLSEstimators estimators) {
		super(dataPoint.getTime(), dataPoint.getValue());
		this.setOLSEstimators(estimators);
	}
	
	public OLSDataPoint () {
		// Uses -1 for both time and value when no data is given.
		super(-1, -1);
	}
	
	public OLSEstimators getOLSEstimators() {
		return estimators;
	}
	
	public void setOLSEstimators (OLSEstimators estimators) {
		this.estimators = estimators;
	}
	
	public String toString () {
		// Appends the slope and intercept of the attached estimators to the parent's text.
		return super.toString() + " - ols estimators (slope: " + getOLSEstimators().getSlope() + ", intercept: " + getOLSEstimators().getIntercept() + ")";
	}
	
	
	/**
	 * Returns the slope and intercept separated by a tab, or 0 and 0 when no estimators are
	 * attached, so the output always has two columns.
	 */
	public String print () {
		if (this.getOLSEstimators() == null)
			return "0\t0";
		return (this.getOLSEstimators() != null ? this.getOLSEstimators().getSlope() + "\t" + this.getOLSEstimators().getIntercept() : "null\tnull");
	}
}
