/*
 * Starts the whole program once for the class through MBSMain.main, after writing a two-entry
 * conf.xml and pointing the start-up sync at a port with no listener. It then drives the main
 * window registered under the name AppWindow. All tests share that one window, so any test that
 * hides it shows it again. The tests cover the view buttons, a second start in its own JVM, exit
 * with and without a busy device, the info message, the lock panel and the configuration dialog.
 * Dialogs are closed with Gui.answer, which returns their message for comparison with translated
 * keys.
 */
package it.mbs.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import connection.MBSConnection;
import controller.MBSController;
import controller.com.message.receive.StatusACK;
import dataAccess.ConfXMLReader;
import dataAccess.DataAccess;
import it.mbs.analyzer.util.LangTranslator;
import it.mbs.register.FrameRegister;
import organizer.PanData;
import testsupport.Gui;
import testsupport.TestDatabase;
import util.ResourceManager;

/**
 * The program started through MBSMain: main window and its views, the single-instance guard,
 * File > Lock, File > Configuration, File > Exit with the close box, and Help > Info.
 */
class MBSMainTest {

	/**
	 * Written before start, and rewritten by the configuration test through the program's Save.
	 */
	private static final File CONF = new File("persistence/conf.xml");
	/**
	 * Translation key of the File menu, used to find its items.
	 */
	private static final String FILE = "MBS.button.label.35";
	private static JFrame app;

	@BeforeAll
	static void start() throws Exception {
		TestDatabase.create();
		Files.write(CONF.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<root>\n"
				+ "<analisi name=\"EC - Escherichia coli\" selected=\"3\"/>\n"
				+ "<analisi name=\"SA - Staphylococcus aureus\" selected=\"3\"/>\n</root>\n").getBytes(StandardCharsets.UTF_8));
		// The file is read back after being written, so the program starts with both entries at
		// selected 3.
		ConfXMLReader.getConfSet();
		ConfXMLReader.load();
		// nothing listens on this port: the start-up sync fails at once
		DataAccess.getProperties().setProperty("sync_server_url", "http://127.0.0.1:9120/api");

		MBSMain.main(new String[0]);

