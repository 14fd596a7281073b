package datatypes;

import analyzer.IAnalysis;

import java.io.Serializable;

/**
 * The Class AbstractAnalisys.
 */
public abstract class AbstractAnalisys implements IAnalysis, Serializable {
	
	/** The id_matrice. */
	private int id_matrice;
	
	/** The id_bacterium. */
	private int id_bacterium;
	
	/** The id_prodotto. */
	private int id_prodotto;
	
	/** The condition. */
	private double condition;
	
	/** The timeout_holding. */
	private int timeout_holding;
	
	/** The timeout_calibration. */
	private int timeout_calibration;
	
	/** The timeout_acquiring. */
	private int timeout_acquiring;
	
	/** The timeout_analysis. */
	private int timeout_analysis;
	
	/** The aggregator_holding. */
	private int aggregator_holding;
	
	/** The aggregator_calibration. */
	private int aggregator_calibration;
	
	/** The aggregator_acquiring. */
	private int aggregator_acquiring;
	
	/** The aggregator_analysis. */
	private int aggregator_analysis;
	
	/** The temperature. */
	private int temperature;
	
	/** The calibration_r. */
	private int calibration_r;
	
	/** The calibration_g. */
	private int calibration_g;
	
	/** The calibration_b. */
	private int calibration_b;
	
	
	/** The moltiplicatore_r. */
	private double moltiplicatore_r;
	
	/** The moltiplicatore_g. */
	private double moltiplicatore_g;
	
	/** The moltiplicatore_b. */
	private double moltiplicatore_b;
	
	
	/** The threshold_r_slope. */
	private double threshold_r_slope;
	
	/** The threshold_g_slope. */
	private double threshold_g_slope;
	
	/** The threshold_b_slope. */
	private double threshold_b_slope;
	
	/** The threshold_r_intercept. */
	private double threshold_r_intercept;
	
	/** The threshold_g_intercept. */
	private double threshold_g_intercept;
	
	/** The threshold_b_intercept. */
	private double threshold_b_intercept;
	
	
	/** The delta_r_slope. */
	private double delta_r_slope;
	
	/** The delta_g_slope. */
	private double delta_g_slope;
	
	/** The delta_b_slope. */
	private double delta_b_slope;
	
	/** The delta_r_intercept. */
	private double delta_r_intercept;
	
	/** The delta_g_intercept. */
	private double delta_g_intercept;
	
	/** The delta_b_intercept. */
	private double delta_b_intercept;
	
	
	/** The decreasing_r_slope. */
	private double decreasing_r_slope;
	
	/** The decreasing_g_slope. */
	private double decreasing_g_slope;
	
	/** The decreasing_b_slope. */
	private double decreasing_b_slope;
	
	/** The decreasing_r_intercept. */
	private double decreasing_r_intercept;
	
	/** The decreasing_g_intercept. */
	private double decreasing_g_intercept;
	
	/** The decreasing_b_intercept. */
	private double decreasing_b_intercept;
	
	
	/** The cfu_coefficient_a. */
	private double cfu_coefficient_a;
	
	/** The cfu_coefficient_b. */
	private double cfu_coefficient_b;

	
	
	/** The smoothing. */
	private int smoothing=-1;
	
	
	
	

	/**
	 * Gets the smooth range.
	 *
	 * @return the smooth range
	 */
	public abstract int getSmoothRange();


	/**
	 * Sets the smooth range.
	 *
	 * @param smoothing the new smooth range
	 */
	public void setSmoothRange(int smoothing) {
		// Only stores the value. getSmoothRange is abstract, so each subclass decides what it
		// reports; until this is called the field stays -1.
		this.smoothing = smoothing;
	}

	

	
	/**
	 * Gets the id matrice.
	 *
	 * @return the id matrice
	 */
	public int getId_matrice(){
		// Returns 0 until set, because the field has no initializer; an explicit 0 looks the same.
		// Every field except smoothing starts at 0 or 0.0 in the same way.
		return id_matrice;
	}

	/**
	 * Sets the id matrice.
	 *
	 * @param id_matrice the new id matrice
	 */
	public void setId_matrice(int id_matrice){
		// Setters in this class store values unchecked: no range, sign or NaN validation happens
		// here.
		this.id_matrice = id_matrice;
	}

