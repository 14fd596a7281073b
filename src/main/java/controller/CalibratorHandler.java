/*
 * Runs LED calibrations on its own thread, one calibrator at a time. An enabled calibrator is
 * queued, and the worker takes it and re-registers this handler as its listener every sleep
 * interval while it stays enabled. Once calibrationFinished disables it, the worker detaches it.
 * Calibration requests become one CalibrationMessage per colour channel, sent through the
 * controller.
 */
package controller;

import analyzer.ICalibrationHandler;

import controller.com.message.send.CalibrationMessage;

import it.mbs.analyzer.util.MBSLoggerUtil;

import java.util.Date;
import java.util.concurrent.LinkedBlockingQueue;

import led.CalibrationEvent;
import led.CalibratorListener;
import led.LedCalibrator;

import org.apache.log4j.Logger;

import util.ResourceManager;

public class CalibratorHandler implements CalibratorListener, ICalibrationHandler, Runnable {
    Logger logger = Logger.getLogger(CalibratorHandler.class);
    private MBSController controller;
    private LinkedBlockingQueue<LedCalibrator> calibratorQueue;
    /**
     * The controller passed in must be an MBSController or the cast fails; the queue is created
     * before the worker thread starts here because the thread reads it at once.
     */
    public CalibratorHandler(AbstractController abstractController) {
        MBSLoggerUtil.saveLogProperty( );
        calibratorQueue = new LinkedBlockingQueue<LedCalibrator>();
        controller = (MBSController) abstractController;
        new Thread(this, "calib").start();
    }

    public void addCalibrator(LedCalibrator calibrator) {
        calibrator.setHandler(this);
    }

    public void removeCalibrator(LedCalibrator calibrator) {

    }

    private void sendMessage(CalibrationMessage m) {
        controller.send(m);
    }


    @Override
    public void calibrationFinished(LedCalibrator calibrator) {
        calibrator.setEnabled(false);
        System.out.println("Calibrazione terminata nella stazione " + calibrator.getStation().getId());
        logger.info("Calibrazione terminata nella stazione " + calibrator.getStation().getId());
    }

    /**
     * A value of -1 leaves that channel unchanged; the others are sent in blue, green, red order,
     * so one event gives zero to three messages.
     */
    public void calibrationRequest(CalibrationEvent e, int id) {
        //assumiamo che e non sia NULL
        if (e.getB() != -1)
            sendMessage(new CalibrationMessage(id, 'b', e.getB()));
        if (e.getG() != -1)
            sendMessage(new CalibrationMessage(id, 'g', e.getG()));
        if (e.getR() != -1)
            sendMessage(new CalibrationMessage(id, 'r', e.getR()));
    }

    public void calibratorEnabled(LedCalibrator calibrator) {
        System.out.println("\n" + new Date() + "Calibratore aggiunto - stazione " + calibrator.getStation().getId());
        logger.info("\n" + new Date() + "Calibratore aggiunto - stazione " + calibrator.getStation().getId());
        try {
            calibratorQueue.put(calibrator);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        while (true) {
            LedCalibrator cal = null;
            // The pause defaults to 14000 ms when Calibration.sleep is missing or not an integer,
            // and it is read again before each calibrator.
            int sleep = 14000;
            try {
                sleep = Integer.parseInt(ResourceManager.getProperty("Calibration.sleep"));
            } catch (Exception e) {
                System.out.println("\nCalibration.sleep will be set to " + sleep + "\n");
            }
            try {
                // Blocks until a calibrator is enabled; a second one waits in the queue until the
                // current one is disabled.
                cal = calibratorQueue.take();
                while (true) {
                    //tutte le volte mi reregistro come Listener
                    cal.setListener(this);
                    try {
                        if (cal.isEnabled())
                            Thread.sleep(sleep);
                        else {
                            // The loop is left only once the calibrator is disabled, as
                            // calibrationFinished does; an interrupt during the sleep just starts
                            // the next round.
                            break;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                cal.removeListener();
                cal.setHandler(null);
                System.out.println("\n" + new Date() + " calibratore rimosso stazione: " + cal.getStation().getId());
                logger.info("\n" + new Date() + " calibratore rimosso stazione: " + cal.getStation().getId());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
