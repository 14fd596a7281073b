/*
 * Filter panel that narrows the rows of a TabCampioni table by product type, lot, sample number
 * and id. The user types into four text fields and presses a toggle button. Each press flips the
 * button's caption and calls applyFilter, which rebuilds the inherited filters list from the
 * current text and installs the result on the table's sorter. While the toggle is off, applyFilter
 * installs no filter, so every row is shown.
 */
package details.campione;

import commons.AbstractFiltro;

import it.mbs.analyzer.util.LangTranslator;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.regex.Pattern;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.RowFilter;

/**
 * Pannello inferiore in TabCampioni, filtra i campioni selezionabili secondo le caratteristiche specificate dall'utente
 *
 */
public class FiltroCampioni extends AbstractFiltro {

	JTextField prodotto;
	JTextField lot;
	JTextField numero;
	JTextField id;
	/**
	 * The table being filtered; applyFilter looks up its columns by field name and sets its sorter
	 * filter, filter message and row count.
	 */
	TabCampioni tabCampioni;
	private JToggleButton btnApplica;

	/*
	 * Costruisce il pannello di filtraggio
	 */
	public FiltroCampioni(TabCampioni tabCampioni)
	{
		super();
		setBorder(null); // non visualizza il border del pannello

		this.tabCampioni = tabCampioni;
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Column 8 is the only column with weight (1.0 below), so it takes all spare width and,
		// with its EAST anchor, pushes the toggle button to the right edge.
		gridBagLayout.columnWidths = new int[] {0, 113, 0, 101, 0, 0, 0, 0, 0, 0};
		gridBagLayout.rowHeights = new int[] {40, 40, 0};
		gridBagLayout.columnWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[] {0.0, 0.0, Double.MIN_VALUE};
		setLayout(gridBagLayout);

		GridBagConstraints gbc_lblLot = new GridBagConstraints();
		gbc_lblLot.insets = new Insets(0, 0, 5, 5);
		gbc_lblLot.anchor = GridBagConstraints.EAST;
		gbc_lblLot.gridx = 2;
		gbc_lblLot.gridy = 1;

		// LABEL LOTTO
		JLabel lblLot = new JLabel(LangTranslator.getString("MBS.campione.msg.9"));
		add(lblLot, gbc_lblLot);

		lot = new JTextField();
		lot.setColumns(10);

		GridBagConstraints gbc_txtLot = new GridBagConstraints();
		gbc_txtLot.insets = new Insets(0, 0, 5, 5);
		gbc_txtLot.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtLot.gridx = 3;
		gbc_txtLot.gridy = 1;

		add(lot, gbc_txtLot);

		GridBagConstraints gbc_lblProdotto = new GridBagConstraints();
		gbc_lblProdotto.anchor = GridBagConstraints.WEST;
		gbc_lblProdotto.insets = new Insets(5, 5, 5, 5);
		gbc_lblProdotto.gridx = 2;
		gbc_lblProdotto.gridy = 0;

		// LABEL PRODOTTO
		JLabel lblProdotto = new JLabel(LangTranslator.getString("MBS.campione.msg.1"));
		add(lblProdotto, gbc_lblProdotto);

		prodotto = new JTextField();

		GridBagConstraints gbc_txtProdotto = new GridBagConstraints();
		gbc_txtProdotto.insets = new Insets(0, 0, 5, 5);
		gbc_txtProdotto.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtProdotto.gridx = 3;
		gbc_txtProdotto.gridy = 0;

		add(prodotto, gbc_txtProdotto);
		prodotto.setColumns(10);

		GridBagConstraints gbc_lblNumero = new GridBagConstraints();
		gbc_lblNumero.anchor = GridBagConstraints.WEST;
		gbc_lblNumero.insets = new Insets(0, 0, 0, 5);
		gbc_lblNumero.gridx = 0;
		gbc_lblNumero.gridy = 1;

		// LABEL NUMERO CAMPIONE
		JLabel lblNumero = new JLabel(LangTranslator.getString("MBS.campione.msg.10"));
		add(lblNumero, gbc_lblNumero);

		numero = new JTextField();

		GridBagConstraints gbc_txtNumero = new GridBagConstraints();
		gbc_txtNumero.insets = new Insets(0, 0, 0, 5);
		gbc_txtNumero.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtNumero.gridx = 1;
		gbc_txtNumero.gridy = 1;
		add(numero, gbc_txtNumero);
		numero.setColumns(10);

		GridBagConstraints gbc_lblID = new GridBagConstraints();
		gbc_lblID.insets = new Insets(0, 0, 0, 5);
		gbc_lblID.anchor = GridBagConstraints.WEST;
		gbc_lblID.gridx = 0;
		gbc_lblID.gridy = 0;

		// LABEL ID
		JLabel lblId = new JLabel(LangTranslator.getString("MBS.campione.msg.5"));
		add(lblId, gbc_lblID);
		id = new JTextField();
		GridBagConstraints gbc_txtId = new GridBagConstraints();
		gbc_txtId.insets = new Insets(0, 0, 0, 5);
		gbc_txtId.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtId.gridx = 1;
		gbc_txtId.gridy = 0;
		add(id, gbc_txtId);
		id.setColumns(10);

		// Bottone per l'attivazione/disattivazione del filtro
		btnApplica = new JToggleButton(LangTranslator.getString("MBS.tab.filter.1"));
		// Selecting the toggle switches its caption to the second filter text and deselecting it
		// restores the first, so the caption shows the current state; in both cases the filter is
		// rebuilt.
		btnApplica.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0)
			{
				// tasto premuto
				if (btnApplica.isSelected())
				{
					btnApplica.setText(LangTranslator.getString("MBS.tab.filter.2"));
				}
				else
				{
					btnApplica.setText(LangTranslator.getString("MBS.tab.filter.1"));
				}
				// filtro applicato
				applyFilter();
			}
		});
		GridBagConstraints gbc_tglbtnApplica = new GridBagConstraints();
		gbc_tglbtnApplica.anchor = GridBagConstraints.EAST;
		gbc_tglbtnApplica.gridx = 8;
		gbc_tglbtnApplica.gridy = 1;
		add(btnApplica, gbc_tglbtnApplica);
	}

	@Override
	public void applyFilter()
	{
		// Gestisce il filtro chiamato sui campioni della tabella
		filters.removeAll(filters);
		// The inherited list was emptied just above, so each call starts fresh and does not stack
		// filters from earlier presses. rf stays null when filtering is off, and a null row filter
		// on the sorter shows every row.
		RowFilter<Object, Object> rf = null;
		// isEnabled is overridden below to return the toggle state.
		if (isEnabled())
		{
			// Ottengo in input le parole inserite
			filters.add(RowFilter.regexFilter("(?i).*" + Pattern.quote(prodotto.getText()) + ".*", tabCampioni.getField("tipo_prodotto")));
			// Each field becomes a case-insensitive contains test. Pattern.quote makes the typed
			// text literal, so a lot of "a.b" gives (?i).*\Qa.b\E.*, which matches "LOTa.b1" but
			// not "axb". An empty field gives a pattern that matches any value, so it restricts
			// nothing.
			filters.add(RowFilter.regexFilter("(?i).*" + Pattern.quote(lot.getText()) + ".*", tabCampioni.getField("lotto")));
			filters.add(RowFilter.regexFilter("(?i).*" + Pattern.quote(numero.getText()) + ".*", tabCampioni.getField("numero_campione")));
			filters.add(RowFilter.regexFilter("(?i).*" + Pattern.quote(id.getText()) + ".*", tabCampioni.getField("id_campione")));
			// andFilter keeps a row only if it passes all four tests, so each filled field narrows
			// the result further.
			rf = RowFilter.andFilter(filters);

			tabCampioni.setFilterMessage(LangTranslator.getString("MBS.gui.msg.222"));
		}
		else
		{
			tabCampioni.setFilterMessage("");
		}
		// setto nella tab il filtro
		tabCampioni.getSorter().setRowFilter(rf);
		// Runs after the new filter is set, so the refresh works on the filtered view.
		tabCampioni.refreshRowCount();
	}

	@Override
	public boolean isEnabled()
	{
		// The panel counts as enabled exactly when the toggle is selected; applyFilter uses this
		// to choose between the combined filter and no filter.
		return btnApplica.isSelected();
	}

}
