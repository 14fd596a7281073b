package analyzer;

import java.util.Date;

/**
 * Persistent settings of one analysis run, read by MBSAnalyzer.setAnalysis and by
 * AnalyzerController when building the output file name.
 */
public interface IAnalysis {

	/**
	 * Codes passed to save(int) to choose what is written; they are plain sequential values, not
	 * bit flags, so they must not be combined with OR.
	 */
	public final int SAVE_STARTING_CONFIGURATION=0x1;
	public final int UPDATE_ON_ABORT=0x2;
	/**
	 * AnalyzerController uses this code for normal completion, for a stop on lid open and for a
	 * stop on the qualitative result alike.
	 */
	public final int UPDATE_ON_FINISH=0x3;
	public final int UPDATE_ON_DISCONNECT=0x4;
	public final int UPDATE_CFU=0x5;
	public final int UPDATE_STATUS=0x6;
	/**
	 * Sent after the output path, station id and controller id are known, after the first save
	 * with SAVE_STARTING_CONFIGURATION.
	 */
	public final int UPDATE_STARTING_CONFIGURATION=0x7;
	/**
	 * @return the id_matrice
	 */
	public int getId_matrice();


	/**
	 * @param id_matrice the id_matrice to set
	 */
	public void setId_matrice(int id_matrice);


	/**
	 * @return the id_bacterium
	 */
	public int getId_bacterium();


	/**
	 * @param id_bacterium the id_bacterium to set
	 */
	public void setId_bacterium(int id_bacterium) ;


	/**
	 * @return the id_prodotto
	 */
	public int getId_prodotto();

	/**
	 * @param id_prodotto the id_prodotto to set
	 */
	public void setId_prodotto(int id_prodotto);   		

	/**
	 * @return the condition
	 */
	public double getCondition();

	/**
	 * @param condition the condition to set
	 */
	public void setCondition(double condition);

	/**
	 * @return the timeout_holding
	 */
	public int getTimeout_holding();

	/**
	 * @param timeout_holding the timeout_holding to set
	 */
	public void setTimeout_holding(int timeout_holding);

	/**
	 * @return the timeout_calibration
	 */
	public int getTimeout_calibration();

	/**
	 * @param timeout_calibration the timeout_calibration to set
	 */
	public void setTimeout_calibration(int timeout_calibration);

	/**
	 * @return the timeout_acquiring
	 */
	public int getTimeout_acquiring();

	/**
	 * @param timeout_acquiring the timeout_acquiring to set
	 */
	public void setTimeout_acquiring(int timeout_acquiring);

	/**
	 * @return the timeout_analysis
	 */
	public int getTimeout_analysis();

	/**
	 * @param timeout_analysis the timeout_analysis to set
	 */
	public void setTimeout_analysis(int timeout_analysis);

	/**
	 * @return the aggregator_holding
	 */
	public int getAggregator_holding();

	/**
	 * @param aggregator_holding the aggregator_holding to set
	 */
	public void setAggregator_holding(int aggregator_holding);

	/**
	 * @return the aggregator_calibration
	 */
	public int getAggregator_calibration();

	/**
	 * @param aggregator_calibration the aggregator_calibration to set
	 */
	public void setAggregator_calibration(int aggregator_calibration);

	/**
	 * @return the aggregator_acquiring
	 */
	public int getAggregator_acquiring() ;

	/**
	 * @param aggregator_acquiring the aggregator_acquiring to set
	 */
	public void setAggregator_acquiring(int aggregator_acquiring);

	/**
	 * @return the aggregator_analysis
	 */
	public int getAggregator_analysis() ;

	/**
	 * @param aggregator_analysis the aggregator_analysis to set
	 */
	public void setAggregator_analysis(int aggregator_analysis);

	/**
	 * @return the temperature
	 */
	public int getTemperature();

	/**
	 * @param temperature the temperature to set
	 */
	public void setTemperature(int temperature);


	/**
	 * @return the moltiplicatore_r
	 */
	public double getMoltiplicatore_r();
	/**
	 * @param moltiplicatore_r the moltiplicatore_r to set
	 */
	public void setMoltiplicatore_r(double moltiplicatore_r);
	/**
	 * @return the moltiplicatore_g
	 */
	public double getMoltiplicatore_g() ;
	/**
	 * @param moltiplicatore_g the moltiplicatore_g to set
	 */
	public void setMoltiplicatore_g(double moltiplicatore_g) ;
	/**
	 * @return the moltiplicatore_b
	 */
	public double getMoltiplicatore_b();
	/**
	 * @param moltiplicatore_b the moltiplicatore_b to set
	 */
	public void setMoltiplicatore_b(double moltiplicatore_b);

	
	/**
	 * @return the threshold_r_slope
	 */
	public double getThreshold_r_slope();
	/**
	 * @param threshold_r_slope the threshold_r_slope to set
	 */
	public void setThreshold_r_slope(double threshold_r_slope);
	/**
	 * @return the threshold_g_slope
	 */
	public double getThreshold_g_slope();
	/**
	 * @param threshold_g_slope the threshold_g_slope to set
	 */
	public void setThreshold_g_slope(double threshold_g_slope);
	/**
	 * @return the threshold_b_slope
	 */
	public double getThreshold_b_slope() ;
	/**
	 * @param threshold_b_slope the threshold_b_slope to set
	 */
	public void setThreshold_b_slope(double threshold_b_slope) ;
	/**
	 * @return the threshold_r_intercept
	 */
	public double getThreshold_r_intercept() ;
	/**
	 * @param threshold_r_intercept the threshold_r_intercept to set
	 */
	public void setThreshold_r_intercept(double threshold_r_intercept);
	/**
	 * @return the threshold_g_intercept
	 */
	public double getThreshold_g_intercept() ;
	/**
	 * @param threshold_g_intercept the threshold_g_intercept to set
	 */
	public void setThreshold_g_intercept(double threshold_g_intercept);
	/**
	 * @return the threshold_b_intercept
	 */
	public double getThreshold_b_intercept();
	/**
	 * @param threshold_b_intercept the threshold_b_intercept to set
	 */
	public void setThreshold_b_intercept(double threshold_b_intercept) ;



