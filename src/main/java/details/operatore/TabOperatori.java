/*
 * Lists employees joined with their contact data and opens show, add and modify dialogs built on
 * PanelUpdOperatore. Each dialog is modal, owned by this tab's root window, and has the tab
 * registered as its listener. A save therefore comes back through panelUpdated, which refreshes
 * the table and reselects the saved row. Remove asks for confirmation, deletes through the adapter
 * and refreshes. main is a standalone launcher that needs a database holding employee 3.
 */
package details.operatore;

import commons.AbstractPanelListener;
import commons.AbstractTab;
import commons.CommonUtils;

import dataAccess.DBUpdateEvent;
import dataAccess.DataAccess;
import dataAccess.RowSet;
import dataAccess.adapters.OperatoreAdapter;
import dataAccess.adapters.RecapitoAdapter;

import datatypes.DataTypes;
import datatypes.Operatore;

import it.mbs.analyzer.util.LangTranslator;

import java.awt.Dimension;
import java.util.HashMap;
import java.util.LinkedList;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import organizer.PanData;

@SuppressWarnings("serial")
public class TabOperatori extends AbstractTab implements AbstractPanelListener
{
	public TabOperatori()
	{
		super();
		// Report is both disabled and hidden, and report(Object) below does nothing.
		btnReport.setEnabled(false);
		btnReport.setVisible(false);
	}

	@Override
	protected void defineDataModel()
	{
		RowSet rs = DataAccess.getImpiegatoAndRecapitoRowSet();
		// Column types start from an empty map each time the model is rebuilt from a fresh row
		// set.
		columDataTypes = new HashMap<>();
		createTableModel(rs);
	}

	@Override
	protected void customizeTable()
	{
		// Makes the selected row's id_impiegato value the id that is passed to the show, modify
		// and remove actions.
		this.setIdField("id_impiegato");
		hideColumn("id_impiegato");
		hideColumn("id_recapito");
		hideColumn("id_recapito_1");
		hideColumn("email");
		hideColumn("via");
		hideColumn("provincia");
		hideColumn("stato");
		hideColumn("fax");
		hideColumn("cap");
		hideColumn("server_id_1");
		setAlias("nome", LangTranslator.getString("MBS.operatore.msg.10"));
		setAlias("cognome", LangTranslator.getString("MBS.operatore.msg.9"));
		setAlias("prefisso", LangTranslator.getString("MBS.operatore.msg.8"));
		setAlias("qualifica", LangTranslator.getString("MBS.operatore.msg.7"));
		setAlias("telefono", LangTranslator.getString("MBS.operatore.msg.6"));
		setAlias("citta", LangTranslator.getString("MBS.operatore.msg.5"));
		setAlias("cellulare", LangTranslator.getString("MBS.operatore.msg.4"));

		// Two moves reverse the first three visible columns: [A,B,C] becomes [B,C,A] after the
		// first move, then [C,B,A] after the second.
		table.getColumnModel().moveColumn(0, 2);		
		table.getColumnModel().moveColumn(0, 1);
	}

	@Override
	protected void doubleClickPerformed(Object id)
	{
		showPerformed(id);
	}

	@Override
	protected void init()
	{}
	
	/**
	 * Opens the read-only detail dialog of the selected operator
	 */
	protected void showPerformed(Object id)
	{
		// An empty string means no row is selected; the user sees a warning and no dialog opens.
		if (id == null || id.equals(""))
		{
			JOptionPane.showMessageDialog(SwingUtilities.getRoot(this),
					LangTranslator.getString("MBS.commonstring.msg.2"),
					LangTranslator.getString("MBS.commonstring.msg.1"),
					JOptionPane.WARNING_MESSAGE); 
			return;
		}
		
		JDialog f=null;
		// The tab may be embedded in a dialog; otherwise its root is cast to a JFrame to serve as
		// the owner.
		if(SwingUtilities.getRoot(this) instanceof JDialog)
		{
			f = new JDialog((JDialog) SwingUtilities.getRoot(this), LangTranslator.getString("MBS.operatore.msg.222"), true);
		}
		else
		{
			f = new JDialog((JFrame) SwingUtilities.getRoot(this), LangTranslator.getString("MBS.operatore.msg.222"), true);
		}
		f.setIconImage(new javax.swing.ImageIcon(PanData.class.getResource("/resources/operatore.png")).getImage());
		PanelUpdOperatore p;
		p = new PanelUpdOperatore();
		// Parsing the string form accepts an id that arrives as either an Integer or a String.
		p.fillFields(Integer.parseInt(id.toString()));
		p.addPanOperatoreListener(this);
		p.setButtonsVisible(true);
		// Called after the buttons are shown, so only Close remains and the dialog cannot save.
		p.readOnly(true);
		f.getContentPane().add(p);
		f.setResizable(false);
		f.setSize(new Dimension(535,280));
		f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		CommonUtils.centerWindowOnScreen(f);
		// Modal, so this call blocks until the dialog is disposed.
		f.setVisible(true);
	}

