/*
 * Seeds two finished analyses on two samples that differ in lot and reception date, then opens the
 * data organizer. On its analyses tab the test checks sorting by reception date, a filter by lot
 * that matches without regard to case, and deleting the selected analysis after confirming.
 */
package details.analisi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static testsupport.Gui.*;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import it.mbs.analyzer.util.LangTranslator;
import organizer.PanData;
import testsupport.TestDatabase;

class TabAnalisiTest {

	@BeforeEach
	void database() throws Exception {
		// Every seeded row shares recapito, client, employee, procedure and matrix id 1.
		TestDatabase.create();
		sql("INSERT INTO recapito (citta) VALUES (?)", "Modena");
		sql("INSERT INTO cliente (tipo, nome, cognome, id_recapito) VALUES ('privato', ?, ?, 1)", "Luca", "Neri");
		sql("INSERT INTO impiegati (nome, cognome, id_recapito) VALUES (?, ?, 1)", "Anna", "Rossi");
		sql("INSERT INTO procedura_campionamento (descrizione, norma) VALUES (?, ?)", "Prelievo", "ISO 707");
		sql("INSERT INTO bacteria (codice, denominazione) VALUES (?, ?)", "EC", "Escherichia coli");
		sql("INSERT INTO prodotto (nome) VALUES (?)", "Latte");
		sql("INSERT INTO matrice (id_bacterium, id_prodotto, attiva, data_inserimento) VALUES (1, 1, 1, '2026-11-30')");
		// L-1 gets the later reception date and L-2 the earlier one; each sample gets one
		// analysis, bound to it through the highest sample id just inserted.
		for (String lotto : new String[] { "L-1", "L-2" }) {
			sql("INSERT INTO campione (data_ricezione, lotto, tipo_prodotto, unita_misura, id_cliente, id_procedura_campionamento) VALUES (?, ?, 'Latte', 'ml', 1, 1)",
					lotto.equals("L-1") ? "2026-12-01" : "2026-11-20", lotto);
			sql("INSERT INTO analisi (id_campione, id_matrice, id_impiegato, id_classe, data_inizio, data_fine, descrizione, cfu) "
					+ "VALUES ((SELECT MAX(id_campione) FROM campione), 1, 1, 1, '2026-12-01 10:00:00', '2026-12-01 18:00:00', 'finished', '1200')");
		}
	}

	@AfterEach
	void close() throws Exception {
		disposeAll();
	}

	@Test
	void analysisIsSortedFilteredAndDeleted() throws Exception {
		PanData data = get(PanData::new);
		show(data);
		TabAnalisi tab = find(data, TabAnalisi.class);
		JTable table = find(tab, JTable.class);
		edt(() -> {
			assertEquals(2, table.getRowCount());
			// sorted by reception date, the older sample comes first
			tab.getSorter().toggleSortOrder(tab.getField("data_ricezione"));
			// Column indexes come from the tab's model fields and are converted to view order
			// before the cell is read.
			assertEquals("L-2", table.getValueAt(0, table.convertColumnIndexToView(tab.getField("lotto"))));
			FiltroAnalisi filter = find(tab, FiltroAnalisi.class);
			// a parenthesis in a filter field is searched as it stands
			filter.lotto.setText("(l-2");
			// The literal text matches no lot, so the table empties. After the next button,
			// lowercase l-2 matches L-2 alone, which shows the filter ignores case.
			button(filter, LangTranslator.getString("MBS.commonstring.msg.5")).doClick();
			assertEquals(0, table.getRowCount());
			button(filter, LangTranslator.getString("MBS.tab.filter.2")).doClick();
			filter.lotto.setText("l-2");
			button(filter, LangTranslator.getString("MBS.tab.filter.1")).doClick();
			assertEquals(1, table.getRowCount());
			// The single visible row is selected so the delete acts on it.
			table.setRowSelectionInterval(0, 0);
		});

		// Delete is pressed without waiting because it opens a confirmation, which answer then
		// accepts.
		clickLater(tab.btnElimina);
		answer(JOptionPane.YES_OPTION);
		edt(() -> assertEquals(0, table.getRowCount()));
		// Only the other sample's analysis is left in the database.
		assertEquals("L-1", value("SELECT lotto FROM analisi JOIN campione USING (id_campione)"));
	}
}
