/*
 * Holds one set of numeric settings as a mutable bean: four timeouts and four aggregator counts,
 * one per suffix holding, calibration, acquiring and analysis, a temperature, per-channel r, g and
 * b values in multiplier, threshold, delta and decreasing groups, two cfu coefficients,
 * per-channel calibration integers, a smoothing count and a condition value. Each field is read
 * and written only through its own getter and setter, which store and return the value without any
 * check. The text form of an instance is not a readable list of fields but whatever
 * Security.encrypt returns for the whole object.
 */
package dataAccess;

import java.io.Serializable;

import security.Security;

/**
 * Every field is a primitive, so default Java serialization can write all of them; adding a field
 * whose type is not serializable would make writing an instance throw NotSerializableException.
 */
public class DataMatrix implements Serializable{
	/**
	 * The timeout and aggregator fields come in four parallel suffixes. All are plain ints that
	 * stay at 0 until a setter runs, so an instance that was created but never filled reports zero
	 * for each.
	 */
	private int timeout_holding;
	private int timeout_calibration; 
	private int timeout_acquiring;
	private int timeout_analysis;
	
	private int aggregator_holding; 
	private int aggregator_calibration; 
	private int aggregator_acquiring;
	private int aggregator_analysis;
	
	private int temperature;
	/**
	 * The multiplier, threshold, delta and decreasing groups each hold one double per r, g and b
	 * channel. Nothing here ties a triple together or checks that it is set as a unit, so setting
	 * only the r value leaves g and b at 0.0.
	 */
	private double moltiplicatore_r;
	private double moltiplicatore_g;
	private double moltiplicatore_b;
	/**
	 * Slope and intercept are stored as separate fields for each channel; this class never
	 * combines them, so any pairing is done by the code that reads them.
	 */
	private double threshold_r_slope;
	private double threshold_g_slope;
	private double threshold_b_slope;
	private double threshold_r_intercept;
	private double threshold_g_intercept;
	private double threshold_b_intercept;
	private double delta_r_slope;
	private double delta_g_slope; 
	private double delta_b_slope;
	private double delta_r_intercept; 
	private double delta_g_intercept; 
	private double delta_b_intercept; 
	private double decreasing_r_slope; 
	private double decreasing_g_slope; 
	private double decreasing_b_slope; 
	private double decreasing_r_intercept;
	private double decreasing_g_intercept;
	private double decreasing_b_intercept;
	/**
	 * The two coefficients are independent doubles that default to 0.0. No setter rejects NaN or
	 * infinity, so such values are stored and returned unchanged.
	 */
	private double cfu_coefficient_a;
	private double cfu_coefficient_b;
	/**
	 * The calibration values are ints per channel, unlike the double groups above, so a caller
	 * must round or truncate any fractional result before setting it.
	 */
	private int calibration_r;
	private int calibration_g;
	private int calibration_b;
	/**
	 * Smoothing is an int and condition is a double. Both are stored as given, including zero and
	 * negative values.
	 */
	private int smoothing;
	private double condition;
	
