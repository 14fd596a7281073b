/*
 * Exercises the data-access layer against a database rebuilt before each test: clients with their
 * recapito rows, sample deletion and refused deletions, matrix insert and revision, start-up
 * checks, analysis saves, and a database path that cannot be opened. Helpers at the end build the
 * rows the tests need. newSample chains a client and a sampling procedure into a sample, and
 * matrix inserts a bacterium and a product and fills an unsaved Matrice. startedAnalysis saves a
 * running analysis tied to its own new matrix, sample and operator.
 */
package dataAccess;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import analyzer.IAnalysis;
import dataAccess.adapters.CampioneAdapter;
import dataAccess.adapters.ClienteAdapter;
import dataAccess.adapters.MatriceAdapter;
import dataAccess.adapters.OperatoreAdapter;
import dataAccess.adapters.RecapitoAdapter;
import datatypes.Analysis;
import datatypes.Cliente;
import datatypes.Matrice;
import datatypes.Recapito;
import testsupport.Gui;
import testsupport.TestDatabase;

/**
 * The data layer on a database built from persistence/schema.sql: clients, samples, matrices,
 * analyses and the start-up checks.
 */
class DataLayerTest {

	@BeforeEach
	void newDatabase() throws Exception {
		TestDatabase.create();
	}

	@Test
	void clientIsSavedAndReadBackWithItsAddress() throws Exception {
		// One map carries both the client's own fields and its address fields; insertCliente
		// returns the new client's id.
		HashMap<String, String> values = new HashMap<String, String>();
		values.put("tipo", "impresa");
		values.put("denominazione", "Caseificio dell'Alpe");
		values.put("p_iva", "01234567890");
		values.put("via", "via Roma 1");
		values.put("citta", "Torino");
		values.put("stato", "Italia");
		values.put("fax", "011 123456");
		int id = ClienteAdapter.insertCliente(values);

		Cliente cliente = ClienteAdapter.getClienteById(id);
		assertEquals("Caseificio dell'Alpe", cliente.getDenominazione());
		assertEquals("01234567890", cliente.getP_iva());
		// stato and fax are kept in the client's recapito row
		assertEquals("Italia", cliente.getStato());
		assertEquals("011 123456", cliente.getFax());
		Recapito recapito = RecapitoAdapter.getRecapitoById(cliente.getId_recapito());
		assertEquals("via Roma 1", recapito.getVia());
		assertEquals("Torino", recapito.getCitta());

		// The update finds the client by id_cliente, passed as a string like every other value;
		// the rest of the map is sent again with only citta changed.
		values.put("id_cliente", "" + id);
		values.put("citta", "Milano");
		ClienteAdapter.updateCliente(values);
		// The recapito id comes from the client read before the update, so the update must change
		// the existing address row rather than link a new one.
		assertEquals("Milano", RecapitoAdapter.getRecapitoById(cliente.getId_recapito()).getCitta());
	}

	@Test
	void sampleIsDeletedWithItsConfigurationsButNotWhileAnAnalysisUsesIt() throws Exception {
		int idCampione = newSample();
		// A configuration row that points at the sample; deleteCampione must remove it together
		// with the sample.
		Gui.sql("INSERT INTO configurazione(id_campione) VALUES (?)", idCampione);

		CampioneAdapter.deleteCampione(idCampione);
		assertNull(CampioneAdapter.getCampioneById(idCampione));
		// selectSingleRecord returns values as strings, hence the count is compared with "0".
		assertEquals("0", DataAccess.selectSingleRecord("SELECT COUNT(*) AS n FROM configurazione").get("n"));

		int used = newSample();
		int idMatrice = AnalysisCreatorDataAccess.insertMatrix(matrix(true));
		// An analysis that references both the sample and the matrix; while it exists, deleting
		// either one throws and the sample stays readable.
		Gui.sql("INSERT INTO analisi(id_campione, id_matrice, id_classe) VALUES (?, ?, 1)", used, idMatrice);
		assertThrows(SQLException.class, () -> CampioneAdapter.deleteCampione(used));
		assertNotNull(CampioneAdapter.getCampioneById(used));
		assertThrows(SQLException.class, () -> AnalysisCreatorDataAccess.deleteMatrix(idMatrice));
	}

