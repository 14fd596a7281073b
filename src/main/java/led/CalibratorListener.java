/*
 * Callback for channel requests sent with a station id, and for completion.
 */
package led;

public interface CalibratorListener {
    public void calibrationRequest(CalibrationEvent evt, int id);

    public void calibrationFinished(LedCalibrator calibrator);
}
