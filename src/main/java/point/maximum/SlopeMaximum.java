package point.maximum;

import aggregator.ols.OLSEstimators;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import point.DataPoint;
import point.OLSDataPoint;

/**
 * 
 * @param settings Map con chiavi:   
 * "threshold" ---> valore soglia della retta   
 * "percentage" ---> percentuale di valore della soglia   
 * "delta_time" ---> differenza di tempo [s] tra left e right del massimo   
 * "decreasing_coefficient" ---> valore percentuale di valore della soglia del top da superare per completare il massimo   
 * 
 */
public class SlopeMaximum extends AbstractMaximum {
	/**
	 * valore della soglia di rilevazione calcolato eseguendo la somma (o la differenza) tra lo slope
	 * del punto di riferimento e una threshold personalizzata
	 */
	private double threshold = 9;
	
	/**
	 * indica se l'oggetto si trova all'inizio del processo di raccolta dati
	 */
	private boolean isPrologue = true;
	
	/**
	 * indica se sono stai rilevati dei punti con slope>threshold oppure con slope<threshold
	 */
	private boolean sign;
	
	/**
	 * percentuale di valore della soglia
	 */
	private double percentage = 1;
	
	/**
	 * valore percentuale di valore della soglia del top da superare per completare il massimo
	 */
	private double decreasing_coefficient = 0.5;
	
	/**
	 * differenza di tempo [s] tra left e right del massimo
	 */
	private double maximum_delta_time = 3600;
	
	/**
	 * in questa classe inner iniziano i punti validi alle analisi di massimo 
	 * fino a completare il massimo
	 */
	private MaximumEstimator maximum_estimator;
	
	/**
	 * in questa classe cerco il massimo del singolo canale
	 *
	 */
	private class MaximumEstimator
	{
		/**
		 * Left is the first point past the threshold, top is the most extreme slope seen so far
		 * and right is the point that closes the peak.
		 */
		private OLSDataPoint left;
		private OLSDataPoint top;
		private OLSDataPoint right;
		
		/**
		 * valore percentuale di valore della soglia del top da superare per completare il massimo
		 */
		private double decreasing_coefficient;
		
		/**
		 * indica se sono stati totalmente soddisfatte tutte le condizioni
		 * per completare l'individuazione del massimo
		 */
		private boolean completed;
		
		/**
		 * indica se si cerca un massimo (true) o un minimo (false)
		 */
		private boolean sign;
		
		
		protected boolean isCompleted() { return completed; }
		public OLSDataPoint getRight() { return right; }
		public OLSDataPoint getLeft() { return left; }
		public OLSDataPoint getTop() { return top; }
		
		
		/**
		 * @param decreasing_coefficient valore percentuale di valore della soglia del top da superare per completare il massimo
		 * @param sign (true, maximum = max(data); false, maximum = min(data))
		 */
		public MaximumEstimator(double decreasing_coefficient, boolean sign) {
			// With sign true the peak closes when the slope falls to or below
			// decreasing_coefficient times the top slope; with sign false the test is reversed.
			this.decreasing_coefficient = decreasing_coefficient;
			this.sign = sign;
		}
		
		
		/**
		 * controllo tutte le possibilità di massimo
		 * @param point1 punto da controllare
		 * @return true se il punto è diventato il left o il nuovo top del massimo,
		 * false altrimenti
		 */
		public boolean putPoint(OLSDataPoint point1)
		{
			/*
			 * vedo se sono all'inizio di un nuovo massimo
			 */
			if(left == null)
			{
				// The first point opens the peak as both left and top, and it also counts as an
				// accepted point.
				left = top = point1;
				return true;
			}
			
			
			/*
			 * 	aggiorno il top del massimo con rispetto al comando sign
			 */
			if(point1.getOLSEstimators().getSlope() > top.getOLSEstimators().getSlope() && sign)
			{
				// A new extreme replaces the top and returns before the closing check, so a point
				// can never both raise the top and close the peak.
				top = point1;
				return true;
			}
			else if(point1.getOLSEstimators().getSlope() < top.getOLSEstimators().getSlope() && !sign)
			{
				top = point1;
				return true;
			}
			
			/*
			 * controllo se sono sceso abbastanza per chiudere il picco
			 */
			if(point1.getOLSEstimators().getSlope() <= (decreasing_coefficient*top.getOLSEstimators().getSlope()) && sign)
			{
				// Example: with coefficient 0.5 and top slope 10, a point with slope 5 or less
				// sets right and completes the peak.
				right = point1;
				completed = true;
			}
			else if(point1.getOLSEstimators().getSlope() >= (decreasing_coefficient*top.getOLSEstimators().getSlope()) && !sign)
			{
				right = point1;
				completed = true;
			}
			else
				completed = false;
			
			
			// False here means the point was neither left nor a new top, even when it has just
			// completed the peak.
			return false;
		}
		
		
		/**
		 * @return la differenza di tempo [s] tra left e right
		 */
		public double getDeltaTime()
		{
			// Valid only once right is set, which happens only when the peak is completed.
			return right.getTime() - left.getTime();
		}
	}
	
	
	public SlopeMaximum(HashMap<String, Object> settings) {
		super(settings);
	}
	
	
	/**
	 * @param point primo punto valido superata la threshold e si crea il MaximumEstimator
	 */
	public void initMaximumEstimator(OLSDataPoint point)
	{
		// While an estimator is open, later points never restart it, even if they pass the
		// threshold again.
		if(maximum_estimator == null)
		{
			if(sign)
			{
				// Example: reference slope 2 and configured threshold 9 give an effective
				// threshold of 11, so a point opens a maximum only at slope 11 or above.
				if(point.getOLSEstimators().getSlope() >= threshold)
					maximum_estimator = new MaximumEstimator(decreasing_coefficient, sign);
			}
			else
			{
				if(point.getOLSEstimators().getSlope() <= threshold)
					maximum_estimator = new MaximumEstimator(decreasing_coefficient, sign);
			}
		}
	}
	
	

