/*
 * Builds the devices view on the event thread with a new toolbar panel set in ResourceManager. It
 * adds a device tab through the toolbar's button and closes it through the close button in the tab
 * header. A default uncaught-exception handler collects errors from every thread during the test,
 * so an error on a background thread also fails the test. tearDown removes the handler and
 * disposes the windows.
 */
package it.mbs.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import gui.PanManager;
import gui.PanStazione;
import it.mbs.analyzer.util.LangTranslator;
import testsupport.Gui;
import util.ResourceManager;

/** The devices view: the add button opens a device tab with 8 stations; its close box asks and removes it. */
class TabbedPaneDevicesTest {

	/**
	 * A copy-on-write list, because the handler may run on any thread while the test thread reads
	 * the list.
	 */
	private final List<Throwable> uncaught = new CopyOnWriteArrayList<>();

	@AfterEach
	void tearDown() throws Exception {
		Thread.setDefaultUncaughtExceptionHandler(null);
		Gui.disposeAll();
	}

	@Test
	void addADeviceTabAndCloseIt() throws Exception {
		ResourceManager.createResourceManager();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> uncaught.add(e));
		TabbedPaneDevices devices = Gui.get(() -> {
			// The toolbar panel is set before the view is constructed; the button the test clicks
			// is then found in that panel.
			ResourceManager.setAppToolBarPanel(new JPanel());
			return new TabbedPaneDevices();
		});
		Gui.show(devices);
		JTabbedPane tabs = Gui.find(devices, JTabbedPane.class);

		Gui.edt(() -> Gui.find(ResourceManager.getAppToolBarPanel(), JButton.class).doClick());
		assertEquals(1, (int) Gui.get(tabs::getTabCount));
		PanManager manager = Gui.find(devices, PanManager.class);
		// The new device tab holds eight PanStazione panels inside its PanManager.
		assertEquals(8, (int) Gui.get(() -> Gui.all(manager, PanStazione.class).size()));

		TabOptionPane header = Gui.get(() -> (TabOptionPane) tabs.getTabComponentAt(0));
		Gui.clickLater(Gui.find(header, JButton.class));
		// Closing asks with a translated alert, and Yes removes the tab.
		assertEquals(LangTranslator.getString("MBS.alert.label.1"), Gui.answer(JOptionPane.YES_OPTION));
		// Removal may happen after the answer, so the tab count is polled for up to 2 s.
		for (int i = 0; i < 100 && Gui.get(tabs::getTabCount) > 0; i++)
			Thread.sleep(20);
		assertEquals(0, (int) Gui.get(tabs::getTabCount));
		// The collected errors are printed in the failure message.
		assertTrue(uncaught.isEmpty(), uncaught.toString());
	}
}
