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
 * Reads persistence/qualifiche.xml: the job titles of the operators, one "nome" attribute per element.
 * The set is never null; it stays empty when the file cannot be read.
 */
public class QualificaXMLReader {
    public static HashSet<String> qualifiche;
    private static class SaxHandler extends DefaultHandler {
        @Override
        public void startElement(String uri, String localName, String qName, Attributes attrs) throws SAXParseException, SAXException {
            int length = attrs.getLength(); // Each attribute

            for (int i = 0; i < length; i++) {
                if (attrs.getQName(i).equalsIgnoreCase("nome"))
                    qualifiche.add(attrs.getValue(i));
            }
        }
    }

	public static HashSet<String> getQualifiche() {
		if (qualifiche == null) {
			qualifiche = new HashSet<String>();
			try {
				File file = new File(new StringBuilder("persistence").append(File.separator).append("qualifiche.xml").toString());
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
		return qualifiche;
    }
}
