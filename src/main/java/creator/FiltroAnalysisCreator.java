/*
 * Builds the filter bar above the matrix table and turns its inputs into an
 * AnalysisCreatorRowFilter. The inputs sit on a two-row grid, and both combos are filled from
 * DataAccess row sets when the panel is built. Pressing the toggle calls applyFilter. When the
 * toggle ends up selected, applyFilter reads every input, looks up each column index through the
 * owning AnalysisCreator, installs the row filter on its sorter and updates the tab's message and
 * row count. When it ends up unselected, applyFilter clears the sorter's filter. Editing an input
 * does not refilter by itself, because applyFilter runs only from the toggle.
 */
package creator;

import commons.AbstractFiltro;
import commons.DataComboBoxModel;
import commons.components.FormDatePicker;
import commons.components.FormTextField;

import dataAccess.DataAccess;
import dataAccess.RowSet;

import it.mbs.analyzer.util.LangTranslator;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

public class FiltroAnalysisCreator extends AbstractFiltro{
	JTextField id_matrice;
	JTextField revision;
	JComboBox bacterium;
	JLabel dataRicezione;
	AnalysisCreator tabAnalisi;
	private JToggleButton btnApplica;
	private JComboBox prodotto;
	private JCheckBox isAttiva;
	private SimpleDateFormat sdf;
	private FormDatePicker datePicker;

