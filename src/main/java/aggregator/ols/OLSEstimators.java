/*
 * Holds a fitted line's slope and intercept, filled either from a two-element array or through one
 * setter at a time.
 */
package aggregator.ols;

/**
 * Stimatori della retta dei minimi quadrati: pendenza (indice 0) e intercetta (indice 1).
 */
public class OLSEstimators {

    private double slope;
    private double intercept;

    public OLSEstimators() {
    }

    /**
     * Reads only the first two elements, the slope from 0 and the intercept from 1; a shorter
     * array throws ArrayIndexOutOfBoundsException.
     */
    public OLSEstimators(double[] estimators) {
        this.slope = estimators[0];
        this.intercept = estimators[1];
    }

    public double getSlope() {
        return slope;
    }

    public void setSlope(double slope) {
        this.slope = slope;
    }

    public double getIntercept() {
        return intercept;
    }

    public void setIntercept(double intercept) {
        this.intercept = intercept;
    }
}
