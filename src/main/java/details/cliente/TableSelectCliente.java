package details.cliente;

import commons.AbstractTableSelect;

import dataAccess.DataAccess;
import dataAccess.RowSet;
import dataAccess.adapters.ClienteAdapter;
import dataAccess.adapters.RecapitoAdapter;

import datatypes.Cliente;
import datatypes.DataTypes;
import datatypes.Recapito;

import it.mbs.analyzer.util.LangTranslator;

import java.util.LinkedList;
import java.util.List;

public class TableSelectCliente extends AbstractTableSelect{

	//constructor
	public TableSelectCliente() {
		super();
		// The report button is both disabled and hidden because report() does nothing for this
		// table.
		btnReport.setEnabled(false);
		btnReport.setVisible(false);

	}

	/*===========================IMPLEMENTED METHOD====================================*/
	
	/**
	 * on record selected, shows on the information interface modal all the data related 
	 * to the previously selected cliente
	 */
		@Override
	protected void recordSelected() {
		Cliente c = 
				ClienteAdapter.getClienteById(getSelectedId());
		Recapito r = 
				RecapitoAdapter.getRecapitoById(c.getId_recapito());
		// Order matters: the cliente goes first and its recapito second, in the list passed to
		// displayDetails.
		java.util.List<DataTypes> params = new LinkedList<DataTypes>();
		params.add(c);
		params.add(r);
		displayDetails(params);
	}//EndMethod


		/**
		 * @see commons.AbstractTableSelect#customizeTable()
		 */
	@Override
	protected void customizeTable() {
		super.setIdField("id_cliente");
		super.hideColumn("note");
		super.hideColumn("titolo");
		super.hideColumn("id_recapito");
		super.hideColumn("id_cliente");
		super.hideColumn("p_iva");
		super.hideColumn("cf");
		super.hideColumn("tipo");
		super.setAlias("nome",LangTranslator.getString("MBS.cliente.msg.4"));
		super.setAlias("cognome",LangTranslator.getString("MBS.cliente.msg.3"));
		super.setAlias("denominazione", LangTranslator.getString("MBS.button.label.8"));
		// This moves the view column at index 2 to the front. The index counts only the columns
		// still visible after the hideColumn calls above, so adding or removing a hidden column
		// changes which column moves.
		table.getColumnModel().moveColumn(2, 0);
	}//EndMethod

	/**
	 * get the row set for the table format
	 */
	@Override
	protected RowSet fills() {
		return DataAccess.getClienteRowSet();
	}//EndMethod

	/**
	 * return the cliente by the key id_cliente
	 */
	@Override
	protected DataTypes getSelectedElement(int id) {
		return ClienteAdapter.getClienteById(id);
	}//EndMethod

	/**
	 * button report not enabled for this class
	 */
	@Override
	protected void report(Object object) {}



}//End class
