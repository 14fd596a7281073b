/*
 * Read-only detail panel for a single sample. The constructor lays out a titled GridBagLayout grid
 * of caption and value pairs, and show fills the value cells from a Campione. Each value cell is
 * an opaque white JLabel with the text-field border, so it looks like an input box but cannot be
 * edited. The notes use a non-editable JTextArea in a scroll pane, so long text can wrap and
 * scroll. show also fetches the linked sampling procedure by id so that its description and
 * standard appear beside the sample data. All components are built once in the constructor, and
 * afterwards only their text changes.
 */
package details.campione;

import commons.AbstractDetails;

import dataAccess.adapters.CampionamentoAdapter;

import datatypes.Campionamento;
import datatypes.Campione;
import datatypes.DataTypes;

import it.mbs.analyzer.util.LangTranslator;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

/**
 * Pannello che mostra i dettagli relativi al campione
 * 
 */
public class DetailsCampione extends AbstractDetails {

	// LABELS
	private javax.swing.JLabel lblNumero;
	private javax.swing.JLabel lblQuantita;
	private javax.swing.JLabel lblLotto;
	private javax.swing.JLabel lblTipoProdotto;
	private javax.swing.JLabel lblCampionamento;
	private javax.swing.JLabel lblDaRestituire;
	private javax.swing.JLabel lblCategoria;
	private javax.swing.JLabel lblUnitaMisura;
	private javax.swing.JLabel lblDataRicezione;
	/**
	 * Despite the name this is a JTextArea, not a JLabel, so notes can wrap over several lines;
	 * show sets its text the same way as the labels.
	 */
	private javax.swing.JTextArea lblNote;

