/*
 * Looks up strings in lang_default.properties, read as UTF-8 from the working directory on first
 * use, and formats them with String.format.
 */
package it.mbs.analyzer.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

public class LangTranslator {
	private static final String BUNDLE_NAME = "lang_default.properties";
	private static Properties RESOURCE_BUNDLE;

	private static void init() {
		RESOURCE_BUNDLE = new Properties();
		try {
			RESOURCE_BUNDLE.load(new InputStreamReader(new FileInputStream(BUNDLE_NAME), "UTF8"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static String getString(String key, Object... objList) {

		if (RESOURCE_BUNDLE == null) {
			init();
		}

		try {
			// A missing key or a format error comes back as the key wrapped in exclamation marks,
			// e.g. !title!; after a failed load the table stays empty, so every key does.
			return String.format(RESOURCE_BUNDLE.getProperty(key), objList);
		} catch (Exception e) {
			return '!' + key + '!';
		}
	}

	public static String getString(String key) {
		return getString(key, (Object[]) null);
	}
}
