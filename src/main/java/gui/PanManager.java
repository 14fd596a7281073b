/*
 * Swing panel for one controller: a device panel on the left and a grid of station panels in the
 * centre, with stations keyed 1 to objects_count. After construction, setMBSController links each
 * station panel to the controller's station with the same key and registers this panel as both
 * connection and controller listener. Connection changes then switch buttons, status icons, the
 * log and the panel name between connected and disconnected. Station panels receive this manager
 * through setPanManager, and checkForEnabledResetAll and resetAction scan the same map for reset
 * buttons that are both visible and enabled.
 */
package gui;

import controller.Controller;
import controller.ControllerConnectionListener;
import controller.ControllerListener;
import controller.MBSController;
import controller.com.ConnectionPort;

import gui.event.PanManagerListener;

import it.mbs.analyzer.util.LangTranslator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.util.EventObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import util.ResourceManager;

public class PanManager extends JPanel implements ControllerListener, ControllerConnectionListener {
	
	private static final long serialVersionUID = 1L;
	private JPanel panStazioni;
	/**
	 * Station panels keyed by station number, 1 to objects_count; filled once in the constructor
	 * and read by every bulk setter, so the key set never changes afterwards.
	 */
	private HashMap<Integer, PanStazione> mapPanStazione;
	/**
	 * Null until setMBSController; tryDisconnect, setAliasName and the connected branch of
	 * controllerConnectionStatusChanged dereference it, so they need that call first.
	 */
	private MBSController mbsController;
	private PanDispositivo panDispositivo;
	private ButtonGroup graphButtons;
	/**
	 * A HashSet, so adding the same listener twice registers it once, and fireShowGraphEvent calls
	 * listeners in no fixed order.
	 */
	private HashSet<PanManagerListener> listeners;

	public PanManager(int objects_count) {
		 
		setLayout(new BorderLayout());
		listeners = new HashSet<PanManagerListener>();
		mapPanStazione = new HashMap<Integer, PanStazione>();
		graphButtons = new ButtonGroup();
		
		panDispositivo = new PanDispositivo(this);
		add(panDispositivo, BorderLayout.WEST);
		
		panStazioni = new JPanel();
		panStazioni.setBackground(new Color(245,245,245));
		// Two rows; with objects_count 8 this gives four columns, and since GridLayout fills row
		// by row, the add order in initPanStazioni puts keys 1,3,5,7 on top and 2,4,6,8 below.
		panStazioni.setLayout(new GridLayout(2, objects_count/2, 6, 6));
		add(panStazioni, BorderLayout.CENTER);
		
		initPanStazioni(objects_count);
		// Stations start with configuration and start buttons disabled; the connected branch of
		// controllerConnectionStatusChanged later enables configuration.
		setAllConfigurationButtonsEnabled(false);
		setAllStartButtonsEnabled(false);
	}
	
	
	public void appendLogString(String event, String message) {
		panDispositivo.appendLogString(event, message);
	}