		// The failed start-up sync shows this message, which is closed before the main window is
		// fetched.
		assertEquals(LangTranslator.getString("MBS.mobile.label.2"), Gui.answer(JOptionPane.OK_OPTION));
		app = Gui.get(() -> FrameRegister.getFrame("AppWindow"));
		assertTrue(Gui.get(app::isShowing));
	}

	@AfterAll
	static void close() throws Exception {
		Gui.disposeAll();
	}

	@Test
	void mainWindowShowsTheDevicesAndTheDataView() throws Exception {
		Gui.edt(() -> tip("MBS.button.label.70").doClick());
		// The view buttons are found by their translated tooltip, and each one swaps the component
		// in the BorderLayout centre of the content pane.
		assertTrue(Gui.get(this::center) instanceof TabbedPaneDevices);
		Gui.edt(() -> tip("MBS.button.label.71").doClick());
		assertTrue(Gui.get(this::center) instanceof PanData);
	}

	@Test
	void aSecondStartShowsItsMessageAndEnds() throws Exception {
		File out = new File("second-start.txt");
		// Runs SecondStart in a new JVM with the same class path and UTF-8 encoding, so the
		// printed message compares equal to the translated text, while this JVM still runs the
		// program.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dfile.encoding=UTF-8", "-cp", System.getProperty("java.class.path"),
				SecondStart.class.getName()).redirectErrorStream(true).redirectOutput(out).start();
		try {
			// Waits up to 60 s; destroyForcibly in finally stops the process if it hangs.
			assertTrue(p.waitFor(60, TimeUnit.SECONDS), "the second start is still running");
		} finally {
			p.destroyForcibly();
		}
		// The second start must end on its own with status 0 after its message is closed.
		assertEquals(0, p.exitValue());
		assertTrue(Files.readAllLines(out.toPath()).contains("shown: " + LangTranslator.getString("MBS.util.msg.9")));
	}

	@Test
	void exitAsksAndABusyDeviceHidesTheWindowInstead() throws Exception {
		// no device busy: File > Esci asks, and No hides the window
		Gui.clickLater(menuItem(FILE, "MBS.button.label.50"));
		assertEquals(LangTranslator.getString("MBS.util.msg.3"), Gui.answer(JOptionPane.NO_OPTION));
		assertFalse(stillShowing());
		// Shown again for the later steps and for the other tests that share the window.
		Gui.edt(() -> app.setVisible(true));

		// a device reports a running station: the close box hides the window without asking
		MBSController busy = new MBSController();
		busy.statusACK(new StatusACK(0, (byte) 1, null, null, null));
		MBSConnection connection = new MBSConnection(null);
		connection.setController(busy);
		// Registered under "busy" so the close handler finds the busy controller among the
		// connections.
		ResourceManager.addMBSConnection("busy", connection);
		try {
			// The close box is simulated by posting WINDOW_CLOSING to the system event queue.
			Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WindowEvent(app, WindowEvent.WINDOW_CLOSING));
			// Cancel closes the message; were it the exit question, it would leave the program running
			assertEquals(LangTranslator.getString("MBS.util.msg.5"), Gui.answer(JOptionPane.CANCEL_OPTION));
			assertFalse(stillShowing());
		} finally {
			// finally removes the busy connection and shows the window again, even after a failed
			// check, so the other tests do not run with a busy device.
			ResourceManager.removeMBSConnection("busy");
			Gui.edt(() -> app.setVisible(true));
		}
	}

	@Test
	void infoShowsTheVersionBuiltFromTheTranslations() throws Exception {
		Gui.clickLater(menuItem("MBS.button.label.51", "MBS.button.label.49"));
		// The expected text is the help prefix, the literal "2.2.", the translated version, a
		// newline, and the text of one more key.
		assertEquals(LangTranslator.getString("MBS.version.help") + "2.2." + LangTranslator.getString("MBS.version") + "\n"
				+ LangTranslator.getString("MBS.util.msgC.1"), Gui.answer(JOptionPane.OK_OPTION));
	}

	@Test
	void lockTakesTheRightKeyAndRefusesAWrongOne() throws Exception {
		// Lock first asks for a key in an input dialog; the same key later unlocks the window.
		Gui.clickLater(menuItem(FILE, "MBS.gui.msg.22"));
		Window ask = Gui.window(JOptionPane.class);
		Gui.edt(() -> {
			Gui.find(ask, JTextField.class).setText("segreta");
			Gui.button(ask, "OK").doClick();
		});
		// The lock panel is installed as the frame's glass pane.
		LockPanel lock = Gui.get(() -> (LockPanel) app.getGlassPane());
		assertTrue(Gui.get(lock::isVisible));

		Gui.edt(() -> {
			Gui.find(lock, JPasswordField.class).setText("sbagliata");
			Gui.button(lock, LangTranslator.getString("MBS.button.label.16")).doClick();
		});
		assertTrue(Gui.get(lock::isVisible));
		// A wrong key keeps the panel visible and shows the label carrying the error text.
		assertTrue(Gui.get(() -> Gui.find(lock, JLabel.class, l -> l.getText().equals(LangTranslator.getString("MBS.util.msg.8"))).isVisible()));

		Gui.edt(() -> {
			Gui.find(lock, JPasswordField.class).setText("segreta");
			Gui.button(lock, LangTranslator.getString("MBS.button.label.16")).doClick();
		});
		assertFalse(Gui.get(lock::isVisible));
	}

	@Test
	void configurationSaveWritesConfXmlAndCloseReloadsIt() throws Exception {
		// first row, option 1, then Save
		Gui.edt(menuItem(FILE, "MBS.button.label.521")::doClick);
		Window conf = Gui.window(PanConfig.class);
		Gui.edt(() -> {
			// The first radio button sets the first entry, EC, to 1.
			Gui.all(conf, JRadioButton.class).get(0).doClick();
			Gui.button(conf, LangTranslator.getString("MBS.button.label.15")).doClick();
		});
		// Save disposes the dialog.
		assertFalse(Gui.get(conf::isDisplayable));
		String saved = new String(Files.readAllBytes(CONF.toPath()), StandardCharsets.UTF_8);
		assertTrue(saved.contains("name=\"EC - Escherichia coli\" selected=\"1\""), saved);
		assertTrue(saved.contains("name=\"SA - Staphylococcus aureus\" selected=\"3\""), saved);

		// first row, option 2, then Close: the edit is dropped and the file is read again
		Gui.edt(menuItem(FILE, "MBS.button.label.521")::doClick);
		Window again = Gui.window(PanConfig.class);
		Gui.edt(() -> {
			Gui.all(again, JRadioButton.class).get(1).doClick();
			Gui.button(again, LangTranslator.getString("MBS.button.label.5")).doClick();
		});
		// Close reloads the file, so the in-memory set holds the saved 1 and not the dropped 2.
		assertEquals(1, ConfXMLReader.getConfSet().get("EC - Escherichia coli"));
		// The file on disk is unchanged by Close.
		assertEquals(saved, new String(Files.readAllBytes(Paths.get("persistence", "conf.xml")), StandardCharsets.UTF_8));
	}

	/** Whether the main window still shows after waiting up to 2 s for it to hide. */
	private static boolean stillShowing() throws Exception {
		// Polls up to 100 times at 20 ms intervals.
		for (int i = 0; i < 100 && Gui.get(app::isShowing); i++)
			Thread.sleep(20);
		return Gui.get(app::isShowing);
	}

	private Component center() {
		// The content component shown is whatever currently sits in the BorderLayout centre.
		return ((BorderLayout) app.getContentPane().getLayout()).getLayoutComponent(BorderLayout.CENTER);
	}

	private static AbstractButton tip(String key) {
		return Gui.find(app.getContentPane(), AbstractButton.class, b -> LangTranslator.getString(key).equals(b.getToolTipText()));
	}

	private static JMenuItem menuItem(String menuKey, String key) throws Exception {
		return Gui.get(() -> {
			// The menu is found by its translated text inside the content pane, then the item
			// among its menu components; null is returned when no item matches.
			JMenu menu = Gui.find(app.getContentPane(), JMenu.class, m -> m.getText().equals(LangTranslator.getString(menuKey)));
			for (Component c : menu.getMenuComponents())
				if (c instanceof JMenuItem && ((JMenuItem) c).getText().equals(LangTranslator.getString(key)))
					return (JMenuItem) c;
			return null;
		});
	}

	/** A second program start, in its own JVM, while the test holds the lock: prints the message it shows and closes it. */
	public static class SecondStart {
		public static void main(String[] args) {
			// The answering thread is started before main, so it is already waiting when the start
			// shows its message.
			new Thread(() -> {
				try {
					System.out.println("shown: " + Gui.answer(JOptionPane.OK_OPTION));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}).start();
			MBSMain.main(args);
		}
	}
}