	/**
	 * Costruisce tutti i vari componenti e li aggiunge agli elementi gestiti.
	 */
	public DetailsCampione()
	{
		super();
		setBorder(new TitledBorder(null, LangTranslator.getString("MBS.campione.msg.26"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Four used columns alternate caption and value; the fifth entry of width 0, paired with a
		// Double.MIN_VALUE weight below, adds an empty trailing column.
		gridBagLayout.columnWidths = new int[] {76, 121, 67, 123, 0};
		gridBagLayout.rowHeights = new int[] {30, 25, 25, 25, 25, 25, 0, 0};
		// Only the second column, which holds the left-hand value cells, has weight, so when the
		// panel widens all extra space goes there and the other columns keep their set widths.
		gridBagLayout.columnWeights = new double[] {0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
		// Rows 0 to 5 keep their heights; row 6 alone has weight 1.0, so any extra height goes to
		// it.
		gridBagLayout.rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE};
		setLayout(gridBagLayout);
		GridBagConstraints gbc_lblNu = new GridBagConstraints();

		// label numero campione
		gbc_lblNu.fill = GridBagConstraints.BOTH;
		// Only the top row gets a 5-pixel top inset, which leaves a gap under the titled border;
		// later rows use 0, so the space between rows comes only from the 5-pixel bottom insets.
		gbc_lblNu.insets = new Insets(5, 0, 5, 5);
		gbc_lblNu.gridx = 0;
		gbc_lblNu.gridy = 0;

		JLabel lblNu = new JLabel(LangTranslator.getString("MBS.button.label.9"));
		add(lblNu, gbc_lblNu);

		lblNumero = new JLabel("");
		// A JLabel is transparent by default, so setOpaque(true) is needed for the white
		// background to be painted; together with the text-field border this gives the read-only
		// field look used by every value cell.
		lblNumero.setOpaque(true);
		lblNumero.setBorder(UIManager.getBorder("TextField.border"));
		lblNumero.setBackground(Color.WHITE);

		GridBagConstraints gbc_numero = new GridBagConstraints();
		gbc_numero.fill = GridBagConstraints.BOTH;
		gbc_numero.insets = new Insets(5, 0, 5, 5);
		gbc_numero.gridx = 1;
		gbc_numero.gridy = 0;

		add(lblNumero, gbc_numero);

		GridBagConstraints gbc_lblDataRicezion = new GridBagConstraints();
		gbc_lblDataRicezion.fill = GridBagConstraints.BOTH;
		gbc_lblDataRicezion.insets = new Insets(5, 0, 5, 5);
		gbc_lblDataRicezion.gridx = 2;
		gbc_lblDataRicezion.gridy = 0;

		// LABEL DATA DI RICEZIONE
		JLabel lblDataRicezion = new JLabel(LangTranslator.getString("MBS.campione.msg.33"));
		add(lblDataRicezion, gbc_lblDataRicezion);

		this.lblDataRicezione = new JLabel("");
		lblDataRicezione.setOpaque(true);
		lblDataRicezione.setBorder(UIManager.getBorder("TextField.border"));
		lblDataRicezione.setBackground(Color.WHITE);

		GridBagConstraints gbc_lblDataRicezione = new GridBagConstraints();
		gbc_lblDataRicezione.fill = GridBagConstraints.BOTH;
		gbc_lblDataRicezione.insets = new Insets(5, 0, 5, 5);
		gbc_lblDataRicezione.gridx = 3;
		gbc_lblDataRicezione.gridy = 0;

		add(this.lblDataRicezione, gbc_lblDataRicezione);

		GridBagConstraints gbc_lblQuantit = new GridBagConstraints();
		gbc_lblQuantit.fill = GridBagConstraints.BOTH;
		gbc_lblQuantit.insets = new Insets(0, 0, 5, 5);
		gbc_lblQuantit.gridx = 0;
		gbc_lblQuantit.gridy = 1;

		// LABEL DI QUANTITA'
		JLabel lblQuantit = new JLabel(LangTranslator.getString("MBS.campione.msg.135"));
		add(lblQuantit, gbc_lblQuantit);

		lblQuantita = new JLabel("");
		lblQuantita.setOpaque(true);
		lblQuantita.setBorder(UIManager.getBorder("TextField.border"));
		lblQuantita.setBackground(Color.WHITE);

		GridBagConstraints gbc_lblQuantita = new GridBagConstraints();
		gbc_lblQuantita.fill = GridBagConstraints.BOTH;
		gbc_lblQuantita.insets = new Insets(0, 0, 5, 5);
		gbc_lblQuantita.gridx = 1;
		gbc_lblQuantita.gridy = 1;

		add(lblQuantita, gbc_lblQuantita);

		GridBagConstraints gbc_lblUnitDiMisur = new GridBagConstraints();
		gbc_lblUnitDiMisur.fill = GridBagConstraints.BOTH;
		gbc_lblUnitDiMisur.insets = new Insets(0, 0, 5, 5);
		gbc_lblUnitDiMisur.gridx = 2;
		gbc_lblUnitDiMisur.gridy = 1;

		// LABEL UNITA' DI MISURA
		JLabel lblUnitDiMisur = new JLabel(LangTranslator.getString("MBS.gui.unita.1"));
		add(lblUnitDiMisur, gbc_lblUnitDiMisur);

		lblUnitaMisura = new JLabel("");
		lblUnitaMisura.setOpaque(true);
		lblUnitaMisura.setBorder(UIManager.getBorder("TextField.border"));
		lblUnitaMisura.setBackground(Color.WHITE);

		GridBagConstraints gbc_lblUnitaMisura = new GridBagConstraints();
		gbc_lblUnitaMisura.fill = GridBagConstraints.BOTH;
		gbc_lblUnitaMisura.insets = new Insets(0, 0, 5, 5);
		gbc_lblUnitaMisura.gridx = 3;
		gbc_lblUnitaMisura.gridy = 1;

		add(lblUnitaMisura, gbc_lblUnitaMisura);

		GridBagConstraints gbc_lblLott = new GridBagConstraints();
		gbc_lblLott.fill = GridBagConstraints.BOTH;
		gbc_lblLott.insets = new Insets(0, 0, 5, 5);
		gbc_lblLott.gridx = 0;
		gbc_lblLott.gridy = 2;

		// LABEL LOTTO
		JLabel lblLott = new JLabel(LangTranslator.getString("MBS.button.label.11"));
		add(lblLott, gbc_lblLott);

		lblLotto = new JLabel("");
		lblLotto.setOpaque(true);
		lblLotto.setBorder(UIManager.getBorder("TextField.border"));
		lblLotto.setBackground(Color.WHITE);

		GridBagConstraints gbc_lblLotto = new GridBagConstraints();
		gbc_lblLotto.fill = GridBagConstraints.BOTH;
		gbc_lblLotto.insets = new Insets(0, 0, 5, 5);
		gbc_lblLotto.gridx = 1;
		gbc_lblLotto.gridy = 2;

		add(lblLotto, gbc_lblLotto);

		GridBagConstraints gbc_lblCategori = new GridBagConstraints();
		gbc_lblCategori.fill = GridBagConstraints.BOTH;
		gbc_lblCategori.insets = new Insets(0, 0, 5, 5);
		gbc_lblCategori.gridx = 2;
		gbc_lblCategori.gridy = 2;

		// LABEL CATEGORIA
		JLabel lblCategori = new JLabel(LangTranslator.getString("MBS.button.label.12"));
		add(lblCategori, gbc_lblCategori);

		lblCategoria = new JLabel("");
		lblCategoria.setOpaque(true);
		lblCategoria.setBorder(UIManager.getBorder("TextField.border"));
		lblCategoria.setBackground(Color.WHITE);

		GridBagConstraints gbc_lblCategoria = new GridBagConstraints();
		gbc_lblCategoria.fill = GridBagConstraints.BOTH;
		gbc_lblCategoria.insets = new Insets(0, 0, 5, 5);
		gbc_lblCategoria.gridx = 3;
		gbc_lblCategoria.gridy = 2;

		add(lblCategoria, gbc_lblCategoria);

		GridBagConstraints gbc_lblTipoProdott = new GridBagConstraints();
		gbc_lblTipoProdott.fill = GridBagConstraints.BOTH;
		gbc_lblTipoProdott.insets = new Insets(0, 0, 5, 5);
		gbc_lblTipoProdott.gridx = 0;
		gbc_lblTipoProdott.gridy = 3;

		// LABEL TIPO DI PRODOTTO
		JLabel lblTipoProdott = new JLabel(LangTranslator.getString("MBS.tabselect.campioni.5"));
		add(lblTipoProdott, gbc_lblTipoProdott);

		lblTipoProdotto = new JLabel("");
		lblTipoProdotto.setOpaque(true);
		lblTipoProdotto.setBorder(UIManager.getBorder("TextField.border"));
		lblTipoProdotto.setBackground(Color.WHITE);

		GridBagConstraints gbc_lblTipoProdotto = new GridBagConstraints();
		gbc_lblTipoProdotto.fill = GridBagConstraints.BOTH;
		gbc_lblTipoProdotto.insets = new Insets(0, 0, 5, 5);
		gbc_lblTipoProdotto.gridx = 1;
		gbc_lblTipoProdotto.gridy = 3;

		add(lblTipoProdotto, gbc_lblTipoProdotto);

		GridBagConstraints gbc_lblDaRestituir = new GridBagConstraints();
		gbc_lblDaRestituir.fill = GridBagConstraints.BOTH;
		gbc_lblDaRestituir.insets = new Insets(0, 0, 5, 5);
		gbc_lblDaRestituir.gridx = 2;
		gbc_lblDaRestituir.gridy = 3;

		// LABEL DA RESTITUIRE
		JLabel lblDaRestituir = new JLabel(LangTranslator.getString("MBS.matrice.msg.35"));
		add(lblDaRestituir, gbc_lblDaRestituir);

		lblDaRestituire = new JLabel("");
		lblDaRestituire.setOpaque(true);
		lblDaRestituire.setBorder(UIManager.getBorder("TextField.border"));
		lblDaRestituire.setBackground(Color.WHITE);

		GridBagConstraints gbc_lblDaRestituire = new GridBagConstraints();
		gbc_lblDaRestituire.fill = GridBagConstraints.BOTH;
		gbc_lblDaRestituire.insets = new Insets(0, 0, 5, 5);
		gbc_lblDaRestituire.gridx = 3;
		gbc_lblDaRestituire.gridy = 3;

		add(lblDaRestituire, gbc_lblDaRestituire);

		GridBagConstraints gbc_lblCampionament = new GridBagConstraints();
		gbc_lblCampionament.fill = GridBagConstraints.BOTH;
		gbc_lblCampionament.insets = new Insets(0, 0, 5, 5);
		gbc_lblCampionament.gridx = 0;
		gbc_lblCampionament.gridy = 4;

		// LABEL PROCEDURA DI CAMPIONAMENTO
		JLabel lblCampionament = new JLabel(LangTranslator.getString("MBS.button.label.14"));
		add(lblCampionament, gbc_lblCampionament);

		lblCampionamento = new JLabel("");
		lblCampionamento.setOpaque(true);
		lblCampionamento.setBorder(UIManager.getBorder("TextField.border"));
		lblCampionamento.setBackground(Color.WHITE);

		GridBagConstraints gbc_lblCampionamento = new GridBagConstraints();
		// Spanning columns 1 to 3 gives the procedure text, which joins a description and a
		// standard, the full width of the row.
		gbc_lblCampionamento.gridwidth = 3;
		gbc_lblCampionamento.fill = GridBagConstraints.BOTH;
		gbc_lblCampionamento.insets = new Insets(0, 0, 5, 5);
		gbc_lblCampionamento.gridx = 1;
		gbc_lblCampionamento.gridy = 4;

		add(lblCampionamento, gbc_lblCampionamento);

		GridBagConstraints gbc_lblNot = new GridBagConstraints();
		// Unlike the other captions, this one fills only horizontally, so it keeps its natural
		// height within row 5 while the notes beside it span rows 5 and 6.
		gbc_lblNot.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblNot.insets = new Insets(0, 0, 5, 5);
		gbc_lblNot.gridx = 0;
		gbc_lblNot.gridy = 5;

		// LABEL NOTE
		JLabel lblNot = new JLabel(LangTranslator.getString("MBS.button.label.23"));
		add(lblNot, gbc_lblNot);

		lblNote = new JTextArea();
		lblNote.setLineWrap(true); // a capo automatico
		// Wrapping at word boundaries keeps words whole when a line breaks; setRows(3) sets the
		// preferred height to three lines.
		lblNote.setWrapStyleWord(true);

		lblNote.setRows(3);
		lblNote.setEditable(false);
		lblNote.setBorder(UIManager.getBorder("TextField.border"));
		// The scroll pane, not the text area, is added to the grid, so notes longer than the
		// visible rows can be scrolled.
		JScrollPane sp = new JScrollPane(lblNote);

		GridBagConstraints gbc_lblNote = new GridBagConstraints();
		gbc_lblNote.gridwidth = 3;
		// A gridheight of 2 covers rows 5 and 6, and row 6 is the weighted row, so the notes cell
		// is the one that grows when the panel gets taller.
		gbc_lblNote.gridheight = 2;
		gbc_lblNote.insets = new Insets(0, 0, 5, 5);
		gbc_lblNote.fill = GridBagConstraints.BOTH;
		gbc_lblNote.gridx = 1;
		gbc_lblNote.gridy = 5;

		add(sp, gbc_lblNote);

	}

	@Override
	public void show(List<DataTypes> args)
	{
		// Only the first list element is read, and it must be a Campione or the cast fails; an
		// empty list makes get(0) throw.
		Campione c = (Campione) args.get(0);
		// The sample stores only the procedure id, so the full procedure is fetched again on every
		// call to show.
		Campionamento p = CampionamentoAdapter.getProceduraCampionamentoById(c.getId_procedura_campionamento());
		lblNumero.setText(c.getNumero_campione());
		lblQuantita.setText(c.getQuantita());
		lblLotto.setText(c.getLotto());
		lblTipoProdotto.setText(c.getTipo_prodotto());
		// Shown as description, a spaced hyphen, then standard, for example "X - Y".
		lblCampionamento.setText(p.getDescrizione() + " - " + p.getNorma());
		// The flag is a string: exactly "1" maps to the first confirmation text and any other
		// value to the second. ContainerCampione.insert stores it as "1" or "0".
		lblDaRestituire.setText(c.getDa_restituire().equals("1") ? LangTranslator.getString("MBS.option.confirm.1") : LangTranslator.getString("MBS.option.confirm.2"));
		lblCategoria.setText(c.getCategoria());
		lblUnitaMisura.setText(c.getUnita_misura());
		lblDataRicezione.setText(c.getData_ricezione());
		lblNote.setText(c.getNote_campione());
	}

}
