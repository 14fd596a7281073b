/*
 * Builds the content of a notification mail for one analysis. The constructor runs the analysis
 * and the client record file through XSLT stylesheets into one HTML body and keeps the analysis
 * folder path. getMessage returns that body, getSubject reads the client record again for the
 * subject, and getAttachedFiles lists the folder. All persistence files are resolved against the
 * working directory.
 */
package mailSender;

import datatypes.Analysis;

import it.mbs.analyzer.util.LangTranslator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class Email implements Serializable{

	private String str_body;
	/**
	 * Analysis folder from Analysis.getPath; getAttachedFiles lists only its direct regular files.
	 */
	private String path;

	public Email(Analysis analysis)
	{
		path = analysis.getPath();
		String str_ana = XML2HTML( convertToXML(analysis), "persistence"+File.separator+"analysis.xslt" ).toString();
		String str_cli = XML2HTML( new File(  "persistence"+File.separator+"anagrafica_cliente.xml"  ), "persistence"+File.separator+"anagrafica_cliente.xslt" ).toString();
		// The client section goes before the analysis section, inside one HTML page with a fixed
		// title.
		str_body = new StringBuilder("<html><head><title>Mbs notification</title></head><body>").append(str_cli).append(str_ana).append("</body></html>").toString();
	}

	/**
	 * Builds flat XML for the analysis stylesheet: one child of root per field, in a fixed order
	 * (bacterium, prodotto, source, cfu, start, end, fullname, lid, status, data).
	 */
	private static String convertToXML (Analysis analysis)
	{
		String xml = new StringBuilder("<root><bacterium>")
		.append(analysis.getMatrice().getReferenceBacteria().getDenominazione())
		.append("</bacterium>")
		.append("<prodotto>")
		.append(analysis.getMatrice().getReferenceProdotto().getNome())
		.append("</prodotto>")
		.append("<source>")
		.append(analysis.getSource())
		.append("</source>")
		.append("<cfu>")
		.append(analysis.getCurrentCFU())
		.append("</cfu>")
		.append("<start>")
		.append(analysis.getStartingTime())
		.append("</start>")
		.append("<end>")
		.append(analysis.getEndTime())
		.append("</end>")
		.append("<fullname>")
		.append(analysis.getFullName())
		.append("</fullname>")
		.append("<lid>")
		.append(analysis.getStopOnLidOpen())
		.append("</lid>")
		.append("<status>")
		.append(analysis.getStatus())
		.append("</status>")
		.append("<data>")
		.append(analysis.getMatrice().getData())
		.append("</data>")
		.append("</root>")
		.toString();

		return xml;
	}

	/**
	 * Wraps the XML text in an InputSource so Stylizer.transform reads it like a file, and returns
	 * the string form of its result.
	 */
	private String XML2HTML(String xml, String xslt)
	{
		return Stylizer.transform( new InputSource( new StringReader( xml ) ), xslt ).toString();
	}

	/**
	 * Returns null when the file does not exist or cannot be opened.
	 */
	private String XML2HTML(File f, String xslt)
	{
		if( f.exists() )
		{
			try 
			{
				return Stylizer.transform( new InputSource( new FileInputStream( f ) ), xslt ).toString();
			} catch ( FileNotFoundException e ) 
			{
				e.printStackTrace();
				return null;
			}
		}
		else
			return null;
	}

	/**
	 * Takes the first cliente element of the client record and passes its nome, p_iva and cf
	 * attributes, in that order, to the localized subject message. Parse and I/O errors reach the
	 * caller.
	 */
	public String getSubject() throws ParserConfigurationException, SAXException, IOException
	{
		File file = new File("persistence"+File.separator+"anagrafica_cliente.xml");
		DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
		// do not resolve external entities
		documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		documentBuilderFactory.setExpandEntityReferences(false);
		DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
		Document document = documentBuilder.parse(file);
		Node node = document.getElementsByTagName("cliente").item(0);
		NamedNodeMap attr2 = node.getAttributes();
		return LangTranslator.getString( "MBS.mailsender.msgC.2", new Object[]{ attr2.getNamedItem("nome").getTextContent(), attr2.getNamedItem("p_iva").getTextContent(), attr2.getNamedItem("cf").getTextContent() } ) ;
	}

	public String getMessage()
	{
		return str_body;
	}

	public Object[] getAttachedFiles()
	{
		ArrayList<String> files = new ArrayList<String>();
		File folder = new File( path );
		File[] listOfFiles = folder.listFiles(); 

		// Subfolders are skipped, not searched, and File.listFiles gives no order, so attachment
		// order can vary.
		for (int i = 0; i < listOfFiles.length; i++) 
		{
			if (listOfFiles[i].isFile()) 
			{
				files.add( (listOfFiles[i].getAbsolutePath()) );
			}
		}

		return files.toArray();
	}
}
