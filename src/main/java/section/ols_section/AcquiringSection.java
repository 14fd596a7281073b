/*
 * Averages the fitted OLS data per colour channel over one acquisition and hands the three
 * averages on as reference points. Each red, green or blue callback adds the point's time and
 * value and the fit's slope and intercept into that channel's Mean accumulator. epilogue turns the
 * running sums into averages and fires the red, green, blue result. Until then getMean and
 * getRGBMean give nulls, while printMeans can be called at any time.
 */
package section.ols_section;

import aggregator.ols.OLSEstimators;
import aggregator.ols.OrdinaryLeastSquares;
import aggregator.ols.XiYi;

import controller.com.message.AnalyzerInputMessage;

import point.DataPoint;
import point.OLSDataPoint;

import section.OLSSection;

public class AcquiringSection extends OLSSection {
	/**
	 * One accumulator per channel; every constructor calls initMean, because each OLS callback
	 * dereferences these fields.
	 */
	private Mean r_mean;
	private Mean g_mean;
	private Mean b_mean;
	
	//CSTRs
	public AcquiringSection() {
		super();
		initMean();
	}
	
	public AcquiringSection(OrdinaryLeastSquares[] ols) {
		super(ols);
		initMean();
	}
	
	public AcquiringSection(boolean createFilters) {
		super(createFilters);
		initMean();
	}
	
	private void initMean() {
		r_mean = new Mean();
		g_mean = new Mean();
		b_mean = new Mean();
	}
	
	/**
	 * Nothing is reset here, so sums start from the Mean objects made at construction.
	 */
	public void prologue(AnalyzerInputMessage input) {
		
	}

	public void olsRedDataComputed(DataPoint data, OLSEstimators estimators) {
		r_mean.insertDataForMean(data, estimators);
	}

	public void olsGreenDataComputed(DataPoint data, OLSEstimators estimators) {
		g_mean.insertDataForMean(data, estimators);
	}

	public void olsBlueDataComputed(DataPoint data, OLSEstimators estimators) {
		b_mean.insertDataForMean(data, estimators);
	}

	public String printMeans() {
		String ret = "";
		// Output order is all Y means, then all slopes, then all intercepts, each group in red,
		// green, blue order. Each value is the running sum divided by the current count, or the
		// completed mean once computed, so the text is valid before or after completion.
		ret = r_mean.actualYMean() + "\t" + g_mean.actualYMean() + "\t" + b_mean.actualYMean();
		ret += "\t" + r_mean.actualSlopeMean() + "\t" + g_mean.actualSlopeMean() + "\t" + b_mean.actualSlopeMean();
		ret += "\t" + r_mean.actualInterceptMean() + "\t" + g_mean.actualInterceptMean() + "\t" + b_mean.actualInterceptMean();
		return ret;
	}
	
	/**
	 * This section tracks no maxima, so it prints nothing.
	 */
	public String printMaximum() {
		return "";
	}
	
	/**
	 * All three accumulators are completed before firing, so getRGBMean returns averaged points
	 * rather than nulls; for example, red values 10 and 20 give a red mean value of 15.
	 */
	public void epilogue(AnalyzerInputMessage input) {
		r_mean.completed();
		g_mean.completed();
		b_mean.completed();
		fireReferencePointAcquired(getRGBMean());
	}
	
	/**
	 * Holds running sums until completed() divides them in place; the computed flag tells which of
	 * the two the fields currently hold.
	 */
	private class Mean  {
		private boolean completed = false;
		private OLSEstimators mean_estimators;
		private XiYi mean_xy;
		private int counter;
		private boolean computed = false;		
		
		public Mean() {
			mean_estimators = new OLSEstimators();
			mean_xy = new XiYi(0d, 0d);
		}
		
		public void insertDataForMean(DataPoint data, OLSEstimators estimators) {
			insertDataForMean(data.getTime(), data.getValue(), estimators);
		}
		
		/**
		 * Time goes into X and value into Y; the slope and intercept are summed the same way, and
		 * counter counts the points added.
		 */
		public void insertDataForMean(double x, double y, OLSEstimators estimators) {
			mean_xy.setX(mean_xy.getX() + x);
			mean_xy.setY(mean_xy.getY() + y);
			mean_estimators.setSlope(mean_estimators.getSlope() + estimators.getSlope());
			mean_estimators.setIntercept(mean_estimators.getIntercept() + estimators.getIntercept());
			counter++;
		}
		
		public boolean isCompleted() {
			return completed;
		}
		
		/**
		 * The guard keeps a second call from dividing the already averaged values again.
		 */
		public void completed() {
			if(!completed) {
				completed = true;
				computeMean();
			}
		}

		public int getCounter() {
			return counter;
		}
		
		/**
		 * With no data, counter is 0 and each 0.0/0.0 double division gives NaN rather than
		 * throwing.
		 */
		private void computeMean() {
			mean_estimators.setSlope(mean_estimators.getSlope() / (double)getCounter());
			mean_estimators.setIntercept(mean_estimators.getIntercept() / (double)getCounter());
			mean_xy.setX(mean_xy.getX() / (double)getCounter());
			mean_xy.setY(mean_xy.getY() / (double)getCounter());
			computed = true;
		}
		
		/**
		 * Returns null until completed() has run, then a point built from the averaged time, value
		 * and estimators.
		 */
		public OLSDataPoint getMean() {
			if(isCompleted()) {
				if(!computed) {
					computeMean();
				}
				return new OLSDataPoint(new DataPoint(mean_xy.getX(), mean_xy.getY()), mean_estimators);
			}
			else {
				return null;
			}
		}
		
		public String actualYMean() {
			// Divides the raw sum only while computeMean has not yet averaged it.
			return (computed ? mean_xy.getY() : mean_xy.getY() / (double)getCounter()) + "";
		}
		
		/**
		 * Same rule as actualYMean, applied to the slope.
		 */
		public String actualSlopeMean() {
			return (computed ? mean_estimators.getSlope() : mean_estimators.getSlope() / (double)getCounter()) + "";
		}
		
		public String actualInterceptMean() {
			return (computed ? mean_estimators.getIntercept() : mean_estimators.getIntercept()/ (double)getCounter()) + "";
		}
	}		
	
	
	
	public OLSDataPoint getRedMean() {
		return r_mean.getMean();
	}
	
	public OLSDataPoint getBlueMean() {
		return b_mean.getMean();
	}
	
	
	public OLSDataPoint getGreenMean() {
		return g_mean.getMean();
	}
	
	/**
	 * Order is red, green, blue, which the analysis side reads back by index.
	 */
	public OLSDataPoint[] getRGBMean() {
		return new OLSDataPoint[]{ getRedMean(), getGreenMean(), getBlueMean() };
	}
}
