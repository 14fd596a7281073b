/*
 * Lists image file paths as interface constants, which are implicitly public, static and final, so
 * any class can read them or implement the interface to use the names unqualified. Every path is
 * relative and so resolves against the directory the program is started from.
 */
package util;

import java.io.File;

/**
 * Paths, relative to the working directory, of the images cached by ResourceManager. They are
 * read both through ResourceManager.getImage and as plain ImageIcon file names.
 */
public interface ResourceManagerConstants {

	/**
	 * Joined with File.separator, giving resources/images/ on Unix and resources\images\ on
	 * Windows; each constant appends a file name to this prefix, so moving the folder means
	 * editing only this line.
	 */
	String IMAGES = "resources" + File.separator + "images" + File.separator;

	String IMG_UPDATE = IMAGES + "update.png";
	String IMG_ADD = IMAGES + "add.png";
	String IMG_GRAPH = IMAGES + "graph.png";

	String IMG_ICON_ANALISYS_NOT_CONFIGURED = IMAGES + "analysis_not_configured.png";
	String IMG_ICON_ANALISYS_CONFIGURED = IMAGES + "analysis_configured.png";
	String IMG_ICON_ANALISYS_RUNNING = IMAGES + "analysis_running.png";
	String IMG_ICON_ANALISYS_RUNNING_LIGHTER = IMAGES + "analysis_running_lighter.png";
	String IMG_ICON_ANALISYS_FINISHED = IMAGES + "analysis_finished.png";
	String IMG_ICON_ANALISYS_FINISHED_LIGHTER = IMAGES + "analysis_finished_lighter.png";

	String IMG_BTN_PAN_DEVICES = IMAGES + "devices.png";
	String IMG_BTN_PAN_DATA = IMAGES + "database.png";
	String IMG_BTN_ADD_DEVICE = IMAGES + "addDevice.png";
	String IMG_BTN_OPERATORE = IMAGES + "operatore.png";
	String IMG_BTN_CLIENTI = IMAGES + "clienti.png";
	String IMG_BTN_PROVETTE = IMAGES + "provette.png";

	String IMG_BTN_MINIMIZE = IMAGES + "minimize.png";
	String IMG_BTN_MAXIMIZE = IMAGES + "maximize.png";
	String IMG_BTN_CLOSE = IMAGES + "close.png";
	String IMG_BTN_DISCONNECTED = IMAGES + "disconnected.png";

	String IMG_ETHERNET = IMAGES + "ethernet.png";
	String IMG_USB = IMAGES + "usb.png";
	String IMG_INFO = IMAGES + "info.png";
	String IMG_CONFIGURE_DEVICE = IMAGES + "configure_device.png";
}