	/**
	 * Passes the whole object to Security.encrypt and returns that result instead of listing
	 * fields. Java calls toString implicitly in string concatenation and logging, so printing an
	 * instance yields this text. If encryption throws, the stack trace is printed and null is
	 * returned, which concatenation then renders as the word null.
	 */
	public String toString(){
		try {
			return Security.encrypt(this);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * The accessors follow the JavaBeans get/set pattern with the underscored field name after the
	 * prefix, so bean introspection sees properties such as timeout_holding. Renaming a method
	 * changes the property name that any introspection-based code sees.
	 */
	public int getTimeout_holding() {
		return timeout_holding;
	}
	public void setTimeout_holding(int timeout_holding) {
		this.timeout_holding = timeout_holding;
	}
	public int getTimeout_calibration() {
		return timeout_calibration;
	}
	public void setTimeout_calibration(int timeout_calibration) {
		this.timeout_calibration = timeout_calibration;
	}
	public int getTimeout_acquiring() {
		return timeout_acquiring;
	}
	public void setTimeout_acquiring(int timeout_acquiring) {
		this.timeout_acquiring = timeout_acquiring;
	}
	public int getTimeout_analysis() {
		return timeout_analysis;
	}
	public void setTimeout_analysis(int timeout_analysis) {
		this.timeout_analysis = timeout_analysis;
	}
	public int getAggregator_holding() {
		return aggregator_holding;
	}
	public void setAggregator_holding(int aggregator_holding) {
		this.aggregator_holding = aggregator_holding;
	}
	public int getAggregator_calibration() {
		return aggregator_calibration;
	}
	public void setAggregator_calibration(int aggregator_calibration) {
		this.aggregator_calibration = aggregator_calibration;
	}
	public int getAggregator_acquiring() {
		return aggregator_acquiring;
	}
	public void setAggregator_acquiring(int aggregator_acquiring) {
		this.aggregator_acquiring = aggregator_acquiring;
	}
	public int getAggregator_analysis() {
		return aggregator_analysis;
	}
	public void setAggregator_analysis(int aggregator_analysis) {
		this.aggregator_analysis = aggregator_analysis;
	}
	public int getTemperature() {
		return temperature;
	}
	public void setTemperature(int temperature) {
		this.temperature = temperature;
	}
	public double getMoltiplicatore_r() {
		return moltiplicatore_r;
	}
	public void setMoltiplicatore_r(double moltiplicatore_r) {
		this.moltiplicatore_r = moltiplicatore_r;
	}
	public double getMoltiplicatore_g() {
		return moltiplicatore_g;
	}
	public void setMoltiplicatore_g(double moltiplicatore_g) {
		this.moltiplicatore_g = moltiplicatore_g;
	}
	public double getMoltiplicatore_b() {
		return moltiplicatore_b;
	}
	public void setMoltiplicatore_b(double moltiplicatore_b) {
		this.moltiplicatore_b = moltiplicatore_b;
	}
	public double getThreshold_r_slope() {
		return threshold_r_slope;
	}
	public void setThreshold_r_slope(double threshold_r_slope) {
		this.threshold_r_slope = threshold_r_slope;
	}
	public double getThreshold_g_slope() {
		return threshold_g_slope;
	}
	public void setThreshold_g_slope(double threshold_g_slope) {
		this.threshold_g_slope = threshold_g_slope;
	}
	public double getThreshold_b_slope() {
		return threshold_b_slope;
	}
	public void setThreshold_b_slope(double threshold_b_slope) {
		this.threshold_b_slope = threshold_b_slope;
	}
	public double getThreshold_r_intercept() {
		return threshold_r_intercept;
	}
	public void setThreshold_r_intercept(double threshold_r_intercept) {
		this.threshold_r_intercept = threshold_r_intercept;
	}
	public double getThreshold_g_intercept() {
		return threshold_g_intercept;
	}
	public void setThreshold_g_intercept(double threshold_g_intercept) {
		this.threshold_g_intercept = threshold_g_intercept;
	}
	public double getThreshold_b_intercept() {
		return threshold_b_intercept;
	}
	public void setThreshold_b_intercept(double threshold_b_intercept) {
		this.threshold_b_intercept = threshold_b_intercept;
	}
	public double getDelta_r_slope() {
		return delta_r_slope;
	}
	public void setDelta_r_slope(double delta_r_slope) {
		this.delta_r_slope = delta_r_slope;
	}
	public double getDelta_g_slope() {
		return delta_g_slope;
	}
	public void setDelta_g_slope(double delta_g_slope) {
		this.delta_g_slope = delta_g_slope;
	}
	public double getDelta_b_slope() {
		return delta_b_slope;
	}
	public void setDelta_b_slope(double delta_b_slope) {
		this.delta_b_slope = delta_b_slope;
	}
	public double getDelta_r_intercept() {
		return delta_r_intercept;
	}
	public void setDelta_r_intercept(double delta_r_intercept) {
		this.delta_r_intercept = delta_r_intercept;
	}
	public double getDelta_g_intercept() {
		return delta_g_intercept;
	}
	public void setDelta_g_intercept(double delta_g_intercept) {
		this.delta_g_intercept = delta_g_intercept;
	}
	public double getDelta_b_intercept() {
		return delta_b_intercept;
	}
	public void setDelta_b_intercept(double delta_b_intercept) {
		this.delta_b_intercept = delta_b_intercept;
	}
	public double getDecreasing_r_slope() {
		return decreasing_r_slope;
	}
	public void setDecreasing_r_slope(double decreasing_r_slope) {
		this.decreasing_r_slope = decreasing_r_slope;
	}
	public double getDecreasing_g_slope() {
		return decreasing_g_slope;
	}
	public void setDecreasing_g_slope(double decreasing_g_slope) {
		this.decreasing_g_slope = decreasing_g_slope;
	}
	public double getDecreasing_b_slope() {
		return decreasing_b_slope;
	}
	public void setDecreasing_b_slope(double decreasing_b_slope) {
		this.decreasing_b_slope = decreasing_b_slope;
	}
	public double getDecreasing_r_intercept() {
		return decreasing_r_intercept;
	}
	public void setDecreasing_r_intercept(double decreasing_r_intercept) {
		this.decreasing_r_intercept = decreasing_r_intercept;
	}
	public double getDecreasing_g_intercept() {
		return decreasing_g_intercept;
	}
	public void setDecreasing_g_intercept(double decreasing_g_intercept) {
		this.decreasing_g_intercept = decreasing_g_intercept;
	}
	public double getDecreasing_b_intercept() {
		return decreasing_b_intercept;
	}
	public void setDecreasing_b_intercept(double decreasing_b_intercept) {
		this.decreasing_b_intercept = decreasing_b_intercept;
	}
	public double getCfu_coefficient_a() {
		return cfu_coefficient_a;
	}
	public void setCfu_coefficient_a(double cfu_coefficient_a) {
		this.cfu_coefficient_a = cfu_coefficient_a;
	}
	public double getCfu_coefficient_b() {
		return cfu_coefficient_b;
	}
	public void setCfu_coefficient_b(double cfu_coefficient_b) {
		this.cfu_coefficient_b = cfu_coefficient_b;
	}
	public int getCalibration_r() {
		return calibration_r;
	}
	public void setCalibration_r(int calibration_r) {
		this.calibration_r = calibration_r;
	}
	public int getCalibration_g() {
		return calibration_g;
	}
	public void setCalibration_g(int calibration_g) {
		this.calibration_g = calibration_g;
	}
	public int getCalibration_b() {
		return calibration_b;
	}
	public void setCalibration_b(int calibration_b) {
		this.calibration_b = calibration_b;
	}
	public int getSmoothing() {
		return smoothing;
	}
	public void setSmoothing(int smoothing) {
		this.smoothing = smoothing;
	}
	/**
	 * Like every other accessor, this pair reads or writes only its own field directly and has no
	 * effect on the other fields.
	 */
	public double getCondition() {
		return condition;
	}
	public void setCondition(double condition) {
		this.condition = condition;
	}
	
	
}
