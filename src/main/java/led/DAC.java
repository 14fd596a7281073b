/*
 * Holds three drive levels fixed at construction, one per channel; toString joins them with
 * commas, so new DAC(128, 64, 0) prints 128,64,0.
 */
package led;

/**
 * Valori di pilotaggio dei led: tre canali a 8 bit (0..255).
 */
public class DAC {

    private final int r;
    private final int g;
    private final int b;

    public DAC(int r, int g, int b) {
        this.r = r;
        this.g = g;
        this.b = b;
    }

    public int getR() {
        return r;
    }

    public int getG() {
        return g;
    }

    public int getB() {
        return b;
    }

    public String toString() {
        return r + "," + g + "," + b;
    }
}
