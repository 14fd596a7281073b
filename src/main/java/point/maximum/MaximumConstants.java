/*
 * Codes that tag which detector, color, slope or intercept, reported a maximum.
 */
package point.maximum;

public interface MaximumConstants {
	
	public static final int COLOR = 0;
	public static final int SLOPE = 1;
	public static final int INTERCEPT = 2;

}
