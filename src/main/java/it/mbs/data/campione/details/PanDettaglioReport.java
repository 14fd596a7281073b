/*
 * Builds a Swing panel that turns one sample's analyses into a PDF or CSV report. The constructor
 * fills an operator combo from the employee row set and a format combo with PDF and CSV. It also
 * adds one checkbox per analysis of the sample, and ticking boxes keeps the shared analisi list of
 * ids in click order. On accept, prepareDataForReport loads the sample, client, contact, sampling
 * procedure and each chosen analysis, and maps them into a Report model inside an
 * XMLDataSourceBuilder. That builder feeds either generateReport, which fills a compiled Jasper
 * template on a background thread, or prepareAndWriteCsv, which writes one row per analysis; the
 * hosting window is disposed after either one.
 */
package it.mbs.data.campione.details;

import commons.CalculateCFUUtil;
import commons.DataComboBoxModel;
import commons.XMLDataSourceBuilder;

import dataAccess.DataAccess;
import dataAccess.RowSet;
import dataAccess.adapters.AnalysisAdapter;
import dataAccess.adapters.BacteriaAdapter;
import dataAccess.adapters.CampionamentoAdapter;
import dataAccess.adapters.CampioneAdapter;
import dataAccess.adapters.ClienteAdapter;
import dataAccess.adapters.ProdottoAdapter;
import dataAccess.adapters.RecapitoAdapter;

import datatypes.Bacteria;
import datatypes.Campionamento;
import datatypes.Campione;
import datatypes.Cliente;
import datatypes.Prodotto;
import datatypes.Recapito;

import details.campione.PanelUpdCampione;

import it.mbs.analyzer.util.LangTranslator;
import it.mbs.analyzer.util.MBSLoggerUtil;
import it.mbs.report.xml.model.Analist;
import it.mbs.report.xml.model.Analysis;
import it.mbs.report.xml.model.Company;
import it.mbs.report.xml.model.Data;
import it.mbs.report.xml.model.Head;
import it.mbs.report.xml.model.Header;
import it.mbs.report.xml.model.Labels;
import it.mbs.report.xml.model.Operator;
import it.mbs.report.xml.model.Person;
import it.mbs.report.xml.model.Report;
import it.mbs.report.xml.model.Sample;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import jxl.common.Logger;

import net.sf.jasperreports.engine.DefaultJasperReportsContext;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRPropertiesUtil;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRXmlUtils;

import org.w3c.dom.Document;

import report.JasperReportEngineTemplate;
import report.utils.DesktopUtil;

/**
 * Meant to sit inside a Window reached through SwingUtilities.getRoot; both toolbar buttons route
 * through actionPerformed, which disposes that window after acting.
 */
public class PanDettaglioReport extends JPanel implements ActionListener {

	private static final Logger logger = Logger
			.getLogger(PanDettaglioReport.class);
	JButton btnChiudiRep;
	JButton btnAccettaRep;
	private JComboBox comboBox_operatore;
	private JComboBox comboBox_formato;
	/**
	 * Sample whose analyses are listed and reported; read in the constructor to build the
	 * checkboxes and again in prepareDataForReport.
	 */
	private Integer id_campione;
	/**
	 * Ids of the ticked analyses, kept by ItemListenerChecked in the order the boxes were ticked;
	 * this order becomes the row order of both the PDF and the CSV.
	 */
	private ArrayList<Integer> analisi;
	/**
	 * Pattern taken from the MBS.datetime translation key, used for the date in the report head.
	 */
	private SimpleDateFormat sdf;
	/**
	 * Pattern from the MBS.date.analysis key, used to format each analysis start and end time.
	 */
	private SimpleDateFormat sdfAnalysis;
	PanelUpdCampione parent;
	/**
	 * Button owned by the caller; it is disabled while a PDF or CSV is being produced and
	 * re-enabled afterwards, so a second run cannot start meanwhile.
	 */
	private JButton btnReport;

