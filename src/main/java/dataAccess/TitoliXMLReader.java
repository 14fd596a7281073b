package dataAccess;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashSet;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads persistence/titoli.xml: the titles of clients and operators (Sig., Dott., ...), one "nome" attribute per element.
 * The set is never null; it stays empty when the file cannot be read.
 */
public class TitoliXMLReader {
	public static HashSet<String> titoli;
	private static class SaxHandler extends DefaultHandler {
		private final HashSet<String> nomi;

		SaxHandler(HashSet<String> nomi) {
			this.nomi = nomi;
		}

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attrs) throws SAXParseException, SAXException {
			int length = attrs.getLength(); // Each attribute

			for (int i = 0; i < length; i++) {
				// Names match ignoring case, so Nome and NOME count too; repeated values collapse
				// into one set entry.
				if (attrs.getQName(i).equalsIgnoreCase("nome"))
					nomi.add(attrs.getValue(i));
			}
		}
	}

	public static HashSet<String> getTitoli() {
		if (titoli == null) {
			titoli = readNomi("titoli.xml");
		}
		return titoli;
	}

	/**
	 * The "nome" attributes of the given file in persistence/; the other list readers share it.
	 */
	static HashSet<String> readNomi(String fileName) {
		// Created before the try, so both the names added before a parse error and the empty set
		// on failure are returned.
		HashSet<String> nomi = new HashSet<String>();
		try {
			// The path is relative to the working directory.
			File file = new File(new StringBuilder("persistence").append(File.separator).append(fileName).toString());
			if (file.exists()) {
				SAXParserFactory factory = SAXParserFactory.newInstance();
				// no external entities in the parsed file
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				SAXParser parser = factory.newSAXParser();
				SaxHandler handler = new SaxHandler(nomi);
				parser.parse(file, handler);
			}
			else {
				// Thrown only to reach the catch below, which prints it and returns the empty set.
				throw new FileNotFoundException(file.getPath());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return nomi;
	}
}