	/**
	 * Gets the id bacterium.
	 *
	 * @return the id bacterium
	 */
	public int getId_bacterium(){
		return id_bacterium;
	}

	/**
	 * Sets the id bacterium.
	 *
	 * @param id_bacterium the new id bacterium
	 */
	public void setId_bacterium(int id_bacterium){
		this.id_bacterium = id_bacterium;
	}

	/**
	 * Gets the id prodotto.
	 *
	 * @return the id prodotto
	 */
	public int getId_prodotto(){
		return id_prodotto;
	}

	/**
	 * Sets the id prodotto.
	 *
	 * @param id_prodotto the new id prodotto
	 */
	public void setId_prodotto(int id_prodotto){
		this.id_prodotto = id_prodotto;
	}

	/**
	 * Gets the condition.
	 *
	 * @return the condition
	 */
	public double getCondition(){
		return condition;
	}

	/**
	 * Sets the condition.
	 *
	 * @param condition the new condition
	 */
	public void setCondition(double condition){
		this.condition = condition;
	}

	/**
	 * Gets the timeout holding.
	 *
	 * @return the timeout holding
	 */
	public int getTimeout_holding(){
		return timeout_holding;
	}

	/**
	 * Sets the timeout holding.
	 *
	 * @param timeout_holding the new timeout holding
	 */
	public void setTimeout_holding(int timeout_holding){
		this.timeout_holding = timeout_holding;
	}

	/**
	 * Gets the timeout calibration.
	 *
	 * @return the timeout calibration
	 */
	public int getTimeout_calibration(){
		return timeout_calibration;
	}

	/**
	 * Sets the timeout calibration.
	 *
	 * @param timeout_calibration the new timeout calibration
	 */
	public void setTimeout_calibration(int timeout_calibration){
		this.timeout_calibration = timeout_calibration;
	}

	/**
	 * Gets the timeout acquiring.
	 *
	 * @return the timeout acquiring
	 */
	public int getTimeout_acquiring(){
		return timeout_acquiring;
	}

	/**
	 * Sets the timeout acquiring.
	 *
	 * @param timeout_acquiring the new timeout acquiring
	 */
	public void setTimeout_acquiring(int timeout_acquiring){
		this.timeout_acquiring = timeout_acquiring;
	}

	/**
	 * Gets the timeout analysis.
	 *
	 * @return the timeout analysis
	 */
	public int getTimeout_analysis(){
		return timeout_analysis;
	}

	/**
	 * Sets the timeout analysis.
	 *
	 * @param timeout_analysis the new timeout analysis
	 */
	public void setTimeout_analysis(int timeout_analysis){
		this.timeout_analysis = timeout_analysis;
	}

	/**
	 * Gets the aggregator holding.
	 *
	 * @return the aggregator holding
	 */
	public int getAggregator_holding(){
		return aggregator_holding;
	}

	/**
	 * Sets the aggregator holding.
	 *
	 * @param aggregator_holding the new aggregator holding
	 */
	public void setAggregator_holding(int aggregator_holding){
		this.aggregator_holding = aggregator_holding;
	}

	/**
	 * Gets the aggregator calibration.
	 *
	 * @return the aggregator calibration
	 */
	public int getAggregator_calibration(){
		return aggregator_calibration;
	}

	/**
	 * Sets the aggregator calibration.
	 *
	 * @param aggregator_calibration the new aggregator calibration
	 */
	public void setAggregator_calibration(int aggregator_calibration){
		this.aggregator_calibration = aggregator_calibration;
	}

	/**
	 * Gets the aggregator acquiring.
	 *
	 * @return the aggregator acquiring
	 */
	public int getAggregator_acquiring(){
		return aggregator_acquiring;
	}

	/**
	 * Sets the aggregator acquiring.
	 *
	 * @param aggregator_acquiring the new aggregator acquiring
	 */
	public void setAggregator_acquiring(int aggregator_acquiring){
		this.aggregator_acquiring = aggregator_acquiring;
	}

