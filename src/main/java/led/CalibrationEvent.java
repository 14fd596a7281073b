/*
 * Event carrying one requested value per colour channel; each starts at -1, which LedCalibrator
 * treats as nothing requested.
 */
package led;

import java.util.EventObject;

public class CalibrationEvent extends EventObject {
    private int rgb[] = {-1, -1, -1};

    public CalibrationEvent(Object source) {
        super(source);
    }

    /**
     * Returns the backing array, so writes to it change the event.
     */
    public int[] getRgb() {
        return rgb;
    }

    public void setR(int r) {
        rgb[0] = r;
    }

    public void setG(int g) {
        rgb[1] = g;
    }

    public void setB(int b) {
        rgb[2] = b;
    }

    public int getR() {
        return rgb[0];
    }

    public int getG() {
        return rgb[1];
    }

    public int getB() {
        return rgb[2];
    }
}
