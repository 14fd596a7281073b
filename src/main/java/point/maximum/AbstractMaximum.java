/*
 * Base for detectors that compare OLS data points against a reference point and record a maximum
 * when one is found. Subclasses implement evaluateData, read their parameters from the settings
 * map, call setMaximum to store the latest hit and fireMaximumFound to notify every registered
 * listener. createInstance builds a subclass reflectively through its public constructor that
 * takes a HashMap.
 */
package point.maximum;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.EventObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import point.OLSDataPoint;

public abstract class AbstractMaximum {
	/**
	 * May start as null; insertSettingValue creates an empty map before its first put.
	 */
	private HashMap<String, Object> settings;
	private OLSDataPoint maximum;
	/**
	 * Held in a HashSet, so a listener added twice is registered only once and the order of
	 * notification is not fixed.
	 */
	private HashSet<MaximumListener> listeners;
	
	protected void setMaximum (OLSDataPoint maximum) {
		this.maximum = maximum;
	}
	
	protected AbstractMaximum (HashMap<String, Object> settings) {
		this.settings = settings;
		
		this.listeners = new HashSet<MaximumListener>();
	}
	
	public void insertSettingValue (String key, Object value) {
		if (settings == null)
			settings = new HashMap<String, Object>();
		settings.put(key, value);
	}
	
	public Object getSettingValue (String key) {
		return settings.get(key);
	}
	
	public abstract boolean evaluateData (OLSDataPoint point, OLSDataPoint point_reference);
	
	/**
	 * True once a subclass has stored a maximum; nothing in this class sets it back to null.
	 */
	public boolean isMaximumCatched () {
		if (maximum != null)
			return true;
		return false;
	}
	
	public OLSDataPoint getCurrentMaximum () {
		return this.maximum;
	}
	
	public void setSettingValue (HashMap<String, Object> settings) {
		this.settings = settings;
	}
	
	protected HashMap<String, Object> getSettings () {
		return this.settings;
	}
	
	/**
	 * Looks up the public constructor that takes a HashMap; a subclass without one makes
	 * getConstructor throw NoSuchMethodException.
	 */
	public static AbstractMaximum createInstance (HashMap<String, Object> settings, Class<? extends AbstractMaximum> _class) throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException {
		Constructor<? extends AbstractMaximum> constructor = _class.getConstructor(HashMap.class);
		
		AbstractMaximum c = constructor.newInstance(settings);
		return c;
	}
	
	/**
	 * Same as the public overload but passes a null settings map, so the instance has no settings
	 * until setSettingValue is called.
	 */
	protected static AbstractMaximum createInstance (Class<? extends AbstractMaximum> _class) throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException {
		HashMap<String, Object> settings = null;
		Constructor<? extends AbstractMaximum> constructor = _class.getConstructor(HashMap.class);
		
		AbstractMaximum c = constructor.newInstance(settings);
		return c;
	}
	
	protected void fireMaximumFound(EventObject e) {
		for (MaximumListener listener : this.listeners) {
			listener.maximumFound(e);
		}
	}
	
	public void addListener (MaximumListener listener) {
		this.listeners.add(listener);
	}
	
	public void removeListener (MaximumListener listener) {
		this.listeners.remove(listener);
	}
	
	/**
	 * Empties the set through its iterator, removing each listener in turn.
	 */
	public void removeAllListeners () {
		Iterator<MaximumListener> iter = this.listeners.iterator();
		
		while (iter.hasNext()) {
			iter.next();
			iter.remove();
		}
	}
}
