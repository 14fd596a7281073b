/*
 * Builds one sample with two finished analyses and one still running, then drives the sample
 * report dialog inside a plain JDialog to export PDF and CSV files and read them back. runReport
 * picks the format, ticks analyses by the number that starts each checkbox label and presses
 * accept. It then polls until the dialog is gone, disposing any option pane it finds. The PDF test
 * looks for a recent report in the temporary directory, and the CSV helper diffs the dated my_mbs
 * folder to find the one new file.
 */
package it.mbs.data.campione.details;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import it.mbs.analyzer.util.LangTranslator;
import testsupport.Gui;
import testsupport.TestDatabase;

/**
 * Samples > Report: the report dialog of a sample, as TabCampioni opens it, exports the ticked
 * analyses to PDF (Jasper template resources/reportMBS.jrxml) and to CSV under my_mbs.
 */
class PanDettaglioReportTest {

	/**
	 * The data is built once for the class because the tests only read it; my_mbs is created up
	 * front for the CSV export.
	 */
	@BeforeAll
	static void database() throws Exception {
		TestDatabase.create();
		new File("my_mbs").mkdirs();
		Gui.sql("INSERT INTO recapito (via, cap, citta) VALUES (?, ?, ?)", "via Po 3", "10100", "Torino");
		Gui.sql("INSERT INTO cliente (nome, cognome, titolo, denominazione, id_recapito) VALUES (?, ?, ?, ?, 1)",
				"Mario", "Rossi", "Dott.", "Caseificio Città Alta");
		Gui.sql("INSERT INTO procedura_campionamento (descrizione, norma) VALUES (?, ?)", "Prelievo", "ISO 707");
		Gui.sql("INSERT INTO prodotto (nome) VALUES (?)", "Latte crudo");
		Gui.sql("INSERT INTO bacteria (codice, denominazione) VALUES (?, ?)", "EC", "Escherichia coli");
		Gui.sql("INSERT INTO matrice (id_bacterium, id_prodotto, data_inserimento) VALUES (1, 1, ?)", "2026-12-01");
		Gui.sql("INSERT INTO campione (data_ricezione, quantita, numero_campione, da_restituire, lotto, tipo_prodotto,"
				+ " unita_misura, categoria, id_procedura_campionamento, id_cliente) VALUES (?, ?, ?, ?, ?, ?, ?, ?, 1, 1)",
				"2026-12-01", "25", "CMP-7731", "0", "L42", "crudo", "g", "Lattiero");
		Gui.sql("INSERT INTO impiegati (prefisso, nome, cognome) VALUES (?, ?, ?)", "Dr.", "Anna", "Bianchi");
		String analisi = "INSERT INTO analisi (sorgente, cfu, data_inizio, data_fine, metodo_analitico, descrizione,"
				+ " diluizione, id_classe, id_matrice, id_campione, id_impiegato, limite) VALUES (?, ?, ?, ?, ?, ?, ?, 1, 1, 1, 1, 100)";
		// The second analysis's end time is one of the strings the PDF text must contain.
		Gui.sql(analisi, "S1", "1200", "2026-12-01 10:00:00.000", "2026-12-01 14:00:00.000", "crit", "terminata", "1");
		Gui.sql(analisi, "S2", "35", "2026-12-01 10:05:00.000", "2026-12-01 15:30:00.000", "crit", "terminata", "10");
		// Still running: no end time.
		Gui.sql(analisi, "S3", "7", "2026-12-02 09:00:00.000", null, "crit", "incorso", "1");
	}

	@Test
	void pdfHoldsTheSampleAndBothAnalyses() throws Exception {
		// Files modified from one second before the export count as new, which allows for coarse
		// file timestamps.
		long start = System.currentTimeMillis() - 1000;
		JButton btnReport = new JButton();
		runReport(btnReport, "PDF", 1, 2);
		// The panel re-enables the button it was given once the export ends; the wait is at most
		// 600 × 100 ms = 60 s.
		for (int i = 0; i < 600 && !btnReport.isEnabled(); i++)
			Thread.sleep(100);
		assertTrue(btnReport.isEnabled(), "report button enabled again after the fill");
		// Exactly one matching PDF must have appeared in the temporary directory since the start.
		File[] pdfs = new File(System.getProperty("java.io.tmpdir")).listFiles(
				f -> f.getName().startsWith("Report") && f.getName().endsWith(".pdf") && f.lastModified() >= start);
		assertEquals(1, pdfs.length);
		PdfReader reader = new PdfReader(pdfs[0].getPath());
		// Only page 1 is read, so every expected string must appear on it.
		String text = new PdfTextExtractor(reader).getTextFromPage(1);
		reader.close();
		for (String s : new String[] { LangTranslator.getString("MBS.report.label.6"), "CMP-7731", "Caseificio Città Alta", "L42", "ISO 707 - Prelievo", "1 - EC Escherichia coli",
				"2 - EC Escherichia coli", "01/12/2026 15:30", "Dr. Anna Bianchi" })
			assertTrue(text.contains(s), s + " in " + text);
		pdfs[0].delete();
	}

