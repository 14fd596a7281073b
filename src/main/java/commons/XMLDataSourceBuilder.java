/*
 * Serializes a Report to formatted UTF-8 XML with JAXB once, during construction, after the
 * subclass's init has filled it. The XML is echoed to standard output and kept in a StringWriter
 * readable through getWriter.
 */
package commons;

import it.mbs.report.xml.model.Report;

import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

public abstract class XMLDataSourceBuilder {
	protected Report report = new Report();
	
	/**
	 * @return the writer
	 */
	public StringWriter getWriter() {
		return writer;
	}

	/**
	 * @param writer the writer to set
	 */
	public void setWriter(StringWriter writer) {
		this.writer = writer;
	}

	private StringWriter writer;

	protected abstract void init();

	public XMLDataSourceBuilder() {
		// Runs before the subclass's own field initializers, so init cannot rely on them; report
		// is already set.
		init();

		writer = new StringWriter();

		try {
			JAXBContext jaxbContext = JAXBContext.newInstance(Report.class);
			Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
			jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			jaxbMarshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
			jaxbMarshaller.marshal(report, System.out);
			jaxbMarshaller.marshal(report, writer);
		} catch (JAXBException e) {
			e.printStackTrace();
		}
	}

	public Report getReport() {
		return report;
	}
}
