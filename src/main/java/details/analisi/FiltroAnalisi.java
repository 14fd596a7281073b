/*
 * Builds a two-row filter bar for the analysis table and turns its fields into a row filter on the
 * table's sorter. The constructor lays out text fields, two combo boxes loaded from row sets, a
 * date-range picker and a toggle button. Clicking the toggle calls applyFilter. applyFilter reads
 * every field and either installs an AND of per-column filters or, when the toggle is off, clears
 * the filter. Column indices come from TabAnalisi.getField, and the filter list is inherited from
 * AbstractFiltro.
 */
package details.analisi;

import commons.AbstractFiltro;
import commons.DataComboBoxModel;
import commons.components.FormDatePicker;

import dataAccess.DataAccess;
import dataAccess.RowSet;

import it.mbs.analyzer.util.LangTranslator;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.regex.Pattern;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.RowFilter;

public class FiltroAnalisi extends AbstractFiltro {

	/**
	 * Filter inputs. Only applyFilter reads them, and each one maps to a single table column.
	 */
	JTextField tipoProdotto;
	JTextField lotto;
	JComboBox matrice;
	JTextField operatore;
	JTextField cliente;
	JTextField number;
	FormDatePicker dataRicezione;
	/**
	 * Owning tab: it supplies column indices, the sorter that receives the filter, and the place
	 * where the filter message is shown.
	 */
	TabAnalisi tabAnalisi;
	private JToggleButton btnApplica;
	private JLabel label;
	private JComboBox prodotto;

	

	/**
	 * Builds the layout in grid order. Row 0 holds sample type, lot, number and matrix; row 1
	 * holds client, operator, receipt date, product and the toggle. Each combo is filled right
	 * after it is created, so its row set is read once here.
	 */
	public FiltroAnalisi(TabAnalisi tabAnalisi) {
		
		setBorder(null);

		this.tabAnalisi = tabAnalisi;

		GridBagLayout gridBagLayout = new GridBagLayout();
		// Ten entries describe nine columns plus the trailing Double.MIN_VALUE weight slot. Only
		// columns 5 and 8 have weight 1.0, so extra width is split between the number/date column
		// and the toggle's column.
		gridBagLayout.columnWidths = new int[] { 0, 113, 0, 101, 0, 0, 0, 0,
				0, 0 };
		// Two fixed 40-pixel rows; the third entry pairs with the trailing Double.MIN_VALUE row
		// weight.
		gridBagLayout.rowHeights = new int[] { 40, 40, 0 };
		gridBagLayout.columnWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0,
				1.0, 0.0, 0.0, 1.0, Double.MIN_VALUE };
		gridBagLayout.rowWeights = new double[] { 0.0, 0.0, Double.MIN_VALUE };
		setLayout(gridBagLayout);

		JLabel lblTipoProdotto = new JLabel( LangTranslator.getString("MBS.button.label.24")); //$NON-NLS-1$
		GridBagConstraints gbc_lblTipoProdotto = new GridBagConstraints();
		gbc_lblTipoProdotto.anchor = GridBagConstraints.WEST;
		gbc_lblTipoProdotto.insets = new Insets(5, 5, 5,5);
		gbc_lblTipoProdotto.gridx = 0;
		gbc_lblTipoProdotto.gridy = 0;
		add(lblTipoProdotto, gbc_lblTipoProdotto);

		tipoProdotto = new JTextField();
		GridBagConstraints gbc_txtTipoProdotto = new GridBagConstraints();
		gbc_txtTipoProdotto.insets = new Insets(0, 0, 5, 5);
		gbc_txtTipoProdotto.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtTipoProdotto.gridx = 1;
		gbc_txtTipoProdotto.gridy = 0;
		add(tipoProdotto, gbc_txtTipoProdotto);
		tipoProdotto.setColumns(10);

		// Searches for lot
		JLabel lblLot = new JLabel( LangTranslator.getString("MBS.button.label.11")); //$NON-NLS-1$
		GridBagConstraints gbc_lblLot = new GridBagConstraints();
		gbc_lblLot.insets = new Insets(0, 0, 5, 5);
		gbc_lblLot.anchor = GridBagConstraints.EAST;
		gbc_lblLot.gridx = 2;
		gbc_lblLot.gridy = 0;
		add(lblLot, gbc_lblLot);

