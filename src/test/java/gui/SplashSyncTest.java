/*
 * Runs the mobile sync of SplashSync against a local HTTP server started as a separate Java
 * process from stubs/SyncServer.java. The test reads what that server received through its
 * /api/<name> listings, parsed with Jackson. The server starts once for the class. Each sync
 * points the sync_server_url property at a port, runs splashASync on the event thread and waits
 * for the dialog that ends it. The cases are a first sync, an unreachable server, upgrading an old
 * database at OLD_DB, a failed upgrade and an empty old file; OLD_DB is deleted after each test.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import dataAccess.DataAccess;
import dataAccess.DataAccessUpgrade;
import dataAccess.adapters.AnalysisAdapter;
import dataAccess.adapters.ReaderAdapter;
import datatypes.Analysis;
import datatypes.Reader;
import it.mbs.analyzer.util.LangTranslator;
import testsupport.TestDatabase;

/**
 * The sync (File > Mobile token, and the start) against the sync-server stand-in stubs/SyncServer.java.
 */
class SplashSyncTest {
	/**
	 * Path where the sync looks for an old database; tests put one there by moving a freshly built
	 * test database.
	 */
	private static final String OLD_DB = "backupUpgrade/persistence/mbs_ristrutturato.sqlite";
	private static Process server;
	/**
	 * The port the server actually bound; both sync and records use it.
	 */
	private static int port;

	/** Starts the stand-in on the first port of 9181-9198 that it can take (other builds may run the same tests). */
	@BeforeAll
	static void startServer() throws Exception {
		// basedir falls back to the working directory when the build does not set it.
		File source = new File(System.getProperty("basedir", "."), "stubs/SyncServer.java");
		File log = new File("sync-server.log");
		for (port = 9181; port < 9199; port++) {
			// Launches the single source file with the running JDK's java. Output goes to the log,
			// which is polled below for the ready line.
			server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", source.getAbsolutePath(), "" + port)
					.redirectErrorStream(true).redirectOutput(log).start();
			// Waits up to about 10 s per port (100 × 100 ms), and stops early and tries the next
			// port if the process has exited.
			for (int i = 0; i < 100 && server.isAlive(); i++) {
				// Each redirectOutput to the file truncates it, so a ready line found here belongs
				// to the current attempt.
				if (new String(Files.readAllBytes(log.toPath())).contains("stand-in on"))
					return;
				Thread.sleep(100);
			}
			server.destroy();
		}
		// Reached only when none of the 18 ports produced a ready server.
		throw new IllegalStateException("stand-in did not start");
	}

	@AfterAll
	static void stopServer() {
		server.destroy();
	}

	@Test
	void firstSyncRegistersTheReaderAndPushesClientAndAnalysis() throws Exception {
		TestDatabase.create();
		// The returned analysis id is compared below with the idAnalisi the server stored.
		int idAnalisi = addAnalysis("Caseificio Rossi", "");

		// A successful sync ends with this translated message; the upgrade tests expect the same
		// one.
		assertEquals(LangTranslator.getString("MBS.mobile.label.6"), sync(port));

		// last takes the newest record of each list, the one this sync pushed.
		Map<String, Object> mr = last(records("multireaders"));
		List<Reader> readers = ReaderAdapter.getReaders();
		assertEquals(1, readers.size());
		// The local reader id is the server record's id and serial joined by "_", and the reader's
		// name is its connectionKey.
		assertEquals(mr.get("id") + "_" + mr.get("serial"), readers.get(0).getId_reader());
		assertEquals(mr.get("connectionKey"), readers.get(0).getNome());
		Map<String, Object> cliente = last(records("clientes"));
		assertEquals("Caseificio Rossi", cliente.get("denominazione"));
		Map<String, Object> analisi = last(records("analyses"));
		assertEquals(idAnalisi, analisi.get("idAnalisi"));
		assertEquals(cliente.get("id"), analisi.get("clienteId"));
		// Compared as long values because Jackson decodes JSON integers as Integer or Long
		// depending on their size.
		assertEquals(((Number) mr.get("id")).longValue(), ((Number) analisi.get("multireaderId")).longValue());

		// the live push of a running analysis (cfu.HttpSaverThread, every 10 s) updates the same record
		Analysis running = AnalysisAdapter.getAnalysis(idAnalisi);
		running.setCurrentCFU("250");
		// The record id stays the same after this push, which shows the push updates the existing
		// analysis record instead of adding a new one.
		AnalysisAdapter.updateOnCFUChanged(running);
		Map<String, Object> live = last(records("analyses"));
		assertEquals(analisi.get("id"), live.get("id"));
		assertEquals("250", live.get("currentCfu"));
		assertEquals("live", live.get("identificativo"));
	}