	public PanDettaglioReport(Integer idCampione, JButton btnReport) {
		// This size is replaced by the later setPreferredSize call, so 550x350 is the size that
		// applies.
		setPreferredSize(new Dimension(500, 240));
		MBSLoggerUtil.saveLogProperty();
		id_campione = idCampione;
		sdf = new SimpleDateFormat(LangTranslator.getString("MBS.datetime"));
		sdfAnalysis = new SimpleDateFormat(
				LangTranslator.getString("MBS.date.analysis"));
		this.btnReport = btnReport;

		setLayout(new BorderLayout(0, 0));

		setPreferredSize(new Dimension(550, 350));

		JPanel panel_1 = new JPanel();
		add(panel_1, BorderLayout.NORTH);
		panel_1.setLayout(new BoxLayout(panel_1, BoxLayout.Y_AXIS));

		JLabel lblOperatore = new JLabel(
				LangTranslator.getString("MBS.campione.label.1"));
		lblOperatore.setPreferredSize(new Dimension(3000, 14));
		lblOperatore.setMinimumSize(new Dimension(3000, 14));
		lblOperatore.setMaximumSize(new Dimension(3000, 14));
		lblOperatore.setHorizontalAlignment(SwingConstants.CENTER);
		panel_1.add(lblOperatore);

		comboBox_operatore = new JComboBox(new DataComboBoxModel());
		panel_1.add(comboBox_operatore);

		JLabel labelFormat = new JLabel(LangTranslator.getString("MBS.campione.label.2"));
		labelFormat.setPreferredSize(new Dimension(3000, 30));
		labelFormat.setMinimumSize(new Dimension(3000, 30));
		labelFormat.setMaximumSize(new Dimension(3000, 30));
		labelFormat.setHorizontalAlignment(SwingConstants.CENTER);
		panel_1.add(labelFormat);

		comboBox_formato = new JComboBox(new DefaultComboBoxModel());
		panel_1.add(comboBox_formato);

		JLabel lblPrefisso = new JLabel(
				LangTranslator.getString("MBS.report.msg.4"));
		lblPrefisso.setVerticalAlignment(SwingConstants.BOTTOM);
		lblPrefisso.setMinimumSize(new Dimension(3000, 30));
		lblPrefisso.setMaximumSize(new Dimension(3000, 30));
		lblPrefisso.setPreferredSize(new Dimension(3000, 30));
		lblPrefisso.setHorizontalAlignment(SwingConstants.CENTER);
		panel_1.add(lblPrefisso);

		JScrollPane scrollPane = new JScrollPane();

		add(scrollPane, BorderLayout.CENTER);

		JPanel panel = new JPanel();
		scrollPane.setViewportView(panel);
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		// Map of analysis descriptions for this sample; the loop below reads it by the integer
		// keys 0 to size-1 rather than by walking its entries.
		HashMap<Integer, String> analisiQuery = DataAccess
				.getIdAnalisiAndDescrizioneByIdCampioneForReport(id_campione
						.toString());
		String lab;

		for (int i = 0; i < analisiQuery.size(); i++) {

			lab = analisiQuery.get(i);
			// The listener later splits this text on "-" and parses the part before the first
			// hyphen as an analysis id, so each description must begin with that id.
			JCheckBox chkAnalisi = new JCheckBox(lab);

			GridBagConstraints gbc_rdbtnrdbTutti = new GridBagConstraints();
			gbc_rdbtnrdbTutti.fill = GridBagConstraints.HORIZONTAL;
			gbc_rdbtnrdbTutti.insets = new Insets(0, 0, 5, 5);
			gbc_rdbtnrdbTutti.gridx = 0;
			gbc_rdbtnrdbTutti.gridy = i + 1;
			// Keeps analisi in step with this box; nothing is ticked at start, so analisi begins
			// empty.
			chkAnalisi.addItemListener(new ItemListenerChecked());
			panel.add(chkAnalisi, gbc_rdbtnrdbTutti);

		}

		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(false);
		toolBar.setLayout(new FlowLayout(FlowLayout.RIGHT));
		add(toolBar, BorderLayout.SOUTH);

		// Local variable; the field of the same name is not assigned, and actionPerformed treats
		// any event whose source is not btnChiudiRep as accept.
		JButton btnAccettaRep = new JButton(
				LangTranslator.getString("MBS.button.label.3"));
		toolBar.add(btnAccettaRep);
		btnAccettaRep.setBounds(254, 220, 98, 26);

		// bottone cancella report
		btnChiudiRep = new JButton(
				LangTranslator.getString("MBS.button.label.5"));
		toolBar.add(btnChiudiRep);
		btnChiudiRep.setBounds(254, 220, 98, 26);

		// action listeners
		btnChiudiRep.addActionListener(this);
		btnAccettaRep.addActionListener(this);

		// inizializza lista analisi
		analisi = new ArrayList<Integer>();

		// inizializza la combo box impiegati
		fillOperatore();

		// inizializza la combo box dei formati
		fillFormato();
	}

