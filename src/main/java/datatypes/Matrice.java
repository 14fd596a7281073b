/*
 * Bean for one matrix row that pairs the ids of a bacterium and a product with optional references
 * to the loaded beans, and keeps every analysis setting in a single DataMatrix. The flat getters
 * and setters each read or write one field of that DataMatrix, so callers can treat the settings
 * as plain properties. setData swaps in a whole decoded DataMatrix and getData encodes whatever
 * the current one holds. Calling setData first, then the setters, then getData is therefore the
 * order that keeps edits.
 */
package datatypes;

import java.awt.Color;
import java.io.Serializable;
import java.util.Date;

import dataAccess.DataMatrix;
import security.Security;

/**
 * Bean for a matrix: the analysis configuration of a product and a bacterium, with its revision.
 * The analysis parameters are kept in a {@link DataMatrix}; the data column of the table holds that
 * object encoded by {@link Security}, so setData decodes it into the parameters and getData encodes
 * the current parameters.
 */
public class Matrice implements Serializable {

	private int id_matrice;
	private int id_padre;
	private int id_bacterium;
	private int id_prodotto;
	/**
	 * An int stored beside id_padre; nothing in this class changes either of them on its own.
	 */
	private int revision;
	private boolean attiva;
	private Date data_inserimento;
	/**
	 * Color is Serializable, so this field does not stop the bean from serializing.
	 */
	private Color colore;
	/**
	 * Set independently of id_bacterium: setting one never updates the other, so callers must keep
	 * them in step.
	 */
	private Bacteria referenceBacteria;
	/**
	 * Like referenceBacteria, kept apart from id_prodotto.
	 */
	private Prodotto referenceProdotto;
	/**
	 * Created here so every delegating getter and setter works before setData is ever called.
	 */
	private DataMatrix parameters = new DataMatrix();

	/**
	 * Leaves every field at its default and parameters at a new DataMatrix.
	 */
	public Matrice() {

	}

	public int getId_matrice() {
		return id_matrice;
	}

	public void setId_matrice(int id_matrice) {
		this.id_matrice = id_matrice;
	}

	public int getId_padre() {
		return id_padre;
	}

	public void setId_padre(int id_padre) {
		this.id_padre = id_padre;
	}

	public int getId_bacterium() {
		return id_bacterium;
	}

	public void setId_bacterium(int id_bacterium) {
		this.id_bacterium = id_bacterium;
	}

	public int getId_prodotto() {
		return id_prodotto;
	}

	public void setId_prodotto(int id_prodotto) {
		this.id_prodotto = id_prodotto;
	}

	public int getRevision() {
		return revision;
	}

	public void setRevision(int revision) {
		this.revision = revision;
	}

	public boolean isAttiva() {
		return attiva;
	}

	public void setAttiva(boolean attiva) {
		this.attiva = attiva;
	}

	public Date getData_inserimento() {
		// Returns the stored Date itself, which is mutable, so changing the returned object
		// changes this matrix.
		return data_inserimento;
	}

	public void setData_inserimento(Date data_inserimento) {
		this.data_inserimento = data_inserimento;
	}

	public Color getColore() {
		return colore;
	}

	public void setColore(Color colore) {
		this.colore = colore;
	}

	public Bacteria getReferenceBacteria() {
		return referenceBacteria;
	}

	public void setReferenceBacteria(Bacteria referenceBacteria) {
		this.referenceBacteria = referenceBacteria;
	}

	public Prodotto getReferenceProdotto() {
		return referenceProdotto;
	}

	public void setReferenceProdotto(Prodotto referenceProdotto) {
		this.referenceProdotto = referenceProdotto;
	}

	/**
	 * The parameters encoded as stored in the data column.
	 */
	public String getData() {
		// Encodes the current object afresh on each call, so values changed through the setters
		// since setData appear in the result.
		return parameters.toString();
	}