	@AfterEach
	void dropOldDatabase() throws Exception {
		// An OLD_DB left in place would be upgraded by the next test's sync.
		Files.deleteIfExists(Paths.get(OLD_DB));
	}

	@Test
	void syncWithTheServerDownEndsInNotReachable() throws Exception {
		TestDatabase.create();
		int closed;
		// Binding port 0 gets a free port, and closing the socket at once leaves a port where
		// nothing listens.
		try (ServerSocket free = new ServerSocket(0)) {
			closed = free.getLocalPort();
		}
		assertEquals(LangTranslator.getString("MBS.mobile.label.2"), sync(closed));
		// A failed sync registers no reader.
		assertTrue(ReaderAdapter.getReaders().isEmpty());
	}

	@Test
	void syncUpgradesAnOldDatabaseFirst() throws Exception {
		// oldDatabase builds its database with TestDatabase.create and moves it to OLD_DB, so a
		// second create is needed for the current database.
		oldDatabase(false);
		TestDatabase.create();
		addAnalysis("Cliente nuovo", "");

		assertEquals(LangTranslator.getString("MBS.mobile.label.6"), sync(port));

		// A successful upgrade leaves a file with the UPGRATED suffix and removes the old one.
		assertTrue(new File("backupUpgrade/persistence/mbs_ristrutturatoUPGRATED.sqlite").exists());
		assertFalse(new File(OLD_DB).exists());
		// The old analysis, marked by the note 'old', is reached through its sample and client in
		// the current database. Its server_id shows that it was also pushed.
		Map<String, String> row = DataAccess.selectSingleRecord("SELECT cliente.denominazione, analisi.server_id FROM analisi"
				+ " JOIN campione ON campione.id_campione=analisi.id_campione JOIN cliente ON cliente.id_cliente=campione.id_cliente"
				+ " WHERE analisi.note_analisi='old'");
		assertEquals("Latteria Vecchia", row.get("denominazione"));
		assertNotNull(row.get("server_id"));
	}

	@Test
	void aFailedUpgradeKeepsTheOldDatabase() throws Exception {
		oldDatabase(true);
		TestDatabase.create();

		// The sync still ends with the success message even though the upgrade failed.
		assertEquals(LangTranslator.getString("MBS.mobile.label.6"), sync(port));

		assertTrue(new File(OLD_DB).exists());
		// The old file still holds its single analysis, as read through DataAccessUpgrade.
		assertEquals(1, DataAccessUpgrade.getAnalisiRowSet().getRecords().size());
	}

	@Test
	void anEmptyOldDatabaseFileEndsTheSyncWithTheErrorMessage() throws Exception {
		TestDatabase.create();
		new File(OLD_DB).getParentFile().mkdirs();
		// A zero-byte file at OLD_DB.
		new File(OLD_DB).createNewFile();

		assertEquals(LangTranslator.getString("MBS.mobile.label.2"), sync(port));
	}

