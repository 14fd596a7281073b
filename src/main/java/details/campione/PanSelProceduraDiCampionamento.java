/*
 * A dialog that lists sampling procedures from the database, adds one from a description and a
 * norm, and deletes the selected one. Each change goes to DataAccess, then the list is rebuilt
 * from a fresh read and every registered listener gets a DBUpdateEvent with this dialog as its
 * source. The constructor builds the layout and loads the list once. After that, the list is
 * reloaded only after an insert or a delete.
 */
package details.campione;

import commons.CommonUtils;

import dataAccess.DBUpdateEvent;
import dataAccess.DataAccess;
import dataAccess.RowSet;

import it.mbs.analyzer.util.LangTranslator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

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

public class PanSelProceduraDiCampionamento extends JDialog {

	private JTextField txt_descrizione;
	private JList<String> list;
	private JTextField txt_norma;
	/**
	 * A set, so registering the same listener twice still gives a single notification; the order
	 * in which listeners are called is unspecified.
	 */
	private HashSet<PanProceduraDiCampionamentoListener> listeners;

	public PanSelProceduraDiCampionamento(Window root) {
		super(root);
		this.setVisible(true);
		this.setSize(new Dimension(620, 310));
		JToolBar toolBar = new JToolBar();	
		CommonUtils.centerWindowOnScreen(this);
		
		listeners = new HashSet<PanProceduraDiCampionamentoListener>();
		
		JSplitPane splitPane = new JSplitPane();
		splitPane.setDividerSize(2);
		splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
		this.getContentPane().add(splitPane, BorderLayout.CENTER);
		
		JScrollPane scrollPane = new JScrollPane();
		splitPane.setLeftComponent(scrollPane);
		
		list = new JList<String>();
		scrollPane.setViewportView(list);
		
		JPanel panel = new JPanel();
		// JPanel's default layout is a FlowLayout, which is what makes this cast hold; left
		// alignment packs the labels and fields from the left edge.
		FlowLayout flowLayout = (FlowLayout) panel.getLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);
		splitPane.setRightComponent(panel);
		
		JLabel lblDescrizione = new JLabel(LangTranslator.getString("MBS.commonstring.msg.7"));
		panel.add(lblDescrizione);
		
		txt_descrizione = new JTextField();
		txt_descrizione.setPreferredSize(new Dimension(300, 20));
		txt_descrizione.setMinimumSize(new Dimension(6, 300));
		panel.add(txt_descrizione);
		txt_descrizione.setColumns(20);
		
		JLabel lblNorma = new JLabel(LangTranslator.getString("MBS.commonstring.msg.8"));
		panel.add(lblNorma);
		
		txt_norma = new JTextField();
		txt_norma.setPreferredSize(new Dimension(300, 20));
		txt_norma.setMinimumSize(new Dimension(6, 300));
		txt_norma.setColumns(20);
		panel.add(txt_norma);
		// The list takes the top 200 pixels of the dialog's 310-pixel height, and the two fields
		// sit below it.
		splitPane.setDividerLocation(200);
		
		toolBar.setLayout(new FlowLayout(FlowLayout.RIGHT));
		toolBar.setFloatable(false);
		this.getContentPane().add(toolBar, BorderLayout.SOUTH);
		
		JButton btnInserisci = new JButton(LangTranslator.getString("MBS.button.label.65"));
		btnInserisci.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				try {
					// Validation failures from aggiungi carry a translated message, which is shown
					// here as a warning.
					aggiungi();
				} catch (Exception e) {
					JOptionPane.showMessageDialog(PanSelProceduraDiCampionamento.this, e.getMessage(), LangTranslator.getString("MBS.commonstring.msg.1"), JOptionPane.WARNING_MESSAGE);
				}
			}
		});
		toolBar.add(btnInserisci);
		
		JButton btnElimina = new JButton(LangTranslator.getString("MBS.button.label.68"));
		btnElimina.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				try {
					// Every failure here gives the same fixed warning rather than the exception's
					// text: no selection, an entry without a dash, a bad number or an SQL error.
					elimina();
				} catch (Exception e) {
					JOptionPane.showMessageDialog(PanSelProceduraDiCampionamento.this, LangTranslator.getString("MBS.alert.label.203"), LangTranslator.getString("MBS.commonstring.msg.1"), JOptionPane.WARNING_MESSAGE);
				}
			}
		});
		toolBar.add(btnElimina);

		JButton btnChiudi = new JButton(LangTranslator.getString("MBS.button.label.5"));
		btnChiudi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				close();
			}
		});
		toolBar.add(btnChiudi);

		loadProceduraDiCampionamento();
	}
	
	private void fireBDChangedEvent(){
		Iterator<PanProceduraDiCampionamentoListener> it = listeners.iterator();
		while(it.hasNext()){
			// A new event is built for each listener, always with this dialog as source.
			it.next().proceduraDiCampionamentoUpdated(new DBUpdateEvent(this));
		}
	}
	
	public void addPanProceduraDiCampionamentoListener(PanProceduraDiCampionamentoListener obj){
		listeners.add(obj);
	}
	
	public void removePanProceduraDiCampionamentoListener(PanProceduraDiCampionamentoListener obj){
		listeners.remove(obj);
	}
	
	private void close(){
		// Hides and releases the dialog; listeners are not told about it.
		this.setVisible(false);
		this.dispose();
	}
	
	protected void aggiungi() throws Exception{
		// Both fields are checked after trimming, so input made only of spaces is rejected just
		// like empty input.
		if(getDescrizione().isEmpty()) 
			throw new Exception(LangTranslator.getString("MBS.alert.label.302"));
		if(getNorma().isEmpty()) 
			throw new Exception(LangTranslator.getString("MBS.alert.label.303"));
		HashMap<String, String> valuesDB = new HashMap<String, String>();
		valuesDB.put("descrizione", txt_descrizione.getText().trim());
		valuesDB.put("norma", txt_norma.getText().trim());
		// The reload and the notification run only after the insert returns; an exception from the
		// insert skips both and reaches the button's warning.
		DataAccess.insertProceduraDiCampionamento(valuesDB);
		loadProceduraDiCampionamento();
		fireBDChangedEvent();
	}
	
	private String getNorma(){
		return txt_norma.getText().trim();
	}
	
	/**
	 * Each row contributes the text of its first column; the model is replaced as a whole, so any
	 * previous selection is lost.
	 */
	public void loadProceduraDiCampionamento() {
		RowSet rs = DataAccess.getProceduraCampionamentoRowSetList();
		ArrayList<RowSet.Row> rows = rs.getRecords();
		DefaultListModel<String> dlm = new DefaultListModel<String>();
		for (int i = 0; i < rows.size(); i++) {
			dlm.addElement(rows.get(i).get(0).toString());
		}
		list.setModel(dlm);
	}
	
	private String getDescrizione(){
		return txt_descrizione.getText().trim();
	}
	
	private void elimina() throws SQLException{
		// The id is the trimmed text before the first dash of the selected entry: for "12 - foo",
		// indexOf gives 3, substring gives "12 " and the id is 12. No selection, or an entry with
		// no dash, throws instead.
		int id = Integer.parseInt(list.getSelectedValue().substring(0, list.getSelectedValue().indexOf("-")).trim());
		DataAccess.deleteProceduraDiCampionamento(id);
		loadProceduraDiCampionamento();
		fireBDChangedEvent();
	}
}
