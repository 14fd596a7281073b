/*
 * Callback contract for configuration events: an analysis configured or reset, or the configurator
 * closed.
 */
package organizer;

import datatypes.Analysis;

public interface ConfigurazioneListener {
	
	void analysisConfigured(Object source, Analysis a);
	
	void analysisConfiguratorClose(Object source);

	void analysisReset(PanConfigurazione panel, Analysis a);
}
