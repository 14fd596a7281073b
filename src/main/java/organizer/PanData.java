/*
 * Shows operatori, clienti, campioni and analisi tabs down the left edge of a tabbed pane, and
 * refreshes whichever tab becomes selected. Each tab is stored in setOfTabs in the same order it
 * is added, so a selected index maps directly to its AbstractTab.
 */
package organizer;

import commons.AbstractTab;

import details.analisi.TabAnalisi;
import details.campione.TabCampioni;
import details.cliente.TabClienti;
import details.operatore.TabOperatori;

import it.mbs.analyzer.util.LangTranslator;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PanData extends JTabbedPane implements Runnable {
	
	
	/**
	 * Indexes must line up with tab positions, so adding or reordering a tab means changing the
	 * addTab calls and the setOfTabs additions together.
	 */
	private List<AbstractTab> setOfTabs;
	
	public PanData() {
		setOfTabs = new ArrayList<AbstractTab>();
		setTabPlacement(SwingConstants.LEFT);
		
		TabOperatori tabOperatori = new TabOperatori();
		
		addTab(LangTranslator.getString("MBS.tab.label.1"), new ImageIcon(PanData.class.getResource("/resources/operatore.png")), tabOperatori);
		
		TabClienti tabClienti = new TabClienti();
		addTab(LangTranslator.getString("MBS.tab.label.2"), new ImageIcon(PanData.class.getResource("/resources/clienti.png")), tabClienti);
		TabCampioni tabCampioni = new TabCampioni();
		addTab(LangTranslator.getString("MBS.tab.label.4"), new ImageIcon(PanData.class.getResource("/resources/campioni.png")), tabCampioni);
		TabAnalisi tabAnalisi = new TabAnalisi();
		addTab(LangTranslator.getString("MBS.tab.label.3"), new ImageIcon(PanData.class.getResource("/resources/provette.png")), tabAnalisi);
		
		ChangeListener cl = new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent ev) {
				// The event source is this pane. Index 2, for example, picks tabCampioni and calls
				// its refresh.
				int ix = ((PanData)ev.getSource()).getSelectedIndex();
				setOfTabs.get(ix).refresh();
			}
		};
		
		// The listener is registered after the addTab calls, so selection changes caused by adding
		// tabs are not delivered. setOfTabs is filled before the constructor returns, so user
		// clicks always find an entry.
		this.addChangeListener(cl);
		
		setOfTabs.add(tabOperatori);
		setOfTabs.add(tabClienti);
		setOfTabs.add(tabCampioni);
		setOfTabs.add(tabAnalisi);
	}
	
	public void start() {
		// Starts a separate named thread that executes run, off the Swing event thread.
		new Thread(this, "data refresher").start();
	}
	@Override
	public void run() {
	}

	
	/**
	 * Opens a frame holding only this pane, so it can be viewed on its own.
	 */
	public static void main(String ...args) {
		 JFrame f = new JFrame();
		 
		 f.getContentPane().add(new PanData());
		 f.setVisible(true);
	}

}