		lotto = new JTextField();
		lotto.setColumns(10);
		GridBagConstraints gbc_txtLot = new GridBagConstraints();
		gbc_txtLot.insets = new Insets(0, 0, 5, 5);
		gbc_txtLot.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtLot.gridx = 3;
		gbc_txtLot.gridy = 0;
		add(lotto, gbc_txtLot);
		
		//MATRIX
		
		label =  new JLabel(LangTranslator.getString("MBS.button.label.18")); //$NON-NLS-1$
		GridBagConstraints gbc_label = new GridBagConstraints();
		gbc_label.anchor = GridBagConstraints.EAST;
		gbc_label.insets = new Insets(0, 0, 5, 5);
		gbc_label.gridx = 6;
		gbc_label.gridy = 1;
		add(label, gbc_label);
		
		// The "prodotto" combo lists product names and filters the "nome prodotto" column, while
		// "matrice" below filters the "matrice" column.
		this.prodotto = new JComboBox(new DataComboBoxModel());
		GridBagConstraints gbc_comboBox = new GridBagConstraints();
		gbc_comboBox.insets = new Insets(0, 0, 5, 5);
		gbc_comboBox.fill = GridBagConstraints.HORIZONTAL;
		gbc_comboBox.gridx = 7;
		gbc_comboBox.gridy = 1;
		add(prodotto, gbc_comboBox);
		// Has to run after the combo exists, because it casts the combo's model to
		// DataComboBoxModel.
		this.fillComboProdotto();

		//MATRICE
		JLabel lblMatrice = new JLabel( LangTranslator.getString("MBS.button.label.41")); //$NON-NLS-1$
		GridBagConstraints gbc_lblMatrice = new GridBagConstraints();
		gbc_lblMatrice.insets = new Insets(0, 0, 5, 5);
		gbc_lblMatrice.anchor = GridBagConstraints.EAST;
		gbc_lblMatrice.gridx = 6;
		gbc_lblMatrice.gridy = 0;
		add(lblMatrice, gbc_lblMatrice);

		matrice = new JComboBox(new DataComboBoxModel());
		GridBagConstraints gbc_txtM = new GridBagConstraints();
		gbc_txtM.insets = new Insets(0, 0, 5, 5);
		gbc_txtM.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtM.gridx = 7;
		gbc_txtM.gridy = 0;
		add(matrice, gbc_txtM);
		this.fillComboMatrice();

		// CLIENTE
		JLabel lblCliente = new JLabel( LangTranslator.getString("MBS.analisi.msg.7")); //$NON-NLS-1$
		GridBagConstraints gbc_lblCliente = new GridBagConstraints();
		gbc_lblCliente.anchor = GridBagConstraints.WEST;
		gbc_lblCliente.insets = new Insets(0, 0, 0, 5);
		gbc_lblCliente.gridx = 0;
		gbc_lblCliente.gridy = 1;
		add(lblCliente, gbc_lblCliente);

		cliente = new JTextField();
		GridBagConstraints gbc_txtCliente = new GridBagConstraints();
		gbc_txtCliente.insets = new Insets(0, 0, 0, 5);
		gbc_txtCliente.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtCliente.gridx = 1;
		gbc_txtCliente.gridy = 1;
		add(cliente, gbc_txtCliente);
		cliente.setColumns(10);

		// OPERATORE
		JLabel lblOperatore = new JLabel( LangTranslator.getString("MBS.analisi.msg.8")); //$NON-NLS-1$
		GridBagConstraints gbc_lblOperatore = new GridBagConstraints();
		gbc_lblOperatore.anchor = GridBagConstraints.WEST;
		gbc_lblOperatore.insets = new Insets(0, 0, 0, 5);
		gbc_lblOperatore.gridx = 2;
		gbc_lblOperatore.gridy = 1;
		add(lblOperatore, gbc_lblOperatore);

		operatore = new JTextField();
		GridBagConstraints gbc_txtOperatore = new GridBagConstraints();
		gbc_txtOperatore.insets = new Insets(0, 0, 0, 5);
		gbc_txtOperatore.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtOperatore.gridx = 3;
		gbc_txtOperatore.gridy = 1;
		add(operatore, gbc_txtOperatore);
		operatore.setColumns(10);

