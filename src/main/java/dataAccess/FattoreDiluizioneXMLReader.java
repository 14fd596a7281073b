package dataAccess;

import java.util.HashSet;

/**
 * Reads persistence/fattore_diluizione.xml: the dilution factors offered for a matrix, one "nome" attribute per element.
 * The set is never null; it stays empty when the file cannot be read.
 */
public class FattoreDiluizioneXMLReader {
	public static HashSet<String> fattori_diluizione;

	/**
	 * The file is read on the first call only; later calls return the same set, even when it is
	 * empty.
	 */
	public static HashSet<String> getFattoreDiDiluizione() {
		if (fattori_diluizione == null) {
			fattori_diluizione = TitoliXMLReader.readNomi("fattore_diluizione.xml");
		}
		return fattori_diluizione;
	}
}