	/**
	 * Compiles resources/reportMBS.jrxml on every call, fills it from the parsed XML data, writes
	 * the PDF to a temp file and opens it with the desktop viewer. The work runs on a new thread
	 * so the Swing event thread is not blocked. btnReport stays disabled until that thread ends,
	 * after either a success or a caught JRException or IOException.
	 */
	private void generateReport(final InputStream dataSource) {
		logger.info("Generate report");
		String outputName = "Report";
		String outputType = "pdf";
		// PDF
		btnReport.setEnabled(false);
		new Thread() {
			@Override
			public void run() {
				try {
					Path path = Paths.get("resources" + File.separator
							+ "reportMBS.jrxml");
					// Resolved against the working directory, so the application must be started
					// from the folder holding resources.
					byte[] data = Files.readAllBytes(path);
					JasperReportEngineTemplate template = new JasperReportEngineTemplate(
							"reportMBS.jrxml", data);
					ByteArrayInputStream byteTemplate = new ByteArrayInputStream(
							template.getContent());
					JasperReport jasperReport = JasperCompileManager
							.compileReport(byteTemplate);
					Map<String, Object> params = new HashMap<>();
					// The stream holds the builder's XML text encoded as UTF-8; the parsed DOM
					// goes in under XML_DATA_DOCUMENT, the parameter Jasper's XPath query executer
					// reads, so the template's queries run against it.
					Document document = JRXmlUtils.parse(dataSource);
					params.put("XML_DATA_DOCUMENT", document);
					DefaultJasperReportsContext context = DefaultJasperReportsContext
							.getInstance();
					// Set on the shared default Jasper context, so these properties also apply to
					// any report filled later in the same JVM.
					JRPropertiesUtil.getInstance(context).setProperty(
							"net.sf.jasperreports.default.pdf.encoding",
							"Identity-H");
					JRPropertiesUtil.getInstance(context).setProperty(
							"net.sf.jasperreports.default.pdf.embedded",
							"true");
					JRPropertiesUtil.getInstance(context).setProperty(
							"net.sf.jasperreports.default.pdf.encoding",
							"UTF-8");
					// No JRDataSource is passed; the rows come from the template's own query over
					// the XML document.
					JasperPrint print = JasperFillManager.fillReport(
							jasperReport, params);
					// createTempFile yields a unique name with prefix Report in the system temp
					// directory; the file is not deleted here.
					File reportFile = File.createTempFile("Report", ".pdf");

					JasperExportManager.exportReportToPdfFile(print,
							reportFile.getCanonicalPath());
					try {
						// A failure to open the viewer is only printed; the PDF stays in the temp
						// file.
						Desktop.getDesktop().open(reportFile);
					} catch (IOException e) {
						e.printStackTrace();
					}
				} catch (JRException | IOException e) {
					e.printStackTrace();
				}
				btnReport.setEnabled(true);

			}
		}.start();

	}

	/**
	 * Builds the operator signature as prefix, first name and surname joined by single spaces,
	 * each read from the combo's row set for the selected item. For example, a prefix Dr, name N
	 * and surname S give "Dr N S". It is called from the builder's init, so an operator must be
	 * chosen before accept.
	 */
	public String getOperatore() {
		DataComboBoxModel model = (DataComboBoxModel) comboBox_operatore
				.getModel();
		RowSet rs = model.getRowSet();
		String value = rs.getValueOf(comboBox_operatore.getSelectedItem(),
				"prefisso").toString();
		value = value
				+ " "
				+ rs.getValueOf(comboBox_operatore.getSelectedItem(), "nome")
						.toString();
		value = value
				+ " "
				+ rs.getValueOf(comboBox_operatore.getSelectedItem(), "cognome")
						.toString();
		return value;
	}

	/**
	 * Loads employees and registers prefisso, nome and cognome through addToStringFields, the same
	 * three columns getOperatore reads back.
	 */
	private void fillOperatore() {

		RowSet rowSet = DataAccess.getImpiegatoRowSet();
		rowSet.addToStringFields("prefisso");
		rowSet.addToStringFields("nome");
		rowSet.addToStringFields("cognome");
		((DataComboBoxModel) comboBox_operatore.getModel())
				.updateElementList(rowSet);

	}

