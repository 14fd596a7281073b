package aggregator;

import aggregator.ols.XiYi;

import java.util.HashSet;
import java.util.LinkedList;

import point.DataPoint;

/**
 * Groups incoming XiYi samples in blocks of range and notifies listeners with the mean of each
 * block as one DataPoint.
 */
public class SimpleAggregator {
    
    protected int range = 1;
    
    protected LinkedList<XiYi> xy;
    
    private int currentWidth;
    
    protected double time;
    
    protected double value;
    
    // lista di listener
    protected HashSet<SimpleAggregatorListener> listeners; 
    
    
    /**
     * Leaves xy null; the first insertIntoXY creates the list.
     */
    public SimpleAggregator(int range) {
        this.range = range;
        this.listeners = new HashSet<SimpleAggregatorListener>();
    }
    
    public SimpleAggregator(LinkedList<XiYi> xiyi) {
        this.listeners = new HashSet<SimpleAggregatorListener>();
        xy = xiyi;
    }
    
    public SimpleAggregator() {
        this.listeners = new HashSet<SimpleAggregatorListener>();
    }
    

    public void setXiYi(LinkedList<XiYi> xy) {
        this.xy = xy;
    }
    
    public LinkedList<XiYi> getXiYi() {
        return this.xy;
    }
    
    
    public int getRange() {
        return range;
    }

    /**
     * Imposta il nuovo range. Con gestione delle sequenze pregresse.
     * @param range
     */
    public void setRange(int range) {
        this.range = range;
        // Replays the kept samples so the running sums follow the new range; the running sums and
        // width are cleared first, so each kept sample is counted once.
        if ((xy != null) && xy.size() >= range)
            resizeXY(range);
    }
    
    /**
     * Ridimensiona l'aggregatore, imponendo nuovi limiti per le sequenze (lista xy)
     * @param range
     */
    private void resizeXY(int range) {
        
        // Points are polled from the old list and reinserted, so the old list is empty afterwards.
        LinkedList<XiYi> tmpXY = xy;
        //riassegna
        xy = new LinkedList<XiYi>();
        time = 0;
        value = 0;
        currentWidth = 0;
       
        while (tmpXY.size() > 0)
            insertIntoXY(tmpXY.poll());
        
        tmpXY = null;
    }
    
   
    
    /**
     * In base al range imposto inserisce i dati nella lista xi yi quindi seleziona, a seguito del poll per limitare la cardinalità, l'elemento "più vecchio".
     * @param xiyi
     */
    public void insertIntoXY(XiYi xiyi) {
        if (xy == null)
            xy = new LinkedList<XiYi>();
        
        xy.add(xiyi);
        // Each sample adds x/range, so after range samples time holds the mean; with range 4 and x
        // values 1,2,3,4 time reaches 2.5.
        time += xiyi.getX() / range;
        value += xiyi.getY() / range;
        
        // currentWidth counts samples since the last reset; a range of zero or less never matches,
        // so no event is fired.
        if (range == ++currentWidth) {
           fireDataReady(new SimpleAggregatorEvent(this, new DataPoint(time, value)));
           reset();
        }
        
    }
    
    public void insertIntoXY(double xi, double yi) {
        insertIntoXY(new XiYi(xi,yi));
    }
    
    /**
     * Reset internal status
     */
    private void reset() {
        time = 0;
        value = 0;
        currentWidth = 0;
        // Drops one head sample per sample of the block, so xy does not grow across blocks.
        for (int i = 0; i < range; i++)
            xy.poll();
    }
    
    public void addListener(SimpleAggregatorListener listener) {
        listeners.add(listener);
    }
    
    public void removeListener(SimpleAggregatorListener listener) {
        listeners.remove(listener);
    }
    
    /**
     * HashSet iteration gives no fixed order of listener calls.
     */
    protected void fireDataReady(SimpleAggregatorEvent dataAggregatedEvent) {
        for (SimpleAggregatorListener listener : listeners)
            listener.aggregatedPointReady(dataAggregatedEvent);
    }
    
    public void removeAllListeners() {
            listeners.clear();
    }

    
             
    
}
