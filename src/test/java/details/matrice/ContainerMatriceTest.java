/*
 * Checks two matrix dialogs. ContainerMatrice, built from an analysis, must fill its PanMatrice
 * with the analysis's matrix, dilution, note, qualitative criterion and limit.
 * MatrixQualitativeOption must turn a value and an exponent into a CFU threshold.
 */
package details.matrice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static testsupport.Gui.*;

import java.util.List;

import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import commons.dialogs.MatrixQualitativeOption;
import dataAccess.adapters.ClasseAdapter;
import dataAccess.adapters.MatriceAdapter;
import datatypes.Analysis;
import datatypes.Campione;
import testsupport.TestDatabase;

class ContainerMatriceTest {

	@BeforeEach
	void database() throws Exception {
		TestDatabase.create();
		// Each pass adds a bacterium, a product and an active matrix linking the newest of each,
		// so matrix 2 pairs bacterium 2 with product 2 and can be told apart from matrix 1.
		for (String name : new String[] { "A", "B" }) {
			sql("INSERT INTO bacteria (codice, denominazione) VALUES (?, ?)", name, "Bacterium " + name);
			sql("INSERT INTO prodotto (nome) VALUES (?)", "Prodotto " + name);
			sql("INSERT INTO matrice (id_bacterium, id_prodotto, attiva, data_inserimento) VALUES ((SELECT MAX(id_bacterium) FROM bacteria), (SELECT MAX(id_prodotto) FROM prodotto), 1, '2026-11-30')");
		}
	}

	@AfterEach
	void close() throws Exception {
		disposeAll();
	}

	/**
	 * The timeout ends the test if building the dialog waits for input instead of returning.
	 */
	@Test
	@Timeout(20)
	void reopenedMatrixDialogShowsTheAnalysisSettings() throws Exception {
		Analysis analysis = new Analysis();
		Campione campione = new Campione();
		campione.setUnita_misura("ml");
		analysis.setCampione(campione);
		analysis.setMatrice(MatriceAdapter.getMatriceById(2));
		analysis.setClasse(ClasseAdapter.getClasseById(1));
		analysis.setFattoreDiDiluizione("100");
		analysis.setNote("seconda lettura");
		analysis.setQualitative(true);
		analysis.setCFUQualitativo(1500);
		analysis.setLimite(2.5);

		// a qualitative analysis must not ask for its value again
		PanMatrice pan = get(() -> find(new ContainerMatrice(analysis).getContentPane(), PanMatrice.class));
		edt(() -> {
			assertEquals(2, pan.getIdBacterium());
			assertEquals(2, pan.getIdProdotto());
			assertEquals("100", pan.getFattoreDiluizione());
			assertEquals("seconda lettura", pan.getNote());
			// Index 1 of the criterion combo is the selection expected for this qualitative
			// analysis.
			assertEquals(1, pan.getComboCriterio().getSelectedIndex());
			assertEquals(2.5, pan.getLimite());
		});
	}

	@Test
	void qualitativeThresholdIsTheValueTimesTenToTheExponent() throws Exception {
		// value 1 and exponent 5: CFU < 1 x 10^5
		double threshold = get(() -> {
			MatrixQualitativeOption option = new MatrixQualitativeOption(null);
			// The first two text fields in component order take the value and the exponent.
			List<JTextField> fields = all(option.getContentPane(), JTextField.class);
			fields.get(0).setText("1");
			fields.get(1).setText("5");
			option.setValue(0, 0);
			return option.getValue();
		});
		// 1 × 10^5 gives 100000, returned by getValue after setValue(0, 0).
		assertEquals(100000, threshold);
	}
}
