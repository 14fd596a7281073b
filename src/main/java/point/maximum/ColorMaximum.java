/*
 * Flags points whose value crosses a percentage of the reference value: above it when the
 * percentage is at least 1, below it otherwise. Every hit becomes the current maximum, but only
 * the first hit fires an event, with that point as left.
 */
package point.maximum;

import java.util.HashMap;

import point.OLSDataPoint;

public class ColorMaximum extends AbstractMaximum {
	
	private OLSDataPoint left;
	
	public ColorMaximum(HashMap<String, Object> settings) {
		super(settings);
	}

	@Override
	public boolean evaluateData(OLSDataPoint point, OLSDataPoint point_reference) {
		// Requires a Double under "percentage"; for example, 1.2 with a reference of 100 flags
		// values above 120, and 0.9 flags values below 90.
		double percentage = ((Double) this.getSettings().get("percentage")).doubleValue();
		
		double color_reference = point_reference.getValue();
		double color_current = point.getValue();
		
		if (percentage >= 1) { // caso di aumento del colore
			if (color_current > (color_reference * percentage)  ) {
				if (left == null) {
					this.left = point;
					fireMaximumFound ();
				}
				this.setMaximum(point);
				
				return true;
			}
		}
		else { // altrimenti
			if (color_current < (color_reference * percentage)  ) { 
				if (left == null) {
					this.left = point;
					fireMaximumFound ();
				}
				
				this.setMaximum(point);
				return true;
			}
		}
		
		return false;
	}
	
	private void fireMaximumFound () {
		if (left == null) return;
		
		MaximumFoundEvent e = new MaximumFoundEvent (this, left);
		super.fireMaximumFound(e);
	}
	
}