	/** An old database with a client and an analysis; broken: the analysis names an operator that is not there. */
	private static void oldDatabase(boolean broken) throws Exception {
		File db = TestDatabase.create();
		addAnalysis("Latteria Vecchia", "old");
		if (broken) {
			// Opened over plain JDBC to set an operator id that no impiegati row has.
			try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + db.getPath()); Statement s = c.createStatement()) {
				s.execute("UPDATE analisi SET id_impiegato=99");
			}
		}
		new File(OLD_DB).getParentFile().mkdirs();
		// Removes an upgraded file left by an earlier test, so the existence check in the upgrade
		// test only sees one made by its own sync.
		Files.deleteIfExists(Paths.get("backupUpgrade/persistence/mbs_ristrutturatoUPGRATED.sqlite"));
		// REPLACE_EXISTING overwrites an OLD_DB that a failed test may have left behind.
		Files.move(db.toPath(), Paths.get(OLD_DB), StandardCopyOption.REPLACE_EXISTING);
	}

	/**
	 * Inserts, in order, a company client, an operator, a sampling procedure, a matrix, a sample
	 * for the client and a finished analysis that ties them together, then returns the analysis
	 * id.
	 */
	private static int addAnalysis(String denominazione, String note) throws Exception {
		HashMap<String, String> values = new HashMap<>();
		values.put("denominazione", denominazione);
		values.put("tipo", "impresa");
		values.put("email", "info@example.org");
		int idCliente = DataAccess.insertCliente(values);
		values = new HashMap<>();
		values.put("nome", "Anna");
		values.put("cognome", "Bianchi");
		int idImpiegato = DataAccess.insertImpiegato(values);
		values = new HashMap<>();
		values.put("descrizione", "Prelievo");
		values.put("norma", "ISO 707");
		Integer idProcedura = DataAccess.insertProceduraDiCampionamento(values);
		// The matrix is built from the ids of a bacterium and a product inserted on the spot.
		int idMatrice = DataAccessUpgrade.insertMatriceNewDB(DataAccessUpgrade.insertBacteriumNewDB("EC", "Escherichia coli"),
				DataAccessUpgrade.insertProdottoNewDB("Latte"), "");
		HashMap<String, Object> sample = new HashMap<>();
		sample.put("data_ricezione", "2024-03-01");
		sample.put("numero_campione", "C-1");
		sample.put("quantita", "10");
		sample.put("unita_misura", "g");
		sample.put("id_cliente", idCliente);
		sample.put("id_procedura_campionamento", idProcedura);
		Integer idCampione = DataAccess.insertCampione(sample);
		values = new HashMap<>();
		values.put("sorgente", "1@A");
		values.put("cfu", "100");
		values.put("condizione", "1.5");
		values.put("data_inizio", "2024-03-01 10:00:00.000");
		values.put("data_fine", "2024-03-01 18:00:00.000");
		values.put("descrizione", "finished");
		values.put("id_classe", "1");
		// The insertAnalysis map takes ids as strings, while the sample map takes them as objects.
		values.put("id_matrice", "" + idMatrice);
		values.put("id_campione", "" + idCampione);
		values.put("id_impiegato", "" + idImpiegato);
		values.put("limite", "100");
		values.put("note_analisi", note);
		return DataAccess.insertAnalysis(values);
	}

	/** Runs the sync as File > Mobile token does and returns the message it ends with (closing it). */
	private static String sync(int port) throws Exception {
		// Setting the URL on every call lets a test point the sync at a port where nothing
		// listens.
		DataAccess.getProperties().setProperty("sync_server_url", "http://127.0.0.1:" + port + "/api");
		// Checked exceptions are wrapped in RuntimeException, which invokeAndWait rethrows inside
		// an InvocationTargetException.
		SwingUtilities.invokeAndWait(() -> {
			try {
				new SplashSync().splashASync(null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		String[] message = new String[1];
		// Polls every 100 ms for up to 30 s for a showing dialog whose first content component is
		// a JOptionPane. It takes that dialog's message and disposes it, and returns null if no
		// such dialog appears.
		for (int i = 0; i < 300 && message[0] == null; i++) {
			Thread.sleep(100);
			SwingUtilities.invokeAndWait(() -> {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
						message[0] = ((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage().toString();
						w.dispose();
					}
				}
			});
		}
		return message[0];
	}

	private static List<Map<String, Object>> records(String name) throws Exception {
		// Reads the server's JSON list for one resource into a list of maps.
		return new ObjectMapper().readValue(new URL("http://127.0.0.1:" + port + "/api/" + name), new TypeReference<List<Map<String, Object>>>() { });
	}

	private static Map<String, Object> last(List<Map<String, Object>> records) {
		// Throws on an empty list, so a missing push fails here.
		return records.get(records.size() - 1);
	}
}
