/*
 * Configures four analysis sections (holding, calibration, acquiring and analysis) from an
 * IAnalysis and feeds each input message to the section the analyzer is in. Each process step
 * copies the message's lid flag into the shared status and hands that status to its section. On
 * entry to a section it first closes the preceding section with epilogue, then sets widths and
 * calls prologue, and only then passes the message to dataReady. The status the section returns
 * replaces the shared one. The analysis section takes the acquiring section's RGB mean as its
 * reference values, and listener callbacks are forwarded to the inherited fire methods.
 */
package analyzer;

import condition.Condition;
import condition.Status;

import controller.com.message.AnalyzerInputMessage;

import java.util.EventObject;

import led.LedCalibrator;
import led.RGB;

import point.maximum.MaximumSettings;
import point.maximum.MaximumUtils;

import section.ols_section.AnalysisSection;

/**
 * Analizzatore che elabora i dati attraverso le sezioni di analisi di tipo
 * Holding, Calibration, Acquiring e Analysis.
 * 
 * Il ciclo dell'analizzatore fa uso dei dati in input del tipo
 * AnalyzerInputMessage.
 */
public class MBSAnalyzer extends AbstractAnalyzer {

	/**
	 * Aggregate width given to both the holding and the calibration section when each is entered.
	 */
	private int holdingAggregatorRange;
	/**
	 * Aggregate width for the acquiring and analysis sections; smoothAcquiringRange likewise sets
	 * the smoothing range of both of those sections.
	 */
	private int acquiringAggregatorRange;

	/*smooth range*/
	private int smoothAcquiringRange;
	
	public MBSAnalyzer() {

		super();
		// Condition starts as a default Condition until setCondition or setAnalysis replaces it.
		status.setTestMode(false); /* deve essere per forza false */
		condition = new Condition(); 
	}

	public void setAnalysis(IAnalysis analysis) {
		
		// The analysis must be non-null, because its toString is logged before any setting is
		// read.
		logger.info(new StringBuilder("Setting analysis on station ")
				.append(getStationId()).append("\n").append(analysis.toString())
				.toString());
		setHolding_section_timeout(analysis.getTimeout_holding());
		setCalibration_section_timeout(analysis.getTimeout_calibration());
		setAcquiring_section_timeout(analysis.getTimeout_acquiring());
		setAnalysis_section_timeout(analysis.getTimeout_analysis());
		// Only the holding and acquiring aggregator values are read here; the calibration and
		// analysis sections reuse those two widths.
		setAggregationRange(analysis.getAggregator_holding(),
				analysis.getAggregator_acquiring());
		setSmoothRange(analysis.getSmoothRange());
		setCondition(new Condition(analysis.getCondition()));
		/* CSI setting */
		setMaximumSettings(MaximumUtils.createMaximumSettings(analysis));

		/* calibration RGB setting */
		setCalibrationRGB(new RGB(analysis.getCalibration_r(), analysis.getCalibration_g(),
				analysis.getCalibration_b()));
		
		
		/*cfuCalculator setting*/
		cfuCalculator.setA(analysis.getCfu_coefficient_a());
		cfuCalculator.setB(analysis.getCfu_coefficient_b());
	}
	
	/**
	 * Indexes 0, 1 and 2 go to the R, G and B settings in that order. An array shorter than three
	 * throws ArrayIndexOutOfBoundsException after the earlier setters have already run.
	 */
	public void  setMaximumSettings(MaximumSettings[] csiSettings) {
		getAnalysisSection().setR_settings(csiSettings[0]);
		getAnalysisSection().setG_settings(csiSettings[1]);
		getAnalysisSection().setB_settings(csiSettings[2]);
	}

	@Override
	protected void process_holding_section(boolean sectionChanged,
			AnalyzerInputMessage inputMsg) {

		// The lid flag is copied from every message, not only on entry, so the section sees the
		// lid state of each sample.
		status.setLidOpen(inputMsg.getLidOpen());
		getHoldingSection().setStatus(status); /*
												 * aggiorna il nuovo stato in
												 * generale la sezione di
												 * analisi potrebbe modificare
												 * anche il condition
												 */
		if (sectionChanged) {
			/* operazioni prologue */
			getHoldingSection().setAggregateWidth(holdingAggregatorRange);
			// The width is set before prologue, so the section starts with it; prologue runs only
			// when this section has just been entered.
			getHoldingSection().prologue(inputMsg);
		}
		/* operazioni continuazione */
		getHoldingSection().dataReady(inputMsg);

		status = getHoldingSection().getStatus(); /*
												 * aggiorna lo stato della
												 * sezione con potenziali
												 * cambiamenti
												 */
	}

	@Override
	protected void process_calibration_section(boolean sectionChanged,
			AnalyzerInputMessage inputMsg) {


		status.setLidOpen(inputMsg.getLidOpen());
		getCalibrationSection().setStatus(status);
		// Entering calibration closes holding with the same message that opens calibration.
		if (sectionChanged) {
			/* operazioni epilogue holding */
			getHoldingSection().epilogue(inputMsg);

			/* operazioni prologue */
			getCalibrationSection().setAggregateWidth(holdingAggregatorRange);
			getCalibrationSection().prologue(inputMsg);
		}
		/* operazioni continuazione */
		getCalibrationSection().dataReady(inputMsg);

		status = getCalibrationSection().getStatus(); /*
												 * aggiorna lo stato della
												 * sezione con potenziali
												 * cambiamenti
												 */
	}