	public void addPanManagerListener(PanManagerListener listener) {
		listeners.add(listener);
	}
	
		
	public void removePanManagerListener(PanManagerListener listener) {
		listeners.remove(listener);
	}
	
	
	public void fireShowGraphEvent(EventObject e) {
		for(PanManagerListener listener : listeners) {
			listener.showGraph(e);
		}
	}
	
	
	/**
	 * Enables the device panel's reset-all control when at least one station shows a reset button
	 * that is both visible and enabled.
	 */
	public void checkForEnabledResetAll() {
		boolean found = false;
		for(Map.Entry<Integer, PanStazione> entry : mapPanStazione.entrySet()) {
			if( entry.getValue().getReset().isVisible() && entry.getValue().getReset().isEnabled() ) {
				found = true;
				break;
			}
		}		
		panDispositivo.enableResetAll(found);
	}
	
	
	private void initPanStazioni(int objects_count) {
		
		// even indexes first, then odd ones
		for(int i=0; i < objects_count; i++)
			if(i % 2 == 0) {
				// Keys are 1-based: loop index 0 becomes station 1.
				int key = i + 1;
				PanStazione value = new PanStazione(key);
				value.setPanManager(this);
				panStazioni.add(value);
				mapPanStazione.put(key, value);
			}

		for(int i=0; i < objects_count; i++)
			if(i % 2 == 1) {
				int key = i + 1;				
				PanStazione value = new PanStazione(key);
				value.setPanManager(this);
				panStazioni.add(value);
				mapPanStazione.put(key, value);
			}
     }
	
	
	/**
	 * Wires each station panel to the controller station with the same key and registers the panel
	 * as that station's listener. Every key 1..objects_count must exist in getStations(), or the
	 * addStationListener call fails.
	 */
	public void setMBSController(MBSController mbsController) {
		
		this.mbsController = mbsController;
		panDispositivo.setController(mbsController);
		this.mbsController.addControllerConnectionListener(this);
		this.mbsController.addControllerListener(this);

		for(Integer integer : mapPanStazione.keySet()) {
			int key = integer;
			mapPanStazione.get(key).setStation(this.mbsController.getStations().get(key));
			this.mbsController.getStations().get(key).addStationListener(mapPanStazione.get(key));
		}		
	}
	
	
	public MBSController getMBSController() {
		return this.mbsController;
	}
		
	
	public void setAllConfigurationButtonsEnabled(boolean b) {
		for(PanStazione pan_st: mapPanStazione.values()) {
			pan_st.setConfigButtonEnabled(b);
		}
	}
	
	
	/**
	 * Resets each station panel through its connectionLost handler, passing null and 0 as
	 * arguments.
	 */
	public void setAllDisconnected(boolean b) {
		for(PanStazione pan_st: mapPanStazione.values()) {
			pan_st.connectionLost(null, 0);
		}
	}
	
	
	public void setAllStartButtonsEnabled(boolean b) {
		for(PanStazione pan_st: mapPanStazione.values()) {
			pan_st.setStartButtonEnabled(b);
		}
	}

	
	public void setAllLeds(int status) {
		for(PanStazione pan_st: mapPanStazione.values()) {
			pan_st.setStatusIcon(status);
		}
	}

	
	/**
	 * Returns false after an information dialog naming the controller while the controller status
	 * is nonzero; otherwise closes the connection registered under the controller's canonical name
	 * if it is connected, and returns true.
	 */
	public boolean tryDisconnect() {
		if(mbsController.getStatus() != 0) {
			JOptionPane.showMessageDialog(this, 
					LangTranslator.getString("MBS.gui.label.6",
							new Object[]{mbsController.getCanonicalName(), mbsController.getAliasName()}),
					"Chiusura del programma non consentita",
							JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
		if(mbsController.getConnectionStatus() == Controller.CONNECTED) {
			ResourceManager.getMBSConnection(mbsController.getCanonicalName()).close();
		}
		return true;
	}
	
	public void setPort(ConnectionPort connectionPort) {

	}

	
	@Override
	public void setAliasName(String alias) {
		panDispositivo.setAlias(alias);
		// The panel name is built from the controller's alias, not from the alias argument.
		this.setName("MR: "+mbsController.getCanonicalName()+" - "+mbsController.getAliasName());
	}

	
	public void setConnectedViewState() {
		setAllConfigurationButtonsEnabled(true);
		for(Integer key: mapPanStazione.keySet()) {
			mapPanStazione.get(key).setStatusIcon(1);
		}
	}

	
	/**
	 * The error dialog appears only when the disconnection was aborted; station panels are reset
	 * either way.
	 */
	public void setDisconnectedViewState(boolean isAborted) {
		setAllDisconnected(true);
		if(isAborted) {
			JOptionPane
			.showMessageDialog(this,
					LangTranslator.getString("MBS.gui.msg.6"),
					LangTranslator.getString("MBS.gui.msg.7"),
					JOptionPane.ERROR_MESSAGE);
		}
	}


	public PanDispositivo getPanDispositivo() {
		return panDispositivo;
	}

	
	@Override
	public void controllerConnectionStatusChanged(int status, String pid) {
		// Any status other than DISCONNECTED is treated as connected.
		if(status == Controller.DISCONNECTED) {
			// The controller has already dropped its name; the panel still shows the pid.
			appendLogString("connection=disconnected", LangTranslator.getString("MBS.logger.label.1",
					new Object[]{panDispositivo.getName()}));
			panDispositivo.visibleResetAll(false);
			this.setAllConfigurationButtonsEnabled(false);
			this.setAllLeds(0);
			panDispositivo.setDisconnectedViewState();
			panDispositivo.setBtnConfigureLabel(LangTranslator.getString("MBS.button.label.29"));
			// Disconnected clears this panel's name; the connected branch rebuilds it as "MR:
			// canonical - alias".
			setName(null);
			this.setAllDisconnected(true);
		} else {
			panDispositivo.visibleResetAll(true);
			this.setAllConfigurationButtonsEnabled(true);
			this.setAllLeds(1);
			// The device panel's name is set to the pid here, and the disconnected branch later
			// logs that name.
			panDispositivo.setName(pid);
			panDispositivo.setBtnConfigureLabel(LangTranslator.getString("MBS.button.label.32"));
			appendLogString("connection=ready", LangTranslator.getString("MBS.logger.label.2",
					new Object[]{getMBSController().getCanonicalName()}));
			setName("MR: "+mbsController.getCanonicalName()+" - "+mbsController.getAliasName());
		}
	}

	
	/**
	 * Resets only stations whose reset button is visible and enabled, matching
	 * checkForEnabledResetAll.
	 */
	public void resetAction() {
		for(Map.Entry<Integer, PanStazione> entry : mapPanStazione.entrySet()) {
			if( entry.getValue().getReset().isVisible() && entry.getValue().getReset().isEnabled() ) {
				entry.getValue().resetStation();
			}
		}
	}
}
