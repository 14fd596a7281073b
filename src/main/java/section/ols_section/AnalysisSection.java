/*
 * Checks each fitted red, green and blue point against reference means taken from acquisition,
 * using a MaximumAcquiredOLSDataPoints tracker to find maxima. The tracker is built in prologue
 * from the three per-channel settings, so the settings must be set first. The reference values
 * must be set before data arrives and before printMeans. After every point, the channel's current
 * maxima are copied into the output data. When output is ready, the reference means are attached
 * and nine status flags record which colour, slope and intercept maxima exist for each channel.
 */
package section.ols_section;

import aggregator.ols.OLSEstimators;
import aggregator.ols.OrdinaryLeastSquares;

import condition.Status;

import configuration.Configuration;

import controller.com.message.AnalyzerInputMessage;

import javax.swing.JOptionPane;

import output.OLSOutputData;

import point.DataPoint;
import point.OLSDataPoint;
import point.maximum.MaximumAcquiredOLSDataPoints;
import point.maximum.MaximumSettings;

import section.OLSSection;

public class AnalysisSection extends OLSSection {
	/**
	 * Filled by setReferenceValues from a red, green, blue array such as
	 * AcquiringSection.getRGBMean produces.
	 */
	private OLSDataPoint referenceRedValues;
	private OLSDataPoint referenceGreenValues;
	private OLSDataPoint referenceBlueValues;
	
	/**
	 * Rebuilt in each prologue, so every analysis run starts with a new tracker.
	 */
	private MaximumAcquiredOLSDataPoints maximum;
	private Configuration configuration;

	/**
	 * Read only when prologue builds the tracker; changing them later takes effect at the next
	 * prologue.
	 */
	private 	MaximumSettings r_settings;
	private 	MaximumSettings g_settings;
	private 	MaximumSettings b_settings;
	
	
	public MaximumSettings getR_settings() {
		return r_settings;
	}

	public void setR_settings(MaximumSettings r_settings) {
		this.r_settings = r_settings;
	}

	public MaximumSettings getG_settings() {
		return g_settings;
	}

	public void setG_settings(MaximumSettings g_settings) {
		this.g_settings = g_settings;
	}

	public MaximumSettings getB_settings() {
		return b_settings;
	}

	public void setB_settings(MaximumSettings b_settings) {
		this.b_settings = b_settings;
	}

	public AnalysisSection(OrdinaryLeastSquares[] olsFilters) {
		super(olsFilters);
	}
	
	public AnalysisSection() {
		super();
	}
	
	public AnalysisSection(boolean b) {
		super(b);
	}

	public void setConfiguration(Configuration configuration) {
		this.configuration = configuration;
	}

	@Override
	public void prologue(AnalyzerInputMessage input) {
		System.out.println("[Entering Analysis Section]");
		// A failure to build the tracker is printed and not rethrown.
		try {
			maximum = new MaximumAcquiredOLSDataPoints(r_settings, g_settings, b_settings);
		} catch (Exception e) {
			e.printStackTrace();
		}
		maximum.setSection(this);
	}

	@Override
	public void olsRedDataComputed(DataPoint data, OLSEstimators estimators) {
		// The new point is judged against the red reference, then the tracker's current red maxima
		// replace those in the output data, so the output always reflects the latest point.
		maximum.evaluateRed(new OLSDataPoint(data, estimators), referenceRedValues);
		super.getOutputData().setRedMaximum(maximum.getRedMaximumPoints());
	}

	@Override
	public void olsGreenDataComputed(DataPoint data, OLSEstimators estimators) {
		maximum.evaluateGreen(new OLSDataPoint(data, estimators), referenceGreenValues);
		super.getOutputData().setGreenMaximum(maximum.getGreenMaximumPoints());
	}

	@Override
	public void olsBlueDataComputed(DataPoint data, OLSEstimators estimators) {
		maximum.evaluateBlue(new OLSDataPoint(data, estimators), referenceBlueValues);
		super.getOutputData().setBlueMaximum(maximum.getBlueMaximumPoints());
	}