	@Test
	void matrixIsSavedAndReadBackWithItsParametersAndState() {
		Matrice saved = matrix(true);
		// insertMatrix returns the new matrix id, which is then read back with its linked
		// bacterium and product.
		int id = AnalysisCreatorDataAccess.insertMatrix(saved);

		Matrice read = MatriceAdapter.getMatriceById(id);
		assertTrue(read.isAttiva());
		assertEquals("Escherichia coli", read.getReferenceBacteria().getDenominazione());
		assertEquals("Latte", read.getReferenceProdotto().getNome());
		// Each numeric parameter must come back as it was set, including the fractional
		// coefficient and the negative intercept.
		assertEquals(600, read.getTimeout_analysis());
		assertEquals(2.75, read.getCfu_coefficient_a());
		assertEquals(-0.5, read.getThreshold_g_intercept());
		assertEquals(37, read.getTemperature());

		read.setAttiva(false);
		read.setTimeout_analysis(900);
		// updateMatrixRevision writes the changed state and timeout onto the same id.
		AnalysisCreatorDataAccess.updateMatrixRevision(read);
		Matrice updated = MatriceAdapter.getMatriceById(id);
		assertFalse(updated.isAttiva());
		assertEquals(900, updated.getTimeout_analysis());
		// Its only matrix is now inactive, so the product and bacterium pair has no active matrix,
		// which the lookup reports as -1.
		assertEquals(-1, DataAccess.getActiveIdMatriceByIdProdottoAndIdBacterium(read.getId_prodotto(), read.getId_bacterium()));
	}

	@Test
	void startUpChecksAcceptTheSchemaAndStopRunningAnalyses() throws Exception {
		int idCampione = newSample();
		int idMatrice = AnalysisCreatorDataAccess.insertMatrix(matrix(true));
		// An analysis left marked running; checkAnalysisIntegrity must rewrite its descrizione.
		Gui.sql("INSERT INTO analisi(descrizione, id_campione, id_matrice, id_classe) VALUES (?, ?, ?, 1)", "running", idCampione, idMatrice);

		// checkDatabaseExtend must not throw on the freshly created schema.
		DataAccess.checkDatabaseExtend();
		DataAccess.checkAnalysisIntegrity();

		assertEquals("stopped because of disconnection",
				DataAccess.selectSingleRecord("SELECT descrizione FROM analisi").get("descrizione"));
	}

	@Test
	void startedAnalysisKeepsItsOwnRowAndItsNote() throws Exception {
		// The note holds an apostrophe, and it must reach the row unchanged; the path set below
		// carries one too.
		Analysis first = startedAnalysis("campione dell'acqua");
		Analysis second = startedAnalysis("secondo");
		assertTrue(first.getIdAnalisi() > 0);
		// Each starting save inserts a new row, and each later insert gets a larger id.
		assertTrue(second.getIdAnalisi() > first.getIdAnalisi());

		int id = first.getIdAnalisi();
		first.setPath("my_mbs/l'analisi");
		// UPDATE_STARTING_CONFIGURATION rewrites the existing row: the id stays the same, the note
		// and descrizione are kept, and path_output takes the new value.
		first.save(IAnalysis.UPDATE_STARTING_CONFIGURATION);
		assertEquals(id, first.getIdAnalisi());
		assertEquals("campione dell'acqua", Gui.value("SELECT note_analisi FROM analisi WHERE id_analisi=?", id));
		assertEquals("my_mbs/l'analisi", Gui.value("SELECT path_output FROM analisi WHERE id_analisi=?", id));
		assertEquals("running", Gui.value("SELECT descrizione FROM analisi WHERE id_analisi=?", id));
	}

