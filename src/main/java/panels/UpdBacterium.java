/*
 * Modal editor for the bacterium list used by CreateConfiguration. The top of a vertical split
 * lists the rows returned by AnalysisCreatorDataAccess.getListBacteria, and the bottom takes a
 * code and a name. Inserisci checks both trimmed fields, inserts the bacterium and reloads the
 * list. Elimina reads the id from the selected entry's text and deletes that bacterium, and both
 * buttons report failures in a warning box. Chiudi returns control through the CreateConfiguration
 * given to setConfigurator, whose update() hides and disposes this dialog and refills its combos.
 */
package panels;

import dataAccess.AnalysisCreatorDataAccess;
import dataAccess.RowSet;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;

public class UpdBacterium extends JDialog 
{
	private JTextField txt_codice;
	private JList<String> list;
	private JTextField txt_denominazione;
	/**
	 * Set by setConfigurator before the dialog is shown; close() dereferences it, so without it
	 * Chiudi throws NullPointerException.
	 */
	private CreateConfiguration createConfiguration;

	public UpdBacterium() 
	{
		setSize(new Dimension(620, 310));
		ConfiguratorGUI.centreWindow(this);

		JSplitPane splitPane = new JSplitPane();
		splitPane.setDividerSize(2);
		splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
		getContentPane().add(splitPane, BorderLayout.CENTER);

		JScrollPane scrollPane = new JScrollPane();
		splitPane.setLeftComponent(scrollPane);

		list = new JList<String>();
		scrollPane.setViewportView(list);

		JPanel panel = new JPanel();
		FlowLayout flowLayout = (FlowLayout) panel.getLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);
		splitPane.setRightComponent(panel);

		JLabel lblCodice = new JLabel("Codice");
		panel.add(lblCodice);

		txt_codice = new JTextField();
		txt_codice.setPreferredSize(new Dimension(300, 20));
		txt_codice.setMinimumSize(new Dimension(6, 300));
		panel.add(txt_codice);
		txt_codice.setColumns(20);

		JLabel lblDenominazione = new JLabel("Denominazione");
		panel.add(lblDenominazione);

		txt_denominazione = new JTextField();
		txt_denominazione.setPreferredSize(new Dimension(300, 20));
		txt_denominazione.setMinimumSize(new Dimension(6, 300));
		txt_denominazione.setColumns(20);
		panel.add(txt_denominazione);

		// The divider at 200 pixels gives the list most of the 310-pixel dialog height.
		splitPane.setDividerLocation(200);

		JToolBar toolBar = new JToolBar();
		toolBar.setLayout(new FlowLayout(FlowLayout.RIGHT));
		toolBar.setFloatable(false);
		getContentPane().add(toolBar, BorderLayout.SOUTH);

		JButton btnInserisci = new JButton("Inserisci");
		btnInserisci.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				try {
					aggiungi();
				} catch (Exception e) {
					// Shows the validation message or the text of any insert error unchanged.
					JOptionPane.showMessageDialog(UpdBacterium.this, e.getMessage(), "Attenzione!!!", JOptionPane.WARNING_MESSAGE);
				}
			}
		});
		toolBar.add(btnInserisci);

		JButton btnElimina = new JButton("Elimina");
		btnElimina.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				try {
					elimina();
				} catch (Exception e) {
					// Every failure in elimina gets this one message, including an empty selection
					// or an entry without "-".
					JOptionPane.showMessageDialog(UpdBacterium.this,
							"Eliminazione non riuscita. Probabilmente esiste una configurazione di analisi che fa riferimento al bacterium corrente",
							"Attenzione!!!", JOptionPane.WARNING_MESSAGE);
				}
			}
		});
		toolBar.add(btnElimina);

		JButton btnChiudi = new JButton("Chiudi");
		btnChiudi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				close();
			}
		});
		toolBar.add(btnChiudi);

		// The list is filled before the caller makes the dialog visible.
		loadBacteria();
	}

	private void close() 
	{
		// Closing goes entirely through update(), which hides and disposes this dialog.
		createConfiguration.update();
	}

	protected void aggiungi() throws Exception 
	{
		// Both checks use trimmed text, so a field holding only spaces is rejected before any
		// insert, and the trimmed values are what get stored.
		if (getCodice().isEmpty())	throw new Exception("Il campo codice non può essere vuoto.\nValorizzare il campo e ripetere l'operazione.");
		if (getDenominazione().isEmpty())	throw new Exception("Il campo denominazione non può essere vuoto.\nValorizzare il campo e ripetere l'operazione."); 
		
		AnalysisCreatorDataAccess.insertBacterium(getCodice(), getDenominazione());
		loadBacteria();
	}

	private String getDenominazione() 
	{
		return txt_denominazione.getText().trim();
	}
	
	/**
	 * Fa il reload della lista dei batteri
	 */
	public void loadBacteria() 
	{
		// The first column of each row, as text, becomes one list entry; the model is rebuilt from
		// scratch on every call.
		RowSet rs = AnalysisCreatorDataAccess.getListBacteria();
		ArrayList<RowSet.Row> rows = rs.getRecords();
        DefaultListModel<String> dlm = new DefaultListModel<>();
		for (int i = 0; i < rows.size(); i++)
        	dlm.addElement(rows.get(i).get(0).toString());
	
		list.setModel(dlm);
	}

	private String getCodice() 
	{
		return txt_codice.getText().trim();
	}

	/**
	 * Elimina un batterio qualora esso non fosse referenziato da nessuna configurazione
	 */
	@SuppressWarnings("boxing")
	private void elimina() throws SQLException 
	{
		// The id is the trimmed text before the first "-". For "12 - abc", indexOf gives 3,
		// substring gives "12 " and parseInt gives 12. An empty selection, a missing "-" or a
		// non-numeric prefix throws, and the Elimina listener turns that into its warning.
		int id = Integer.parseInt(list.getSelectedValue().substring(0, list.getSelectedValue().indexOf("-")).trim());
		AnalysisCreatorDataAccess.deleteBacterium(id);
		loadBacteria();
	}	

	/**
	 * Links the dialog to the panel it calls back when Chiudi is pressed.
	 */
	public void setConfigurator(CreateConfiguration createConfiguration) 
	{
		this.createConfiguration = createConfiguration;
	}
}
