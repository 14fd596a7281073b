/*
 * Callback that SimpleAggregator invokes on every registered listener when a block of samples
 * completes.
 */
package aggregator;

public interface SimpleAggregatorListener {
    
    public void aggregatedPointReady(SimpleAggregatorEvent event);

}