	@Test
	void aDatabaseThatCannotBeOpenedGivesTheLockBackAndFailsInserts() {
		// getProperties hands back the settings object the layer reads, so changing mbs_db here
		// redirects later connections until the finally block restores it.
		Properties settings = DataAccess.getProperties();
		String db = settings.getProperty("mbs_db");
		settings.setProperty("mbs_db", "no-such-folder/mbs.sqlite");
		try {
			// With the path inside a missing folder, the query cannot open a database and yields
			// null instead of throwing.
			assertNull(DataAccess.selectSingleRecord("SELECT 1 AS n"));
			// an insert that fails says so by the SQLException it declares
			assertThrows(SQLException.class, () -> DataAccess.insertCliente(new HashMap<String, String>()));
			assertThrows(SQLException.class, () -> DataAccess.insertImpiegato(new HashMap<String, String>()));
		} finally {
			settings.setProperty("mbs_db", db);
		}
		// without the token every later call waits for ever; it is put back here so that the
		// tests after this one still run
		int free = DataAccess.token.size();
		// The size is read before the token is restored, so the assertion still reports what the
		// failed calls left behind.
		if (free == 0)
			DataAccess.token.add(new Object());
		assertEquals(1, free, "the failed call kept the database lock");
		// Once the settings are restored, a plain query must work again.
		assertEquals("1", DataAccess.selectSingleRecord("SELECT 1 AS n").get("n"));
	}

	/**
	 * Each call inserts its own matrix, sample and operator, so two analyses share only class id
	 * 1.
	 */
	private static Analysis startedAnalysis(String note) throws SQLException {
		Analysis analysis = new Analysis();
		analysis.setMatrice(MatriceAdapter.getMatriceById(AnalysisCreatorDataAccess.insertMatrix(matrix(true))));
		analysis.setCampione(CampioneAdapter.getCampioneById(newSample()));
		HashMap<String, String> operatore = new HashMap<String, String>();
		operatore.put("nome", "Anna");
		// insertImpiegato returns the new employee id, which is read back as the operator.
		analysis.setOperatore(OperatoreAdapter.getOperatoreById(DataAccess.insertImpiegato(operatore)));
		analysis.setId_classe(1);
		analysis.setStartingTime(new Date());
		analysis.setNote(note);
		// SAVE_STARTING_CONFIGURATION inserts the row and gives the analysis the id that callers
		// check.
		analysis.save(IAnalysis.SAVE_STARTING_CONFIGURATION);
		return analysis;
	}

	private static int newSample() throws SQLException {
		HashMap<String, String> cliente = new HashMap<String, String>();
		cliente.put("tipo", "privato");
		cliente.put("nome", "Mario");
		int idCliente = DataAccess.insertCliente(cliente);
		HashMap<String, String> procedura = new HashMap<String, String>();
		procedura.put("descrizione", "Prelievo");
		procedura.put("norma", "ISO 707");
		Integer idProcedura = DataAccess.insertProceduraDiCampionamento(procedura);
		// Object values let the integer ids sit beside string fields such as quantita.
		HashMap<String, Object> campione = new HashMap<String, Object>();
		campione.put("data_ricezione", "2026-12-01");
		campione.put("quantita", "10");
		campione.put("unita_misura", "g");
		campione.put("id_cliente", idCliente);
		campione.put("id_procedura_campionamento", idProcedura);
		return DataAccess.insertCampione(campione);
	}

	/**
	 * Inserts a bacterium and a product on every call and returns a Matrice linked to them with
	 * fixed parameters, which the read-back test checks.
	 */
	private static Matrice matrix(boolean attiva) {
		Matrice m = new Matrice();
		m.setId_bacterium(AnalysisCreatorDataAccess.insertBacterium("EC", "Escherichia coli"));
		m.setId_prodotto(AnalysisCreatorDataAccess.insertProdotto("Latte"));
		m.setData_inserimento(new Date());
		m.setAttiva(attiva);
		m.setTimeout_analysis(600);
		m.setCfu_coefficient_a(2.75);
		m.setThreshold_g_intercept(-0.5);
		m.setTemperature(37);
		return m;
	}
}
