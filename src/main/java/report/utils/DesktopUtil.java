package report.utils;

import java.awt.Desktop;
import java.io.File;

/**
 * Opens a file with the program the desktop associates with it.
 */
public class DesktopUtil {

	/**
	 * Returns false when the desktop cannot open the file.
	 */
	public static boolean launchFile(String absolutePath) {
		try {
			// Both checks are needed: a desktop can exist without the OPEN action.
			if (Desktop.isDesktopSupported()
					&& Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
				Desktop.getDesktop().open(new File(absolutePath));
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
