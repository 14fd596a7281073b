/*
 * Event pairing a source with an Analysis, which listeners read back through getAnalisys exactly
 * as it was passed in.
 */
package gui.event;

import datatypes.Analysis;

import java.util.EventObject;

public class PanCampioneConfigurationEvent extends EventObject {
	private static final long serialVersionUID = 1L;
	private Analysis analisys;

	public PanCampioneConfigurationEvent(Object source, Analysis analisys) {  
		super(source);
		this.analisys = analisys;
	}

	public Analysis getAnalisys() {
		return analisys;
	}
}
