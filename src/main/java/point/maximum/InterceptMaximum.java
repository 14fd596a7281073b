/*
 * Detects a peak or a trough in the OLS intercept of a stream of points. On the first call it
 * reads its settings and turns the threshold into an absolute level offset from the reference
 * intercept. Once a point reaches that level, an inner estimator tracks the left point, the most
 * extreme top and the right point where the intercept falls back by the decreasing coefficient. A
 * completed peak whose span from left to right reaches maximum_delta_time becomes the maximum and
 * fires an event; a shorter one is dropped and the search starts again.
 */
package point.maximum;

import aggregator.ols.OLSEstimators;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import point.DataPoint;
import point.OLSDataPoint;

public class InterceptMaximum extends AbstractMaximum {
	/**
	 * An offset added to or subtracted from the reference intercept on the first call; after that
	 * it holds the absolute trigger level.
	 */
	private double threshold = 50d;
	
	/**
	 * True until the first evaluateData call, so the settings and the threshold are set up only
	 * once.
	 */
	private boolean isPrologue = true;
	
	// Indica se si cerca un aumento o un decremento: true se si cerca un aumento; false altrimenti
	private boolean sign;
	
	/**
	 * The default of 1 makes sign false, so without settings the detector looks for a falling
	 * intercept.
	 */
	private double percentage = 1d;
	
	/**
	 * The fraction of the top intercept that ends a peak; for example, with 0.5 and a top of 80, a
	 * rising search completes at an intercept of 40 or less.
	 */
	private double decreasing_coefficient = 0.5d;
	
	/**
	 * The shortest time from left to right that a completed peak needs to count as a maximum.
	 */
	private double maximum_delta_time = 3960d;

	private MaximumEstimator maximum_estimator;
	
	public InterceptMaximum(HashMap<String, Object> settings) {
		super(settings);
	}
	
	/**
	 * Starts an estimator only when none is running and the intercept reaches the threshold: at or
	 * above it when sign is true, at or below it otherwise. Needs sign and threshold from
	 * prologue, so it must run after prologue.
	 */
	public void initMaximumEstimator (OLSDataPoint point) {
		if (maximum_estimator == null) {
			if (this.sign) {
				if (point.getOLSEstimators().getIntercept() >= this.threshold)
					maximum_estimator = new MaximumEstimator(this.decreasing_coefficient, this.sign);
			}
			else {
				if (point.getOLSEstimators().getIntercept() <= this.threshold)
					maximum_estimator = new MaximumEstimator(this.decreasing_coefficient, this.sign);
			}
		}
	}

	@Override
	public boolean evaluateData(OLSDataPoint point, OLSDataPoint point_reference) {
		// The order matters: prologue fixes sign and threshold, an estimator started here takes
		// this same point as left and top, and getResult closes a completed peak. The result is
		// true when the point became left or a new top, not when a maximum is found.
		boolean res = false;
		
		this.prologue (point, point_reference);

		this.initMaximumEstimator (point);
		
		res = this.analyzePoint (point);
		
		this.getResult();

		return res;
	}
	
	/**
	 * Sends left, top and right only for a completed estimator, so it must run before getResult
	 * clears the estimator.
	 */
	private void fireMaximumFound () {
		if (maximum_estimator == null) return;
		if (maximum_estimator.isCompleted()) {
			MaximumFoundEvent e = new MaximumFoundEvent (this, maximum_estimator.getLeft(), maximum_estimator.getTop(), maximum_estimator.getRight());
			super.fireMaximumFound(e);
		}
	}
	
	private boolean analyzePoint (OLSDataPoint point) {
		if (maximum_estimator != null) {
			return maximum_estimator.putPoint(point);
		}
		return false;
	}
	
	/**
	 * Ends a completed estimator either way: with a delta of 3960, left at time 100 and right at
	 * 5000 give 4900, so top becomes the maximum and an event fires; right at 2000 gives 1900 and
	 * the peak is dropped.
	 */
	private boolean getResult () {
		if (maximum_estimator != null) {
			if (maximum_estimator.isCompleted()) {
				if (maximum_estimator.getDeltaTime() >= this.maximum_delta_time) {
					this.setMaximum(maximum_estimator.getTop());
					this.fireMaximumFound();
					maximum_estimator = null;
					return true;
				}
				else {
					maximum_estimator = null;
					return false;
				}
			}
			else
				return false;
		}
		else
			return false;
	}

