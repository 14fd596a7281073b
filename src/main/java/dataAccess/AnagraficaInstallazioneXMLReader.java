/*
 * Loads installation registry values from persistence/anagrafica_installazione.xml into a static
 * set that is shared for the whole process. getAnagraficaInstallazione creates the set, then a SAX
 * parser walks the file and the nested handler adds attribute values from every element to that
 * set. Once the set exists, later calls return it without parsing again.
 */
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

public class AnagraficaInstallazioneXMLReader {
    /**
     * Stays null until the file is found. The handler writes straight into it, so it must exist
     * before parsing starts.
     */
    public static HashSet<String> anagrafica_installazione;
    private static class SaxHandler extends DefaultHandler {
        @Override
        public void startElement(String uri, String localName, String qName, Attributes attrs) throws SAXParseException, SAXException {
            int length = attrs.getLength(); // Each attribute
            
            for (int i = 0; i < length; i++) {
                // Names are matched ignoring case, and only the twelve listed attributes add
                // values. The set keeps just the values, so a value repeated across attributes or
                // elements appears once and its attribute name is lost.
                if (attrs.getQName(i).equalsIgnoreCase("nome"))
                    anagrafica_installazione.add(attrs.getValue(i));
                else if (attrs.getQName(i).equalsIgnoreCase("p_iva"))
                    anagrafica_installazione.add(attrs.getValue(i));
                else if (attrs.getQName(i).equalsIgnoreCase("cf"))
                    anagrafica_installazione.add(attrs.getValue(i));
                else if (attrs.getQName(i).equalsIgnoreCase("email"))
                    anagrafica_installazione.add(attrs.getValue(i));
                else if (attrs.getQName(i).equalsIgnoreCase("telefono"))
                    anagrafica_installazione.add(attrs.getValue(i));
                else if (attrs.getQName(i).equalsIgnoreCase("via"))
                    anagrafica_installazione.add(attrs.getValue(i));
                else if (attrs.getQName(i).equalsIgnoreCase("citta"))
                    anagrafica_installazione.add(attrs.getValue(i));
                else if (attrs.getQName(i).equalsIgnoreCase("provincia"))
                    anagrafica_installazione.add(attrs.getValue(i));
                else if (attrs.getQName(i).equalsIgnoreCase("stato"))
                    anagrafica_installazione.add(attrs.getValue(i));
                else if (attrs.getQName(i).equalsIgnoreCase("cellulare"))
                    anagrafica_installazione.add(attrs.getValue(i));
                else if (attrs.getQName(i).equalsIgnoreCase("cap"))
                    anagrafica_installazione.add(attrs.getValue(i));
                else if (attrs.getQName(i).equalsIgnoreCase("fax"))
            	    anagrafica_installazione.add(attrs.getValue(i));
            }
        }
    }
    /**
     * Only triggers loading; the returned set is discarded.
     */
    public static void main(String[] args) {
    	getAnagraficaInstallazione();
    }
    
	public static HashSet<String> getAnagraficaInstallazione() {
		if (anagrafica_installazione == null) {
			try {
				File file = new File(new StringBuilder("persistence").append(File.separator).append("anagrafica_installazione.xml").toString());
				if (file.exists()) {
					// Created before parsing, so a parse error after this point leaves a partly
					// filled set cached for later calls.
					anagrafica_installazione = new HashSet<String>();
					SAXParserFactory factory = SAXParserFactory.newInstance();
					// no external entities in the parsed file
					factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
					factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					SAXParser parser = factory.newSAXParser();
					SaxHandler handler = new SaxHandler();
					parser.parse(file, handler);
				}
				else {
					// Caught below and only printed, so the field stays null and the next call
					// tries to load the file again.
					throw new FileNotFoundException();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return anagrafica_installazione;
    }
}
