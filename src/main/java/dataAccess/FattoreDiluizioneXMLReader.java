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
 * Reads persistence/fattore_diluizione.xml: the dilution factors offered for a matrix, one "nome" attribute per element.
 * The set is never null; it stays empty when the file cannot be read.
 */
public class FattoreDiluizioneXMLReader {
    public static HashSet<String> fattori_diluizione;
    private static class SaxHandler extends DefaultHandler {
        @Override
        public void startElement(String uri, String localName, String qName, Attributes attrs) throws SAXParseException, SAXException {
            int length = attrs.getLength(); // Each attribute

            for (int i = 0; i < length; i++) {
                if (attrs.getQName(i).equalsIgnoreCase("nome"))
                    fattori_diluizione.add(attrs.getValue(i));
            }
        }
    }

	public static HashSet<String> getFattoreDiDiluizione() {
		if (fattori_diluizione == null) {
			fattori_diluizione = new HashSet<String>();
			try {
				File file = new File(new StringBuilder("persistence").append(File.separator).append("fattore_diluizione.xml").toString());
				if (file.exists()) {
					SAXParserFactory factory = SAXParserFactory.newInstance();
					// no external entities in the parsed file
					factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
					factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					SAXParser parser = factory.newSAXParser();
					SaxHandler handler = new SaxHandler();
					parser.parse(file, handler);
				}
				else {
					throw new FileNotFoundException(file.getPath());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return fattori_diluizione;
    }
}
