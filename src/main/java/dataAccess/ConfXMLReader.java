/*
 * Holds the analisi entries of persistence/conf.xml in two static ordered maps, name to integer
 * selected value and name to optional color, and can write them back to the same file. getConfSet
 * and getColorSet parse the file lazily through SaxHandler, while load re-parses on every call and
 * replaces both maps. writeXML rebuilds the file from the maps alone, so only analisi name,
 * selected and color survive a round trip. getConfSetFromXML parses an XML string instead with
 * SaxAnalysisHandler, whose maps are separate statics reused across calls; each SAX parser here is
 * created with DOCTYPE declarations disallowed.
 */
package dataAccess;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class ConfXMLReader {

    /**
     * Null until getConfSet or load runs, then a fresh map per parse; entries keep document order,
     * and a repeated name overwrites its value but keeps its first position.
     */
    private static LinkedHashMap<String, Integer>confSet;
    /**
     * Only elements with a color attribute add an entry, so this can hold fewer names than
     * confSet.
     */
    private static LinkedHashMap<String, String>colorSet;


    /**
     * Parses only while confSet is null, so once set it is never re-read here. A missing file is
     * printed and leaves confSet null, because the maps are created after the existence check; a
     * parse failure midway is printed and the partly filled map is returned.
     */
    public static LinkedHashMap<String, Integer> getConfSet() {

        if(confSet==null) {
            try {
                File file = new File("persistence" + File.separator + "conf.xml");
                if(!file.exists()){
                    throw  new FileNotFoundException();
                }
                confSet=new LinkedHashMap<>();
                colorSet=new LinkedHashMap<>();
                SAXParserFactory factory = SAXParserFactory.newInstance();
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                SAXParser parser = factory.newSAXParser();
                ConfXMLReader.SaxHandler handler = new ConfXMLReader.SaxHandler();
                parser.parse(file, handler);
            } catch (Exception e) {
                e.printStackTrace();

            }

        }
        return ConfXMLReader.confSet;

    }

    /**
     * Returns the raw file decoded as UTF-8 without parsing; unlike the parsing methods,
     * IOException reaches the caller.
     */
    public static String readFile() throws IOException {
        String path= "persistence"+File.separator+"conf.xml";
        Charset encoding = Charset.forName("UTF-8");
        byte[] encoded = Files.readAllBytes(Paths.get(path));
        return new String(encoded, encoding);
    }

    public static LinkedHashMap<String, String> getColorSet() {
       // Runs the same lazy parse as getConfSet; a missing conf.xml leaves colorSet null, so null
       // can be returned.
       if(colorSet==null){
           getConfSet();
       }
        return colorSet;
    }

    /**
     * Re-parses on every call and swaps in new maps first, so code still holding the old maps
     * keeps their old contents; a missing file throws before the swap and keeps the previous maps.
     */
    public static void load(){
        try {
            File file = new File("persistence"+File.separator+"conf.xml");
            if(!file.exists()){
                throw  new FileNotFoundException();
            }
            confSet=new LinkedHashMap<>();
            colorSet=new LinkedHashMap<>();
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            SAXParser parser = factory.newSAXParser();
            SaxHandler handler = new SaxHandler();
            parser.parse(file, handler);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Writes a root element with one analisi child per confSet entry in map order, with color
     * added from colorSet when present, as indented XML over conf.xml. confSet must already be
     * loaded, or the loop hits a null map and the NullPointerException is only printed.
     */
    public static void writeXML() {
        DocumentBuilderFactory icFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder icBuilder;
        try {
            icBuilder =icFactory.newDocumentBuilder();
            Document doc =icBuilder.newDocument();
            Element mainRootElement =doc.createElement("root");
            doc.appendChild(mainRootElement);
            for(Map.Entry<String, Integer> entry : ConfXMLReader.confSet.entrySet()){
                mainRootElement.appendChild(getAnalisi(doc,entry.getKey(), entry.getValue().toString()));

            }
            Transformer transformer=TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            DOMSource source=new DOMSource(doc);
            // Opening the FileOutputStream truncates the file before transform runs, and
            // try-with-resources closes it even if transform fails.
            try (FileOutputStream out=new FileOutputStream("persistence"+File.separator+"conf.xml")) {
                transformer.transform(source, new StreamResult(out));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * selected arrives as the Integer's text, e.g. 1 becomes selected="1"; a name absent from
     * colorSet gets no color attribute, matching how the handlers store color only when present.
     */
    private static Node getAnalisi(Document doc, String name, String selected) {
        Element analisi=doc.createElement("analisi");
        analisi.setAttribute("name", name);
        analisi.setAttribute("selected", selected);
        if(ConfXMLReader.colorSet.containsKey(name)){
            analisi.setAttribute("color", ConfXMLReader.colorSet.get(name));
        }

        return analisi;

    }


    private static class SaxHandler extends DefaultHandler {

        /**
         * Runs for every start tag but acts only on analisi, matched by qualified name. A missing
         * or non-integer selected makes parseInt throw, which ends the parse with the entries read
         * so far kept and is printed by getConfSet or load.
         */
        @Override
        public void startElement(String uri, String localName, String qName, Attributes attrs) throws SAXParseException, SAXException {

            int length = attrs.getLength();
            int j=0;
            String analisi="";

            // Process the list of elements.
            if (qName.equals("analisi")) {
                confSet.put(attrs.getValue("name"), Integer.parseInt(attrs.getValue("selected")));
                if(attrs.getValue("color")!=null){
                    colorSet.put(attrs.getValue("name"), attrs.getValue("color"));
                }
            }

        }
    }

    /**
     * Follows SaxHandler's rules but fills its own static maps, so parsing a string leaves confSet
     * and colorSet untouched.
     */
    private static class SaxAnalysisHandler extends DefaultHandler {

        /**
         * These maps are static; getConfSetFromXML clears them before each parse.
         */
        private static LinkedHashMap<String, Integer> confASet = new LinkedHashMap<>();

        private static LinkedHashMap<String, String> colorASet=new LinkedHashMap<>();

        /**
         * A non-integer selected throws NumberFormatException, which getConfSetFromXML does not
         * catch, so it reaches that method's caller.
         */
        @Override
        public void startElement(String uri, String localName, String qName, Attributes attrs) throws SAXParseException, SAXException {

            int length = attrs.getLength();
            int j=0;
            String analisi="";

            // Process the list of elements.
            if (qName.equals("analisi")) {
                getConfASet().put(attrs.getValue("name"), Integer.parseInt(attrs.getValue("selected")));
                if(attrs.getValue("color")!=null){
                    getColorASet().put(attrs.getValue("name"), attrs.getValue("color"));
                }
            }

        }

        /**
         * Returns the shared instance, not a copy; the next getConfSetFromXML clears and refills
         * this same map.
         */
        public static LinkedHashMap<String, Integer> getConfASet() {
            return confASet;
        }

        public static LinkedHashMap<String, String> getColorASet() {
            return colorASet;
        }
    }

    /**
     * Returns null without parsing for null input or the exact text da_implementare. Otherwise the
     * string is encoded as UTF-8 and parsed, and the shared confASet is returned; SAX, IO and
     * configuration errors are printed and also give null.
     */
    public static LinkedHashMap<String, Integer> getConfSetFromXML(String xml) {
        if(xml!=null && !xml.equals("da_implementare")){
            try {
                InputStream is = new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
                SAXParserFactory factory = SAXParserFactory.newInstance();
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                SAXParser parser = factory.newSAXParser();
                ConfXMLReader.SaxAnalysisHandler handler = new ConfXMLReader.SaxAnalysisHandler();
                SaxAnalysisHandler.getConfASet().clear();
                SaxAnalysisHandler.getColorASet().clear();
                parser.parse(is, handler);
                return ConfXMLReader.SaxAnalysisHandler.getConfASet();
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            }
            return null;
        }
        return null;
    }

    /**
     * Prints conf.xml, then parses the same text and prints each entry as name$$$selected; with a
     * trailing semicolon, e.g. name A with selected 1 gives A$$$1; and a null result makes the
     * loop throw.
     */
    public static void main(String[] args) throws IOException {
       System.out.println(readFile());
        LinkedHashMap<String, Integer> conf=ConfXMLReader.getConfSetFromXML(readFile());
       String encoded="";
        for (Map.Entry<String, Integer> entry : conf.entrySet()){
            encoded+=entry.getKey()+"$$$"+entry.getValue()+";";
        }
        System.out.println(encoded);
    }
}
