package led;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import controller.MBSController;
import controller.Station;
import controller.com.message.AnalyzerInputMessage;
import controller.com.message.MessageReadyEvent;
import controller.com.message.send.SentMessageListener;
import util.ResourceManager;

/**
 * The calibration of station 2 against a simulated channel whose readings rise with the LED drive: the
 * M commands the program sends move the drive until every reading is on target.
 */
class LedCalibratorTest {

    /**
     * Starting drive of r, g, b. Every command must change one of these.
     */
    private final int[] dac = {20, 240, 128};
    private final List<String> commands = new ArrayList<String>();

    @Test
    void calibrationBringsEveryChannelOnTarget() {
        ResourceManager.createResourceManager();
        MBSController controller = new MBSController();
        // M, station 2, channel letter, three-digit drive, FSS.
        Pattern m = Pattern.compile("M2([rgb])(\\d{3})FSS");
        controller.addSentMessageListener(new SentMessageListener() {
            public void messageReady(MessageReadyEvent e) {
                String c = new String(e.getMessage().getBytes());
                commands.add(c);
                Matcher x = m.matcher(c);
                assertTrue(x.matches(), c);
                int channel = "rgb".indexOf(x.group(1));
                // a drive value goes out only when it changes
                assertNotEquals(dac[channel], Integer.parseInt(x.group(2)), commands.toString());
                // Stores the sent drive so the next reading reflects it.
                dac[channel] = Integer.parseInt(x.group(2));
            }
        });
        Station station = controller.getStations().get(2);
        LedCalibrator calibrator = new LedCalibrator();
        calibrator.setStation(station);
        // Every target can be reached: r 600 at drive 150, b 850 at drive 170, and g 300 at drive
        // 97 gives 301.
        RGB target = new RGB(600, 300, 850);
        calibrator.setExpected_rgb(target);
        calibrator.setEnabled(true);

        // At most 200 rounds. The calibrator turns itself off once every channel is on target.
        for (int i = 0; i < 200 && calibrator.isEnabled(); i++) {
            // one round per message, as the handler thread allows one every Calibration.sleep ms
            calibrator.setListener(controller.getCalibrationHandler());
            calibrator.calibrate(reading());
        }

        assertFalse(calibrator.isEnabled(), "calibration not finished, sent " + commands);
        RGB rgb = reading().getRGB();
        // Each channel must be within 5 counts of its target.
        assertEquals(target.getR(), rgb.getR(), 5);
        assertEquals(target.getG(), rgb.getG(), 5);
        assertEquals(target.getB(), rgb.getB(), 5);
    }

    /** The simulated station: each reading grows with its LED drive (10 bits out of 8). */
    private AnalyzerInputMessage reading() {
        AnalyzerInputMessage msg = new AnalyzerInputMessage();
        msg.setDAC(dac[0], dac[1], dac[2]);
        // r = 4·drive, g = 10 + 3·drive, b = 5·drive capped at 1023. For example, drive 128 gives
        // b 640, and b stays at 1023 from drive 205 up.
        msg.setRGB(dac[0] * 4, 10 + dac[1] * 3, Math.min(1023, dac[2] * 5));
        msg.setId(2);
        return msg;
    }
}