	@Test
	void csvHasOneRowPerAnalysisUnderTheHeader() throws Exception {
		List<String> lines = csv(1, 2);
		// A header plus one line per ticked analysis: 1 + 2 = 3 lines.
		assertEquals(3, lines.size());
		// Splitting on "," between quotes counts the fields of a fully quoted line, so the header
		// and each row must have 22.
		assertEquals(22, lines.get(0).split("\",\"").length);
		assertTrue(lines.get(0).startsWith("\"" + LangTranslator.getString("MBS.csv.header.1") + "\""));
		assertTrue(lines.get(1).startsWith("\"01/12/2026 10:00\",\"01/12/2026 14:00\",\"1 - EC Escherichia coli\""), lines.get(1));
		assertTrue(lines.get(2).startsWith("\"01/12/2026 10:05\",\"01/12/2026 15:30\",\"2 - EC Escherichia coli\""), lines.get(2));
		for (String row : lines.subList(1, 3)) {
			assertEquals(22, row.split("\",\"").length);
			assertTrue(row.contains("\"CMP-7731\"") && row.endsWith("\"Dr. Anna Bianchi\""), row);
		}
	}

	@Test
	void analysisWithNoEndTimeStillExports() throws Exception {
		List<String> lines = csv(3);
		assertEquals(2, lines.size());
		// For the running analysis, the first two fields are empty quoted strings, and the
		// analysis label still follows them.
		assertTrue(lines.get(1).startsWith("\"\",\"\",\"3 - EC Escherichia coli\""), lines.get(1));
	}

	@Test
	void olderReportPanelListsTheSampleAnalyses() throws Exception {
		// PanReport takes the sample id as a string; its three checkboxes match the three seeded
		// analyses, the running one included.
		gui.PanReport p = Gui.get(() -> new gui.PanReport("1"));
		assertEquals(3, Gui.get(() -> Gui.all(p, JCheckBox.class)).size());
	}

	/** Exports the given analyses to CSV and returns the lines of the copy kept in my_mbs/yyyy_MM_dd. */
	private List<String> csv(int... analyses) throws Exception {
		// The CSV copy goes into a folder named for today, so files already there before the
		// export are left out of the search.
		File day = new File("my_mbs", new SimpleDateFormat("yyyy_MM_dd").format(new Date()));
		List<File> before = day.exists() ? java.util.Arrays.asList(day.listFiles()) : new ArrayList<>();
		JButton btnReport = new JButton();
		runReport(btnReport, "CSV", analyses);
		File[] made = day.listFiles(f -> !before.contains(f));
		assertEquals(1, made.length);
		// The CSV export has already re-enabled the button by the time the dialog closes, with no
		// waiting loop needed.
		assertTrue(btnReport.isEnabled());
		return Files.readAllLines(made[0].toPath());
	}

	/**
	 * Opens the dialog as TabCampioni.report does, picks the format, ticks the analyses and presses Accept;
	 * returns when the dialog has closed, closing the message shown when no viewer can open the file.
	 */
	private static void runReport(JButton btnReport, String format, int... analyses) throws Exception {
		// A one-element array carries the dialog out of the event-thread lambda.
		JDialog[] dialog = new JDialog[1];
		SwingUtilities.invokeAndWait(() -> {
			PanDettaglioReport p = new PanDettaglioReport(1, btnReport);
			dialog[0] = new JDialog((Window) null, "report");
			dialog[0].getContentPane().add(p);
			dialog[0].setSize(p.getPreferredSize());
			dialog[0].setVisible(true);
			for (Component c : Gui.all(p, Component.class)) {
				// The format combo is recognised by having PDF as its first item.
				if (c instanceof JComboBox && "PDF".equals(((JComboBox<?>) c).getItemAt(0)))
					((JComboBox<?>) c).setSelectedItem(format);
				for (int a : analyses)
					if (c instanceof JCheckBox && ((JCheckBox) c).getText().startsWith(a + "-"))
						((JCheckBox) c).setSelected(true);
			}
			// Accept is pressed later, so invokeAndWait returns and the polling below can run.
			Gui.clickLater(Gui.button(p, LangTranslator.getString("MBS.button.label.3")));
		});
		// Polls for at most 300 × 100 ms = 30 s; on each pass, any showing dialog whose first
		// content component is a JOptionPane is disposed on the event thread.
		for (int i = 0; i < 300 && dialog[0].isDisplayable(); i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponentCount() > 0
						&& ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)
					SwingUtilities.invokeLater(w::dispose);
		}
		assertTrue(!dialog[0].isDisplayable(), "report dialog closed");
	}
}
