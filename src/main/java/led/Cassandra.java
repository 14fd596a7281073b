/*
 * Binary search over one channel's DAC value, stepped once per round by LedCalibrator. quaestione
 * takes the DAC in use and the reading it produced and narrows a DAC bracket. It then either
 * reports the channel verified or passes the next DAC value back through prophetiae.
 */
package led;

class Cassandra {
    private int range;
    private int left[];
    private int right[];
    private int pivot[];
    private boolean isFirst = true;
    private int value;
    private double tolerance;
    private LedCalibrator calibrator;
    private int old_responsum[];
    private boolean isRed = false;
    private int redReachedCount = 0;
    static final int UP = 0;
    static final int DOWN = 0;

    public Cassandra(LedCalibrator calibrator, int value, double tolerance, boolean isRed) {
        this.value = value;
        this.tolerance = tolerance;
        this.calibrator = calibrator;
        this.isRed = isRed;
    }

    public int getValue() {
        return value;
    }

    public void invocatio() {

        if (!isFirst) {
            return;
        }

        // Set only on the first call: DAC bounds 0 and 255, reading bounds 0 and 1023.
        left = new int[]{0, 0};
        right = new int[]{255, 1023};
        isFirst = false;
    }

    // binary search of the DAC value whose measured colour matches the expected one
    public void quaestione(int dac_color, int rgb_color, int msgCounter) {

        invocatio();
        // range is the DAC bracket width left by the previous step; at 1 no midpoint remains.
        if (range == 1) {
            defessus();
            System.out.println("\nrange==1\n");
            return;
        }

        old_responsum = pivot;
        pivot = new int[]{dac_color, rgb_color};

        if (value > pivot[1]) {
            left[0] = pivot[0];
            left[1] = pivot[1];
        } else if (value < pivot[1]) {
            right[0] = pivot[0];
            right[1] = pivot[1];
        }

        if (pivot[1] >= value - tolerance && pivot[1] <= value + tolerance) {
            calibrator.verified(this);
            return;
        }

        // Example, target 100: DAC 128 reads 300, so right becomes 128 and the next DAC is 128 -
        // 64 = 64; if 64 reads 90, left becomes 64 and the next is 64 + 32 = 96.
        if (pivot[1] < value) {
            pivot[0] = left[0] + (right[0] - left[0]) / 2;
            prophetiae(pivot[0], msgCounter);
        } else if (pivot[1] > value) {
            pivot[0] = right[0] - (right[0] - left[0]) / 2;
            prophetiae(pivot[0], msgCounter);
        }
        range = right[0] - left[0];

    }

    public int[] getOld() {
        if (old_responsum == null) {
            return new int[]{-1, -1};
        }
        return old_responsum;
    }

    private void defessus() {
        calibrator.verified(this);
    }

    public void prophetiae(int responsum, int msgCounter) {
        calibrator.prophetiae(this, responsum, msgCounter);
    }
}
