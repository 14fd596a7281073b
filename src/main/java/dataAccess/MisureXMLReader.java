package dataAccess;

import java.util.HashSet;

/**
 * Reads persistence/unita_misura.xml: the units of measure of a sample, one "nome" attribute per element.
 * The set is never null; it stays empty when the file cannot be read.
 */
public class MisureXMLReader {
	public static HashSet<String> unita_misura;

	/**
	 * Read once; a failed read leaves an empty set that is never retried.
	 */
	public static HashSet<String> getUnitaDiMisura() {
		if (unita_misura == null) {
			unita_misura = TitoliXMLReader.readNomi("unita_misura.xml");
		}
		return unita_misura;
	}
}
