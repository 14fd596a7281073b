/*
 * Displays, edits and creates one employee record with its contact data, using a
 * PanDettaglioOperatore form above a right-aligned Save/Close bar that starts hidden. fillFields
 * loads a row by id into the form and remembers that id. Save copies the form into a map, then
 * updates when an id is remembered and inserts otherwise; it then reloads the form and notifies
 * the registered listeners. Close disposes the window that holds the panel. Callers register
 * listeners and make the buttons visible before showing the panel.
 */
package details.operatore;

import commons.AbstractPanelListener;
import commons.AbstractUpd;

import dataAccess.DBUpdateEvent;
import dataAccess.DataAccess;
import dataAccess.adapters.OperatoreAdapter;

import it.mbs.analyzer.util.LangTranslator;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

@SuppressWarnings("serial")
public class PanelUpdOperatore extends AbstractUpd implements ActionListener
{
	private Integer id_impiegato;
	/**
	 * Reused across saves: each Save overwrites the same keys, and the map keeps "id_impiegato"
	 * once an update has run.
	 */
	private HashMap<String, String> valuesDB = null;
	private PanDettaglioOperatore panel;
	/**
	 * A set, so registering the same listener twice notifies it only once, and notification order
	 * is not defined.
	 */
	private HashSet<AbstractPanelListener> listeners;
	private JButton btnSave;
	private JButton btnClose;
	private JPanel panel_1;  
	
	public PanelUpdOperatore()
	{
		listeners = new HashSet<AbstractPanelListener>();
		valuesDB = new HashMap<String, String>();
		setLayout(new BorderLayout(0, 0));
		panel = new PanDettaglioOperatore();
		add(panel, BorderLayout.CENTER);

		panel_1 = new JPanel();
		// Stays hidden until setButtonsVisible(true), so the form can be embedded without any
		// actions.
		panel_1.setVisible(false);
		
		FlowLayout flowLayout = (FlowLayout) panel_1.getLayout();
		flowLayout.setAlignment(FlowLayout.RIGHT);
		add(panel_1, BorderLayout.SOUTH);

		btnSave = new JButton(LangTranslator.getString("MBS.button.label.15"));
		panel_1.add(btnSave);

		btnClose = new JButton(LangTranslator.getString("MBS.button.label.5"));
		btnClose.setHorizontalAlignment(SwingConstants.RIGHT);
		panel_1.add(btnClose);
		btnClose.addActionListener(this);
		btnSave.addActionListener(this);
	}
	
	/**
	 * Display OK and Cancel buttons
	 * @param b TRUE = visible, FALSE = non visible
	 */
	public void setButtonsVisible(boolean b)
	{
		panel_1.setVisible(b);
	}
	
	@Override
	public JButton getButtonClose()
	{
		return btnClose;
	}
	
	@Override
	public JButton getButtonSave()
	{
		return btnSave;
	}

	/**
	 * Fill the fields
	 * @param id - id of the employee whose data are loaded
	 */
	@Override
	public void fillFields(int id)
	{
		// Stored before loading so that a later Save takes the update path instead of inserting.
		id_impiegato = id;
		HashMap<String, String> values = DataAccess.getImpiegatoAndRecapitoByIdImpiegato(id);
		panel.setTitolo(values.get("prefisso"));
		panel.setQualifica(values.get("qualifica"));
		panel.setNome(values.get("nome"));
		panel.setCognome(values.get("cognome"));
		panel.setVia(values.get("via"));
		panel.setCitta(values.get("citta"));
		panel.setProvincia(values.get("provincia"));
		panel.setCAP(values.get("cap"));
		panel.setTelefono(values.get("telefono"));
		panel.setCellulare(values.get("cellulare"));
		panel.setEmail(values.get("email"));
	}

	/**
	 * Imposta il pannello per la visualizzazione in sola lettura dei campi
	 * coinvolti
	 * @param b
	 */
	public void readOnly(boolean b)
	{
		panel.setReadOnly(b);
		// Hides Save only; Close stays available whenever the bar is visible.
		btnSave.setVisible(!b); 
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// chiudi la finestra di dialogo
		if (e.getSource().equals(btnClose))
		{
			// The panel must sit inside a Window, because the root is cast to one; inside a
			// JDialog the root is the dialog itself.
			Window w = (Window) (SwingUtilities.getRoot(this));
			w.dispose();
		}
		else
		{
			valuesDB.put("titolo", panel.getTitolo());
			valuesDB.put("qualifica", panel.getQualifica());
			valuesDB.put("nome", panel.getNome());
			valuesDB.put("cognome", panel.getCognome());
			valuesDB.put("via", panel.getVia());
			valuesDB.put("citta", panel.getCitta());
			valuesDB.put("cap", panel.getCAP());
			valuesDB.put("provincia", panel.getProvincia());
			valuesDB.put("telefono", panel.getTelefono());
			valuesDB.put("cellulare", panel.getCellulare());
			valuesDB.put("email", panel.getEmail());
			
			try
			{
				// Null only when fillFields was never called, which is how a brand-new record is
				// told apart.
				if(id_impiegato!=null)
				{
					valuesDB.put("id_impiegato", id_impiegato.toString());
					DataAccess.updateImpiegato(valuesDB);
					OperatoreAdapter.updateOperatore(valuesDB);
					// Reloads so the form shows the values as they were stored.
					fillFields(id_impiegato);
				}
				else
				{
					// The insert returns the new id, and fillFields stores it, so a second Save
					// updates this row and the event carries the new id.
					int id=OperatoreAdapter.insertOperatore(valuesDB);
					fillFields(id);
				}
				// Reached only if no SQLException was thrown, so listeners refresh only after a
				// successful save.
				fireBDChangedEvent();
			}
			catch (SQLException e1)
			{
				e1.printStackTrace();
				// The dialog stays open on failure, so the user can correct the values and save
				// again.
				JOptionPane.showMessageDialog(this, e1.getMessage(), null, JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	
	private void fireBDChangedEvent()
	{
		for(AbstractPanelListener listener : listeners)
		{
			// Each listener receives its own event, with this panel as the source and the saved id
			// as the result.
			DBUpdateEvent e = new DBUpdateEvent(this);
			e.setResult(id_impiegato);
			listener.panelUpdated(e);
		}	
	}
	
	@Override
	public void addPanOperatoreListener(AbstractPanelListener listener)
	{
		listeners.add(listener);
	}

	@Override
	public void removePanOperatoreListener(AbstractPanelListener listener)
	{
		listeners.remove(listener);
	}
}
