package it.mbs.data.campione.details;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

/**
 * Writes CSV lines: values separated by commas, each quoted, with inner quotes doubled.
 */
public class CSVUtils {

	public static void writeLine(Writer w, List<String> values) throws IOException {
		StringBuilder sb = new StringBuilder();
		boolean first = true;
		for (String value : values) {
			if (!first) {
				sb.append(',');
			}
			// Null becomes an empty quoted field, so every line has values.size() fields. For
			// example, a"b is written as "a""b".
			sb.append('"').append(value == null ? "" : value.replace("\"", "\"\"")).append('"');
			first = false;
		}
		// An empty list writes a bare newline.
		sb.append('\n');
		w.append(sb.toString());
	}
}
