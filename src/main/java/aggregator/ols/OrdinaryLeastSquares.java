package aggregator.ols;

import aggregator.SimpleAggregator;
import aggregator.SimpleAggregatorListener;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;

import point.DataPoint;

/**
 * Effettua il calcolo dei coefficienti Beta0 (alias c) e Beta1 (alias m) per un dato x
 * date le sequenze di x, y. 
 * <p>
 * L'obiettivo è trovare una retta y = mx + c che approssimi al meglio i dati z.
 * </p>
 *
 */

/**
 *  Memorizza le informazioni OLS, per avere anche una media sulla retta (non solo sui punti)
 *  Consente anche di avere una media anche sui più parametri A e B
 */
public class OrdinaryLeastSquares extends SimpleAggregator {
    
    
    /**
     * Indexes into the two-element arrays: first x or slope, second y or intercept.
     */
    private final static int X = 0;
    private final static int Y = 1;
    
    private Queue<OLSDataPointComputedEvent> olsComputedList;
    
    /**
     * Number of past fits averaged together.
     */
    private int smoothing_range = 20;
    
    public OrdinaryLeastSquares() {
        super.xy = new LinkedList<XiYi>();
        super.listeners = new HashSet<SimpleAggregatorListener>();
        olsComputedList = new LinkedList<OLSDataPointComputedEvent>();
    }
    
    public OrdinaryLeastSquares(int range) {
        super(range);
        super.xy = new LinkedList<XiYi>();
        olsComputedList = new LinkedList<OLSDataPointComputedEvent>();
       
    }
    
    public OrdinaryLeastSquares(LinkedList<XiYi> xiyi) {
        super(xiyi);
        olsComputedList = new LinkedList<OLSDataPointComputedEvent>();
    }
    
    /**
     * Imposta la banda di smorzamento applicata al calcolo dell'OLS; dimensione della lista dei punti calcolati con
     * smorzamento.
     * @param range
     */
    public void setSmoothingRange(int range) {
        this.smoothing_range = range;
    }
    
    /**
     * Inserisce il punto nella lista xi yi; raggiunto il range calcola la retta.
     * @param xiyi
     */
    public void insertIntoXY(XiYi xiyi) {
        
        // Unlike the parent, no running sums are kept; the fit runs once exactly range samples are
        // present.
        xy.add(xiyi);
        if (xy.size() == range)
            processOLS();
    }
    
    public void insertIntoXY(double xi, double yi) {
        insertIntoXY(new XiYi(xi,yi));
    }
    
    /***
     * Metodo di processing interno, calcola la retta data dalla lista corrente
     */
    private void processOLS() {
        double[] mean = mean(); //ottiene le medie dei singoli campi x ed y
        double[] estimators = {0.0,0.0};
        // The point uses the x of the newest sample and the mean y of the window.
        DataPoint dataPoint = new DataPoint(xy.getLast().getX(), mean[Y]);
        
        for (int i = 0; i< range; i++) {
                    
            estimators[X] += ((xy.get(i).getX() - mean[X]) * (xy.get(i).getY() - mean[Y]));
            estimators[Y] += ((xy.get(i).getX() - mean[X]) * (xy.get(i).getX() - mean[X]));
          
        }
        
        // Windows do not overlap: the list is emptied after each fit.
        xy.clear();
        
        // If all x values are equal the denominator is zero and the slope becomes NaN or infinite.
        estimators[X] /= estimators[Y]; // slope dato da mXY/mXX
        // Intercept from the means: with mean x 2, mean y 5 and slope 1.5 it is 2.
        estimators[Y] = mean[Y] - estimators[X] * mean[X]; // Intercept
        
        OLSEstimators olsEstimators = new OLSEstimators(estimators);
        this.OLSComputed(new OLSDataPointComputedEvent(this, dataPoint, olsEstimators)); // un dato calcolato ... aggregazione
       
    }
    
   
    /***
     * Event caught, performs the aggregation among OLS points given by applying a movin average flag with filtering.
     * Pass the filtered point to listeners.
     */
    private void OLSComputed(OLSDataPointComputedEvent e) {
        
        olsComputedList.add(e);
        
        // Listeners get the newest point with estimators averaged over the stored fits.
        super.fireDataReady(new OLSDataPointComputedEvent(this, e.getPoint(), aggregateOLS(e)));
    
        // removes eventually older event
        if (olsComputedList.size() == smoothing_range)
            olsComputedList.poll();
        
    }
    
    private OLSEstimators aggregateOLS(OLSDataPointComputedEvent e) {
        double intercept = 0;
        double slope = 0;
        OLSEstimators estimators;
            
        for (OLSDataPointComputedEvent current : olsComputedList) { 
            // Divides by the number of stored fits, so the average is correct before the list fills.
            intercept += current.getEstimators().getIntercept() / olsComputedList.size();
            slope += current.getEstimators().getSlope() / olsComputedList.size();
        }
        
        estimators = new OLSEstimators();
        estimators.setIntercept(intercept);
        estimators.setSlope(slope);
        
        return estimators;
    }
    
    /**Restituisce l'average cumulato per i singoli campi 
     * all'interno del container.
     * @return : la media
     */
    private double[] mean() {
        double sumX = 0;
        double sumY = 0;
        
        for (int i=0; i < range;i++) {
            // Dividing each term by range gives the mean directly; it assumes xy holds at least
            // range elements.
            sumX += xy.get(i).getX() / range;
            sumY += xy.get(i).getY() / range;
        }
        
        return new double[] {sumX,sumY};
       
    }
    
    public String printMean() {
        // Reports "0\t0" unless a full window is waiting.
        if (xy.size() == range) {
            double[] m = mean();
            return m[0] + "\t" + m[1];
        }
            
        else
            return "0\t0";
        
    }



   

}
