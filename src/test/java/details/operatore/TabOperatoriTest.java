/*
 * Tests the operator tab in two ways. One test adds, modifies and deletes an operator through the
 * detail window's save and close buttons, checking the table and the impiegati and recapito rows
 * after each step. The other test seeds one operator in SQL and picks it in the analysis set-up
 * panel through the picker window. Each test starts from an empty test database, and every window
 * is disposed afterwards.
 */
package details.operatore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static testsupport.Gui.*;

import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import commons.AbstractTableSelect;
import it.mbs.analyzer.util.LangTranslator;
import organizer.PanConfigurazione;
import organizer.PanData;
import testsupport.TestDatabase;

class TabOperatoriTest {

	@BeforeEach
	void database() throws Exception {
		TestDatabase.create();
	}

	@AfterEach
	void close() throws Exception {
		disposeAll();
	}

	@Test
	void operatorIsAddedModifiedAndDeleted() throws Exception {
		PanData data = get(PanData::new);
		show(data);
		TabOperatori tab = find(data, TabOperatori.class);
		JTable table = find(tab, JTable.class);

		clickLater(tab.btnAggiungi);
		Window add = window(PanDettaglioOperatore.class);
		edt(() -> {
			PanDettaglioOperatore form = find(add, PanDettaglioOperatore.class);
			form.setNome("Anna");
			form.setCognome("Rossi");
			form.setCitta("Parma");
			// The save and close buttons belong to the PanelUpdOperatore inside the window, not to
			// the detail form.
			find(add, PanelUpdOperatore.class).getButtonSave().doClick();
			// the saved operator is listed and selected again
			assertEquals(1, table.getRowCount());
			assertEquals(0, table.getSelectedRow());
			// The add window is closed before Modify opens another window of the same type.
			find(add, PanelUpdOperatore.class).getButtonClose().doClick();
		});

		clickLater(tab.btnModifica);
		Window modify = window(PanDettaglioOperatore.class);
		edt(() -> {
			PanDettaglioOperatore form = find(modify, PanDettaglioOperatore.class);
			// The modify form is filled from the stored operator, including the city taken from
			// its address row.
			assertEquals("Rossi", form.getCognome());
			assertEquals("Parma", form.getCitta());
			form.setCognome("Bianchi");
			find(modify, PanelUpdOperatore.class).getButtonSave().doClick();
			find(modify, PanelUpdOperatore.class).getButtonClose().doClick();
		});
		// With one operator and one address in the database, these unfiltered queries read exactly
		// those rows.
		assertEquals("Bianchi", value("SELECT cognome FROM impiegati"));
		assertEquals("Parma", value("SELECT citta FROM recapito"));

		clickLater(tab.btnElimina);
		// Delete asks for confirmation, and the test answers Yes.
		answer(JOptionPane.YES_OPTION);
		edt(() -> assertEquals(0, table.getRowCount()));
		assertEquals(0, ((Number) value("SELECT COUNT(*) FROM impiegati")).intValue());
	}

	@Test
	void operatorIsPickedInTheAnalysisSetUp() throws Exception {
		sql("INSERT INTO recapito (citta) VALUES (?)", "Parma");
		// The operator references recapito id 1, the address just inserted into the empty
		// database.
		sql("INSERT INTO impiegati (nome, cognome, prefisso, qualifica, id_recapito) VALUES (?, ?, ?, ?, 1)", "Anna", "Rossi", "Dott.ssa", "Biologo");
		PanConfigurazione setUp = get(PanConfigurazione::new);
		show(setUp);

		// The first JButton inside the operator panel is the one that opens the picker.
		clickLater(find(find(setUp, PanelOperatore.class), JButton.class));
		Window picker = window(AbstractTableSelect.class);
		edt(() -> {
			find(picker, JTable.class).setRowSelectionInterval(0, 0);
			button(picker, LangTranslator.getString("MBS.button.label.3")).doClick();
		});
		// The choice ends up on the Analysis held by the set-up panel, and it is read on the event
		// thread.
		edt(() -> assertEquals("Rossi", setUp.getAnalysis().getOperatore().getCognome()));
	}
}
