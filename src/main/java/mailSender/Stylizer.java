package mailSender;

import java.io.StringWriter;

import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.xml.sax.InputSource;

/**
 * Turns an XML document into HTML with an XSLT stylesheet file; a failed transformation is printed
 * and gives an empty text.
 */
public class Stylizer {

	/**
	 * Returns the StringWriter itself; its toString is the HTML.
	 */
	public static Object transform(InputSource xml, String xsltPath)
	{
		StringWriter html = new StringWriter();
		try {
			// A new transformer on every call, so the stylesheet file is reread each time.
			TransformerFactory.newInstance().newTransformer(new StreamSource(xsltPath)).transform(new SAXSource(xml), new StreamResult(html));
		} catch (TransformerException e) {
			e.printStackTrace();
		}
		return html;
	}
}