	/**
	 * Gets the aggregator analysis.
	 *
	 * @return the aggregator analysis
	 */
	public int getAggregator_analysis(){
		return aggregator_analysis;
	}

	/**
	 * Sets the aggregator analysis.
	 *
	 * @param aggregator_analysis the new aggregator analysis
	 */
	public void setAggregator_analysis(int aggregator_analysis){
		this.aggregator_analysis = aggregator_analysis;
	}

	/**
	 * Gets the temperature.
	 *
	 * @return the temperature
	 */
	public int getTemperature(){
		return temperature;
	}

	/**
	 * Sets the temperature.
	 *
	 * @param temperature the new temperature
	 */
	public void setTemperature(int temperature){
		this.temperature = temperature;
	}

	
	
	

	/**
	 * Gets the moltiplicatore_r.
	 *
	 * @return the moltiplicatore_r
	 */
	public double getMoltiplicatore_r(){
		return moltiplicatore_r;
	}

	/**
	 * Sets the moltiplicatore_r.
	 *
	 * @param moltiplicatore_r the new moltiplicatore_r
	 */
	public void setMoltiplicatore_r(double moltiplicatore_r){
		this.moltiplicatore_r = moltiplicatore_r;
	}

	/**
	 * Gets the moltiplicatore_g.
	 *
	 * @return the moltiplicatore_g
	 */
	public double getMoltiplicatore_g(){
		return moltiplicatore_g;
	}

	/**
	 * Sets the moltiplicatore_g.
	 *
	 * @param moltiplicatore_g the new moltiplicatore_g
	 */
	public void setMoltiplicatore_g(double moltiplicatore_g){
		this.moltiplicatore_g = moltiplicatore_g;
	}

	/**
	 * Gets the moltiplicatore_b.
	 *
	 * @return the moltiplicatore_b
	 */
	public double getMoltiplicatore_b(){
		return moltiplicatore_b;
	}

	/**
	 * Sets the moltiplicatore_b.
	 *
	 * @param moltiplicatore_b the new moltiplicatore_b
	 */
	public void setMoltiplicatore_b(double moltiplicatore_b){
		this.moltiplicatore_b = moltiplicatore_b;
	}

	

	
	/**
	 * Gets the threshold_r_slope.
	 *
	 * @return the threshold_r_slope
	 */
	public double getThreshold_r_slope(){
		return threshold_r_slope;
	}

	/**
	 * Sets the threshold_r_slope.
	 *
	 * @param threshold_r_slope the new threshold_r_slope
	 */
	public void setThreshold_r_slope(double threshold_r_slope){
		this.threshold_r_slope = threshold_r_slope;
	}

	/**
	 * Gets the threshold_g_slope.
	 *
	 * @return the threshold_g_slope
	 */
	public double getThreshold_g_slope(){
		return threshold_g_slope;
	}

	/**
	 * Sets the threshold_g_slope.
	 *
	 * @param threshold_g_slope the new threshold_g_slope
	 */
	public void setThreshold_g_slope(double threshold_g_slope){
		this.threshold_g_slope = threshold_g_slope;
	}

	/**
	 * Gets the threshold_b_slope.
	 *
	 * @return the threshold_b_slope
	 */
	public double getThreshold_b_slope(){
		return threshold_b_slope;
	}

	/**
	 * Sets the threshold_b_slope.
	 *
	 * @param threshold_b_slope the new threshold_b_slope
	 */
	public void setThreshold_b_slope(double threshold_b_slope){
		this.threshold_b_slope = threshold_b_slope;
	}

	/**
	 * Gets the threshold_r_intercept.
	 *
	 * @return the threshold_r_intercept
	 */
	public double getThreshold_r_intercept(){
		return threshold_r_intercept;
	}

	/**
	 * Sets the threshold_r_intercept.
	 *
	 * @param threshold_r_intercept the new threshold_r_intercept
	 */
	public void setThreshold_r_intercept(double threshold_r_intercept){
		this.threshold_r_intercept = threshold_r_intercept;
	}

	/**
	 * Gets the threshold_g_intercept.
	 *
	 * @return the threshold_g_intercept
	 */
	public double getThreshold_g_intercept(){
		return threshold_g_intercept;
	}

