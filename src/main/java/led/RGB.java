package led;

/**
 * Colore misurato (o di riferimento per la calibrazione): tre canali a 10 bit (0..1023).
 */
public class RGB {

    private final int r;
    private final int g;
    private final int b;

    public RGB(int r, int g, int b) {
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
