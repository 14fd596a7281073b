/*
 * Keeps three separate key-value maps of detector settings, one each for the color, slope and
 * intercept detectors. The get...Setting methods return the maps themselves, which detectors adopt
 * as their own, so later puts through this object reach the same maps.
 */
package point.maximum;

import java.util.HashMap;

public class MaximumSettings {
	
	private HashMap<String, Object> color;
	private HashMap<String, Object> slope;
	private HashMap<String, Object> intercept;
	
	/**
	 * All three maps start empty rather than null, so a detector given one sees no keys instead of
	 * a null map.
	 */
	public MaximumSettings () {
		color = new HashMap<String, Object>();
		slope = new HashMap<String, Object>();
		intercept = new HashMap<String, Object>();
	}
	
	public void addColorSettingValue (String key, Object value) {
		color.put(key, value);
	}
	
	public void addSlopeSettingValue (String key, Object value) {
		slope.put(key, value);
	}
	
	public void addInterceptSettingValue (String key, Object value) {
		intercept.put(key, value);
	}
	
	public Object getColorValue (String key) {
		return color.get(key);
	}
	
	public Object getSlopeValue (String key) {
		return slope.get(key);
	}
	
	public Object getInterceptValue (String key) {
		return intercept.get(key);
	}
	
	public HashMap<String, Object> getColorSetting () {
		return this.color;
	}
	
	public HashMap<String, Object> getSlopeSetting () {
		return this.slope;
	}
	
	public HashMap<String, Object> getInterceptSetting () {
		return this.intercept;
	}
}
