/*
 * Employee selection table whose rows come from the plain employee row set. When a record is
 * chosen, the employee and its contact record are fetched and passed to displayDetails, employee
 * first. getSelectedElement returns the employee alone. Report is disabled and hidden.
 */
package details.operatore;

import commons.AbstractTableSelect;

import dataAccess.DataAccess;
import dataAccess.RowSet;
import dataAccess.adapters.OperatoreAdapter;
import dataAccess.adapters.RecapitoAdapter;

import datatypes.DataTypes;
import datatypes.Operatore;
import datatypes.Recapito;

import it.mbs.analyzer.util.LangTranslator;

import java.util.LinkedList;
import java.util.List;

@SuppressWarnings("serial")
public class TableSelectOperatore extends AbstractTableSelect
{
	public TableSelectOperatore()
	{
		super();
		btnReport.setEnabled(false);
		btnReport.setVisible(false);
	}

	@Override
	protected void recordSelected()
	{
		Operatore operatore = OperatoreAdapter.getOperatoreById(getSelectedId());
		// The contact is looked up through the id stored on the employee, so the employee fetch
		// must succeed first.
		Recapito recapito = RecapitoAdapter.getRecapitoById(operatore.getIdRecapito());
		List<DataTypes> args = new LinkedList<DataTypes>();
		args.add(operatore);
		args.add(recapito);
		displayDetails(args);
	}
	
	@Override
	protected void report(Object object)
	{}
	
	@Override
	protected RowSet fills()
	{
		return DataAccess.getImpiegatoRowSet();
	}
	
	/**
	 * customize the table (custom columns name and show/hide)
	 */
	@Override
	protected void customizeTable()
	{
		super.setIdField("id_impiegato");
		hideColumn("id_recapito");
		hideColumn("id_impiegato");
		hideColumn("qualifica");
		setAlias("nome", LangTranslator.getString("MBS.operatore.msg.10"));
		setAlias("cognome", LangTranslator.getString("MBS.operatore.msg.9"));
		setAlias("prefisso", LangTranslator.getString("MBS.operatore.msg.8"));

		// Moves the third visible column to the front: [A,B,C] becomes [C,A,B].
		table.getColumnModel().moveColumn(2, 0);		
	}

	@Override
	protected DataTypes getSelectedElement(int id)
	{
		return OperatoreAdapter.getOperatoreById(id);
	}
}