	@Override
	public boolean evaluateData(OLSDataPoint point1, OLSDataPoint point_reference)
	{
		// The order is fixed: prologue fixes threshold and sign from the first reference point,
		// and only then can an estimator open and take points.
		boolean res = false;
		
		prologue(point1, point_reference);
		
		initMaximumEstimator(point1);
		res = analyzePoint(point1);
		// Its return value is discarded; evaluateData reports only whether the point was accepted
		// by putPoint.
		getResult();
		
		return res;
	}


	

	
	private void fireMaximumFound()
	{
		// No event without an open estimator, because getResult clears it after a completed peak.
		if(maximum_estimator == null) return;
		if(maximum_estimator.isCompleted())
		{
			MaximumFoundEvent e = new MaximumFoundEvent(this,
					maximum_estimator.getLeft(),
					maximum_estimator.getTop(), 
					maximum_estimator.getRight());
			
			super.fireMaximumFound(e);
		}
	}
	
	
	
	
	
	
	private boolean analyzePoint(OLSDataPoint point1)
	{
		if(maximum_estimator != null)
			return maximum_estimator.putPoint(point1);
		return false;
	}
	
	
	
	
	private boolean getResult()
	{
		if(maximum_estimator != null && maximum_estimator.isCompleted())
		{
			// A completed peak narrower than delta_time is dropped with no event; in both cases
			// the estimator is cleared so the next point can open a new one.
			if(maximum_estimator.getDeltaTime() >= maximum_delta_time)
			{
				setMaximum(maximum_estimator.getTop());
				fireMaximumFound();
				maximum_estimator = null;
				return true;
			}
			else
			{
				maximum_estimator = null;
				return false;
			}
		}
		else
			return false;
	}
	
	
	
	
	
	
	private void prologue(OLSDataPoint point1, OLSDataPoint point_reference)
	{
		if(!isPrologue) return;
		setupConfiguration();
		// A percentage of 1 or more searches for a maximum of the slope, below 1 for a minimum; it
		// is decided only once.
		sign = (percentage >= 1) ? true : false;
		// The configured threshold is an offset from the reference slope: added for maxima,
		// subtracted for minima.
		if(sign)
			threshold = point_reference.getOLSEstimators().getSlope() + threshold;
		else
			threshold = point_reference.getOLSEstimators().getSlope() - threshold;
		// Clearing the flag makes later reference points have no effect on threshold or sign.
		isPrologue = false;
	}
	
	
	
	
	
	private void setupConfiguration()
	{
		// Missing keys keep the field defaults; present keys must hold Double values or the casts
		// throw.
		if(getSettings().containsKey("threshold"))
			threshold = (Double)getSettings().get("threshold");
		if(getSettings().containsKey("percentage"))
			percentage = (Double)getSettings().get("percentage");
		if(getSettings().containsKey("delta_time"))
			maximum_delta_time = (Double)getSettings().get("delta_time");
		if(getSettings().containsKey("decreasing_coefficient"))
			decreasing_coefficient = (Double)getSettings().get("decreasing_coefficient");
	}

	/**
	 * 
	 * @param args
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws IllegalArgumentException
	 * @throws InvocationTargetException
	 * @throws NoSuchMethodException
	 * @throws SecurityException
	 */
	public static void main(String[] args) throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException {
		MaximumSettings ms = new MaximumSettings();
		ms.addSlopeSettingValue("percentage", 1.0);
		
		AbstractMaximum max = ColorMaximum.createInstance(SlopeMaximum.class);
		max.setSettingValue(ms.getSlopeSetting());
		int i=0;
		
		OLSDataPoint point1 = new OLSDataPoint(new DataPoint(0.645133333,205.5416667), new OLSEstimators(new double[]{1111,1111}));
	}

}