	/**
	 * Reads the parameters from the stored data column. A value that cannot be decoded is printed
	 * and the parameters stay as they were.
	 */
	public void setData(String data) {
		// Null or empty input keeps the current parameters, so a row with no stored data leaves
		// them as created.
		if (data == null || data.isEmpty())
			return;
		try {
			// Replaces the whole object and discards any values written through the setters
			// before; call setData first and the setters after. The cast sits inside the try, so a
			// decoded object of another type throws ClassCastException, which is printed, and the
			// old parameters stay.
			parameters = (DataMatrix) Security.decrypt(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * From here down, each pair forwards to the DataMatrix field of the same name in whichever
	 * object parameters holds at that moment; the four timeouts are ints.
	 */
	public int getTimeout_holding() {
		return parameters.getTimeout_holding();
	}

	/**
	 * Writes into the current object only; a later successful setData replaces that object and
	 * this value is lost.
	 */
	public void setTimeout_holding(int timeout_holding) {
		parameters.setTimeout_holding(timeout_holding);
	}

	public int getTimeout_calibration() {
		return parameters.getTimeout_calibration();
	}

	public void setTimeout_calibration(int timeout_calibration) {
		parameters.setTimeout_calibration(timeout_calibration);
	}

	public int getTimeout_acquiring() {
		return parameters.getTimeout_acquiring();
	}

	public void setTimeout_acquiring(int timeout_acquiring) {
		parameters.setTimeout_acquiring(timeout_acquiring);
	}

	public int getTimeout_analysis() {
		return parameters.getTimeout_analysis();
	}

	public void setTimeout_analysis(int timeout_analysis) {
		parameters.setTimeout_analysis(timeout_analysis);
	}

	/**
	 * The four aggregator settings are ints as well and are forwarded the same way.
	 */
	public int getAggregator_holding() {
		return parameters.getAggregator_holding();
	}

	public void setAggregator_holding(int aggregator_holding) {
		parameters.setAggregator_holding(aggregator_holding);
	}

	public int getAggregator_calibration() {
		return parameters.getAggregator_calibration();
	}

	public void setAggregator_calibration(int aggregator_calibration) {
		parameters.setAggregator_calibration(aggregator_calibration);
	}

	public int getAggregator_acquiring() {
		return parameters.getAggregator_acquiring();
	}

	public void setAggregator_acquiring(int aggregator_acquiring) {
		parameters.setAggregator_acquiring(aggregator_acquiring);
	}

	public int getAggregator_analysis() {
		return parameters.getAggregator_analysis();
	}

	public void setAggregator_analysis(int aggregator_analysis) {
		parameters.setAggregator_analysis(aggregator_analysis);
	}

	/**
	 * An int, unlike the double multipliers and thresholds that follow.
	 */
	public int getTemperature() {
		return parameters.getTemperature();
	}

	public void setTemperature(int temperature) {
		parameters.setTemperature(temperature);
	}

	/**
	 * Three doubles, one each for r, g and b; the thresholds, deltas and decreasing values below
	 * follow the same r, g, b pattern.
	 */
	public double getMoltiplicatore_r() {
		return parameters.getMoltiplicatore_r();
	}

	public void setMoltiplicatore_r(double moltiplicatore_r) {
		parameters.setMoltiplicatore_r(moltiplicatore_r);
	}

	public double getMoltiplicatore_g() {
		return parameters.getMoltiplicatore_g();
	}

	public void setMoltiplicatore_g(double moltiplicatore_g) {
		parameters.setMoltiplicatore_g(moltiplicatore_g);
	}

	public double getMoltiplicatore_b() {
		return parameters.getMoltiplicatore_b();
	}

	public void setMoltiplicatore_b(double moltiplicatore_b) {
		parameters.setMoltiplicatore_b(moltiplicatore_b);
	}

	/**
	 * Thresholds come as six separate doubles, three slopes and then three intercepts, each stored
	 * on its own in DataMatrix.
	 */
	public double getThreshold_r_slope() {
		return parameters.getThreshold_r_slope();
	}

	public void setThreshold_r_slope(double threshold_r_slope) {
		parameters.setThreshold_r_slope(threshold_r_slope);
	}

	public double getThreshold_g_slope() {
		return parameters.getThreshold_g_slope();
	}

	public void setThreshold_g_slope(double threshold_g_slope) {
		parameters.setThreshold_g_slope(threshold_g_slope);
	}

	public double getThreshold_b_slope() {
		return parameters.getThreshold_b_slope();
	}

	public void setThreshold_b_slope(double threshold_b_slope) {
		parameters.setThreshold_b_slope(threshold_b_slope);
	}

	public double getThreshold_r_intercept() {
		return parameters.getThreshold_r_intercept();
	}

	public void setThreshold_r_intercept(double threshold_r_intercept) {
		parameters.setThreshold_r_intercept(threshold_r_intercept);
	}

	public double getThreshold_g_intercept() {
		return parameters.getThreshold_g_intercept();
	}

	public void setThreshold_g_intercept(double threshold_g_intercept) {
		parameters.setThreshold_g_intercept(threshold_g_intercept);
	}

	public double getThreshold_b_intercept() {
		return parameters.getThreshold_b_intercept();
	}

	public void setThreshold_b_intercept(double threshold_b_intercept) {
		parameters.setThreshold_b_intercept(threshold_b_intercept);
	}

	/**
	 * Six deltas, in the same slope-then-intercept order.
	 */
	public double getDelta_r_slope() {
		return parameters.getDelta_r_slope();
	}

	public void setDelta_r_slope(double delta_r_slope) {
		parameters.setDelta_r_slope(delta_r_slope);
	}

	public double getDelta_g_slope() {
		return parameters.getDelta_g_slope();
	}

	public void setDelta_g_slope(double delta_g_slope) {
		parameters.setDelta_g_slope(delta_g_slope);
	}

	public double getDelta_b_slope() {
		return parameters.getDelta_b_slope();
	}

	public void setDelta_b_slope(double delta_b_slope) {
		parameters.setDelta_b_slope(delta_b_slope);
	}

	public double getDelta_r_intercept() {
		return parameters.getDelta_r_intercept();
	}

	public void setDelta_r_intercept(double delta_r_intercept) {
		parameters.setDelta_r_intercept(delta_r_intercept);
	}

	public double getDelta_g_intercept() {
		return parameters.getDelta_g_intercept();
	}

	public void setDelta_g_intercept(double delta_g_intercept) {
		parameters.setDelta_g_intercept(delta_g_intercept);
	}

	public double getDelta_b_intercept() {
		return parameters.getDelta_b_intercept();
	}

	public void setDelta_b_intercept(double delta_b_intercept) {
		parameters.setDelta_b_intercept(delta_b_intercept);
	}

	/**
	 * Six decreasing values, in the same order.
	 */
	public double getDecreasing_r_slope() {
		return parameters.getDecreasing_r_slope();
	}

	public void setDecreasing_r_slope(double decreasing_r_slope) {
		parameters.setDecreasing_r_slope(decreasing_r_slope);
	}

	public double getDecreasing_g_slope() {
		return parameters.getDecreasing_g_slope();
	}

	public void setDecreasing_g_slope(double decreasing_g_slope) {
		parameters.setDecreasing_g_slope(decreasing_g_slope);
	}

	public double getDecreasing_b_slope() {
		return parameters.getDecreasing_b_slope();
	}

	public void setDecreasing_b_slope(double decreasing_b_slope) {
		parameters.setDecreasing_b_slope(decreasing_b_slope);
	}

	public double getDecreasing_r_intercept() {
		return parameters.getDecreasing_r_intercept();
	}

	public void setDecreasing_r_intercept(double decreasing_r_intercept) {
		parameters.setDecreasing_r_intercept(decreasing_r_intercept);
	}

	public double getDecreasing_g_intercept() {
		return parameters.getDecreasing_g_intercept();
	}

	public void setDecreasing_g_intercept(double decreasing_g_intercept) {
		parameters.setDecreasing_g_intercept(decreasing_g_intercept);
	}

	public double getDecreasing_b_intercept() {
		return parameters.getDecreasing_b_intercept();
	}

	public void setDecreasing_b_intercept(double decreasing_b_intercept) {
		parameters.setDecreasing_b_intercept(decreasing_b_intercept);
	}

	/**
	 * Two doubles, a and b; these methods only pass them through and do no calculation here.
	 */
	public double getCfu_coefficient_a() {
		return parameters.getCfu_coefficient_a();
	}

	public void setCfu_coefficient_a(double cfu_coefficient_a) {
		parameters.setCfu_coefficient_a(cfu_coefficient_a);
	}

	public double getCfu_coefficient_b() {
		return parameters.getCfu_coefficient_b();
	}

	public void setCfu_coefficient_b(double cfu_coefficient_b) {
		parameters.setCfu_coefficient_b(cfu_coefficient_b);
	}

	/**
	 * Calibration values are ints, one for each of r, g and b, unlike the double multipliers
	 * above.
	 */
	public int getCalibration_r() {
		return parameters.getCalibration_r();
	}

	public void setCalibration_r(int calibration_r) {
		parameters.setCalibration_r(calibration_r);
	}

	public int getCalibration_g() {
		return parameters.getCalibration_g();
	}

	public void setCalibration_g(int calibration_g) {
		parameters.setCalibration_g(calibration_g);
	}

	public int getCalibration_b() {
		return parameters.getCalibration_b();
	}

	public void setCalibration_b(int calibration_b) {
		parameters.setCalibration_b(calibration_b);
	}

	/**
	 * An int, forwarded like the rest.
	 */
	public int getSmoothing() {
		return parameters.getSmoothing();
	}

	public void setSmoothing(int smoothing) {
		parameters.setSmoothing(smoothing);
	}

	/**
	 * The last setting, a double. Like every setter here, it changes only the current DataMatrix
	 * and reaches the data column only when getData is called.
	 */
	public double getCondition() {
		return parameters.getCondition();
	}

	public void setCondition(double condition) {
		parameters.setCondition(condition);
	}
}