	/**
	 * Sets the threshold_g_intercept.
	 *
	 * @param threshold_g_intercept the new threshold_g_intercept
	 */
	public void setThreshold_g_intercept(double threshold_g_intercept){
		this.threshold_g_intercept = threshold_g_intercept;
	}

	/**
	 * Gets the threshold_b_intercept.
	 *
	 * @return the threshold_b_intercept
	 */
	public double getThreshold_b_intercept(){
		return threshold_b_intercept;
	}

	/**
	 * Sets the threshold_b_intercept.
	 *
	 * @param threshold_b_intercept the new threshold_b_intercept
	 */
	public void setThreshold_b_intercept(double threshold_b_intercept){
		this.threshold_b_intercept = threshold_b_intercept;
	}

	
	
	/**
	 * Gets the delta_r_slope.
	 *
	 * @return the delta_r_slope
	 */
	public double getDelta_r_slope(){
		return delta_r_slope;
	}

	/**
	 * Sets the delta_r_slope.
	 *
	 * @param delta_r_slope the new delta_r_slope
	 */
	public void setDelta_r_slope(double delta_r_slope){
		this.delta_r_slope = delta_r_slope;
	}

	/**
	 * Gets the delta_g_slope.
	 *
	 * @return the delta_g_slope
	 */
	public double getDelta_g_slope(){
		return delta_g_slope;
	}

	/**
	 * Sets the delta_g_slope.
	 *
	 * @param delta_g_slope the new delta_g_slope
	 */
	public void setDelta_g_slope(double delta_g_slope){
		this.delta_g_slope = delta_g_slope;
	}

	/**
	 * Gets the delta_b_slope.
	 *
	 * @return the delta_b_slope
	 */
	public double getDelta_b_slope(){
		return delta_b_slope;
	}

	/**
	 * Sets the delta_b_slope.
	 *
	 * @param delta_b_slope the new delta_b_slope
	 */
	public void setDelta_b_slope(double delta_b_slope){
		this.delta_b_slope = delta_b_slope;
	}

	/**
	 * Gets the delta_r_intercept.
	 *
	 * @return the delta_r_intercept
	 */
	public double getDelta_r_intercept(){
		return delta_r_intercept;
	}

	/**
	 * Sets the delta_r_intercept.
	 *
	 * @param delta_r_intercept the new delta_r_intercept
	 */
	public void setDelta_r_intercept(double delta_r_intercept){
		this.delta_r_intercept = delta_r_intercept;
	}

	/**
	 * Gets the delta_g_intercept.
	 *
	 * @return the delta_g_intercept
	 */
	public double getDelta_g_intercept(){
		return delta_g_intercept;
	}

	/**
	 * Sets the delta_g_intercept.
	 *
	 * @param delta_g_intercept the new delta_g_intercept
	 */
	public void setDelta_g_intercept(double delta_g_intercept){
		this.delta_g_intercept = delta_g_intercept;
	}

	/**
	 * Gets the delta_b_intercept.
	 *
	 * @return the delta_b_intercept
	 */
	public double getDelta_b_intercept(){
		return delta_b_intercept;
	}

	/**
	 * Sets the delta_b_intercept.
	 *
	 * @param delta_b_intercept the new delta_b_intercept
	 */
	public void setDelta_b_intercept(double delta_b_intercept){
		this.delta_b_intercept = delta_b_intercept;
	}

	

	
	/**
	 * Gets the decreasing_r_slope.
	 *
	 * @return the decreasing_r_slope
	 */
	public double getDecreasing_r_slope(){
		return decreasing_r_slope;
	}

	/**
	 * Sets the decreasing_r_slope.
	 *
	 * @param decreasing_r_slope the new decreasing_r_slope
	 */
	public void setDecreasing_r_slope(double decreasing_r_slope){
		this.decreasing_r_slope = decreasing_r_slope;
	}

	/**
	 * Gets the decreasing_g_slope.
	 *
	 * @return the decreasing_g_slope
	 */
	public double getDecreasing_g_slope(){
		return decreasing_g_slope;
	}

