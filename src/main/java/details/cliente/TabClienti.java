/*
 * Lists clients in the shared table, filling it from a rowset that joins each client with its
 * address, hiding technical and address columns and reordering and renaming the rest. Add, view
 * and edit each open a modal PanCliente dialog that has this tab registered as its listener, so
 * clienteUpdated reloads the table and reselects the saved row. Deletion asks for confirmation and
 * then reloads. The report button is hidden and disabled and report does nothing.
 */
package details.cliente;

import commons.AbstractTab;
import commons.CommonUtils;

import dataAccess.DBUpdateEvent;
import dataAccess.DataAccess;
import dataAccess.RowSet;
import dataAccess.adapters.ClienteAdapter;

import it.mbs.analyzer.util.LangTranslator;

import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import organizer.PanData;

@SuppressWarnings("serial")
public class TabClienti extends AbstractTab implements PanClienteListener{

	public TabClienti() {
		super();
		this.btnReport.setEnabled(false);
		this.btnReport.setVisible(false);
	}

	/**
	 * Opens the tab on its own in a frame for manual testing.
	 */
	public static void main(String[] args) {
		JFrame f = new JFrame();
		f.getContentPane().add(new TabClienti());
		f.setVisible(true);

	}

	@Override
	protected void defineDataModel() {
		RowSet rs = DataAccess.getClienteAndRecapitoRowSet();
		// A fresh empty map replaces the column types before the model is built from the rowset.
		columDataTypes = new HashMap<>();
		createTableModel(rs);
	}


	@Override
	protected void customizeTable() {
		setIdField("id_cliente");

		// JTable.removeColumn takes a column out of the view only; the model keeps it, so hidden
		// values such as the id stay readable by name.
		table.removeColumn(table.getColumn("id_cliente"));
		table.removeColumn(table.getColumn("id_recapito"));
		table.removeColumn(table.getColumn("id_recapito_1"));
		table.removeColumn(table.getColumn("note"));
		table.removeColumn(table.getColumn("via"));
		table.removeColumn(table.getColumn("provincia"));
		table.removeColumn(table.getColumn("stato"));
		table.removeColumn(table.getColumn("fax"));
		table.removeColumn(table.getColumn("cap"));
		table.removeColumn(table.getColumn("cf"));
		table.removeColumn(table.getColumn("titolo"));

		try {
			// getColumn throws when no column has that name, so this optional column is removed
			// only when it exists.
			table.removeColumn(table.getColumn("server_id_1"));
		} catch (Exception e) {
			//che peccato qualcuno l'ha rimossa
		}


		//customizeHeader

		table.getColumnModel().moveColumn(0, 1);
		// Together with the move just above, these chained moves walk the first visible column to
		// position 4 and shift positions 1 to 4 left by one; for example, A B C D E becomes B C D
		// E A.
		table.getColumnModel().moveColumn(1, 2);
		table.getColumnModel().moveColumn(2, 3);
		table.getColumnModel().moveColumn(3, 4);
		// Moving 6 to 7 and then 5 to 6 brings the column that was at position 7 to position 5;
		// for example, F G H at positions 5 to 7 becomes H F G.
		table.getColumnModel().moveColumn(6, 7);
		table.getColumnModel().moveColumn(5, 6);

		setAlias("p_iva", LangTranslator.getString("MBS.cliente.msg.6"));
		setAlias("cf", LangTranslator.getString("MBS.cliente.msg.5"));
		setAlias("nome", LangTranslator.getString("MBS.cliente.msg.4"));
		setAlias("cognome", LangTranslator.getString("MBS.cliente.msg.3"));
		setAlias("denominazione", LangTranslator.getString("MBS.cliente.msg.2"));
		setAlias("tipo", LangTranslator.getString("MBS.cliente.msg.26"));
		setAlias("email", LangTranslator.getString("MBS.cliente.msg.25"));
		setAlias("telefono", LangTranslator.getString("MBS.cliente.msg.24"));
		setAlias("cellulare", LangTranslator.getString("MBS.cliente.msg.23"));
		setAlias("citta", LangTranslator.getString("MBS.cliente.msg.22"));
		setAlias("titolo", LangTranslator.getString("MBS.cliente.msg.21"));
	}

