package aggregator.ols;

/**
 * Coppia (x, y) di un campione: x = tempo in secondi, y = valore del colore.
 */
public class XiYi {

    private double x;
    private double y;

    /**
     * Mutable: the setters change the point in place, so every holder of this instance sees the
     * change.
     */
    public XiYi(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }
}
