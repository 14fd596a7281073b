/*
 * Covers the client tab of the data view on a fresh test database seeded with one private client
 * and its address. The test adds a company client through the detail window and narrows the table
 * with the VAT-number filter. It then modifies the selected client and filters with text that
 * contains a parenthesis. Table checks run on the event thread inside edt, while database checks
 * read the rows directly with value.
 */
package details.cliente;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static testsupport.Gui.*;

import java.awt.Window;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import it.mbs.analyzer.util.LangTranslator;
import organizer.PanData;
import testsupport.TestDatabase;

class TabClientiTest {

	@BeforeEach
	void database() throws Exception {
		TestDatabase.create();
		sql("INSERT INTO recapito (citta) VALUES (?)", "Modena");
		sql("INSERT INTO cliente (tipo, nome, cognome, titolo, id_recapito) VALUES ('privato', ?, ?, ?, 1)", "Luca", "Neri", "Sig.");
	}

	@AfterEach
	void close() throws Exception {
		disposeAll();
	}

	@Test
	void clientIsAddedFoundWithTheFilterAndTakesANewTitleWhenModified() throws Exception {
		PanData data = get(PanData::new);
		show(data);
		TabClienti tab = find(data, TabClienti.class);
		JTable table = find(tab, JTable.class);
		// The same translated save label is used to find the button in both the add window and the
		// modify window.
		String save = LangTranslator.getString("MBS.button.label.15");

		clickLater(tab.btnAggiungi);
		Window add = window(PanDettaglioCliente.class);
		edt(() -> {
			PanDettaglioCliente form = find(add, PanDettaglioCliente.class);
			form.setTipo("impresa");
			form.setDenominazione("Caseificio Valle");
			form.setPIVA("01234567890");
			form.setTitolo("Prof.");
			form.setNome("Elena");
			form.setCognome("Galli");
			form.setCitta("Reggio");
			button(add, save).doClick();
			// Two rows: the seeded client plus the new company.
			assertEquals(2, table.getRowCount());
		});

		edt(() -> {
			FiltroCliente filter = find(tab, FiltroCliente.class);
			// The filter matches part of a VAT number taken from the middle of 01234567890, and
			// only the new company has it.
			filter.txtPiva.setText("4567");
			button(filter, LangTranslator.getString("MBS.tab.filter.1")).doClick();
			assertEquals(1, table.getRowCount());
			// The view is filtered, so view row 0 is converted to a model index before the model
			// is read.
			assertEquals("Caseificio Valle", table.getModel().getValueAt(table.convertRowIndexToModel(0), tab.getField("denominazione")));
			// The selected row is what the modify button opens.
			table.setRowSelectionInterval(0, 0);
		});

		clickLater(tab.btnModifica);
		Window modify = window(PanDettaglioCliente.class);
		edt(() -> {
			find(modify, PanDettaglioCliente.class).setCitta("Parma");
			find(modify, PanDettaglioCliente.class).setTitolo("Dott.ssa");
			button(modify, save).doClick();
		});
		// The title is stored on cliente and the city on the linked recapito row, so these two
		// queries check that modify wrote both tables.
		assertEquals("Dott.ssa", value("SELECT titolo FROM cliente WHERE denominazione = ?", "Caseificio Valle"));
		assertEquals("Parma", value("SELECT citta FROM recapito r JOIN cliente c ON c.id_recapito = r.id_recapito WHERE c.denominazione = ?", "Caseificio Valle"));

		// a parenthesis in a filter field is searched as it stands
		edt(() -> {
			FiltroCliente filter = find(tab, FiltroCliente.class);
			// A second filter button, found by its own translated label, is pressed before the new
			// search text is typed.
			button(filter, LangTranslator.getString("MBS.tab.filter.2")).doClick();
			filter.txtPiva.setText("(0123");
			button(filter, LangTranslator.getString("MBS.tab.filter.1")).doClick();
			// Zero rows: no stored VAT number contains the text together with its parenthesis.
			assertEquals(0, table.getRowCount());
		});
	}
}