	@Override
	protected void doubleClickPerformed(Object id) {
		showPerformed(id);

	}

	@Override
	public void clienteUpdated(DBUpdateEvent e) {
		// The table is reloaded first so that the row with the id returned by the save exists when
		// it is selected.
		refresh();
		selectRowById(e.getResult());

	}

	@Override
	protected void addPerformed() {

		// The dialog is modal, so the final setVisible call blocks until it closes. Its owner is
		// cast from the tab's root, which requires the tab to sit inside a JFrame.
		JDialog f = new JDialog((JFrame) SwingUtilities.getRoot(this),LangTranslator.getString("MBS.cliente.msg.20"), true);
		f.setIconImage(new ImageIcon(PanData.class.getResource("/resources/clienti.png")).getImage());
		PanCliente p = new PanCliente(this);

		p.addPanClienteListener(this);
		f.getContentPane().add(p);
		f.setResizable(false);
		// The window size includes the dialog's decorations, so 50 pixels are added to the panel's
		// preferred height.
		f.setSize(p.getPreferredSize().width, p.getPreferredSize().height + 50);
		f.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		CommonUtils.centerWindowOnScreen(f);
		f.setVisible(true);

	}
	
	protected void showPerformed(Object id) {

		JDialog f = new JDialog((JFrame) SwingUtilities.getRoot(this),LangTranslator.getString("MBS.cliente.msg.191"), true);
		f.setIconImage(new ImageIcon(PanData.class.getResource("/resources/clienti.png")).getImage());
		PanCliente p = new PanCliente(this);
		// The id is parsed from its text, so any id whose string form is an integer works. Fields
		// are filled before the panel is made read-only.
		p.fillFields(Integer.parseInt(id.toString()));
		p.setReadOnly(true);

		p.addPanClienteListener(this);
		f.getContentPane().add(p);
		f.setResizable(false);
		f.setSize(p.getPreferredSize().width, p.getPreferredSize().height + 50);
		f.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		CommonUtils.centerWindowOnScreen(f);
		f.setVisible(true);

	}

	@Override
	protected void modifyPerformed(Object id) {
		JDialog f = new JDialog((JFrame) SwingUtilities.getRoot(this),LangTranslator.getString("MBS.cliente.msg.19"), true);
		f.setIconImage(new ImageIcon(PanData.class.getResource("/resources/clienti.png")).getImage());
		PanCliente p = new PanCliente(this);
		p.fillFields(Integer.parseInt(id.toString()));
		p.addPanClienteListener(this);
		f.getContentPane().add(p);
		f.setResizable(false);
		f.setSize(p.getPreferredSize().width, p.getPreferredSize().height + 50);
		f.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		CommonUtils.centerWindowOnScreen(f);
		f.setVisible(true);

	}

	@Override
	protected void removePerformed(Object id) {

		// A null or empty-string id stops here with a warning, and nothing is deleted.
		if (id == null || id.equals("")) {
			JOptionPane.showMessageDialog(SwingUtilities.getRoot(this), LangTranslator.getString("MBS.commonstring.msg.2"),LangTranslator.getString("MBS.commonstring.msg.1"), JOptionPane.WARNING_MESSAGE);
			return;
		}

		try {
			int key = JOptionPane.showConfirmDialog(this, LangTranslator.getString("MBS.confirm.label.19",
					new Object[] {LangTranslator.getString("MBS.tab.label.22"), id }), 
					LangTranslator.getString("MBS.campione.msg.19"), JOptionPane.YES_NO_OPTION);
			if (key == JOptionPane.YES_OPTION) {
				// Here the id is cast to Integer. A failed cast or a failed delete lands in the
				// catch below, which shows a generic error and skips the reload.
				ClienteAdapter.deleteCliente((Integer) id);
				refresh();
			}
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, LangTranslator.getString("MBS.cliente.error.1"));
		}



	}

	@Override
	protected void init() {

		// The filter is built with this tab and handed to the base class.
		FiltroCliente filtro = new FiltroCliente(this);
		super.setFilter(filtro);

	}

	@Override
	protected void report(Object object) {
		
	}

}