	/**
	 * PDF is added first to an empty DefaultComboBoxModel, which makes it the selected item by
	 * default. actionPerformed compares the selection with the literal "PDF", so these strings
	 * must stay in step.
	 */
	private void fillFormato() {
		((DefaultComboBoxModel) comboBox_formato.getModel()).addElement("PDF");
		((DefaultComboBoxModel) comboBox_formato.getModel()).addElement("CSV");
	}

	/**
	 * Returns 10^(a - b*x), where x is delta turned from seconds into hours. With delta 7200, a 5
	 * and b 1, x is 2 and the result is 10^3 = 1000. The casts keep the division fractional, so
	 * 5400 seconds gives x = 1.5.
	 */
	private double calculateCFU(int delta, double a, double b) {
		double x = 0.0;

		x = (double) delta / (double) 3600;
		return Math.pow(10.0, a - (b * x));

	}

	/**
	 * The close button disposes the root window with no output. Any other source builds the report
	 * data and then either hands it to generateReport as UTF-8 bytes or writes the CSV; the window
	 * is disposed afterwards in both cases.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// bottone chiudi
		if (e.getSource().equals(btnChiudiRep)) {
			// The cast needs this panel to be hosted in a Window.
			Window w = (Window) SwingUtilities.getRoot(this);
			w.dispose();
		} else {
			// prendi dati iniziali
			XMLDataSourceBuilder dataSourceBuilder = prepareDataForReport();

			if (comboBox_formato.getSelectedItem().equals("PDF")) {
				// The PDF thread keeps running after the window is disposed below; the stream
				// already holds the whole XML, so it no longer needs the panel.
				generateReport(new ByteArrayInputStream(dataSourceBuilder
						.getWriter().toString()
						.getBytes(StandardCharsets.UTF_8)));
			} else {

				Properties properties = new Properties();
				String path = "";
				try {

					// The folder root comes from the my_mbs key of application.properties in the
					// working directory; if loading fails, the error is printed and path stays
					// empty.
					properties.load(new FileInputStream("application.properties"));
					path = properties.getProperty("my_mbs");
				} catch (IOException ex) {
					ex.printStackTrace();
				}

				// A millisecond timestamp keeps file names distinct across exports.
				String filename = "Report" + new Date().getTime() + ".csv";

				// Exports go into a subfolder named by today's date in yyyy_MM_dd form; mkdir
				// creates only that last level, so the configured root must already exist.
				path += File.separator
						+ new SimpleDateFormat("yyyy_MM_dd").format(new Date());
				File theDir = new File(path);
				if (!theDir.exists()) {
					theDir.mkdir();
				}

				// Returns the temp copy; the copy inside theDir receives the same rows.
				File file = prepareAndWriteCsv(dataSourceBuilder, filename,
						theDir);

				String pathDisk = theDir.getAbsolutePath() + File.separator
						+ filename;
				String filePath = file.getAbsolutePath();
				// The temp copy is the one opened; if the desktop cannot open it,
				// DesktopUtil.launchFile is tried and a dialog shows the path of the copy saved in
				// theDir.
				if (file.exists()) {
					try {
						Desktop.getDesktop().open(file);
					} catch (IOException ex) {
						ex.printStackTrace();
						DesktopUtil.launchFile(filePath);
						JOptionPane.showMessageDialog(null,
								LangTranslator
										.getString("MBS.alert.label.3")
										+ pathDisk);							
					}
				} else {
					System.out.println(filePath + " does not exist");
				}

			}
			Window w = (Window) SwingUtilities.getRoot(this);
			w.dispose();
		}

	}

	/**
	 * Writes the header and one row per analysis through two writers at once: a temp file returned
	 * to the caller and a file named filename inside theDir. The sample, company, person and
	 * operator values are repeated on every row. btnReport is disabled while writing and
	 * re-enabled in finally, and an IOException is only printed.
	 */
	private File prepareAndWriteCsv(XMLDataSourceBuilder dataSourceBuilder,
			String filename, File theDir) {
		String pathDisk = theDir.getAbsolutePath() + File.separator + filename;
		FileWriter writer = null;
		FileWriter writerDisk = null;
		File tempCsv = null;
		try {
			btnReport.setEnabled(false);

			Report report = dataSourceBuilder.getReport();
			String[] splitDate;
			String[] matrix;
			String[] splitDateAn;
			Analysis an;

			// This temp copy is the one actionPerformed opens.
			tempCsv = File.createTempFile("Report", ".csv");
			writer = new FileWriter(tempCsv);
			writerDisk = new FileWriter(pathDisk);

			// Twenty-two header keys match the 22 cells each row gets below, in the same order;
			// adding a column means changing both places.
			List<String> headerList = new ArrayList<>();
			Header header = report.getAnalist().getHeader();
			splitDate = header.getDate().split("\n");
			matrix = header.getMatrix().split("\n");

			headerList.add(LangTranslator.getString("MBS.csv.header.1"));
			headerList.add(LangTranslator.getString("MBS.csv.header.2"));
			headerList.add(LangTranslator.getString("MBS.csv.header.3"));
			headerList.add(LangTranslator.getString("MBS.csv.header.4"));
			headerList.add(LangTranslator.getString("MBS.csv.header.5"));
			headerList.add(LangTranslator.getString("MBS.csv.header.6"));
			headerList.add(LangTranslator.getString("MBS.csv.header.7"));
			headerList.add(LangTranslator.getString("MBS.csv.header.8"));
			headerList.add(LangTranslator.getString("MBS.csv.header.9"));
			headerList.add(LangTranslator.getString("MBS.csv.header.10"));
			headerList.add(LangTranslator.getString("MBS.csv.header.11"));
			headerList.add(LangTranslator.getString("MBS.csv.header.12"));
			headerList.add(LangTranslator.getString("MBS.csv.header.13"));
			headerList.add(LangTranslator.getString("MBS.csv.header.14"));
			headerList.add(LangTranslator.getString("MBS.csv.header.15"));
			headerList.add(LangTranslator.getString("MBS.csv.header.16"));
			headerList.add(LangTranslator.getString("MBS.csv.header.17"));
			headerList.add(LangTranslator.getString("MBS.csv.header.18"));
			headerList.add(LangTranslator.getString("MBS.csv.header.19"));
			headerList.add(LangTranslator.getString("MBS.csv.header.20"));
			headerList.add(LangTranslator.getString("MBS.csv.header.21"));
			headerList.add(LangTranslator.getString("MBS.csv.header.22"));

			CSVUtils.writeLine(writer, headerList);
			CSVUtils.writeLine(writerDisk, headerList);

			// Rows follow the order of analysisList built in prepareDataForReport, which is tick
			// order minus any analysis dropped there.
			for (Iterator<Analysis> iterator = report.getAnalist().getData()
					.getAnalysis().iterator(); iterator.hasNext();) {
				an = iterator.next();

				// The analysis fields are split on "<br>" to match how prepareDataForReport joined
				// them; a part left out there (e.g. no end time) gives an empty cell.
				splitDateAn = Arrays.copyOf(an.getDate().split("<br>"), 2);
				// The four "<br>" parts come from prepareDataForReport: the id with the bacterium,
				// the kit label, the product name, and the criterion or Qualitative.
				matrix = Arrays.copyOf(an.getMatrix().split("<br>"), 4);

				Sample sample = report.getSample();
				// Cells go in this order: two date parts, four matrix parts, dilution, result,
				// limit, analysis note, company name with address, title name and surname, then
				// sample receiving, number, quantity, lot, type, category, sampling, back, notes
				// and operator signature. A null company or person part is dropped together with
				// its space.
				List<String> rowList = new ArrayList<>();

				/* Date 1 */
				rowList.add(splitDateAn[0]);

				/* Date 2 */
				rowList.add(splitDateAn[1]);

				/* Matrix 1 */
				rowList.add(matrix[0]);

				/* Matrix 2 */
				rowList.add(matrix[1]);

				/* Matrix 3 */
				rowList.add(matrix[2]);

				/* Matrix 4 */
				rowList.add(matrix[3]);

				/* Dilution */
				rowList.add(an.getDilution());

				/* Result */
				rowList.add(an.getResult());

				/* Limit */
				rowList.add(an.getLimit());

				/* Note */
				rowList.add(an.getNote());

				/* Company detail */
				rowList.add(
						(report.getCompany().getName() != null ? report.getCompany()
								.getName() + " " : "")
								+ (report.getCompany().getAddress() != null ? report
										.getCompany().getAddress() : ""));

				/* Person detail */
				rowList.add((report.getPerson().getTitle() != null ? report
						.getPerson().getTitle() + " " : "")
						+ (report.getPerson().getName() != null ? report
								.getPerson().getName() + " " : "")
						+ (report.getPerson().getSurname() != null ? report
								.getPerson().getSurname() : ""));

				/* Receving Date */
				rowList.add(sample.getReceiving());

				/* Number */
				rowList.add(sample.getNumber());

				/* Quantity */
				rowList.add(sample.getQuantity());

				/* Lot */
				rowList.add(sample.getLot());
				
				/* Type */
				rowList.add(sample.getType());
				
				/* Category */
				rowList.add(sample.getCategory());
				
				/* Sampling */
				rowList.add(sample.getSampling());
				
				/* Back product */
				rowList.add(sample.getBack());
				
				/* Note */
				rowList.add(sample.getNotes());
				
				/* Operator */
				rowList.add(report.getOperator().getSignature());

				CSVUtils.writeLine(writer, rowList);
				CSVUtils.writeLine(writerDisk, rowList);
			}

			writer.flush();
			writer.close();
			writerDisk.flush();
			writerDisk.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			btnReport.setEnabled(true);
		}
		System.out.println("WRITED CSV in " + pathDisk);

		return tempCsv;

	}

