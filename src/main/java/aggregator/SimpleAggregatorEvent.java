package aggregator;

import java.util.EventObject;

import point.DataPoint;

/**
 * Evento scatenato al raggiungimento di un numero N di campioni<br>
 * Cardinalità pari a <code> range</code> scelto in fase di istanziazione dell'aggregatore {@link SimpleAggregator}.<br>
 * <p>
 * <b> Nota: </b> il valore di un campione è ottenuto facendo la media dei valori presenti all'interno del container.
 * </p> 
 *
 */

public class SimpleAggregatorEvent extends EventObject {
    
    private static final long serialVersionUID = 1L;
    private DataPoint point;
  
    /**
     * Carries the averaged point produced when a block of range samples completes.
     */
    public SimpleAggregatorEvent(Object source, DataPoint aggregatedDataPoint) {
        super(source);
        setPoint(aggregatedDataPoint);
    }

   public DataPoint getPoint() {
        return point;
    }

    public void setPoint(DataPoint point) {
        this.point = point;
    }

   
}
