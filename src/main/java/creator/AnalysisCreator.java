/*
 * Lists analysis matrices in a table tab and opens dialogs to create, edit or delete them.
 * defineDataModel loads the row set from AnalysisCreatorDataAccess and builds the table model,
 * customizeTable hides the key columns and sets the headers, and init attaches a
 * FiltroAnalysisCreator that narrows the rows through the tab's sorter. Add, modify, double-click
 * and remove act on the row id that the base tab passes in. Each editor dialog receives this tab
 * through setTablePanel.
 */
package creator;

import commons.AbstractTab;
import commons.CommonUtils;

import dataAccess.AnalysisCreatorDataAccess;
import dataAccess.RowSet;

import datatypes.Matrice;

import it.mbs.analyzer.util.LangTranslator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import panels.ConfiguratorGUI;
import panels.CreateConfiguration;

public class AnalysisCreator extends AbstractTab{
	
	
	/**
	 * Shows the tab on its own inside a 300x300 frame, apart from the rest of the application.
	 */
	public static void main(String[] args) {
		JFrame f = new JFrame();
		f.setSize(300, 300);
		
		f.getContentPane().add( new AnalysisCreator());
		f.setVisible(true);
		
	}
	
	/**
	 * Turns on add, modify and delete, and hides the report button, since report does nothing
	 * here; the icon is read from the classpath root.
	 */
	public AnalysisCreator() {
		btnAggiungi.setEnabled( true);
		btnModifica.setEnabled( true);
		btnElimina.setEnabled( true);
		btnReport.setEnabled( false);
		btnReport.setVisible( false);
		this.setIcon( new ImageIcon( getClass().getResource( "/resources/icon.png")));
	}

	@Override
	protected void report(Object object) {}

	@Override
	protected void defineDataModel() {
		// The row set's field map gives each column name its index; those indexes key the type map
		// and pick the columns that get renderers, so both must come from this same row set.
		RowSet rs = AnalysisCreatorDataAccess.getMatriceRowSet();
		 
		columDataTypes = new HashMap<>();
		
	    // Only the insertion date and the active flag get declared types; every other column is
	    // left out of the map.
	    columDataTypes.put( rs.getFields().get( "data_inserimento"), Date.class);
	    columDataTypes.put( rs.getFields().get( "attiva"), Boolean.class);
	    
	    	createTableModel( rs);
	    	
	      DateRenderer dateRenderer = new DateRenderer();
	      BooleanRenderer booleanRenderer = new BooleanRenderer();
	      
	      table.getColumnModel().getColumn( rs.getFields().get( "data_inserimento")).setCellRenderer( dateRenderer);
	      table.getColumnModel().getColumn( rs.getFields().get( "attiva")).setCellRenderer( booleanRenderer);
		
	}

	@Override
	protected void customizeTable() {
		// Rows are identified by id_matrice, which becomes the id passed to modify, double-click
		// and remove; the three other id columns are hidden from view.
		setIdField( "id_matrice");
		hideColumn( "id_bacterium");
		hideColumn( "id_prodotto");
		hideColumn( "id_padre");
		
		setAlias( "id_matrice", "ID");
		setAlias( "codice", "Codice");
		setAlias( "denominazione", "Bacterium");
		setAlias( "nome", "Prodotto");
		setAlias( "revision", "Revisione");
		setAlias( "data_inserimento", "Data");
		setAlias( "attiva", "Attiva");
	}

	@Override
	protected void doubleClickPerformed(Object id) {
		// A double-click opens the same editor as the modify action.
		modifyPerformed(id);
	}

	@Override
	protected void addPerformed() {
		// The dialog is owned by the window holding this tab; its content is added before
		// setVisible(true), so it opens laid out.
		JDialog f = new JDialog( (Window) SwingUtilities.getRoot(this) );
		f.setTitle( LangTranslator.getString( "MBS.analysis.label.102"));
		f.setSize( new Dimension( 550,230));
		
		// The create panel gets this tab through setTablePanel, as the edit dialogs do.
		CreateConfiguration p = new CreateConfiguration();
		p.setTablePanel(this);
		
		f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		CommonUtils.centerWindowOnScreen( f);
		
		f.getContentPane().add( p);
		f.setVisible(true);
	}
	



