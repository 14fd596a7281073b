/*
 * Two callbacks for an analysis configuration being performed or refused.
 */
package details.campione;

import java.util.EventObject;

public interface PanAnalisiListener {

	void analisysConfigurationPerformed(EventObject eventObject);

	void analisysConfigurationRefused(EventObject eventObject);

}