		// DATA RICEZIONE
		JLabel lblReception = new JLabel( LangTranslator.getString("MBS.analisi.filter.12")); //$NON-NLS-1$
		GridBagConstraints gbc_lblReception = new GridBagConstraints();
		gbc_lblReception.insets = new Insets(0, 0, 0, 5);
		gbc_lblReception.anchor = GridBagConstraints.WEST;
		gbc_lblReception.gridx = 4;
		gbc_lblReception.gridy = 1;
		add(lblReception, gbc_lblReception);

		dataRicezione = new FormDatePicker();
		// Keeps the picker at least 100 by 20 pixels when the grid has to shrink its cells.
		dataRicezione.setMinimumSize(new Dimension(100, 20));
		GridBagConstraints gbc_txtReception = new GridBagConstraints();
		gbc_txtReception.gridwidth = 1;
		gbc_txtReception.insets = new Insets(0, 0, 0, 5);
		gbc_txtReception.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtReception.gridx = 5;
		gbc_txtReception.gridy = 1;
		add(dataRicezione, gbc_txtReception);

		// NUMERO
		JLabel lblNumber = new JLabel( LangTranslator.getString("MBS.tabselect.campioni.6")); //$NON-NLS-1$
		GridBagConstraints gbc_lblNumber = new GridBagConstraints();
		gbc_lblNumber.anchor = GridBagConstraints.WEST;
		gbc_lblNumber.insets = new Insets(0, 0, 0, 5);
		gbc_lblNumber.gridx = 4;
		gbc_lblNumber.gridy = 0;
		add(lblNumber, gbc_lblNumber);

		number = new JTextField();
		GridBagConstraints gbc_txtNumber = new GridBagConstraints();
		gbc_txtNumber.insets = new Insets(0, 0, 0, 5);
		gbc_txtNumber.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtNumber.gridx = 5;
		gbc_txtNumber.gridy = 0;
		add(number, gbc_txtNumber);
		number.setColumns(10);

