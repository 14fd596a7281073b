/*
 * Declares read-only red, green and blue percentages, also selectable per channel character.
 */
package configuration;

public interface Configuration {
	public double getRedPercentage();

	public double getGreenPercentage();

	public double getBluePercentage();

	public double getPercentage(char channel);
}