	public FiltroAnalysisCreator( AnalysisCreator tabAnalisi) {
		super();
		
		this.setBorder(null);
		sdf = new SimpleDateFormat( LangTranslator.getString("MBS.date"));
				
		this.tabAnalisi = tabAnalisi;
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Columns 1, 3 and 5 have weight 1.0, so the input fields share any extra width while the
		// labels and the toggle keep their size; the final 0 width and Double.MIN_VALUE weight pad
		// the grid.
		gridBagLayout.columnWidths = new int[] { 0, 113, 0, 101, 0, 20, 0, 0 };
		// Row 0 holds ID, revision and the active checkbox; row 1 holds bacterium, product, the
		// date picker and the toggle.
		gridBagLayout.rowHeights = new int[] { 40, 40, 0 };
		gridBagLayout.columnWeights = new double[] { 0.0, 1.0, 0.0, 1.0, 0.0, 1.0, 0.0,
				Double.MIN_VALUE };
		gridBagLayout.rowWeights = new double[] { 0.0, 1.0, Double.MIN_VALUE };
		setLayout(gridBagLayout);

		JLabel lblIdMatrice = new JLabel("ID");
		GridBagConstraints gbc_lblIdMatrice = new GridBagConstraints();
		gbc_lblIdMatrice.fill = GridBagConstraints.BOTH;
		gbc_lblIdMatrice.insets = new Insets(5, 5, 5, 5);
		gbc_lblIdMatrice.gridx = 0;
		gbc_lblIdMatrice.gridy = 0;
		add(lblIdMatrice, gbc_lblIdMatrice);

		id_matrice = new FormTextField();
		GridBagConstraints gbc_id_matrice = new GridBagConstraints();
		gbc_id_matrice.insets = new Insets( 0, 0, 5, 5);
		gbc_id_matrice.fill = GridBagConstraints.HORIZONTAL;
		gbc_id_matrice.gridx = 1;
		gbc_id_matrice.gridy = 0;
		add(id_matrice, gbc_id_matrice);
		id_matrice.setColumns(10);

		JLabel lblRevisione= new JLabel("Revisione");
		GridBagConstraints gbc_lblRevisione = new GridBagConstraints();
		gbc_lblRevisione.fill = GridBagConstraints.VERTICAL;
		gbc_lblRevisione.insets = new Insets(0, 0, 5, 5);
		gbc_lblRevisione.anchor = GridBagConstraints.EAST;
		gbc_lblRevisione.gridx = 2;
		gbc_lblRevisione.gridy = 0;
		add(lblRevisione, gbc_lblRevisione);

		revision = new FormTextField();
		revision.setColumns(10);
		GridBagConstraints gbc_revision= new GridBagConstraints();
		gbc_revision.insets = new Insets(0, 0, 5, 5);
		gbc_revision.fill = GridBagConstraints.HORIZONTAL;
		gbc_revision.gridx = 3;
		gbc_revision.gridy = 0;
		add(revision, gbc_revision);
		
		// Spans grid columns 4 and 5 and is not opaque, so the panel's background shows through.
		isAttiva = new JCheckBox( "Solo attive");
		isAttiva.setOpaque( false);
		
		
		GridBagConstraints gbc_isAttiva = new GridBagConstraints();
		gbc_isAttiva.gridwidth = 2;
		gbc_isAttiva.fill = GridBagConstraints.BOTH;
		gbc_isAttiva.insets = new Insets( 0, 0, 5, 5);
		gbc_isAttiva.gridx = 4;
		gbc_isAttiva.gridy = 0;
		add( isAttiva, gbc_isAttiva);

		JLabel lblNome = new JLabel("Bacterium");
		GridBagConstraints gbc_lblNome = new GridBagConstraints();
		gbc_lblNome.anchor = GridBagConstraints.WEST;
		gbc_lblNome.insets = new Insets(0, 0, 0, 5);
		gbc_lblNome.gridx = 0;
		gbc_lblNome.gridy = 1;
		add(lblNome, gbc_lblNome);

		bacterium = new JComboBox(new DataComboBoxModel());
		GridBagConstraints gbc_bacterium = new GridBagConstraints();
		gbc_bacterium.insets = new Insets( 0, 0, 0, 5);
		gbc_bacterium.fill = GridBagConstraints.HORIZONTAL;
		gbc_bacterium.gridx = 1;
		gbc_bacterium.gridy = 1;
		add( bacterium, gbc_bacterium);
		
		JLabel lblProdotto = new JLabel( "Prodotto");
		GridBagConstraints gbc_lblProdotto = new GridBagConstraints();
		gbc_lblProdotto.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblProdotto.insets = new Insets(0, 0, 0, 5);
		gbc_lblProdotto.gridx = 2;
		gbc_lblProdotto.gridy = 1;
		add(lblProdotto, gbc_lblProdotto);

		prodotto = new JComboBox(new DataComboBoxModel());
		GridBagConstraints gbc_cmbProdotto = new GridBagConstraints();
		gbc_cmbProdotto.insets = new Insets(0, 0, 0, 5);
		gbc_cmbProdotto.fill = GridBagConstraints.HORIZONTAL;
		gbc_cmbProdotto.gridx = 3;
		gbc_cmbProdotto.gridy = 1;
		add( prodotto, gbc_cmbProdotto);

				
		JLabel lblDataInserimento = new JLabel("Data inserimento");
		GridBagConstraints gbc_lblDataInserimento = new GridBagConstraints();
		
		gbc_lblDataInserimento.fill = GridBagConstraints.VERTICAL;
		gbc_lblDataInserimento.insets = new Insets(0, 0, 0, 5);
		gbc_lblDataInserimento.anchor = GridBagConstraints.EAST;
		gbc_lblDataInserimento.gridx = 4;
		gbc_lblDataInserimento.gridy = 1;
		add(lblDataInserimento, gbc_lblDataInserimento);
		
		btnApplica = new JToggleButton( "Abilita");
		btnApplica.setPreferredSize( new Dimension( 100, 26));
		// The toggle has already switched state when this runs, so applyFilter sees the new state,
		// and the label then names what the next press will do.
		btnApplica.addActionListener( new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				applyFilter();
				if(btnApplica.isSelected())
					btnApplica.setText("Disabilita");
				else btnApplica.setText("Abilita");
			}
		});
		
		datePicker = new FormDatePicker();
		
		GridBagConstraints gbc_textField = new GridBagConstraints();
		gbc_textField.insets = new Insets(0, 0, 0, 5);
		gbc_textField.fill = GridBagConstraints.HORIZONTAL;
		gbc_textField.gridx = 5;
		gbc_textField.gridy = 1;
		add(datePicker, gbc_textField);
		
		GridBagConstraints gbc_tglbtnApplica = new GridBagConstraints();
		gbc_tglbtnApplica.gridx = 6;
		gbc_tglbtnApplica.gridy = 1;
		add(btnApplica, gbc_tglbtnApplica);
		
		fillComboBacterium();
		fillComboProdotto();
	}

	

	@Override
	public boolean isEnabled(){
		// Overrides Component.isEnabled, so anything that asks this panel whether it is enabled
		// gets the toggle's state instead.
		return btnApplica.isSelected();
	}

	@Override
	public void applyFilter() {
		
		// filters is inherited; removeAll with itself empties it, and this method adds nothing
		// back.
		this.filters.removeAll( filters);
		if(isEnabled()){
		
		AnalysisCreatorRowFilter filter = new AnalysisCreatorRowFilter();
		// Column indexes are looked up by field name on the tab each time the filter is built.
		filter.setRangeDates( datePicker.getStartDate(), datePicker.getEndDate(), tabAnalisi.getField( "data_inserimento"));
		
		try{
			// ID text that is not a number, e.g. "12a" or an empty field, throws
			// NumberFormatException and leaves the ID unset, so that check passes every row.
			filter.setIdMatrice( Integer.parseInt( id_matrice.getText()), tabAnalisi.getField( "id_matrice"));
		}
		catch( NumberFormatException e){
			filter.setIdMatrice( null, tabAnalisi.getField( "id_matrice"));
		}
		
		filter.setAttiva( isAttiva.isSelected(), tabAnalisi.getField( "attiva"));
		// With the blank first item selected, the text is empty, which the row filter treats as no
		// restriction.
		filter.setBacterium( bacterium.getSelectedItem().toString(), tabAnalisi.getField( "denominazione"));
		filter.setProdotto( prodotto.getSelectedItem().toString(), tabAnalisi.getField( "nome"));
		// The revision text is passed as typed; only an exact match keeps a row.
		filter.setRevision( revision.getText(), tabAnalisi.getField( "revision"));

		
		// The sorter's row filter is set here and reset when disabled, so no stale filter
		// stays on the sorter.
		tabAnalisi.getSorter().setRowFilter( filter);

		
		tabAnalisi.setFilterMessage( "Filtro attivo");
		
		}
		else {
			// Clearing the sorter's filter shows all rows again.
			tabAnalisi.getSorter().setRowFilter( null);
			tabAnalisi.setFilterMessage( "");
		}
		
		// Runs in both branches, so the tab's count follows the current filter.
		tabAnalisi.refreshRowCount();
	}
	
	public void fillComboBacterium(){
		RowSet rowSet = DataAccess.getBacteriaRowSet();
		rowSet.addToStringFields( "denominazione");
		((DataComboBoxModel) bacterium.getModel()).updateElementList( rowSet);
		((DataComboBoxModel) bacterium.getModel()).insertElementAt( "", 0);
		// The blank entry is inserted after the list is loaded and is then selected, so the combo
		// starts with no bacterium chosen.
		bacterium.setSelectedIndex( 0);
	}
	
	public void fillComboProdotto(){
		RowSet rowSet = DataAccess.getProdottoRowSet();
		rowSet.addToStringFields( "nome");
		((DataComboBoxModel) prodotto.getModel()).updateElementList( rowSet);
		((DataComboBoxModel) prodotto.getModel()).insertElementAt( "", 0);
		// As with the bacterium combo, a selected blank at index 0 means no product restriction.
		prodotto.setSelectedIndex( 0);
	}

}