	/**
	 * Runs only once; for example, with a reference intercept of 20 and a threshold of 50, sign
	 * true gives a level of 70 and sign false gives -30.
	 */
	private void prologue (OLSDataPoint point, OLSDataPoint point_reference) {
		if (!isPrologue) return;
		
		this.setupConfiguration();
		
		// A percentage below 1 searches for a rise; 1 or more searches for a fall.
		this.sign = (percentage >= 1 ? false : true);
		
		if (sign)
			threshold = point_reference.getOLSEstimators().getIntercept() + threshold;
		else
			threshold = point_reference.getOLSEstimators().getIntercept() - threshold;
		
		this.isPrologue = false;
	}
	
	public static void main(String[] args) throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException {
		MaximumSettings ms = new MaximumSettings();
		ms.addInterceptSettingValue("percentage", 0.90d);
		
		AbstractMaximum max = ColorMaximum.createInstance(InterceptMaximum.class);
		max.setSettingValue(ms.getInterceptSetting());
		
		int i = 0;
		
		OLSDataPoint curr = new OLSDataPoint (new DataPoint(0.645133333, 205.5416667 ), new OLSEstimators (new double[]{1111, 1111}));
	}
	
	/**
	 * Overrides a default only for keys that are present, and each value must be a Double or the
	 * cast throws ClassCastException. Needs a non-null settings map.
	 */
	private void setupConfiguration() {
		if (this.getSettings().containsKey("threshold"))
			this.threshold = ((Double) this.getSettings().get("threshold")).doubleValue();
		if (this.getSettings().containsKey("percentage"))
			this.percentage = ((Double) this.getSettings().get("percentage")).doubleValue();
		if (this.getSettings().containsKey("delta_time"))
			this.maximum_delta_time = ((Double) this.getSettings().get("delta_time")).doubleValue();
		if (this.getSettings().containsKey("decreasing_coefficient"))
			this.decreasing_coefficient = ((Double) this.getSettings().get("decreasing_coefficient")).doubleValue();
	}
	
	/**
	 * Holds one candidate peak, from its first point to the point where the intercept passes the
	 * decreasing coefficient times the top.
	 */
	private class MaximumEstimator {
		private OLSDataPoint left;
		private OLSDataPoint top;
		private OLSDataPoint right;
		
		private double decreasing_coefficient;
		private boolean completed;
		
		// if true is a growing function; otherwise is a decreasing function
		private boolean sign;		
		
		protected boolean isCompleted () {
			return this.completed;
		}
		
		public OLSDataPoint getRight () {
			return this.right;
		}
		
		public OLSDataPoint getLeft () {
			return this.left;
		}
		
		public OLSDataPoint getTop () {
			return this.top;
		}
		
		public MaximumEstimator (double decreasing_coefficient, boolean sign) {
			this.decreasing_coefficient = decreasing_coefficient;
			this.sign = sign;
		}
		
		/**
		 * The first point becomes left and top; a more extreme intercept in the direction of sign
		 * moves top; a point past the coefficient times top sets right and completes the peak; any
		 * other point leaves completed false. Returns true only when left or top changes.
		 */
		public boolean putPoint (OLSDataPoint point) {
			if (left == null) { 
				left = point;
				top = point;
				return true;
			}
			if ((point.getOLSEstimators().getIntercept() > top.getOLSEstimators().getIntercept()) && (this.sign)) {
				top = point;
				return true;
			}
			if ((point.getOLSEstimators().getIntercept() < top.getOLSEstimators().getIntercept()) && (!this.sign)) {
				top = point;
				return true;
			}
			if ((point.getOLSEstimators().getIntercept() <= (decreasing_coefficient * top.getOLSEstimators().getIntercept())) && (this.sign)) {
				right = point;
				completed = true;
				return false;
			}
			if ((point.getOLSEstimators().getIntercept() >= (decreasing_coefficient * top.getOLSEstimators().getIntercept())) && (!this.sign)) {
				right = point;
				completed = true;
				return false;
			}
			completed = false;
			return false;
		}
		
		/**
		 * Needs both left and right, so call it only after the estimator has completed.
		 */
		public double getDeltaTime () {
			return (right.getTime() - left.getTime());
		}
	}
	
}