	@Override
	protected void addPerformed()
	{
		JDialog f=null;
		if(SwingUtilities.getRoot(this) instanceof JDialog)
		{
			f = new JDialog((JDialog) SwingUtilities.getRoot(this), LangTranslator.getString("MBS.operatore.msg.3"), true);
		}
		else
		{
			f = new JDialog((JFrame) SwingUtilities.getRoot(this), LangTranslator.getString("MBS.operatore.msg.3"), true);
		}
		// fillFields is never called, so the panel's id stays null and Save inserts a new
		// employee.
		PanelUpdOperatore p = new PanelUpdOperatore();
		f.setIconImage(new javax.swing.ImageIcon(PanData.class.getResource("/resources/operatore.png")).getImage());
		p.addPanOperatoreListener(this);
		p.setButtonsVisible(true);
		f.getContentPane().add(p);
		f.setResizable(false);
		f.setSize(new Dimension(535,280));
		f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		CommonUtils.centerWindowOnScreen(f);
		f.setVisible(true);
	}

	@Override
	protected void modifyPerformed(Object id)
	{
		if (id == null || id.equals(""))
		{
			JOptionPane.showMessageDialog(SwingUtilities.getRoot(this),
					LangTranslator.getString("MBS.commonstring.msg.2"),
					LangTranslator.getString("MBS.commonstring.msg.1"),
					JOptionPane.WARNING_MESSAGE); 
			return;
		}
		
		JDialog f=null;
		if(SwingUtilities.getRoot(this) instanceof JDialog)
		{
			f = new JDialog((JDialog) SwingUtilities.getRoot(this), LangTranslator.getString("MBS.operatore.msg.2"), true);
		}
		else
		{
			f = new JDialog((JFrame) SwingUtilities.getRoot(this), LangTranslator.getString("MBS.operatore.msg.2"), true);
		}
		f.setIconImage(new javax.swing.ImageIcon(PanData.class.getResource("/resources/operatore.png")).getImage());
		PanelUpdOperatore p;
		p = new PanelUpdOperatore();
		// Loaded but left editable, so Save takes the update path for this id.
		p.fillFields(Integer.parseInt(id.toString()));
		p.addPanOperatoreListener(this);
		p.setButtonsVisible(true);
		f.getContentPane().add(p);
		f.setResizable(false);
		f.setSize(new Dimension(535,280));
		f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		CommonUtils.centerWindowOnScreen(f);
		f.setVisible(true);
	}

	@Override
	protected void removePerformed(Object object)
	{
		if (object == null || object.equals(""))
		{
			JOptionPane.showMessageDialog(SwingUtilities.getRoot(this),
					LangTranslator.getString("MBS.commonstring.msg.2"),
					LangTranslator.getString("MBS.commonstring.msg.1"),
					JOptionPane.WARNING_MESSAGE); 
			return;
		}

		try
		{
			//show the right table names
			if (JOptionPane.showConfirmDialog(this, LangTranslator.getString("MBS.confirm.label.19",new Object[]{LangTranslator.getString("MBS.tab.label.11"),object.toString()}), LangTranslator.getString("MBS.campione.msg.19"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
			{
				// The id must be an Integer here; any failure, including a cast error or a failed
				// delete, ends in the generic error message below.
				OperatoreAdapter.deleteOperatore((Integer)object);
				refresh();
			}
		}
		catch (Exception e)
		{
			JOptionPane.showMessageDialog(null,LangTranslator.getString("MBS.operatore.msg.1"));
		}
	}

	@Override
	protected void report(Object object)
	{}
	
	public static void main(String[] args)
	{
		JFrame f = new JFrame();
		DetailsOperatore p = new DetailsOperatore();
		LinkedList<DataTypes> l = new LinkedList<DataTypes>();
		// The employee is fetched first, then its contact record is fetched through the employee's
		// contact id; both go to the details panel in that order.
		Operatore operatore = OperatoreAdapter.getOperatoreById(Integer.parseInt("3"));
		l.add(operatore);
		l.add(RecapitoAdapter.getRecapitoById(operatore.getIdRecapito()));
		p.show(l);
		f.getContentPane().add(p);
		f.setResizable(false);
		f.setSize(new Dimension(440,250));
		f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		CommonUtils.centerWindowOnScreen(f);
		f.setVisible(true);
	}

	@Override
	public void panelUpdated( DBUpdateEvent e )
	{
		// The refresh rebuilds the rows, so the saved row has to be found again by its id.
		refresh();
		// After the refresh, the row is selected again by the saved id.
		selectRowById(e.getResult());
	}

}