	@Override
	protected void process_acquiring_section(boolean sectionChanged,
			AnalyzerInputMessage inputMsg) {

		status.setLidOpen(inputMsg.getLidOpen());
		getAcquiringSection().setStatus(status);
		// removeCalibrator is called on every acquiring step, not just on entry, and it runs
		// before the calibration epilogue on the first step.
		getCalibrationSection().removeCalibrator();

		if (sectionChanged) {
			/* operazioni epilogue calibration */
			getCalibrationSection().epilogue(inputMsg);

			/* operazioni prologue */
			getAcquiringSection().setAggregateWidth(acquiringAggregatorRange);
			
			/*setting smooth parameter*/
			getAcquiringSection().setSmoothingRange(smoothAcquiringRange);
			
			// Width and smoothing range are set before prologue, and both values are shared with
			// the analysis section.
			getAcquiringSection().prologue(inputMsg);
		}
		/* operazioni continuazione */
		getAcquiringSection().dataReady(inputMsg);

		status = getAcquiringSection().getStatus(); /*
												 * aggiorna lo stato della
												 * sezione con potenziali
												 * cambiamenti
												 */
	}

	@Override
	protected void process_analysis_section(boolean sectionChanged,
			AnalyzerInputMessage inputMsg) {

		status.setLidOpen(inputMsg.getLidOpen());
		getAnalysisSection().setStatus(status);
		if (sectionChanged) {
			/* operazioni epilogue acquiring */
			getAcquiringSection().epilogue(inputMsg);
			
			


			/* operazioni prologue */
			getAnalysisSection().setAggregateWidth(acquiringAggregatorRange);
			
			/*setting smooth parameter*/
			getAnalysisSection().setSmoothingRange(smoothAcquiringRange);
			
			// The reference values are read after the acquiring epilogue has run on this same
			// message.
			getAnalysisSection().setReferenceValues(
					getAcquiringSection().getRGBMean());

			getAnalysisSection().prologue(inputMsg);
		}
		/* operazioni continuazione */
		getAnalysisSection().dataReady(inputMsg);

		status = getAnalysisSection().getStatus();

	}

	@Override
	protected void release_analysis_procedure(AnalyzerInputMessage m,
			boolean conditionCheck) {

		/* operazioni finalizzazione analisi */
		getAnalysisSection().epilogue(m);

		// The analysis epilogue runs first, then the outcome is logged; conditionCheck only
		// chooses the positive or negative wording. Status, condition and don't-care masks are
		// printed in binary, so a value of 5 prints as 101.
		if (conditionCheck)
			logger.info(new StringBuilder("Esito positivo status: ")
					.append(Integer.toBinaryString(status.getValue()))
					.append(" condition ")
					.append(Integer.toBinaryString(condition.getCondition()))
					.append(" dontcares ")
					.append(Integer.toBinaryString(condition.getDontCares()))
					.toString());
		else
			logger.info(new StringBuilder("Esito negativo status: ")
					.append(Integer.toBinaryString(status.getValue()))
					.append(" condition ")
					.append(Integer.toBinaryString(condition.getCondition()))
					.append(" dontcares ")
					.append(Integer.toBinaryString(condition.getDontCares()))
					.toString());
	}

	/**
	 * Nothing extra runs at the end of each loop step.
	 */
	@Override
	protected void endingLoopStep() {
		// do nothing
	}

	public void setCondition(Condition c) {

		this.condition = c;
	}

	@Deprecated
	public Status getStatus() {

		// Returns the current status reference; each section step reassigns the field, so a held
		// reference can fall out of date.
		return status;
	}



	/**
	 * These ranges take effect only at the next section entry, because they are read only inside
	 * the sectionChanged blocks.
	 */
	public void setAggregationRange(int holding_range, int acquiring_range) {
		this.holdingAggregatorRange = holding_range;
		this.acquiringAggregatorRange = acquiring_range;
	}
	
	public void setSmoothRange(int range){
		this.smoothAcquiringRange=range;
	}

	public void setCalibrationEnabled(boolean b) {
		getCalibrationSection().setCalibrationEnabled(b);
	}

	@Override
	public void calibrationCompleted(EventObject e) {
		// The event source must be a LedCalibrator, otherwise the cast throws ClassCastException.
		fireCalibrationCompleted((LedCalibrator) e.getSource());
	}

	public void setCalibrationRGB(RGB refCalibration) {
		getCalibrationSection().setExpectedRGB(refCalibration);
	}

	/**
	 * Altri Eventi scatenati dai listener degli oggetti sollevano eventi su
	 * questo oggetto AbstractAnalyzer.
	 * 
	 */
	@Override
	public void referencePointsComputed(EventObject e) {
		fireReferencePointComputed(e);
	}

	@Override
	public void maximumFound(AnalysisSection section,
			double[][] descriptorMatrix, int csi,
			char c) {
		fireMaximumFound(section, descriptorMatrix, csi, c);
	}

}
