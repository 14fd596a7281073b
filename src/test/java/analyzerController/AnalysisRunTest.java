package analyzerController;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import analyzer.StationStatusConstants;
import condition.Condition;
import controller.MBSController;
import controller.Station;
import controller.com.message.Message;
import controller.com.message.receive.DataRcvMessage;
import controller.com.message.send.SentMessageListener;
import datatypes.Analysis;
import datatypes.Campione;
import datatypes.Matrice;
import datatypes.Operatore;
import testsupport.TestDatabase;
import util.ResourceManager;

/**
 * A whole run on station 3 of a controller with no port: readings go in as the device would send them,
 * the commands the program sends are collected.
 */
class AnalysisRunTest {

    /**
     * Synchronized, because messages are added from the controller's threads.
     */
    private final List<String> sent = Collections.synchronizedList(new ArrayList<String>());
    private MBSController controller;

    @Test
    @Timeout(30)
    void risingGreenEndsOnTheConditionAndTheRunIsSaved() throws Exception {
        ResourceManager.createResourceManager();
        File db = TestDatabase.create();
        // The rows the run refers to by id 1.
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + db.getPath()); Statement s = c.createStatement()) {
            s.execute("INSERT INTO bacteria (id_bacterium, codice, denominazione) VALUES (1, 'CT', 'Coliformi totali')");
            s.execute("INSERT INTO prodotto (id_prodotto, nome) VALUES (1, 'Acqua')");
            s.execute("INSERT INTO matrice (id_matrice, id_bacterium, id_prodotto) VALUES (1, 1, 1)");
            s.execute("INSERT INTO cliente (id_cliente, nome) VALUES (1, 'Rossi')");
            s.execute("INSERT INTO impiegati (id_impiegato, nome) VALUES (1, 'Bianchi')");
            s.execute("INSERT INTO campione (id_campione, quantita, unita_misura, id_cliente) VALUES (1, '100', 'ml', 1)");
        }
        new File("my_mbs").mkdirs();

        Matrice m = new Matrice();
        m.setId_matrice(1);
        m.setId_bacterium(1);
        m.setId_prodotto(1);
        m.setTimeout_holding(20);
        m.setTimeout_calibration(40);
        m.setTimeout_acquiring(200);
        m.setTimeout_analysis(2000);
        m.setAggregator_holding(2);
        m.setAggregator_acquiring(3);
        m.setSmoothing(1);
        m.setMoltiplicatore_g(1.2);
        // stop when the green colour maximum is found or the lid is opened; "Non importa" on every other bit
        // (test and timeout too)
        int bits = (1 << 5) | (1 << 9);
        // bits = 32 + 512 = 544; don't-cares = 4095 & ~544 = 3551, every other bit of the 12.
        m.setCondition(new Condition(bits, 0xFFF & ~bits).toDouble());
        Analysis analysis = new Analysis();
        analysis.setMatrice(m);
        Campione campione = new Campione();
        campione.setId_campione(1);
        campione.setQuantita("100");
        campione.setUnita_misura("ml");
        analysis.setCampione(campione);
        Operatore operatore = new Operatore();
        operatore.setIdOperatore(1);
        analysis.setOperatore(operatore);
        analysis.setId_classe(1);

        controller = new MBSController();
        controller.addSentMessageListener(new SentMessageListener() {
            public void messageReady(controller.com.message.MessageReadyEvent e) {
                sent.add(new String(((Message) e.getMessage()).getBytes()));
            }
        });
        Station station = controller.getStations().get(3);
        station.setAnalysis(analysis);
        // The thread snapshot is taken before the start, so the run's own CFUCalculator thread can
        // be told apart.
        Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
        station.startPanStation(null);
        AnalyzerController run = station.getAnalyzer();
        // The first command sent must be for station 3.
        assertTrue(sent.get(0).startsWith("Z3"), sent.toString());

        // the lid of station 1 is open all along: station 3 must not take it for its own
        int t = 0;
        // 30 readings of flat green at 500, lid mask 1, up to t = 300.
        for (; t < 300; t += 10)
            reading(run, t, 500, 1);
        // Then green rises by 20 every 10 s, for up to 40 readings, until the run reports
        // finished.
        for (int k = 0; !"finished".equals(analysis.getDescription()) && k < 40; k++, t += 10)
            reading(run, t, 500 + 20 * k, 1);

        // Waits up to 2 s (100 × 20 ms) for the station to leave RUNNING.
        for (int i = 0; i < 100 && station.getStatus() == StationStatusConstants.RUNNING; i++)
            Thread.sleep(20);
        assertNull(station.getAnalyzer(), "the run has not ended");
        // The rise began at t = 300, so ending before 600 means within 30 rising readings.
        assertTrue(t < 600, "ended at " + t);
        // A command starting with "z3" is sent when the run ends.
        assertTrue(sent.stream().anyMatch(x -> x.startsWith("z3")), sent.toString());
        // the run's CFU thread ends with it instead of waiting for a reading that never comes
        for (int i = 0; i < 100 && cfuThreadOfTheRun(before) != null; i++)
            Thread.sleep(20);
        assertNull(cfuThreadOfTheRun(before));

        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + db.getPath()); Statement s = c.createStatement();
                ResultSet rs = s.executeQuery("SELECT descrizione, stato, data_fine, path_output FROM analisi")) {
            assertTrue(rs.next());
            assertEquals("finished", rs.getString(1));
            // status bits TestMode..BI: the green colour maximum (GC) is set
            assertEquals('1', rs.getString(2).charAt(6), rs.getString(2));
            // the finishing analysis keeps the end time written to data_fine (the mail shows it)
            assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(analysis.getEndTime()), rs.getString(3));
            File folder = new File(rs.getString(4));
            File[] trk = folder.listFiles((d, n) -> n.endsWith(".trk"));
            // The run leaves exactly one track file.
            assertEquals(1, trk.length);
            // At least 12 * 30 = 360 bytes.
            assertTrue(trk[0].length() >= 12 * 30, "trk " + trk[0].length());
            // Only one analysis row was written.
            assertFalse(rs.next());
        }
    }

    /**
     * null once the CFUCalculator thread started by the run has ended.
     */
    private static Thread cfuThreadOfTheRun(Set<Thread> before) {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> !before.contains(t) && "CFUCalculator".equals(t.getName())).findFirst().orElse(null);
    }

    /** One reading of station 3, t seconds after the start, with the given lid mask. */
    private void reading(AnalyzerController run, int t, int green, int lid) throws Exception {
        // Setting startingTime to now − t makes the run see t seconds elapsed without waiting for
        // them.
        Field start = AnalyzerController.class.getDeclaredField("startingTime");
        start.setAccessible(true);
        start.setLong(run, System.currentTimeMillis() / 1000L - t);
        // After D3 come values 1..9: green is value 2 and the lid mask value 8; the others stay
        // fixed.
        controller.incomingMessage(new DataRcvMessage("D3\t400\t" + green + "\t300\t120\t130\t140\t37\t" + lid + "\t0", this, "p", "p"));
        Thread.sleep(10); // the device sends a reading every few seconds: never a backlog
    }
}
