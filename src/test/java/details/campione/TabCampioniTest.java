/*
 * Drives the sample tab of the data view through its add form. Each test starts from a fresh test
 * database holding one address, one private client and one sampling procedure. It opens the form,
 * fills lot, product type and quantity, and presses save. The yes/no question that save raises is
 * answered Yes, and this leads to a client picker window. The tests then either pick the first
 * client or close the picker, and check the table model and the campione rows.
 */
package details.campione;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static testsupport.Gui.*;

import java.awt.Window;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import commons.AbstractTableSelect;
import it.mbs.analyzer.util.LangTranslator;
import organizer.PanData;
import testsupport.TestDatabase;

class TabCampioniTest {

	private TabCampioni tab;
	private JTable table;
	private PanelUpdCampione form;

	@BeforeEach
	void openNewSampleForm() throws Exception {
		TestDatabase.create();
		// The cliente row points at id_recapito 1, so this address must be the first row in the
		// fresh database.
		sql("INSERT INTO recapito (citta) VALUES (?)", "Modena");
		sql("INSERT INTO cliente (tipo, nome, cognome, titolo, id_recapito) VALUES ('privato', ?, ?, ?, 1)", "Luca", "Neri", "Sig.");
		sql("INSERT INTO procedura_campionamento (descrizione, norma) VALUES (?, ?)", "Prelievo", "ISO 707");

		PanData data = get(PanData::new);
		show(data);
		tab = find(data, TabCampioni.class);
		table = find(tab, JTable.class);
		edt(() -> tab.btnAggiungi.doClick());
		form = find(window(PanelUpdCampione.class), PanelUpdCampione.class);
		edt(() -> {
			form.setLotto("L-7");
			form.setTipoProdotto("Latte crudo");
			form.setQuantita("2");
		});
		// Save goes through clickLater rather than edt, because it opens a modal question that
		// answer closes from the test thread.
		clickLater(form.getSaveButton());
		// "choose the client?"
		answer(JOptionPane.YES_OPTION);
	}

	@AfterEach
	void close() throws Exception {
		disposeAll();
	}

	@Test
	void sampleIsAddedForTheChosenClientAndSavedAgain() throws Exception {
		Window picker = window(AbstractTableSelect.class);
		edt(() -> {
			JTable clients = find(picker, JTable.class);
			clients.setRowSelectionInterval(0, 0);
			// Selects the only client row and confirms with the picker button, found by its
			// translated label so the lookup follows the current language.
			button(picker, LangTranslator.getString("MBS.button.label.3")).doClick();
		});
		edt(() -> {
			assertEquals(1, table.getRowCount());
			// getField turns the column name into a model index, so the lot is read from the
			// model, not from the view.
			assertEquals("L-7", table.getModel().getValueAt(0, tab.getField("lotto")));
		});
		// The stored sample points at client id 1, the row that was picked.
		assertEquals(1, ((Number) value("SELECT id_cliente FROM campione WHERE lotto = ?", "L-7")).intValue());

		// saving again from the same form updates the saved sample
		edt(() -> {
			form.setLotto("L-8");
			// This second save runs directly inside edt, since no question is expected this time.
			form.getSaveButton().doClick();
		});
		// group_concat over every row returning only L-8 shows that one row remains and that it
		// was updated rather than duplicated.
		assertEquals("L-8", value("SELECT group_concat(lotto) FROM campione"));
	}

	@Test
	void sampleIsNotSavedWhenNoClientIsChosen() throws Exception {
		Window picker = window(AbstractTableSelect.class);
		edt(() -> button(picker, LangTranslator.getString("MBS.button.label.5")).doClick());
		// Closing the picker without a choice shows an error message. The test closes it with OK
		// and checks that campione stays empty.
		assertEquals(LangTranslator.getString("MBS.exception.label.101"), answer(JOptionPane.OK_OPTION));
		assertEquals(0, ((Number) value("SELECT COUNT(*) FROM campione")).intValue());
	}
}
