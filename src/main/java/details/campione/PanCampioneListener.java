/*
 * Two callbacks for a configuration being performed or refused, each taking an event.
 */
package details.campione;

import java.util.EventObject;

public interface PanCampioneListener {

	void analisysConfigurationPerformed(EventObject eventObject);

	void analisysConfigurationRefused(EventObject eventObject);

}
