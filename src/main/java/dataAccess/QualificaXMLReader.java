package dataAccess;

import java.util.HashSet;

/**
 * Reads persistence/qualifiche.xml: the job titles of the operators, one "nome" attribute per element.
 * The set is never null; it stays empty when the file cannot be read.
 */
public class QualificaXMLReader {
	public static HashSet<String> qualifiche;

	/**
	 * Read once; a failed read leaves an empty set that is never retried.
	 */
	public static HashSet<String> getQualifiche() {
		if (qualifiche == null) {
			qualifiche = TitoliXMLReader.readNomi("qualifiche.xml");
		}
		return qualifiche;
	}
}