	@Override
	protected void outputDataReady(OLSOutputData olsOutputData) {
		// The reference means go out with the data, so a consumer can compare maxima against them.
		olsOutputData.setR_mean(referenceRedValues);
		olsOutputData.setG_mean(referenceGreenValues);
		olsOutputData.setB_mean(referenceBlueValues);
		
		Status status = super.getStatus();
		status.setRC(maximum.getRedMaximumPoints().getMaxColor() != null);
		status.setRS(maximum.getRedMaximumPoints().getMaxSlope() != null);
		status.setRI(maximum.getRedMaximumPoints().getMaxIntercept() != null);
		
		status.setGC(maximum.getGreenMaximumPoints().getMaxColor() != null);
		status.setGS(maximum.getGreenMaximumPoints().getMaxSlope() != null);
		status.setGI(maximum.getGreenMaximumPoints().getMaxIntercept() != null);
		
		status.setBC(maximum.getBlueMaximumPoints().getMaxColor() != null);
		status.setBS(maximum.getBlueMaximumPoints().getMaxSlope() != null);
		status.setBI(maximum.getBlueMaximumPoints().getMaxIntercept() != null);
		// The status is stored before the superclass handler runs, so that handler sees these
		// flags.
		super.setStatus(status);
		super.outputDataReady(olsOutputData);
	}

	@Override
	public String printMeans() {
		String ret = "";
		// Same layout as AcquiringSection.printMeans (values, then slopes, then intercepts), but
		// read from the reference points.
		ret = referenceRedValues.getValue() + "\t" + referenceGreenValues.getValue() + "\t" + referenceBlueValues.getValue();
		ret += "\t" + referenceRedValues.getOLSEstimators().getSlope() + "\t" + referenceGreenValues.getOLSEstimators().getSlope() + "\t" + referenceBlueValues.getOLSEstimators().getSlope();
		ret += "\t" + referenceRedValues.getOLSEstimators().getIntercept() + "\t" + referenceGreenValues.getOLSEstimators().getIntercept() + "\t" + referenceBlueValues.getOLSEstimators().getIntercept();
		return ret;
	}

	@Override
	public void epilogue(AnalyzerInputMessage input) {
		
	}

	/**
	 * Only the first three entries are used, by index; a shorter array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setReferenceValues(OLSDataPoint[] referenceValues) {
		referenceRedValues = referenceValues[0];
		referenceGreenValues = referenceValues[1];
		referenceBlueValues = referenceValues[2];
	}
	
	/**
	 * Fields are grouped as all colour maxima, then all slopes, then all intercepts, each in red,
	 * green, blue order and separated by tabs.
	 */
	public String printMaximum() {
		String nul =  "null";
		String rc = "\t";
		String rs = nul + "\t";
		String ri = nul + "\t";
		
		String gc = nul + "\t";
		String gs = nul + "\t";
		String gi = nul + "\t";
		
		String bc = nul + "\t";
		String bs = nul + "\t";
		String bi = nul + "";
		
		// Each default is replaced by the point's printed form when that maximum exists; the last
		// field carries no trailing tab.
		if(maximum.getRedMaximumPoints().getMaxColor() != null) {rc = maximum.getRedMaximumPoints().getMaxColor().print() + "\t";}
		if(maximum.getRedMaximumPoints().getMaxSlope() != null) {rs = maximum.getRedMaximumPoints().getMaxSlope().print() + "\t";}
		if(maximum.getRedMaximumPoints().getMaxIntercept() != null) {ri = maximum.getRedMaximumPoints().getMaxIntercept().print() + "\t";}
		
		if(maximum.getGreenMaximumPoints().getMaxColor() != null) {gc = maximum.getGreenMaximumPoints().getMaxColor().print() + "\t";}
		if(maximum.getGreenMaximumPoints().getMaxSlope() != null) {gs = maximum.getGreenMaximumPoints().getMaxSlope().print() + "\t";}
		if(maximum.getGreenMaximumPoints().getMaxIntercept() != null) {gi = maximum.getGreenMaximumPoints().getMaxIntercept().print() + "\t";}
		
		if(maximum.getBlueMaximumPoints().getMaxColor() != null) {bc = maximum.getBlueMaximumPoints().getMaxColor().print() + "\t";}
		if(maximum.getBlueMaximumPoints().getMaxSlope() != null) {bs = maximum.getBlueMaximumPoints().getMaxSlope().print() + "\t";}
		if(maximum.getBlueMaximumPoints().getMaxIntercept() != null) {bi = maximum.getBlueMaximumPoints().getMaxIntercept().print();}
		// The assembled line is also written to standard output.
		System.out.println(rc + gc + bc + rs + gs + bs + ri + gi + bi);
		
		
		return rc + gc + bc + rs + gs + bs + ri + gi + bi;
	}

	/**
	 * Called by the tracker that prologue linked with setSection; forwards the descriptor matrix,
	 * csi and c to listeners with this section as the source.
	 */
	public void maximumFound(MaximumAcquiredOLSDataPoints source,double[][] descriptorMatrix, int csi, char c) {
		this.fireMaximumFound(this,descriptorMatrix, csi, c);
	}
}
