/*
 * Runs the program's serial link against a device simulator behind a socat pseudo-terminal. It
 * checks the handshake, the routing of a reading to its station and the release, plus the refusal
 * of a port that cannot be opened. setUp starts a daemon thread that records the title of every
 * modal dialog and disposes it, so the program's message boxes never block, and it gathers
 * exceptions thrown on other threads. The connection's callbacks are turned into words in a queue
 * that each test polls with a timeout, so a missing event gives null and a failed assertion
 * instead of a hang.
 */
package connection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import connection.event.ConnectionEvent;
import controller.Controller;
import controller.MBSController;
import controller.Station;
import controller.com.ConnectionPort;
import controller.com.message.receive.DataRcvMessage;
import it.mbs.analyzer.util.LangTranslator;
import util.ResourceManager;

/**
 * The link to the analyzer through the program's own MBSConnection and SerialManager, against
 * stubs/DeviceSimulator.java on a socat pseudo-terminal.
 */
class MBSConnectionTest {

	private static final String PORT = "/dev/ttyUSB90";

	private Process socat;
	private final List<String> dialogs = new CopyOnWriteArrayList<>();
	private final List<Throwable> uncaught = new CopyOnWriteArrayList<>();
	private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
	/**
	 * Cleared in tearDown to end the closer's loop; volatile so that thread sees the change.
	 */
	private volatile boolean closingDialogs = true;

	@BeforeEach
	void setUp() {
		ResourceManager.createResourceManager();
		// Exceptions on other threads do not fail a test by themselves; collecting them lets each
		// test assert that none occurred.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> uncaught.add(e));
		// The program shows its results in modal message boxes: note their titles and press OK.
		Thread closer = new Thread(() -> {
			while (closingDialogs) {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal()) {
						dialogs.add(((JDialog) w).getTitle());
						// Disposed on the event thread; a dialog still showing at the next scan,
						// 100 ms later, is recorded again.
						SwingUtilities.invokeLater(w::dispose);
					}
				sleep(100);
			}
		});
		closer.setDaemon(true);
		closer.start();
	}

	@AfterEach
	void tearDown() throws Exception {
		closingDialogs = false;
		Thread.setDefaultUncaughtExceptionHandler(null);
		if (socat != null) {
			socat.destroy();
			socat.waitFor(5, TimeUnit.SECONDS);
		}
	}

	@Test
	void handshakeConfiguresTheConnectionAndDataReachTheNamedStation() throws Exception {
		startSimulator();
		MBSController controller = new MBSController();
		controller.addSentMessageListener(ResourceManager.getRoutingBuffer());
		BlockingQueue<DataRcvMessage> station3 = new LinkedBlockingQueue<>();
		// Replaces station 3 with one that only queues its data messages, so the test can read
		// what the connection routed to it.
		controller.getStations().put(3, new Station(3, controller) {
			@Override
			public void consumeDataMessage(DataRcvMessage message) {
				station3.add(message);
			}
		});
		BlockingQueue<Byte> statuses = new LinkedBlockingQueue<>();
		controller.addControllerStatusListener(statuses::add);

		MBSConnection connection = connect(controller, PORT);
		assertEquals("performed", events.poll(30, TimeUnit.SECONDS));
		assertEquals("424242", connection.getPid());
		assertEquals("424242", controller.getCanonicalName());
		assertEquals(Controller.CONNECTED, controller.getConnectionStatus());
		assertEquals(connection, ResourceManager.getMBSConnection("424242"));
		assertTrue(dialogs.contains(LangTranslator.getString("MBS.connection.msg.11")), dialogs.toString());

		controller.start(3, 2);
		DataRcvMessage data = station3.poll(15, TimeUnit.SECONDS);
		assertEquals(3, data.getDataValue(0));
		// LED drive 128 on each channel, clear medium: 4 * 128 * (0.85, 0.75, 0.40)
		assertEquals(435, data.getDataValue(1));
		assertEquals(384, data.getDataValue(2));
		assertEquals(205, data.getDataValue(3));
		assertEquals(37, data.getDataValue(7));
		assertEquals(Byte.valueOf((byte) 4), statuses.poll(10, TimeUnit.SECONDS));
		assertEquals(4, controller.getStatus());

		connection.close();
		assertEquals("released", events.poll(5, TimeUnit.SECONDS));
		assertEquals(Controller.DISCONNECTED, controller.getConnectionStatus());
		assertNull(ResourceManager.getMBSConnection("424242"));
		assertTrue(uncaught.isEmpty(), uncaught.toString());
	}

	@Test
	void aPortThatCannotBeOpenedIsRefused() throws Exception {
		MBSController controller = new MBSController();
		MBSConnection connection = connect(controller, "/dev/ttyUSB94");
		assertEquals("refused", events.poll(10, TimeUnit.SECONDS));
		assertTrue(dialogs.contains(LangTranslator.getString("MBS.connection.msg.13")), dialogs.toString());
		// Gives any exception thrown on another thread after the refusal time to reach the
		// uncaught list before it is checked.
		sleep(500);
		assertTrue(uncaught.isEmpty(), uncaught.toString());
		assertNull(connection.getDevice());
		assertEquals(Controller.DISCONNECTED, controller.getConnectionStatus());
	}

	private MBSConnection connect(MBSController controller, String port) {
		MBSConnection connection = new MBSConnection(new ConnectionPort(port, 0));
		connection.setController(controller);
		connection.addListener(new ConnectionListener() {
			public void connectionPerformed(ConnectionEvent e) { events.add("performed"); }
			public void connectionRefused(ConnectionEvent e) { events.add("refused"); }
			public void connectionLost(ConnectionEvent e) { events.add("lost"); }
			public void connectionReleased(ConnectionEvent e) { events.add("released"); }
		});
		connection.negotiate();
		return connection;
	}

	/** socat links a pseudo-terminal as the serial port and runs the simulator behind it. */
	private void startSimulator() throws Exception {
		File root = new File(System.getProperty("basedir", "../.."));
		String java = System.getProperty("java.home") + "/bin/java";
		// raw and echo=0 make the pseudo-terminal pass bytes unchanged without echoing them back,
		// link puts it at PORT, and EXEC runs the simulator as a single source file with its
		// standard input and output joined to it.
		ProcessBuilder pb = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + PORT,
				"EXEC:" + java + " " + new File(root, "stubs/DeviceSimulator.java").getAbsolutePath());
		pb.environment().put("MBS_SIM_PERIOD_MS", "300");
		pb.redirectErrorStream(true).redirectOutput(new File("simulator.log"));
		socat = pb.start();
		// Waits at most 50 × 100 ms = 5 s for the link; if it never appears, the test goes on and
		// fails when no performed event arrives.
		for (int i = 0; i < 50 && !new File(PORT).exists(); i++)
			sleep(100);
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
