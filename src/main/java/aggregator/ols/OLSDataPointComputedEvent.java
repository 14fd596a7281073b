/*
 * Event that carries a point together with fitted slope and intercept values, wrapping both into
 * an OLSDataPoint so getEstimators reads the estimators back from that wrapper rather than from a
 * separate field.
 */
package aggregator.ols;

import aggregator.SimpleAggregatorEvent;

import point.DataPoint;
import point.OLSDataPoint;

public class OLSDataPointComputedEvent extends SimpleAggregatorEvent {

    private static final long serialVersionUID = 1L;

    private OLSDataPoint dataPoint;
    
    public OLSDataPointComputedEvent(OrdinaryLeastSquares source, DataPoint dataPoint, OLSEstimators estimators) {
        super(source, dataPoint);
        
        this.dataPoint = new OLSDataPoint(dataPoint, estimators);
    }
    
    public OLSEstimators getEstimators() {
        return dataPoint.getOLSEstimators();
    }

}