	/**
	 * Sets the decreasing_g_slope.
	 *
	 * @param decreasing_g_slope the new decreasing_g_slope
	 */
	public void setDecreasing_g_slope(double decreasing_g_slope){
		this.decreasing_g_slope = decreasing_g_slope;
	}

	/**
	 * Gets the decreasing_b_slope.
	 *
	 * @return the decreasing_b_slope
	 */
	public double getDecreasing_b_slope(){
		return decreasing_b_slope;
	}

	/**
	 * Sets the decreasing_b_slope.
	 *
	 * @param decreasing_b_slope the new decreasing_b_slope
	 */
	public void setDecreasing_b_slope(double decreasing_b_slope){
		this.decreasing_b_slope = decreasing_b_slope;
	}

	/**
	 * Gets the decreasing_r_intercept.
	 *
	 * @return the decreasing_r_intercept
	 */
	public double getDecreasing_r_intercept(){
		return decreasing_r_intercept;
	}

	/**
	 * Sets the decreasing_r_intercept.
	 *
	 * @param decreasing_r_intercept the new decreasing_r_intercept
	 */
	public void setDecreasing_r_intercept(double decreasing_r_intercept){
		this.decreasing_r_intercept = decreasing_r_intercept;
	}

	/**
	 * Gets the decreasing_g_intercept.
	 *
	 * @return the decreasing_g_intercept
	 */
	public double getDecreasing_g_intercept(){
		return decreasing_g_intercept;
	}

	/**
	 * Sets the decreasing_g_intercept.
	 *
	 * @param decreasing_g_intercept the new decreasing_g_intercept
	 */
	public void setDecreasing_g_intercept(double decreasing_g_intercept){
		this.decreasing_g_intercept = decreasing_g_intercept;
	}

	/**
	 * Gets the decreasing_b_intercept.
	 *
	 * @return the decreasing_b_intercept
	 */
	public double getDecreasing_b_intercept(){
		return decreasing_b_intercept;
	}

	/**
	 * Sets the decreasing_b_intercept.
	 *
	 * @param decreasing_b_intercept the new decreasing_b_intercept
	 */
	public void setDecreasing_b_intercept(double decreasing_b_intercept){
		this.decreasing_b_intercept = decreasing_b_intercept;
	}

	

	
	/**
	 * Gets the cfu_coefficient_a.
	 *
	 * @return the cfu_coefficient_a
	 */
	public double getCfu_coefficient_a(){
		return cfu_coefficient_a;
	}

	/**
	 * Sets the cfu_coefficient_a.
	 *
	 * @param cfu_coefficient_a the new cfu_coefficient_a
	 */
	public void setCfu_coefficient_a(double cfu_coefficient_a){
		this.cfu_coefficient_a = cfu_coefficient_a;
	}

	/**
	 * Gets the cfu_coefficient_b.
	 *
	 * @return the cfu_coefficient_b
	 */
	public double getCfu_coefficient_b(){
		return cfu_coefficient_b;
	}

	/**
	 * Sets the cfu_coefficient_b.
	 *
	 * @param cfu_coefficient_b the new cfu_coefficient_b
	 */
	public void setCfu_coefficient_b(double cfu_coefficient_b){
		this.cfu_coefficient_b = cfu_coefficient_b;
	}

	

	
	
	
	/**
	 * Gets the calibration_r.
	 *
	 * @return the calibration_r
	 */
	public int getCalibration_r() {
		return calibration_r;
	}

	/**
	 * Sets the calibration_r.
	 *
	 * @param calibration_r the new calibration_r
	 */
	public void setCalibration_r(int calibration_r) {
		this.calibration_r = calibration_r;
	}

	/**
	 * Gets the calibration_g.
	 *
	 * @return the calibration_g
	 */
	public int getCalibration_g() {
		return calibration_g;
	}

	/**
	 * Sets the calibration_g.
	 *
	 * @param calibration_g the new calibration_g
	 */
	public void setCalibration_g(int calibration_g) {
		this.calibration_g = calibration_g;
	}

	/**
	 * Gets the calibration_b.
	 *
	 * @return the calibration_b
	 */
	public int getCalibration_b() {
		return calibration_b;
	}

