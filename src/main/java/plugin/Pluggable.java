/*
 * Abstract base for named plug-ins; subclasses supply the plug, execute and unplug steps.
 */
package plugin;

public abstract class Pluggable {
	private String name;
	
	public abstract void plug();
	public abstract void execute();
	public abstract void unplug();

	public String getName () {
		return this.name;
	}

	public void setName (String name) {
		this.name = name;
	}
}