		// BTNAPPLICA
		btnApplica = new JToggleButton(LangTranslator.getString("MBS.commonstring.msg.5")); //$NON-NLS-1$
		// The toggle's selected state has already flipped when this runs, so applyFilter sees the
		// new state. Selecting the toggle applies the filters and deselecting it removes them. The
		// button text then switches between the two translated labels.
		btnApplica.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				applyFilter();
				if (btnApplica.isSelected())
					btnApplica.setText(LangTranslator.getString("MBS.tab.filter.2")); //$NON-NLS-1$
				else
					btnApplica.setText(LangTranslator.getString("MBS.tab.filter.1")); //$NON-NLS-1$
			}
		});
		GridBagConstraints gbc_tglbtnApplica = new GridBagConstraints();
		gbc_tglbtnApplica.anchor = GridBagConstraints.EAST;
		gbc_tglbtnApplica.gridx = 8;
		gbc_tglbtnApplica.gridy = 1;
		add(btnApplica, gbc_tglbtnApplica);

	}

	
	
	/**
	 * Rebuilds the filter from scratch on each call. When the toggle is selected it adds one
	 * case-insensitive substring filter per text field and combo, plus optional date bounds. These
	 * are ANDed, so a row must pass all of them, and the filter message is set. Otherwise rf stays
	 * null and the message is cleared. Example: lot "a1" with an empty operator field keeps rows
	 * whose lot contains A1 in any case, whatever their operator.
	 */
	public void applyFilter() {
		
		// Empties the inherited list so criteria from a previous call don't remain in the AND.
		filters.removeAll(filters);
		RowFilter<Object, Object> rf = null;

		if (this.isEnabled()) {

			// Each text is matched case-insensitively as a plain substring, so characters such as
			// "(" or "*" stand for themselves; an empty field matches every row.
			filters.add(RowFilter.regexFilter("(?i).*"+Pattern.quote(tipoProdotto.getText())+".*", //$NON-NLS-1$ //$NON-NLS-2$
					tabAnalisi.getField("tipologia campione"))); //$NON-NLS-1$
			filters.add(RowFilter.regexFilter("(?i).*"+Pattern.quote(lotto.getText())+".*", //$NON-NLS-1$ //$NON-NLS-2$
					tabAnalisi.getField("lotto"))); //$NON-NLS-1$
			// The blank first entry of the combo matches every row, so no selection means no restriction
			// on that column.
			filters.add(RowFilter.regexFilter("(?i).*"+ //$NON-NLS-1$
					Pattern.quote(matrice.getSelectedItem().toString())+".*", //$NON-NLS-1$
					tabAnalisi.getField("matrice"))); //$NON-NLS-1$
			
			filters.add(RowFilter.regexFilter("(?i).*"+ //$NON-NLS-1$
					Pattern.quote(prodotto.getSelectedItem().toString())+".*", //$NON-NLS-1$
					tabAnalisi.getField("nome prodotto"))); //$NON-NLS-1$
			filters.add(RowFilter.regexFilter("(?i).*"+Pattern.quote(operatore.getText())+".*", //$NON-NLS-1$ //$NON-NLS-2$
					tabAnalisi.getField("operatore"))); //$NON-NLS-1$
			filters.add(RowFilter.regexFilter("(?i).*"+Pattern.quote(cliente.getText())+".*", tabAnalisi.getField("cliente"))); //$NON-NLS-1$ //$NON-NLS-2$
			filters.add(RowFilter.regexFilter("(?i).*"+Pattern.quote(number.getText())+".*", tabAnalisi.getField("numero"))); //$NON-NLS-1$ //$NON-NLS-2$

			// AFTER and BEFORE are strict comparisons, so a row dated exactly on a bound is
			// excluded. RowFilter.dateFilter also matches only cells holding a Date. Each bound is
			// optional, and a missing one leaves that side of the range open.
			if (dataRicezione.getStartDate() != null)
				filters.add(RowFilter.dateFilter(RowFilter.ComparisonType.AFTER,
						dataRicezione.getStartDate(),
						tabAnalisi.getField("data_ricezione"))); //$NON-NLS-1$
			if (dataRicezione.getEndDate() != null)
				filters.add(RowFilter.dateFilter(RowFilter.ComparisonType.BEFORE,
						dataRicezione.getEndDate(),
						tabAnalisi.getField("data_ricezione"))); //$NON-NLS-1$

			rf = RowFilter.andFilter(filters);
			tabAnalisi.setFilterMessage(LangTranslator.getString("MBS.gui.msg.222")); //$NON-NLS-1$
		} else
			tabAnalisi.setFilterMessage(""); //$NON-NLS-1$

		// A null rf removes any row filter from the sorter. The row count is refreshed afterwards
		// so that it reflects the new view.
		tabAnalisi.getSorter().setRowFilter(rf);
		tabAnalisi.refreshRowCount();

	}

	/**
	 * Loads the matrix combo from the bacteria row set, showing its "denominazione" field. The
	 * blank entry is inserted after the list is loaded, so it sits at index 0 and is the initial
	 * selection.
	 */
	public void fillComboMatrice() {

		RowSet rs;

		rs = DataAccess.getBacteriaRowSet();
		rs.addToStringFields("denominazione");
		
		((DataComboBoxModel) matrice.getModel()).updateElementList(rs);
		((DataComboBoxModel) matrice.getModel()).insertElementAt("", 0);
		matrice.setSelectedIndex(0);
		
	}
	
	/**
	 * Loads the "prodotto" combo from the product row set, showing the "nome" field, with a blank
	 * first entry selected by default.
	 */
	public void fillComboProdotto() {

		RowSet rs;

		rs = DataAccess.getProdottoRowSet();
		rs.addToStringFields("nome");
		
		((DataComboBoxModel) prodotto.getModel()).updateElementList(rs);
		((DataComboBoxModel) prodotto.getModel()).insertElementAt("", 0);
		prodotto.setSelectedIndex(0);
		
	}

	/**
	 * Overrides the component's enabled state to report the toggle's selection. applyFilter relies
	 * on this, so the value means "filtering on", not whether the panel accepts input.
	 */
	public boolean isEnabled() {
		return this.btnApplica.isSelected();
	}

}
