/*
 * Base panel for an edit form. Its close button disposes the enclosing window, and registered
 * listeners can be sent DBUpdateEvents. The listeners live in a HashSet, so registering the same
 * listener twice stores it once.
 */
package commons;

import dataAccess.DBUpdateEvent;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.HashSet;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class AbstractUpd extends JPanel implements ActionListener{
	private Integer id_impiegato;
	
	private HashMap<String, String> valuesDB = null;
	private HashSet<AbstractPanelListener> listeners = new HashSet<AbstractPanelListener>();

	private JButton btnSave;
	private JButton btnClose;
	private JPanel panel_1;
	
	public AbstractUpd() {
		super();
	}

	public JButton getButtonClose(){
		return btnClose;
	}

	public JButton getButtonSave(){
		return btnSave;
	}
	
	public void fillFields(int id) {
		this.id_impiegato = id;
	}
	
	public void actionPerformed(ActionEvent e) {
		if(e.getSource().equals(btnClose)){
			// The root container must be a Window, or the cast throws ClassCastException.
			Window w = (Window) SwingUtilities.getRoot(this);
			w.dispose();
		}
	}
	
	private void fireBDChangedEvent() {
		// Each listener gets its own new event whose source is this panel.
		for (AbstractPanelListener listener : listeners) {
			listener.panelUpdated(new DBUpdateEvent(this));
		}
	}
	
	public void addPanOperatoreListener(AbstractPanelListener obj){
		listeners.add(obj);
	}
	
	public void removePanOperatoreListener(AbstractPanelListener obj){
		listeners.remove(obj);
	}

}
