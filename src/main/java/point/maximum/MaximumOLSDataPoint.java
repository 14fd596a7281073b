/*
 * Groups the color, slope and intercept detectors for one channel, runs all three on each point
 * and packs their answers into a byte. It listens to its own detectors, turns each event into the
 * matching descriptor matrix and forwards it, with a COLOR, SLOPE or INTERCEPT code, to a single
 * MaximumAcquiredOLSDataPoints listener. The toString variants print the value of each detector's
 * current maximum.
 */
package point.maximum;

import java.lang.reflect.InvocationTargetException;
import java.text.DecimalFormat;
import java.util.EventObject;

import point.OLSDataPoint;

public class MaximumOLSDataPoint implements MaximumListener, MaximumConstants {
	
	private final static Class<? extends AbstractMaximum> color_maximum_algoritm = ColorMaximum.class ;
	private final static Class<? extends AbstractMaximum> slope_maximum_algoritm = SlopeMaximum.class;
	private final static Class<? extends AbstractMaximum> intercept_maximum_algoritm = InterceptMaximum.class;
	
	private AbstractMaximum color;
	private AbstractMaximum slope;
	private AbstractMaximum intercept;
	
	private MaximumAcquiredOLSDataPoints listener;

	public MaximumOLSDataPoint (MaximumSettings settings) throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException {
		init (settings);
	}
	
	public MaximumOLSDataPoint () throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException {
		init (null);
	}
	
	/**
	 * Creates each detector directly, with null maps when settings is null, then replaces any
	 * existing listeners with this object so that events come back here.
	 */
	private void init (MaximumSettings settings) throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException {
		if (settings != null) {
			color = new ColorMaximum(settings.getColorSetting());
			slope = new SlopeMaximum(settings.getSlopeSetting());
			intercept = new InterceptMaximum(settings.getInterceptSetting());
			
			
		}
		else {
			color = new ColorMaximum(null);
			slope = new SlopeMaximum(null);
			intercept = new InterceptMaximum(null);
			
		}
		
		color.removeAllListeners();
		slope.removeAllListeners();
		intercept.removeAllListeners();
		
		color.addListener(this);
		slope.addListener(this);
		intercept.addListener(this);
	}
	
	/**
	 * Hands over the three maps themselves; InterceptMaximum reads its map only on its first
	 * evaluation, so settings for it must be in place before then.
	 */
	public void setSettings (MaximumSettings settings) {
		color.setSettingValue(settings.getColorSetting());
		slope.setSettingValue(settings.getSlopeSetting());
		intercept.setSettingValue(settings.getInterceptSetting());
	}
	
	/**
	 * Bit 0x4 is color, 0x2 is slope and 0x1 is intercept; for example, color and intercept true
	 * give 0x5. All three detectors run on every call, so each one keeps its own state up to date.
	 */
	public byte evaluate (OLSDataPoint point, OLSDataPoint point_reference) {
		byte b = 0;
		b = (byte) (this.color.evaluateData (point, point_reference) ? (b | 0x4) : (b & ~0x4));
		b = (byte) (this.slope.evaluateData (point, point_reference) ? (b | 0x2) : (b & ~0x2));
		b = (byte) (this.intercept.evaluateData (point, point_reference) ? (b | 0x1) : (b & ~0x1));
		return b;
	}
	
	public OLSDataPoint getMaxColor () {
		return this.color.getCurrentMaximum();
	}
	
	public OLSDataPoint getMaxSlope () {
		return this.slope.getCurrentMaximum();
	}
	
	public OLSDataPoint getMaxIntercept () {
		return this.intercept.getCurrentMaximum();
	}
	
	/**
	 * Each slot holds the value of that detector's current maximum or is empty, and every slot
	 * ends with the separator; for example, only slope at 3.5 with ";" gives ";3.5;;".
	 */
	public String toString(String separator) {
		String rc = "";
		if (getMaxColor() != null)
			rc = getMaxColor().getValue() + "";
		
		String rs = "";
		if (getMaxSlope() != null)
			rs = getMaxSlope().getValue() + "";
		
		String ri = "";
		if (getMaxIntercept() != null)
			ri = getMaxIntercept().getValue() + "";
		
		return rc + separator + rs + separator + ri + separator;
	}

	/**
	 * Assumes every event is a MaximumFoundEvent and matches its source against each detector by
	 * equals to choose the descriptor and the code; events from any other source are ignored.
	 */
	@Override
	public void maximumFound(EventObject e) {
		MaximumFoundEvent evt = (MaximumFoundEvent) e;
		
		if (evt.getSource().equals(color)) {
			this.fireMaximumFound(evt.getColorDescriptorDblMatrix(), COLOR);
		}
		else if (evt.getSource().equals(slope)) {
			this.fireMaximumFound(evt.getSlopeDescriptorDblMatrix(), SLOPE);
		}
		else if (evt.getSource().equals(intercept)) {
			this.fireMaximumFound(evt.getInterceptDescriptorDblMatrix(), INTERCEPT);
		}
	}

	private void fireMaximumFound(double[][] descriptorMatrix, int csi) {
		if (listener != null) {
			listener.maximumFound(this, descriptorMatrix, csi);
		}
	}
	
	public void setListener (MaximumAcquiredOLSDataPoints madp) {
		this.listener = madp;
	}

	/**
	 * Same layout as toString(String), with each value passed through the formatter.
	 */
	public String toString(String separator, DecimalFormat formatter) {
		String rc = "";
		if (getMaxColor() != null)
			rc = formatter.format(getMaxColor().getValue()) + "";
		
		String rs = "";
		if (getMaxSlope() != null)
			rs = formatter.format(getMaxSlope().getValue()) + "";
		
		String ri = "";
		if (getMaxIntercept() != null)
			ri = formatter.format(getMaxIntercept().getValue()) + "";
		
		return rc + separator + rs + separator + ri + separator;
	}

}
