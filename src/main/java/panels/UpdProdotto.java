/*
 * Modal editor for the product list used by CreateConfiguration. The top of a vertical split lists
 * the rows returned by AnalysisCreatorDataAccess.getListProdotto, and the bottom takes a name.
 * Inserisci checks the trimmed name, inserts the product and reloads the list. Elimina reads the
 * id from the selected entry's text and deletes that product, and both buttons report failures in
 * a warning box. Chiudi hands control back through the CreateConfiguration given to
 * setConfigurator, whose update() hides and disposes this dialog and refills both combos.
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

public class UpdProdotto extends JDialog 
{
	private JList<String> list;
	private JTextField txt_denominazione;
	/**
	 * Must be set through setConfigurator before Chiudi is pressed, otherwise close() throws
	 * NullPointerException.
	 */
	private CreateConfiguration createConfiguration;

	public UpdProdotto() 
	{
		setSize(new Dimension(345, 310));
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

		JLabel lblDenominazione = new JLabel("Denominazione");
		panel.add(lblDenominazione);

		txt_denominazione = new JTextField();
		txt_denominazione.setPreferredSize(new Dimension(300, 20));
		txt_denominazione.setMinimumSize(new Dimension(6, 300));
		txt_denominazione.setColumns(20);
		panel.add(txt_denominazione);

		// The divider at 200 pixels leaves the list most of the 310-pixel height.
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
					JOptionPane.showMessageDialog(UpdProdotto.this, e.getMessage(), "Attenzione!!!", JOptionPane.WARNING_MESSAGE);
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
					// Every failure in elimina, including an empty selection, gets this fixed
					// message.
					JOptionPane.showMessageDialog(UpdProdotto.this, "Eliminazione non riuscita. Probabilmente esiste una configurazione di analisi che fa riferimento al prodotto corrente",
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

		loadProdotto();
	}

	private void close() 
	{
		createConfiguration.update();
	}

	protected void aggiungi() throws Exception 
	{
		// A name holding only spaces trims to empty and is rejected before anything is inserted.
		if (getDenominazione().isEmpty())	throw new Exception("Il campo denominazione non può essere vuoto.\nValorizzare il campo e ripetere l'operazione."); 
	
		AnalysisCreatorDataAccess.insertProdotto(getDenominazione());
		loadProdotto();
	}

	private String getDenominazione() 
	{
		return txt_denominazione.getText().trim();
	}
	
	/**
	 * Fa il reload della lista dei prodotti
	 */
	public void loadProdotto() 
	{
		// Rebuilds the model from scratch, with one entry per row taken from the row's first
		// column as text.
		RowSet rs = AnalysisCreatorDataAccess.getListProdotto();
		ArrayList<RowSet.Row> rows = rs.getRecords();
        DefaultListModel<String> dlm = new DefaultListModel<>();
		for (int i = 0; i < rows.size(); i++)
        	dlm.addElement(rows.get(i).get(0).toString());

		list.setModel(dlm);
	}

	/**
	 * Elimina un prodotto qualora esso non fosse referenziato da nessuna configurazione
	 */
	@SuppressWarnings("boxing")
	private void elimina() throws SQLException 
	{
		// Takes the trimmed text before the first "-" as the id. For "7 - abc", indexOf gives 2,
		// substring gives "7 " and parseInt gives 7. An empty selection or an entry without "-"
		// throws, which the Elimina listener reports.
		int id = Integer.parseInt(list.getSelectedValue().substring(0, list.getSelectedValue().indexOf("-")).trim());
		AnalysisCreatorDataAccess.deleteProdotto(id);
		loadProdotto();
	}	

	/**
	 * Links the dialog to the panel whose update() it calls on Chiudi.
	 */
	public void setConfigurator(CreateConfiguration createConfiguration) 
	{
		this.createConfiguration = createConfiguration;
	}
}
