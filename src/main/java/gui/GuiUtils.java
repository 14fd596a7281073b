/*
 * Shows a modal open dialog and returns the approved file or folder, or null when the user cancels
 * or the dialog fails.
 */
package gui;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

public class GuiUtils {
	
	public static File openFileChooser(Component parent, String title, String[] fileExt) {
		return openFileChooser(parent, title, fileExt, false);
	}

	public static File openFileChooser(Component parent, String title, String[] fileExt, boolean onlydir) {
		JFileChooser chooser = new JFileChooser();
		if (onlydir) {
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		} else {
			// Title becomes the filter description; fileExt must be non-empty, or the filter
			// constructor throws IllegalArgumentException.
			FileNameExtensionFilter filter = new FileNameExtensionFilter(title, fileExt);
			chooser.setFileFilter(filter);

		}
		int returnVal = chooser.showOpenDialog(parent);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			return chooser.getSelectedFile();
		} else {
			return null;
		}

	}
}
