/*
 * Callbacks for adding, enabling and removing LED calibrators, and for reporting that a
 * calibrator's calibration has finished.
 */
package analyzer;

import led.LedCalibrator;

public interface ICalibrationHandler {
	
	
	public void addCalibrator(LedCalibrator calibrator);
	
	public void calibratorEnabled(LedCalibrator calibrator);
	
	public void removeCalibrator(LedCalibrator calibrator);
	
	public void calibrationFinished(LedCalibrator calibrator);
}
