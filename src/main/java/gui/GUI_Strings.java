/*
 * Looks up GUI text by key in the "gui" resource bundle, loaded once when the class initializes.
 */
package gui;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class GUI_Strings {
	private static final String BUNDLE_NAME = "gui"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

	private GUI_Strings() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key comes back marked, e.g. "title" gives "!title!".
			return '!' + key + '!';
		}
	}
}
