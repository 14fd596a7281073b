package it.mbs.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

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

import dataAccess.ConfXMLReader;
import dataAccess.DataAccess;
import it.mbs.analyzer.util.LangTranslator;
import it.mbs.register.FrameRegister;
import organizer.PanData;
import testsupport.Gui;
import testsupport.TestDatabase;

/**
 * The program started through MBSMain: main window and its views, the single-instance guard,
 * File > Lock and File > Configuration.
 */
class MBSMainTest {

	private static final File CONF = new File("persistence/conf.xml");
	private static JFrame app;

	@BeforeAll
	static void start() throws Exception {
		TestDatabase.create();
		Files.write(CONF.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<root>\n"
				+ "<analisi name=\"EC - Escherichia coli\" selected=\"3\"/>\n"
				+ "<analisi name=\"SA - Staphylococcus aureus\" selected=\"3\"/>\n</root>\n").getBytes(StandardCharsets.UTF_8));
		ConfXMLReader.getConfSet();
		ConfXMLReader.load();
		// nothing listens on this port: the start-up sync fails at once
		DataAccess.getProperties().setProperty("sync_server_url", "http://127.0.0.1:9120/api");

		MBSMain.main(new String[0]);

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
		assertTrue(Gui.get(this::center) instanceof TabbedPaneDevices);
		Gui.edt(() -> tip("MBS.button.label.71").doClick());
		assertTrue(Gui.get(this::center) instanceof PanData);
	}

	@Test
	void aSecondStartFindsTheLockTaken() throws Exception {
		assertFalse(new OnlyOneInstance("mbslock").isAppActive());
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				SecondStart.class.getName()).directory(new File(System.getProperty("user.dir"))).redirectErrorStream(true).start();
		String out = new java.io.BufferedReader(new java.io.InputStreamReader(p.getInputStream())).readLine();
		assertEquals(0, p.waitFor());
		assertEquals("true", out);
	}

	@Test
	void lockTakesTheRightKeyAndRefusesAWrongOne() throws Exception {
		Gui.clickLater(menuItem("MBS.gui.msg.22"));
		Window ask = Gui.window(JOptionPane.class);
		Gui.edt(() -> {
			Gui.find(ask, JTextField.class).setText("segreta");
			Gui.button(ask, "OK").doClick();
		});
		LockPanel lock = Gui.get(() -> (LockPanel) app.getGlassPane());
		assertTrue(Gui.get(lock::isVisible));

		Gui.edt(() -> {
			Gui.find(lock, JPasswordField.class).setText("sbagliata");
			Gui.button(lock, LangTranslator.getString("MBS.button.label.16")).doClick();
		});
		assertTrue(Gui.get(lock::isVisible));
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
		Gui.edt(menuItem("MBS.button.label.521")::doClick);
		Window conf = Gui.window(PanConfig.class);
		Gui.edt(() -> {
			radios(conf).get(0).doClick();
			Gui.button(conf, LangTranslator.getString("MBS.button.label.15")).doClick();
		});
		assertFalse(Gui.get(conf::isDisplayable));
		String saved = new String(Files.readAllBytes(CONF.toPath()), StandardCharsets.UTF_8);
		assertTrue(saved.contains("name=\"EC - Escherichia coli\" selected=\"1\""), saved);
		assertTrue(saved.contains("name=\"SA - Staphylococcus aureus\" selected=\"3\""), saved);

		// first row, option 2, then Close: the edit is dropped and the file is read again
		Gui.edt(menuItem("MBS.button.label.521")::doClick);
		Window again = Gui.window(PanConfig.class);
		Gui.edt(() -> {
			radios(again).get(1).doClick();
			Gui.button(again, LangTranslator.getString("MBS.button.label.5")).doClick();
		});
		assertEquals(1, ConfXMLReader.getConfSet().get("EC - Escherichia coli"));
		assertEquals(saved, new String(Files.readAllBytes(Paths.get("persistence", "conf.xml")), StandardCharsets.UTF_8));
	}

	private Component center() {
		return ((BorderLayout) app.getContentPane().getLayout()).getLayoutComponent(BorderLayout.CENTER);
	}

	private static AbstractButton tip(String key) {
		return Gui.find(app.getContentPane(), AbstractButton.class, b -> LangTranslator.getString(key).equals(b.getToolTipText()));
	}

	private static JMenuItem menuItem(String key) throws Exception {
		return Gui.get(() -> {
			JMenu file = Gui.find(app.getContentPane(), JMenu.class, m -> m.getText().equals(LangTranslator.getString("MBS.button.label.35")));
			for (Component c : file.getMenuComponents())
				if (c instanceof JMenuItem && ((JMenuItem) c).getText().equals(LangTranslator.getString(key)))
					return (JMenuItem) c;
			return null;
		});
	}

	private static List<JRadioButton> radios(Window w) {
		List<JRadioButton> list = new java.util.ArrayList<>();
		collect(w, list);
		return list;
	}

	private static void collect(java.awt.Container c, List<JRadioButton> list) {
		for (Component child : c.getComponents()) {
			if (child instanceof JRadioButton)
				list.add((JRadioButton) child);
			else if (child instanceof java.awt.Container)
				collect((java.awt.Container) child, list);
		}
	}

	/** A second program start, in its own JVM: prints whether it finds the lock taken. */
	public static class SecondStart {
		public static void main(String[] args) {
			System.out.println(new OnlyOneInstance("mbslock").isAppActive());
		}
	}
}
