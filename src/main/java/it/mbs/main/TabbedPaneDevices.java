package it.mbs.main;

import controller.Controller;
import controller.MBSController;

import gui.PanManager;

import it.mbs.analyzer.util.LangTranslator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import util.ResourceManager;

/**
 * Panel holding one tab per device, plus the add button in the application toolbar.
 */
public class TabbedPaneDevices extends JPanel implements ActionListener {

	/**
	 * Each state has a normal and a lighter selected shade; the headers match tab backgrounds
	 * against these exact values to choose the content colour.
	 */
	static final Color CONNECTED_SELECTED = new Color(207,255,188);
	static final Color CONNECTED = new Color(191,235,173);
	static final Color DISCONNECTED = new Color(225,225,225);
	static final Color DISCONNECTED_SELECTED = new Color(237,237,237);
	static final Color RUNNING_SELECTED = new Color(255,224,195);	
	static final Color RUNNING = new Color(235,206,179);
	
	private static final long serialVersionUID = 1L;
	private JButton btnAggiungi;
	private JTabbedPane tabbedPane;
	private JToolBar toolbar;
	/**
	 * Shared by all instances, so default "MR n" names keep counting up across the whole
	 * application.
	 */
	private static int counter = 1;

	public TabbedPaneDevices() {

		setLayout(new BorderLayout(0, 0));

		/*
		 * JToolbar
		 */
		toolbar = new JToolBar();
		
		/*
		 * Bottone per aggiungere nuovi TabOptionPane
		 */
		btnAggiungi = new JButton();
		btnAggiungi.setIcon(new ImageIcon(ResourceManager.IMG_BTN_ADD_DEVICE));
		btnAggiungi.setToolTipText(LangTranslator.getString("MBS.button.label.522"));
		btnAggiungi.addActionListener(this);
		
		toolbar.setVisible(false);
		
		/*
		 * Aggiunta del btnAdd alla ToolBar persistente
		 */
		toolbar.add(btnAggiungi);
		// The toolbar lives in the application's toolbar panel, not in this panel, and starts
		// hidden.
		ResourceManager.getAppToolBarPanel().add(toolbar);
		

		/*
		 * TabbedPane contenente i vari dispositivi Modbus
		 */
		tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		tabbedPane.setUI(new MyTabbedPaneUI());
        tabbedPane.setOpaque(false);

		add(tabbedPane, BorderLayout.CENTER);
		ResourceManager.setTabbedPaneDevice(this);
	}




	@Override
	public void actionPerformed(ActionEvent e) {

		// Aggiungere un nuovo panel dei Master
		if (e.getSource().equals(btnAggiungi)) {
			addNewTab();

		}

	}

	void addNewTab() {

		/*
		 * Creazione di una nuova connessione tra master e slave(transazioni di
		 * default della connessione)
		 */
		final MBSController controller = new MBSController();
		controller.addSentMessageListener(ResourceManager.getRoutingBuffer());

		/*
		 * Creazione di una tab relativa al frame
		 */
		final TabOptionPane top = new TabOptionPane();

		// Nuovo tab con pannello master disconnesso
		PanManager pm = new PanManager(Controller.STATIONS_NUMBER) {

			private static final long serialVersionUID = 1L;

			@Override
			public void setName(String name) {

				try {
					String canonicalName = getMBSController().getCanonicalName();
					String aliasName = getMBSController().getAliasName();

					if (canonicalName != null && aliasName != null) {

						name = canonicalName + " - " + aliasName;
					}

					else if (getMBSController().getAliasName() == null
							&& canonicalName != null) {

						name = canonicalName + " - "
								+ LangTranslator.getString("MBS.util.msg.2");

					} else {

						// Each fallback naming uses up a counter value, so numbers can skip.
						name = "MR " + counter++;
					}

					top.setName(name);

					super.setName(name);

				} catch (Exception e) {

				}

			}
		};

		// Aggiungo il nuovo panel all'interno del tab
		JScrollPane scrollPane= new JScrollPane(pm);
		
		scrollPane.setOpaque(false);
		
		top.setScrollPane(scrollPane);
		
		// Tab title and header share the current counter; it is incremented only at the header
		// name, so the first tab is "MR 1" and the next "MR 2".
		tabbedPane.addTab("MR " + counter, scrollPane);


		/* Associo il controller al PanManager */
		pm.setMBSController(controller);

		/* Aggiungo l'opzione del tab nel dispositivo di riferimento */
		tabbedPane.setTabComponentAt(tabbedPane.getTabCount() - 1, top);
		top.setName("MR " + counter++);
		top.setPanManager(pm);

		/* Ascoltatori del master */
		pm.getMBSController().addControllerConnectionListener(top);
		// Listeners are registered after setPanManager, because connection events read panManager.
		pm.getMBSController().addControllerStatusListener(top);

		tabbedPane.setSelectedComponent(scrollPane);

		top.setTabbedPane(tabbedPane);

		// Fires the change listeners by hand so the new tab's colour is applied right away.
		updateTabColor();
	}

	// Aggiornamento del colore di background della tab: notifica tutti i ChangeListener del tabbedPane
	public void updateTabColor() {
		for(ChangeListener changeListener : tabbedPane.getChangeListeners()) {
			changeListener.stateChanged(new ChangeEvent(tabbedPane));
		}
	}

	public Component getToolBar() {
		return toolbar;
	}
}
