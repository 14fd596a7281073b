/*
 * Aggregator listener contract extended with one extra callback for line-fit events.
 */
package aggregator.ols;

import aggregator.SimpleAggregatorListener;

public interface OLSListener extends SimpleAggregatorListener{
    
    public void OLSReady(OLSDataPointComputedEvent event);

}