	/**
	 * Sets the calibration_b.
	 *
	 * @param calibration_b the new calibration_b
	 */
	public void setCalibration_b(int calibration_b) {
		this.calibration_b = calibration_b;
	}


	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString(){
		// Builds one line per field as tab, name=, tab, value and newline; a field added to the
		// class needs its own line here to appear.
		String result="";
		// For id_matrice 3 this appends a tab, "id_matrice=", a tab, "3" and a newline.
		result+="\tid_matrice=\t"+id_matrice+"\n";
		result+="\tid_bacterium=\t"+id_bacterium+"\n";
		result+="\tid_prodotto=\t"+id_prodotto+"\n";
		// Doubles print through Double.toString, so 0.0001 shows as 1.0E-4 and 2 shows as 2.0.
		result+="\tcondition=\t"+condition+"\n";
		result+="\ttimeout_holding=\t"+timeout_holding+"\n";
		result+="\ttimeout_calibration=\t"+timeout_calibration+"\n";
		result+="\ttimeout_acquiring=\t"+timeout_acquiring+"\n";
		result+="\ttimeout_analysis=\t"+timeout_analysis+"\n";
		result+="\taggregator_holding=\t"+aggregator_holding+"\n";
		result+="\taggregator_calibration=\t"+aggregator_calibration+"\n";
		result+="\taggregator_acquiring=\t"+aggregator_acquiring+"\n";
		result+="\taggregator_analysis=\t"+aggregator_analysis+"\n";
		// Prints the field, not getSmoothRange(), so a subclass that reports another value is not
		// reflected; shows -1 when setSmoothRange was never called.
		result+="\tsmoothing=\t"+smoothing+"\n";
		result+="\ttemperature=\t"+temperature+"\n";
		// Calibration values are ints and print without a decimal point, unlike the double
		// multipliers that follow.
		result+="\tcalibration_r=\t"+calibration_r+"\n";
		result+="\tcalibration_g=\t"+calibration_g+"\n";
		result+="\tcalibration_b=\t"+calibration_b+"\n";
		result+="\tmoltiplicatore_r=\t"+moltiplicatore_r+"\n";
		result+="\tmoltiplicatore_g=\t"+moltiplicatore_g+"\n";
		result+="\tmoltiplicatore_b=\t"+moltiplicatore_b+"\n";
		result+="\tthreshold_r_slope=\t"+threshold_r_slope+"\n";
		result+="\tthreshold_g_slope=\t"+threshold_g_slope+"\n";
		result+="\tthreshold_b_slope=\t"+threshold_b_slope+"\n";
		result+="\tthreshold_r_intercept=\t"+threshold_r_intercept+"\n";
		result+="\tthreshold_g_intercept=\t"+threshold_g_intercept+"\n";
		result+="\tthreshold_b_intercept=\t"+threshold_b_intercept+"\n";
		result+="\tdelta_r_slope=\t"+delta_r_slope+"\n";
		result+="\tdelta_g_slope=\t"+delta_g_slope+"\n";
		result+="\tdelta_b_slope=\t"+delta_b_slope+"\n";
		result+="\tdelta_r_intercept=\t"+delta_r_intercept+"\n";
		result+="\tdelta_g_intercept=\t"+delta_g_intercept+"\n";
		result+="\tdelta_b_intercept=\t"+delta_b_intercept+"\n";
		result+="\tdecreasing_r_slope=\t"+decreasing_r_slope+"\n";
		result+="\tdecreasing_g_slope=\t"+decreasing_g_slope+"\n";
		result+="\tdecreasing_b_slope=\t"+decreasing_b_slope+"\n";
		result+="\tdecreasing_r_intercept=\t"+decreasing_r_intercept+"\n";
		result+="\tdecreasing_g_intercept=\t"+decreasing_g_intercept+"\n";
		result+="\tdecreasing_b_intercept=\t"+decreasing_b_intercept+"\n";
		result+="\tcfu_coefficient_a=\t"+cfu_coefficient_a+"\n";
		result+="\tcfu_coefficient_b=\t"+cfu_coefficient_b+"\n";
		// Never empty, since every line is appended unconditionally; the text always ends with a
		// newline.
		return result;
	}
	
}
