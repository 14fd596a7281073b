/*
 * Feature switches fixed at build time. Being static final boolean constants, they are inlined
 * into every class that reads them, so changing a value needs those classes recompiled.
 */
package commons;

/**
 * options that are chosen through compilation
 */
public interface Enabler{
	public static final boolean ANALYSIS_CREATOR_ENABLED = false;
	public static final boolean MR_CONFIGURATOR_ENABLED = false;
	public static final boolean STATION_OPTION_ENABLED = false;
	public static final boolean ENABLE_PANCONFIGURATION_SHORTCUTS = false;
	public static final boolean SHOW_CUSTOMER_FILTER = true;
	public static final boolean SHOW_SAMPLE_FILTER = true;
	public static final boolean SHOW_ANALYSIS_FILTER = true;
	public static final boolean ANALYSIS_CONF_PANEL_ALWAYS_ACTIVE = false;
	public static final boolean SHOW_BUTTON_APPCONFIGURATIONS = false;
	public static final boolean SHOW_BUTTON_MOBILE = true;
	public static final boolean SYNC_MOBILE = true;
	public static final boolean SYNC_ON_STARTUP = true;
	
}
