/*
 * Checks that OrdinaryLeastSquares fits a straight line to each block of range points and sends
 * one event per block, carrying the fit and a point on it. It also checks that with a smoothing
 * range above one, the reported fit is the mean of the fits stored so far.
 */
package aggregator.ols;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import aggregator.SimpleAggregatorEvent;

class OrdinaryLeastSquaresTest {

    @Test
    void knownLineGivesItsSlopeAndIntercept() {
        OrdinaryLeastSquares ols = new OrdinaryLeastSquares();
        ols.setRange(4);
        ols.setSmoothingRange(1);
        List<OLSDataPointComputedEvent> out = new ArrayList<OLSDataPointComputedEvent>();
        ols.addListener((SimpleAggregatorEvent e) -> out.add((OLSDataPointComputedEvent) e));

        // y = 3x + 7, then y = -0.5x + 100 in the next window (windows do not overlap)
        for (int x = 10; x < 14; x++)
            ols.insertIntoXY(new XiYi(x, 3 * x + 7));
        for (int x = 20; x < 24; x++)
            ols.insertIntoXY(x, -0.5 * x + 100);

        // Eight points with range 4 give exactly two fits, one per block.
        assertEquals(2, out.size());
        OLSEstimators first = out.get(0).getEstimators();
        assertEquals(3.0, first.getSlope(), 1e-9);
        assertEquals(7.0, first.getIntercept(), 1e-9);
        // The point is placed at the block's last x, 13, and valued on the line at the mean x,
        // (10+11+12+13)/4 = 11.5, giving 41.5.
        assertEquals(13.0, out.get(0).getPoint().getTime(), 1e-9);
        assertEquals(3 * 11.5 + 7, out.get(0).getPoint().getValue(), 1e-9);
        assertEquals(-0.5, out.get(1).getEstimators().getSlope(), 1e-9);
        assertEquals(100.0, out.get(1).getEstimators().getIntercept(), 1e-9);
    }

    @Test
    void fitsAreAveragedOverThoseStoredBeforeTheSmoothingRangeFills() {
        OrdinaryLeastSquares ols = new OrdinaryLeastSquares();
        ols.setRange(4);
        List<OLSDataPointComputedEvent> out = new ArrayList<OLSDataPointComputedEvent>();
        ols.addListener((SimpleAggregatorEvent e) -> out.add((OLSDataPointComputedEvent) e));

        // the default smoothing range is 20 fits; the first two windows lie on y = 3x + 7 and y = 5x + 1
        for (int x = 0; x < 4; x++)
            ols.insertIntoXY(x, 3 * x + 7);
        for (int x = 4; x < 8; x++)
            ols.insertIntoXY(x, 5 * x + 1);

        assertEquals(3.0, out.get(0).getEstimators().getSlope(), 1e-9);
        assertEquals(7.0, out.get(0).getEstimators().getIntercept(), 1e-9);
        // Only two fits are stored, so the second event averages them: slope (3+5)/2 = 4,
        // intercept (7+1)/2 = 4.
        assertEquals(4.0, out.get(1).getEstimators().getSlope(), 1e-9);
        assertEquals(4.0, out.get(1).getEstimators().getIntercept(), 1e-9);
    }
}