	@Override
	protected void modifyPerformed(Object id) {
		
		
		
		// Both branches open the same configuration editor; the in-use check only changes the
		// title and the order the scroll pane and toolbar are built.
		if( AnalysisCreatorDataAccess.isMatrixRecordInUse( Integer.parseInt( id+""))){
			
			JDialog f = new JDialog( (Window) SwingUtilities.getRoot(this) );
			f.setTitle( "Creazione revisione da matrice esistente");
			ConfiguratorGUI p = new ConfiguratorGUI();
			// The id arrives as an Object and is turned into an int through its string form, so it
			// must print as a plain integer; a null id becomes "null" and parseInt throws
			// NumberFormatException.
			Matrice c = AnalysisCreatorDataAccess.getConfigurationByIdMatrice( Integer.parseInt( id+""));
			// The panel is switched to update mode and filled with the stored matrix; its own
			// accept and cancel buttons are then placed in the dialog's bottom toolbar.
			p.setUpdateMode();
			p.loadConfiguration(c);
			
			p.setTablePanel(this);
			
			JScrollPane sp = new JScrollPane( p);

			JToolBar toolbar = new JToolBar();
			toolbar.setLayout( new FlowLayout(FlowLayout.RIGHT) );
			toolbar.add( p.getAcceptButton());
			toolbar.add( p.getCancelButton());
			
			// Cancel only hides and disposes this dialog; no handler is added here for accept.
			p.getCancelButton().addActionListener( new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent arg0) {
					f.setVisible( false);
					f.dispose();				
				}
			});
			
			// A non-floatable toolbar keeps the buttons fixed at the bottom edge of the dialog.
			toolbar.setFloatable( false);
			
			f.getContentPane().add( sp, BorderLayout.CENTER);
			f.getContentPane().add( toolbar, BorderLayout.SOUTH);
			
			// At 900x700, with the panel inside a scroll pane, a configuration taller than the
			// dialog can still be scrolled.
			f.setSize(  new Dimension( 900, 700));
			f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			ConfiguratorGUI.centreWindow(f);
			f.setVisible(true);

			
		}
		else{
			
		

		JDialog f = new JDialog( (Window) SwingUtilities.getRoot(this) );
		f.setTitle( "Modifica matrice");
		
		ConfiguratorGUI p = new ConfiguratorGUI();
		Matrice c = AnalysisCreatorDataAccess.getConfigurationByIdMatrice( Integer.parseInt( id+""));
		p.setUpdateMode();
		p.loadConfiguration(c);
		p.setTablePanel(this);
		
		
		JToolBar toolbar = new JToolBar();
		toolbar.setLayout( new FlowLayout(FlowLayout.RIGHT) );
		toolbar.add( p.getAcceptButton());
		toolbar.add( p.getCancelButton());
		p.getCancelButton().addActionListener( new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				f.setVisible( false);
				f.dispose();				
			}
		});
		
		toolbar.setFloatable( false);
		
		
		
		JScrollPane sp = new JScrollPane( p);
		
		f.getContentPane().add( sp, BorderLayout.CENTER);
		f.getContentPane().add( toolbar, BorderLayout.SOUTH);
		
		f.setSize(  new Dimension( 900, 700));
		f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		ConfiguratorGUI.centreWindow(f);
		
		f.setVisible(true);
	}
	}

	@Override
	protected void removePerformed(Object id) {
		
		// Nothing happens if no row is selected or if the user does not answer Yes.
		if( id != null && JOptionPane.showConfirmDialog(this, "Si è sicuri di voler eliminare la configurazione selezionata?", "Eliminazione", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION){
			try{
				AnalysisCreatorDataAccess.deleteMatrix( Integer.parseInt( id+""));
			}
			catch( Exception e){
				JOptionPane.showMessageDialog( this, "Esistono analisi effettuate associate alla configurazione corrente");
			}
			// The table is reloaded whether or not the delete succeeded.
			refresh();
			
		}
		
	}

	@Override
	protected void init() {
		
		// The filter panel holds this tab so it can look up column indexes and set the sorter's
		// row filter.
		FiltroAnalysisCreator filtro = new FiltroAnalysisCreator(this);
		super.setFilter( filtro);
			
	}

}