	/**
	 * @return the delta_r_slope
	 */
	public double getDelta_r_slope() ;
	/**
	 * @param delta_r_slope the delta_r_slope to set
	 */
	public void setDelta_r_slope(double delta_r_slope) ;
	/**
	 * @return the delta_g_slope
	 */
	public double getDelta_g_slope() ;
	/**
	 * @param delta_g_slope the delta_g_slope to set
	 */
	public void setDelta_g_slope(double delta_g_slope);
	/**
	 * @return the delta_b_slope
	 */
	public double getDelta_b_slope();
	/**
	 * @param delta_b_slope the delta_b_slope to set
	 */
	public void setDelta_b_slope(double delta_b_slope);
	/**
	 * @return the delta_r_intercept
	 */
	public double getDelta_r_intercept() ;
	/**
	 * @param delta_r_intercept the delta_r_intercept to set
	 */
	public void setDelta_r_intercept(double delta_r_intercept);
	/**
	 * @return the delta_g_intercept
	 */
	public double getDelta_g_intercept() ;
	/**
	 * @param delta_g_intercept the delta_g_intercept to set
	 */
	public void setDelta_g_intercept(double delta_g_intercept) ;
	/**
	 * @return the delta_b_intercept
	 */
	public double getDelta_b_intercept();
	/**
	 * @param delta_b_intercept the delta_b_intercept to set
	 */
	public void setDelta_b_intercept(double delta_b_intercept);



	/**
	 * @return the decreasing_r_slope
	 */
	public double getDecreasing_r_slope() ;
	/**
	 * @param decreasing_r_slope the decreasing_r_slope to set
	 */
	public void setDecreasing_r_slope(double decreasing_r_slope) ;
	/**
	 * @return the decreasing_g_slope
	 */
	public double getDecreasing_g_slope();
	/**
	 * @param decreasing_g_slope the decreasing_g_slope to set
	 */
	public void setDecreasing_g_slope(double decreasing_g_slope);
	/**
	 * @return the decreasing_b_slope
	 */
	public double getDecreasing_b_slope();
	/**
	 * @param decreasing_b_slope the decreasing_b_slope to set
	 */
	public void setDecreasing_b_slope(double decreasing_b_slope);
	/**
	 * @return the decreasing_r_intercept
	 */
	public double getDecreasing_r_intercept() ;
	/**
	 * @param decreasing_r_intercept the decreasing_r_intercept to set
	 */
	public void setDecreasing_r_intercept(double decreasing_r_intercept);
	/**
	 * @return the decreasing_g_intercept
	 */
	public double getDecreasing_g_intercept() ;
	/**
	 * @param decreasing_g_intercept the decreasing_g_intercept to set
	 */
	public void setDecreasing_g_intercept(double decreasing_g_intercept);
	/**
	 * @return the decreasing_b_intercept
	 */
	public double getDecreasing_b_intercept();
	/**
	 * @param decreasing_b_intercept the decreasing_b_intercept to set
	 */
	public void setDecreasing_b_intercept(double decreasing_b_intercept);

	/**
	 * Passed to the analyzer's CFU calculator as its A and B coefficients.
	 */
	public double getCfu_coefficient_a();
	public void setCfu_coefficient_a(double cfu_coefficient_a);

	public double getCfu_coefficient_b();
	public void setCfu_coefficient_b(double cfu_coefficient_b);

	/**
	 * The three calibration values form the RGB that the calibration section expects.
	 */
	public int getCalibration_r();
	public void setCalibration_r(int calibration_r);

	public int getCalibration_g();
	public void setCalibration_g(int calibration_g);

	public int getCalibration_b();
	public void setCalibration_b(int calibration_b);

	/**
	 * Set in the AnalyzerController constructor before the first save and before the output file
	 * name is built.
	 */
	public void setStartingTime(Date startingTime);
	
	/*bacterial attribute*/
	public String getStartingTimeAsString();
	/**
	 * Used as part of the output file name, so characters that are not valid in a file name would
	 * break file creation.
	 */
	public String getBacterium();
	
	
	/*smoothRange*/
	public int getSmoothRange();
	/**
	 * Used as the smoothing range for both the acquiring section and the analysis section.
	 */
	public void setSmoothRange(int smoothRange);
	
	/**
	 * updateType must be one of the constants declared above.
	 */
	public void save(int updateType);
	
	public void setStationId(int id);
	public void setControllerId(String controllerId);
	public void setPath(String path);
	public void setStatus(String status);
	public void setCurrentCFU(String cfu);
	
	public void setDescription(String description);
        
        public String getDescription();
	
	/**
	 * Set on the station's own analysis after save, so the station sees the id produced for this
	 * run.
	 */
	public void setIdAnalisi(Integer setIdAnalisi);
	
}
