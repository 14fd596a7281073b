/*
 * Drives the analysis creator window through Swing to check two things. Adding a matrix through
 * the configuration dialogs stores a dated row for the seeded product and bacterium, and the
 * matrix filter hides that row and brings it back. Closing the window removes the hover handlers
 * that its filter fields register with the toolkit.
 */
package creator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testsupport.Gui.*;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListenerProxy;
import java.util.Arrays;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import panels.ConfiguratorGUI;
import panels.CreateConfiguration;
import testsupport.TestDatabase;

class AnalysisCreatorTest {

	/**
	 * Each test starts from a new database holding one bacterium and one product; the matrix count
	 * further down looks them up by id 1.
	 */
	@BeforeEach
	void database() throws Exception {
		TestDatabase.create();
		sql("INSERT INTO bacteria (codice, denominazione) VALUES (?, ?)", "EC", "Escherichia coli");
		sql("INSERT INTO prodotto (nome) VALUES (?)", "Latte");
	}

	/**
	 * Closes the windows this test opened before the next test builds its own.
	 */
	@AfterEach
	void close() throws Exception {
		disposeAll();
	}

	@Test
	void matrixIsCreatedForAProductAndBacterium() throws Exception {
		// The creator is built on the event thread through get and then shown; its table is
		// fetched once and read again after each step.
		AnalysisCreator creator = get(AnalysisCreator::new);
		show(creator);
		JTable table = find(creator, JTable.class);

		// the dialog is laid out as it opens
		edt(() -> {
			creator.btnAggiungi.doClick();
			// Pressing add must already have opened a showing, valid dialog holding a
			// CreateConfiguration when doClick returns, within the same event-thread task.
			assertTrue(Arrays.stream(Window.getWindows()).anyMatch(w -> w.isShowing() && w.isValid() && find(w, CreateConfiguration.class) != null));
		});
		Window choice = window(CreateConfiguration.class);
		// Continua is pressed through clickLater rather than inside edt, so the test thread stays
		// free to wait for the editor window it opens.
		clickLater(button(choice, "Continua"));
		Window editor = window(ConfiguratorGUI.class);
		edt(() -> {
			button(editor, "Salva").doClick();
			// Saving adds the matrix to the creator's table at once, before the editor is closed.
			assertEquals(1, table.getRowCount());
			button(editor, "Chiudi").doClick();
		});
		// The stored matrix row must carry an insertion date.
		assertEquals(1, ((Number) value("SELECT COUNT(*) FROM matrice WHERE id_bacterium = 1 AND id_prodotto = 1 AND data IS NOT NULL")).intValue());

		// a filter that hides the matrix, then the filter taken off again
		edt(() -> {
			FiltroAnalysisCreator filter = find(creator, FiltroAnalysisCreator.class);
			// No matrix has id 99 here, so enabling the filter leaves zero rows and disabling it
			// brings back the single row.
			filter.id_matrice.setText("99");
			button(filter, "Abilita").doClick();
			assertEquals(0, table.getRowCount());
			button(filter, "Disabilita").doClick();
			assertEquals(1, table.getRowCount());
		});
	}

	@Test
	void filterFieldsLetGoOfTheirMouseListenerWhenTheWindowCloses() throws Exception {
		// The count is taken before the window exists, so only the handlers the creator adds are
		// measured.
		long before = hoverHandlers();
		AnalysisCreator creator = get(AnalysisCreator::new);
		Window frame = show(creator);
		assertTrue(hoverHandlers() > before);
		edt(frame::dispose);
		// After dispose the count must return exactly to its starting value, so every handler
		// added by the creator's fields has been removed.
		assertEquals(before, hoverHandlers());
	}

	/** The FormTextField hover handlers registered with the toolkit. */
	private static long hoverHandlers() throws Exception {
		// Reads the toolkit's listener list on the event thread, unwraps each entry as an
		// AWTEventListenerProxy and matches the wrapped listener by its simple class name.
		return get(() -> Arrays.stream(Toolkit.getDefaultToolkit().getAWTEventListeners())
				.filter(l -> ((AWTEventListenerProxy) l).getListener().getClass().getSimpleName().equals("FrmTxtFldTargetedMouseHandler")).count());
	}
}
