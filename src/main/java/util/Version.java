/*
 * Builds a version string from a fixed prefix and a translated number.
 */
package util;

import it.mbs.analyzer.util.LangTranslator;

public class Version {
	private static String current = "2.2";
	
	public static String getCurrent() {
		String string = LangTranslator.getString("MBS.version");
		int v = 0;
		try { 
			v = Integer.parseInt(string);
		} catch(Exception e) {}
		// If MBS.version is not an integer, v stays 0 and the result is "2.2.0". The value "7"
		// gives "2.2.7".
		return current + "." + v;
	}
}