	/**
	 * Loads the sample, its sampling procedure, its client and the client's contact, plus each
	 * ticked analysis. It then returns a builder whose init maps them into the Report model: head,
	 * company, person, sample with labels, the analyst table and the operator. The texts come from
	 * LangTranslator keys, so the report follows the current language.
	 */
	private XMLDataSourceBuilder prepareDataForReport() {
		final Campione campione = CampioneAdapter.getCampioneById(id_campione);
		List<datatypes.Analysis> analysisList = new ArrayList<>();
		Campionamento campionamento = CampionamentoAdapter
				.getProceduraCampionamentoById(campione
						.getId_procedura_campionamento());

		final Cliente cliente = ClienteAdapter.getClienteById(campione
				.getId_cliente());
		final Recapito recapito = RecapitoAdapter.getRecapitoById(cliente
				.getId_recapito());
		datatypes.Analysis analysis;
		for (Iterator<Integer> iterator = analisi.iterator(); iterator
				.hasNext();) {
			analysis = AnalysisAdapter.getAnalysis(iterator.next());
			// le analisi senza valore CFU vengono scartate
			try {
				// The replaced string is discarded; the call only throws when the analysis or its
				// CFU text is null, and that exception, logged below, is what keeps the analysis
				// out of analysisList.
				analysis.getCurrentCFU().replace(",", ".");
				analysisList.add(analysis);
			} catch (Exception e1) {
				logger.error(e1);
			}

		}

		// Anonymous subclass; init reads the final locals captured here, analysisList, the panel's
		// two formatters and getOperatore, and writes into the inherited report field.
		XMLDataSourceBuilder dataSourceBuilder = new XMLDataSourceBuilder() {
			@Override
			protected void init() {
				Head head = new Head();
				// title
				head.setTitle(LangTranslator.getString("MBS.report.label.1"));
				head.setLogo("resources" + File.separator + "logoReport.png");
				head.setDate(sdf.format(new Date()));

				// sezione azienda
				Company company = new Company();
				// Address parts are joined with " - " and null or empty ones are skipped; street,
				// postcode and city give "street - postcode - city", while a missing city leaves a
				// trailing " - ".
				String indirizzo = "";
				String name = "";

				// select the data
				if (cliente.getDenominazione() != null && (!cliente.getDenominazione().isEmpty()))
					name = cliente.getDenominazione();

				if (recapito.getVia() != null && (!recapito.getVia().isEmpty())){
					indirizzo += recapito.getVia() + " - ";
				}

				if (recapito.getCap() != null && (!recapito.getCap().isEmpty()))
					indirizzo += recapito.getCap() + " - ";

				if (recapito.getCitta() != null && (!recapito.getCitta().isEmpty())){
					indirizzo += recapito.getCitta();
				}
				company.setAddress(indirizzo);
				company.setLabel(LangTranslator.getString("MBS.report.label.2"));
				company.setName(name);

				// Person
				Person person = new Person();
				person.setLabel(LangTranslator.getString("MBS.report.label.3"));

				// create fields data
				String pname = "";
				String psurname = "";
				String pTitolo = "";

				// select the person data
				if (cliente.getNome() != null && cliente.getNome() != "")
					pname = cliente.getNome();
				if (cliente.getCognome() != null && cliente.getCognome() != "")
					psurname = cliente.getCognome();
				if (cliente.getTitolo() != null && cliente.getTitolo() != "")
					pTitolo = cliente.getTitolo();

				// set the value
				person.setName(pname);
				person.setSurname(psurname);
				person.setTitle(pTitolo);

				// sample
				Sample sample = new Sample();
				// A da_restituire value of "0" selects label 20; any other value selects label 21.
				sample.setBack(campione.getDa_restituire().equals("0") ? LangTranslator
						.getString("MBS.report.label.20") : LangTranslator
						.getString("MBS.report.label.21"));
				sample.setCategory(campione.getCategoria());
				// Missing notes become a single space and a missing number an empty string; the
				// quantity is joined with its unit, so 25 and g give "25 g".
				sample.setNotes(campione.getNote_campione() == null ? " "
						: campione.getNote_campione());
				sample.setNumber(campione.getNumero_campione() == null ? ""
						: campione.getNumero_campione());
				sample.setQuantity(campione.getQuantita() == null ? ""
						: campione.getQuantita() + " "
								+ campione.getUnita_misura());
				sample.setReceiving(campione.getData_ricezione());
				// The norm and the description of the sampling procedure are joined with " - ".
				sample.setSampling(campionamento.getNorma() + " - "
						+ campionamento.getDescrizione());
				sample.setType(campione.getTipo_prodotto());
				sample.setLot(campione.getLotto());

				// label for the sample
				Labels sampleLabels = new Labels();
				sampleLabels.setCategory(LangTranslator
						.getString("MBS.report.label.8"));
				sampleLabels.setBack(LangTranslator
						.getString("MBS.report.label.10"));
				sampleLabels.setNotes(LangTranslator
						.getString("MBS.report.label.11"));
				sampleLabels.setNumber(LangTranslator
						.getString("MBS.report.label.5"));
				sampleLabels.setQuantity(LangTranslator
						.getString("MBS.report.label.6"));
				sampleLabels.setReceiving(LangTranslator
						.getString("MBS.report.label.4"));
				sampleLabels.setSampling(LangTranslator
						.getString("MBS.report.label.9"));
				sampleLabels.setType(LangTranslator
						.getString("MBS.report.label.7"));
				sampleLabels.setLot(LangTranslator
						.getString("MBS.report.label.22"));

				// set the labels
				sample.setLabels(sampleLabels);

				// inizializzazione analist
				Analist analist = new Analist();
				Data data = new Data();
				Header header = new Header();
				header.setDate(LangTranslator.getString("MBS.report.label.13"));
				header.setDilution(LangTranslator
						.getString("MBS.report.label.15"));
				header.setLimit(LangTranslator.getString("MBS.report.label.17"));
				header.setMatrix(LangTranslator
						.getString("MBS.report.label.14"));
				header.setNote(LangTranslator.getString("MBS.report.label.18"));
				header.setResult(LangTranslator
						.getString("MBS.report.label.16"));

				// operator
				Operator operatore = new Operator();
				operatore.setLabel(LangTranslator
						.getString("MBS.report.label.19"));
				// The signature is read from the combo when init runs, not when the panel was
				// built.
				operatore.setSignature(getOperatore());

				// comment report
				analist.setComment(LangTranslator
						.getString("MBS.report.label.12"));

				// set the header
				analist.setHeader(header);

				// data sezione analist
				Analysis analysis;
				Bacteria bacterium;
				Prodotto prodotto;
				List<Analysis> list = new ArrayList<>();
				// One model row is built per analysis kept above, in the same order; the bacterium
				// and the product are fetched for each analysis.
				for (datatypes.Analysis a : analysisList) {
					analysis = new Analysis();
					bacterium = BacteriaAdapter.getBacteriaById(a
							.getId_bacterium());
					prodotto = ProdottoAdapter.getProdottoById(a
							.getId_prodotto());
					// Each field below is built in its own try block, so a failure in one leaves
					// that field empty, or "-" for the limit, while the row is still added.
					String date = "";
					String dilution = "";
					String limit = "";
					String matrix = "";
					String result = "";
					String note = "";

					// compose all the field that the report needs
					try {
						// Start and end are joined with "<br>". The CSV export splits on that same
						// marker into two parts.
						date = sdfAnalysis.format(a.getStartTime())
								+ "<br>" + sdfAnalysis.format(a.getEndTime());
					} catch (Exception e) {
						// With no date, the CSV later gets an empty cell for both the start and
						// the end.
						date = "";
					}
					try {
						dilution = a.getFattoreDiDiluizione();
					} catch (Exception e) {
						dilution = "";
					}

					try {
						// A limit of -1 is shown as "-", and so is any limit whose lookup throws.
						limit = a.getLimite() == -1 ? "-" : a.getLimite()
								.toString();
					} catch (Exception e) {
						limit = "-";
					}

					try {
						String cfuText = a
								.getCurrentCFU();
						// The parsed value is not used further; the parse acts as a test. "1,5"
						// becomes 1.5 and goes on to CalculateCFUUtil, while text such as "<10"
						// throws and the raw CFU text becomes the result.
						Double currentCFU = Double.parseDouble(cfuText.replace(",", "."));

						// Receives the raw CFU text, the sample's unit and quantity, the
						// criterion, the value calculateCFU gives from the analysis timeout and
						// its two coefficients, and a "code - name" bacterium label.
						result = CalculateCFUUtil.getCFUCondFromAnalisi(
								a.getCurrentCFU(),
								campione.getUnita_misura(),
								campione.getQuantita(), a.getCriterio(),
								calculateCFU(a.getTimeout_analysis(),
										a.getCfu_coefficient_a(),
										a.getCfu_coefficient_b()),
								bacterium.getCodice() + " - "
										+ bacterium.getDenominazione(), a, true);
					} catch (Exception e) {
						result = a.getCurrentCFU();
					}

					try {
						// Joined with "<br>" into four parts that the CSV export splits back; CFU
						// text containing "<" marks the analysis Qualitative, otherwise its
						// criterion is shown.
						matrix = a.getIdAnalisi() + " - "
								+ bacterium.getCodice() + " "
								+ bacterium.getDenominazione()
								+ "<br>Example Lab Kit&#174<br>"
								+ prodotto.getNome() + "<br>"
								+ (a.getCurrentCFU().contains("<") ? "Qualitative" : a.getCriterio());
					} catch (Exception e) {
						matrix = "";
					}

					try {
						// A null note becomes an empty string so the model never holds null here.
						note = a.getNote() != null ? a.getNote() : "";
					} catch (Exception e) {
						note = "";
					}

					// attach the data to the object
					analysis.setDate(date);
					analysis.setDilution(dilution);
					analysis.setLimit(limit);
					analysis.setMatrix(matrix);
					analysis.setNote(note);
					analysis.setResult(result);

					list.add(analysis);
				}
				data.setAnalysis(list);
				analist.setData(data);

				// set the head
				report.setHead(head);

				// set the datas to the report
				report.setPerson(person);
				// These setters fill the builder's report, which getReport later hands to the CSV
				// export.
				report.setCompany(company);
				report.setAnalist(analist);

				// set the data
				report.setSample(sample);

				// set the operator
				report.setOperator(operatore);

			}
		};
		return dataSourceBuilder;
	}

	/*
	 * inner class che implementa item listener che rappresenta il selezionato le
	 * checkbox
	 */
	public class ItemListenerChecked implements ItemListener {
		/**
		 * On a tick, parses the id from the text before the first "-" and appends it to analisi;
		 * on an untick, removes the first entry equal to that id.
		 */
		public void itemStateChanged(ItemEvent e) {
			JCheckBox source = (JCheckBox) e.getItemSelectable();
			String parts[];
			// checkbox deselezionata: rimuove l'analisi dalla lista
			if (e.getStateChange() == ItemEvent.DESELECTED) {
				parts = source.getText().split("-");
				for (int i = 0; i < analisi.size(); i++) {
					// The Integer from the list is unboxed against the parsed int, so values are
					// compared rather than references.
					if (analisi.get(i) == Integer.parseInt(parts[0])) {
						analisi.remove(i);
						break;
					}
				}
			} else {
				parts = source.getText().split("-");
				// Appended at the end, which is why analisi keeps click order.
				analisi.add(Integer.parseInt(parts[0]));
			}
		}

	}

}
