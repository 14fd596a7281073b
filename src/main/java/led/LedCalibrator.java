/*
 * Calibrates a station's three colour channels by steering DAC values toward expected RGB
 * readings. setExpected_rgb creates one Cassandra search per channel. Each message given to
 * calibrate carries the current DAC settings and readings, and once the skip count allows, every
 * unverified channel takes one search step. The next DAC values that the searches report through
 * prophetiae are gathered into one CalibrationEvent for the listener, and verified finishes the
 * run once all three channels pass.
 */
package led;

import analyzer.ICalibrationHandler;
import analyzer.IStation;

import controller.com.message.AnalyzerInputMessage;
import controller.com.message.DataResponse;

import it.mbs.analyzer.util.MBSLoggerUtil;

import org.apache.log4j.Logger;

public class LedCalibrator implements DataResponse {

    private static final Logger logger = Logger.getLogger(LedCalibrator.class);

    private Cassandra red_cassandra;
    private Cassandra green_cassandra;
    private Cassandra blue_cassandra;
    private DAC dac_current;
    private RGB rgb_current;
    private IStation station;
    private boolean isEnabled = false;
    private CalibratorListener listener;
    private CalibrationEvent calibrationRequest;
    private ICalibrationHandler handler;
    /**
     * Index 0 is red, 1 green, 2 blue; entries are only ever set to true.
     */
    private boolean verifiedCassandra[] = new boolean[3];
    /**
     * Last value accepted per channel; prophetiae drops a new value equal to it, so the same
     * setting is not requested twice running.
     */
    private CalibrationEvent old_calibration_request;
    /**
     * Count of rounds that reached the search step, handed back to prophetiae as index.
     */
    private int msgCounter = 0;
    /**
     * Accepted requests per channel, starting at -1 so that round 0 passes the index > red_index
     * test.
     */
    private int red_index = -1;
    private int green_index = -1;
    private int blue_index = -1;
    /**
     * Messages to skip: calibrate adds one per skipped message, and prophetiae subtracts one per
     * accepted channel value. Example: a round sending all three channels moves it from 1 to -2,
     * so the messages seen at -2, -1 and 0 are skipped.
     */
    private int indexTotal = 0;
    private int redIndexTotal = -1;

    public LedCalibrator() {
        MBSLoggerUtil.saveLogProperty();

        old_calibration_request = new CalibrationEvent(this);
        old_calibration_request.setR(-1);
        old_calibration_request.setG(-1);
        old_calibration_request.setB(-1);
    }

    public Logger getLogger() {
        return logger;
    }

    public void calibrate(AnalyzerInputMessage msg) {
        rgb_current = msg.getRGB();
        if (indexTotal <= 0) {

            logger.info("Ignoring first mex after calibration send for station " + station.getId() + ": " + indexTotal);
            indexTotal++;
            return;

        } else {
            // The listener is cleared at the end of every round, so setListener must be called
            // again before the next message can be processed.
            if (listener == null) {
                logger.info("Waiting for calibrator handler " + station.getId() + " - valore attuale: " + rgb_current.getR() + ", " + rgb_current.getG() + ", " + rgb_current.getB());
                return;
            } else if (!isEnabled) {
                return;
            }
        }

        // A fresh event starts at -1 on every channel, so channels that are verified or repeat a
        // value are left out.
        calibrationRequest = new CalibrationEvent(this);

        dac_current = msg.getDAC();
        System.out.println("valore atteso: " + red_cassandra.getValue() + ", " + green_cassandra.getValue() + ", " + blue_cassandra.getValue());
        System.out.println("valore attuale: " + rgb_current.getR() + ", " + rgb_current.getG() + ", " + rgb_current.getB());
        logger.info("Calibrate stazione " + station.getId() + " - valore atteso: " + red_cassandra.getValue() + ", " + green_cassandra.getValue() + ", " + blue_cassandra.getValue());
        logger.info("Calibrate stazione " + station.getId() + " - valore attuale: " + rgb_current.getR() + ", " + rgb_current.getG() + ", " + rgb_current.getB() + " - verified RGB: " + verifiedCassandra[0] + "," + verifiedCassandra[1] + "," + verifiedCassandra[2]);
        logger.info("Calibrate stazione " + station.getId() + " - valore DAC attuale: " + dac_current.getR() + ", " + dac_current.getG() + ", " + dac_current.getB());

        // Order blue, green, red: every channel writes into the same calibrationRequest, which is
        // sent once for the round; the listener is cleared below.
        if (!verifiedCassandra[2]) {
            blue_cassandra.quaestione(dac_current.getB(), rgb_current.getB(), msgCounter);
        }
        if (!verifiedCassandra[1]) {
            green_cassandra.quaestione(dac_current.getG(), rgb_current.getG(), msgCounter);
        }
        if (!verifiedCassandra[0]) {
            red_cassandra.quaestione(dac_current.getR(), rgb_current.getR(), msgCounter);
        }
        msgCounter++;
        // Nothing is sent when no channel produced a new value.
        if (listener != null && (calibrationRequest.getR() != -1 || calibrationRequest.getG() != -1 || calibrationRequest.getB() != -1)) {
            listener.calibrationRequest(calibrationRequest, getStation().getId());
        }
        listener = null;

    }

