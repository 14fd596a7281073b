package report;

/**
 * Holds a report template: its name and the bytes of its jrxml.
 */
public class JasperReportEngineTemplate {

	private String name;
	private byte[] content;

	public JasperReportEngineTemplate(String name, byte[] content) {
		this.name = name;
		// The array is kept as given, so later changes by the caller show in getContent.
		this.content = content;
	}

	public byte[] getContent() {
		return content;
	}
}
