/*
 * A SimpleSection variant that runs each incoming analyzer message through an LedCalibrator before
 * the inherited dataReady handling. The enabled flag is kept here and copied to the calibrator in
 * prologue. removeCalibrator disables the calibrator, passes it to fireCalibrationCompleted and
 * drops it, so later messages pass through uncalibrated.
 */
package section.simple_section;

import aggregator.SimpleAggregator;
import aggregator.SimpleAggregatorEvent;

import analyzer.AnalizerListener;

import controller.com.message.AnalyzerInputMessage;

import led.LedCalibrator;
import led.RGB;

import section.SimpleSection;

public class CalibrationSection extends SimpleSection {

	private LedCalibrator calibrator;	
	private AnalizerListener listener;
	private boolean enabled = false;
	
	/**
	 * The array needs at least three elements or this throws ArrayIndexOutOfBoundsException. No
	 * calibrator is created here, so calibration is skipped until setLedCalibrator supplies one.
	 */
	public CalibrationSection(SimpleAggregator[] filters) {
		SimpleAggregator sa1 = filters[0];
		SimpleAggregator sa2 = filters[1];
		SimpleAggregator sa3 = filters[2];
		sa1.removeAllListeners();
		sa2.removeAllListeners();
		sa3.removeAllListeners();
		super.setDataAggregatorFilters(filters);
	}

	public CalibrationSection(RGB rgb) {
		// The calibrator must exist before setExpectedRGB, which calls into it.
		this.calibrator = new LedCalibrator();
		this.setExpectedRGB(rgb);		
	}

	public CalibrationSection(LedCalibrator calibrator) {
		this.calibrator = calibrator;
	}

	public CalibrationSection() {
		this.calibrator = new LedCalibrator();
	}

	public CalibrationSection(boolean createFilters) {
		super(createFilters);
		this.calibrator = new LedCalibrator();
	}
	
	public void setLedCalibrator(LedCalibrator calibrator) {
		this.calibrator = calibrator;
	}
	
	public LedCalibrator getLedCalibrator() {
		return calibrator;
	}

	public void setExpectedRGB(RGB rgb) {
		calibrator.setExpected_rgb(rgb);		
	}

	@Override
	public void prologue(AnalyzerInputMessage input) {
		if (calibrator != null) {
			// A change made through setCalibrationEnabled reaches the calibrator only at the next
			// prologue.
			calibrator.setEnabled(enabled);
		}
	}

	@Override
	public void dataReady(AnalyzerInputMessage input) {
		if (calibrator != null) {
			calibrator.calibrate(input);
		}
		super.dataReady(input);
	}

	@Override
	public void epilogue(AnalyzerInputMessage input) {
	}
	
	@Override
	public void setAggregateWidth(int width) {		
		super.setAggregateWidth(width);
	}

	@Override
	public void aggregatedPointReady(SimpleAggregatorEvent e) {
		super.aggregatedPointReady(e);
	}

	public void setCalibrationEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void removeCalibrator() {
		if (calibrator != null) {
			calibrator.setEnabled(false);
			// The calibrator is reported before the field is cleared, so the event still gets the
			// instance.
			this.fireCalibrationCompleted(calibrator);
			calibrator = null;
		}
	}	
}