    public void setStation(IStation station) {
        this.station = station;
        this.station.getController().getCalibrationHandler().addCalibrator(this);
    }

    public IStation getStation() {
        return station;
    }

    public void setExpected_rgb(RGB rgb) {
        // Tolerance 5 accepts readings within five of the target, for example 95 to 105 for a
        // target of 100.
        red_cassandra = new Cassandra(this, rgb.getR(), 5d, true);
        green_cassandra = new Cassandra(this, rgb.getG(), 5d, false);
        blue_cassandra = new Cassandra(this, rgb.getB(), 5d, false);
        // A zero target is verified at once without searching; with all three zero, verified calls
        // the handler, so setHandler must come first.
        if (rgb.getR() == 0) {
            verified(red_cassandra);
        }
        if (rgb.getG() == 0) {
            verified(green_cassandra);
        }
        if (rgb.getB() == 0) {
            verified(blue_cassandra);
        }
    }

    /**
     * Called back with a search's next DAC value and the round counter. The value goes into the
     * current request only when it differs from the channel's last accepted value and index
     * exceeds that channel's count. With a listener set, it is then recorded and indexTotal drops.
     */
    public void prophetiae(Cassandra cassandra, int responsum, int index) {
        if (cassandra.equals(red_cassandra)) {
            calibrationRequest.setR(responsum);
            if ((old_calibration_request.getR() != responsum) && (index > red_index)) {
                if (listener != null) {
                    old_calibration_request.setR(calibrationRequest.getR());
                    red_index++;
                    indexTotal--;

                }
            } else {
                calibrationRequest.setR(-1);
            }
        } else if (cassandra.equals(green_cassandra)) {
            calibrationRequest.setG(responsum);
            if ((old_calibration_request.getG() != responsum) && (index > green_index)) {
                if (listener != null) {
                    old_calibration_request.setG(calibrationRequest.getG());
                    green_index++;
                    indexTotal--;

                }
            } else {
                calibrationRequest.setG(-1);
            }
        } else if (cassandra.equals(blue_cassandra)) {
            calibrationRequest.setB(responsum);
            if ((old_calibration_request.getB() != responsum) && (index > blue_index)) {
                if (listener != null) {
                    old_calibration_request.setB(calibrationRequest.getB());
                    blue_index++;
                    indexTotal--;

                }
            } else {
                calibrationRequest.setB(-1);
            }
        }
    }

    public void verified(Cassandra cassandra) {
        if (red_cassandra == cassandra) {
            verifiedCassandra[0] = true;
        } else if (green_cassandra == cassandra) {
            verifiedCassandra[1] = true;
        } else if (blue_cassandra == cassandra) {
            verifiedCassandra[2] = true;
        }

        if (verifiedCassandra[0] & verifiedCassandra[1] & verifiedCassandra[2]) {
            // handler must be set by now; afterwards calibrate ignores messages because isEnabled
            // is false.
            handler.calibrationFinished(this);
            isEnabled = false;
            listener = null;
        }
    }

    /**
     * Enabling calls handler.calibratorEnabled, so setHandler must precede it; disabling notifies
     * no one.
     */
    public synchronized void setEnabled(boolean enabled) {
        isEnabled = enabled;
        if (isEnabled) {
            fireCalibratorEnabled();
        }
    }

    public synchronized boolean isEnabled() {
        return isEnabled;
    }

    public synchronized void setListener(CalibratorListener listener) {
        this.listener = listener;
    }

    public synchronized void removeListener() {
        this.listener = null;
    }

    public void setHandler(ICalibrationHandler handler) {
        this.handler = handler;
    }

    public void fireCalibrationFinished() {
        if (handler != null) {
            handler.calibrationFinished(this);
        }
    }

    private void fireCalibratorEnabled() {
        handler.calibratorEnabled(this);
    }
}
