/*
 * Shows one customer record and its contact record as a read-only card in a titled Swing panel,
 * using opaque white labels with a text-field border as display boxes. The constructor builds a
 * four-column grid: a type row, then a row 1 slot spanning all four columns, then rows for
 * address, state, phones and mail. Two alternative sub-panels, panPv and panAz, are built for the
 * row 1 slot, but only one is attached at a time, and panPv is attached first. show takes a data
 * list, picks the sub-panel from the customer type, swaps it into the slot with the stored
 * gbc_panel_1 constraints, and then writes every display box from the two records.
 */
package details.cliente;

import commons.AbstractDetails;

import datatypes.Cliente;
import datatypes.DataTypes;
import datatypes.Recapito;

import it.mbs.analyzer.util.LangTranslator;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

/**
 * Display-only panel: every value box is a JLabel, so nothing is editable here, and all values
 * arrive through show.
 */
public class DetailsCliente extends AbstractDetails {
	/**
	 * Row 0 value box for the customer type; show fills it with the same string it tests when
	 * choosing the sub-panel.
	 */
	private JLabel lblTipo;
	private JLabel lblFax;
	private JLabel lblNome;

	private JLabel lblNomeAz;
	/**
	 * Assigned twice in the constructor: first to the surname caption inside panPv, then to the
	 * one inside panAz, so after construction it refers to the panAz caption and the panPv caption
	 * is reachable only through panPv.
	 */
	private JLabel lblCognomes;
	private JLabel lblPIVA;

	private JLabel lblCognomeAz;
	private JLabel lblVia;
	private JLabel lblCitta;
	private JLabel lblCAP;
	private JLabel lblProvincia;
	private JLabel lblTelefono;
	private JLabel lblCellulare;
	private JLabel lblEmail;
	private JLabel lblCf;
	private JLabel lblCFAz;
	/**
	 * Also assigned twice: first to the hidden caption in panPv, then to the visible caption in
	 * panAz, which is where it points once the constructor returns.
	 */
	private JLabel lblPartitaIva_1;
	private JLabel lblDescrizione;
	private JLabel lblRagioneSociale;
	/**
	 * Sub-panel with three rows: company name across three columns, then the tax-number row, then
	 * name and surname; attached to row 1 only when show finds a type that does not match the
	 * MBS.button.label.7 text.
	 */
	private JPanel panAz;
	private JLabel lblCognome;
	private JLabel lblPIVAaz;
	/**
	 * Fiscal-code caption in panPv row 1, hidden from construction on like the rest of that row.
	 */
	private JLabel lblCfd;
	/**
	 * Fiscal-code caption in panAz row 1, hidden, while the VAT caption and box beside it stay
	 * visible.
	 */
	private JLabel lblCfa;
	/**
	 * Sub-panel with two rows whose second row (fiscal code and VAT number) is hidden, so only
	 * name and surname show; attached in the constructor and whenever show finds the matching
	 * type.
	 */
	private JPanel panPv;
	private JLabel lblStatoL;
	/**
	 * Kept as a field so show can re-attach either sub-panel in the same slot: row 1, columns 0 to
	 * 3; GridBagLayout copies constraints when a component is added, so one object can serve both
	 * panels.
	 */
	private GridBagConstraints gbc_panel_1;
	private JLabel lblStato;
	private JPanel panel_1;
	private JPanel panel_2;

	public DetailsCliente() {
		// Titled border whose caption comes from the translation bundle rather than a literal
		// string.
		setBorder(new TitledBorder(null,
				LangTranslator.getString("MBS.cliente.msg.16"),
				TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Four real columns plus a zero-width fifth; the first four widths sum to 76 + 121 + 67 +
		// 123 = 387 pixels of minimum content width.
		gridBagLayout.columnWidths = new int[] { 76, 121, 67, 123, 0 };
		// Row 1 holds the swapped sub-panel and gets a 52-pixel minimum; rowHeights are minimums,
		// so the row grows when the taller, three-row panAz is attached.
		gridBagLayout.rowHeights = new int[] { 25, 52, 25, 25, 25, 25, 25, 0, 0 };
		// Only the trailing fifth column has a nonzero weight, so extra width goes to that empty
		// column and columns 0 to 3 keep their set widths, leaving the grid left-aligned.
		gridBagLayout.columnWeights = new double[] { 0.0, 0.0, 0.0, 0.0,
				Double.MIN_VALUE };
		// Row 7 is empty but weighted 1.0, against Double.MIN_VALUE for row 8, so nearly all extra
		// height lands below the last field row and rows 0 to 6 stay packed at the top.
		gridBagLayout.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0,
				0.0, 1.0, Double.MIN_VALUE };
		setLayout(gridBagLayout);

		JLabel lblPrefisso = new JLabel(
				LangTranslator.getString("MBS.button.label.76")); // Tipo

		GridBagConstraints gbc_lblPrefisso = new GridBagConstraints();
		gbc_lblPrefisso.fill = GridBagConstraints.HORIZONTAL;

		// Layout convention used throughout: 5 pixels below every cell, 5 to the right of columns
		// 0 to 2 and none after column 3, so the last column ends flush with the panel edge.
		gbc_lblPrefisso.insets = new Insets(0, 0, 5, 5);
		gbc_lblPrefisso.gridx = 0;
		gbc_lblPrefisso.gridy = 0;
		add(lblPrefisso, gbc_lblPrefisso);

		// Value boxes are JLabels made opaque with a white background and the look-and-feel
		// text-field border; JLabel is not opaque by default, so without setOpaque(true) the white
		// background would not be painted.
		lblTipo = new JLabel();
		lblTipo.setBackground(Color.WHITE);
		lblTipo.setOpaque(true);
		lblTipo.setBorder(UIManager.getBorder("TextField.border"));
		GridBagConstraints gbc_lblTipo = new GridBagConstraints();
		gbc_lblTipo.insets = new Insets(0, 0, 5, 5);
		gbc_lblTipo.fill = GridBagConstraints.BOTH;
		gbc_lblTipo.gridx = 1;
		gbc_lblTipo.gridy = 0;
		add(lblTipo, gbc_lblTipo);

		panAz = new JPanel();

		// Row 1 constraints spanning all four columns with horizontal fill, so either sub-panel
		// stretches across the full grid width.
		gbc_panel_1 = new GridBagConstraints();

		gbc_panel_1.insets = new Insets(0, 0, 5, 0);
		gbc_panel_1.gridwidth = 4;
		gbc_panel_1.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_1.gridx = 0;
		gbc_panel_1.gridy = 1;

		panPv = new JPanel();
		// Despite its name, this layout goes to panAz and gbl_panel_2 goes to panPv; both repeat
		// the outer column widths so sub-panel captions and boxes line up with the rows below.
		GridBagLayout gbl_panel_1 = new GridBagLayout();
		gbl_panel_1.columnWidths = new int[] { 76, 121, 67, 123, 0 };
		gbl_panel_1.rowHeights = new int[] { 25, 25, 25, 0 };
		gbl_panel_1.columnWeights = new double[] { 0.0, 0.0, 0.0, 0.0,
				Double.MIN_VALUE };
		gbl_panel_1.rowWeights = new double[] { 0.0, 0.0, 0.0, Double.MIN_VALUE };
		panAz.setLayout(gbl_panel_1);

		GridBagLayout gbl_panel_2 = new GridBagLayout();
		gbl_panel_2.columnWidths = new int[] { 76, 121, 67, 123, 0 };
		gbl_panel_2.rowHeights = new int[] { 25, 25, 0 };
		gbl_panel_2.columnWeights = new double[] { 0.0, 0.0, 0.0, 0.0,
				Double.MIN_VALUE };
		gbl_panel_2.rowWeights = new double[] { 0.0, 0.0, Double.MIN_VALUE };
		panPv.setLayout(gbl_panel_2);
		// Name caption in panPv at column 0, row 0, sharing the same translation key as the panAz
		// name caption.
		JLabel lbl_nome = new JLabel(LangTranslator.getString("MBS.button.label.25"));

		GridBagConstraints gbc_lbl_nome = new GridBagConstraints();
		gbc_lbl_nome.fill = GridBagConstraints.BOTH;
		gbc_lbl_nome.insets = new Insets(0, 0, 5, 5);
		gbc_lbl_nome.gridx = 0;
		gbc_lbl_nome.gridy = 0;
		panPv.add(lbl_nome, gbc_lbl_nome);

		gbc_lbl_nome.fill = GridBagConstraints.BOTH;
		gbc_lbl_nome.insets = new Insets(0, 0, 0, 5);
		gbc_lbl_nome.gridx = 0;
		gbc_lbl_nome.gridy = 2;

		lblCfd = new JLabel(LangTranslator.getString("MBS.cliente.msg.7")); // Codice
																	// Fiscale
		GridBagConstraints gbc_lblCfd = new GridBagConstraints();
		gbc_lblCfd.fill = GridBagConstraints.BOTH;

		gbc_lblCfd.insets = new Insets(0, 0, 5, 5);
		gbc_lblCfd.gridx = 0;
		gbc_lblCfd.gridy = 1;
		// Hidden before being added; panPv row 1 stays invisible, so in that panel only name and
		// surname are ever shown.
		lblCfd.setVisible(false);
		panPv.add(lblCfd, gbc_lblCfd);
		lblCf = new JLabel();
		GridBagConstraints gbc_lblCf = new GridBagConstraints();
		gbc_lblCf.fill = GridBagConstraints.BOTH;
		gbc_lblCf.insets = new Insets(0, 0, 5, 5);
		gbc_lblCf.gridx = 1;
		gbc_lblCf.gridy = 1;
		panPv.add(lblCf, gbc_lblCf);
		lblCf.setOpaque(true);
		// Value boxes use a plain 12-point Dialog font, set on each box one by one.
		lblCf.setFont(new Font("Dialog", Font.PLAIN, 12));
		lblCf.setBorder(UIManager.getBorder("TextField.border"));
		lblCf.setBackground(Color.WHITE);
		lblCf.setVisible(false);
		lblPartitaIva_1 = new JLabel(
				LangTranslator.getString("MBS.cliente.msg.6")); // Partita Iva
		// Hidden VAT caption in panPv; this field is reassigned to the panAz caption further down.
		lblPartitaIva_1.setVisible(false);
		GridBagConstraints gbc_lblPartitaIva_1 = new GridBagConstraints();

		gbc_lblPartitaIva_1.fill = GridBagConstraints.BOTH;
		gbc_lblPartitaIva_1.insets = new Insets(0, 0, 0, 5);
		gbc_lblPartitaIva_1.gridx = 2;
		gbc_lblPartitaIva_1.gridy = 1;
		panPv.add(lblPartitaIva_1, gbc_lblPartitaIva_1);
		lblPIVA = new JLabel();
		lblPIVA.setVisible(false);
		GridBagConstraints gbc_lblPIVA = new GridBagConstraints();
		gbc_lblPIVA.insets = new Insets(0, 0, 5, 0);
		gbc_lblPIVA.fill = GridBagConstraints.BOTH;
		gbc_lblPIVA.gridx = 3;
		gbc_lblPIVA.gridy = 1;
		panPv.add(lblPIVA, gbc_lblPIVA);
		lblPIVA.setBorder(UIManager.getBorder("TextField.border"));
		lblPIVA.setOpaque(true);
		lblPIVA.setBackground(Color.WHITE);
		lblPIVA.setFont(new Font("Dialog", Font.PLAIN, 12));
		// Name box in panPv at column 1, row 0; show writes the same name into lblNomeAz as well.
		lblNome = new JLabel(); // Nome
		GridBagConstraints gbc_lblNome = new GridBagConstraints();

		gbc_lblNome.fill = GridBagConstraints.BOTH;
		gbc_lblNome.insets = new Insets(0, 0, 5, 5);
		gbc_lblNome.gridx = 1;
		gbc_lblNome.gridy = 0;
		panPv.add(lblNome, gbc_lblNome);
		lblNome.setBorder(UIManager.getBorder("TextField.border"));
		lblNome.setOpaque(true);
		lblNome.setBackground(Color.WHITE);
		lblNome.setFont(new Font("Dialog", Font.PLAIN, 12));
		// Surname caption at column 2 of panPv row 0, with its value box lblCognome in column 3.
		lblCognomes = new JLabel(LangTranslator.getString("MBS.cliente.msg.3")); // Cognome
		GridBagConstraints gbc_lblCognomes = new GridBagConstraints();

		gbc_lblCognomes.fill = GridBagConstraints.BOTH;
		gbc_lblCognomes.insets = new Insets(0, 0, 5, 5);
		gbc_lblCognomes.gridx = 2;
		gbc_lblCognomes.gridy = 0;
		panPv.add(lblCognomes, gbc_lblCognomes);
		lblCognome = new JLabel();
		lblCognome.setOpaque(true);
		lblCognome.setFont(new Font("Dialog", Font.PLAIN, 12));
		lblCognome.setBorder(UIManager.getBorder("TextField.border"));
		lblCognome.setBackground(Color.WHITE);
		GridBagConstraints gbc_lblCognome = new GridBagConstraints();
		gbc_lblCognome.insets = new Insets(0, 0, 5, 0);
		gbc_lblCognome.fill = GridBagConstraints.BOTH;
		gbc_lblCognome.gridx = 3;
		gbc_lblCognome.gridy = 0;
		panPv.add(lblCognome, gbc_lblCognome);
		// Only panPv is attached here, so until show is first called row 1 shows the panPv layout
		// with empty boxes.
		add(panPv, gbc_panel_1);
		// panAz row 0: company-name caption in column 0.
		lblDescrizione = new JLabel(
				LangTranslator.getString("MBS.campione.ragsoc.1")); // Ragione
																	// Sociale
		GridBagConstraints gbc_lblDescrizionea = new GridBagConstraints();
		gbc_lblDescrizionea.insets = new Insets(0, 0, 5, 5);
		gbc_lblDescrizionea.gridx = 0;
		gbc_lblDescrizionea.gridy = 0;
		gbc_lblDescrizionea.fill = GridBagConstraints.BOTH;
		panAz.add(lblDescrizione, gbc_lblDescrizionea);
		lblRagioneSociale = new JLabel();
		GridBagConstraints gbc_lblRagioneSociale = new GridBagConstraints();
		// Spans columns 1 to 3, giving the company name the width of three columns (121 + 67 + 123
		// = 311 pixels minimum).
		gbc_lblRagioneSociale.gridwidth = 3;
		gbc_lblRagioneSociale.insets = new Insets(0, 0, 5, 5);
		gbc_lblRagioneSociale.gridx = 1;
		gbc_lblRagioneSociale.gridy = 0;
		gbc_lblRagioneSociale.fill = GridBagConstraints.BOTH;
		panAz.add(lblRagioneSociale, gbc_lblRagioneSociale);
		lblRagioneSociale.setOpaque(true);
		lblRagioneSociale.setFont(new Font("Dialog", Font.PLAIN, 12));
		lblRagioneSociale.setBorder(UIManager.getBorder("TextField.border"));
		lblRagioneSociale.setBackground(Color.WHITE);

		gbc_lblCfd.fill = GridBagConstraints.BOTH;
		gbc_lblCfd.insets = new Insets(0, 0, 5, 5);
		gbc_lblCfd.gridx = 0;
		gbc_lblCfd.gridy = 1;

		gbc_lblCf.fill = GridBagConstraints.BOTH;
		gbc_lblCf.insets = new Insets(0, 0, 5, 5);
		gbc_lblCf.gridx = 1;
		gbc_lblCf.gridy = 1;

		gbc_lblPartitaIva_1.insets = new Insets(0, 0, 5, 5);
		gbc_lblPartitaIva_1.gridx = 2;
		gbc_lblPartitaIva_1.gridy = 1;

		gbc_lblPIVA.fill = GridBagConstraints.BOTH;
		gbc_lblPIVA.gridx = 3;
		gbc_lblPIVA.gridy = 1;

		gbc_lblNome.fill = GridBagConstraints.BOTH;
		gbc_lblNome.insets = new Insets(0, 0, 0, 5);
		gbc_lblNome.gridx = 1;
		gbc_lblNome.gridy = 2;

		gbc_lblCognomes.fill = GridBagConstraints.BOTH;
		gbc_lblCognomes.insets = new Insets(0, 0, 0, 5);
		gbc_lblCognomes.gridx = 2;
		gbc_lblCognomes.gridy = 2;

		gbc_lblCognome.fill = GridBagConstraints.BOTH;
		gbc_lblCognome.gridx = 3;
		gbc_lblCognome.gridy = 2;
		lblCfa = new JLabel(LangTranslator.getString("MBS.cliente.msg.7")); // Codice
																	// Fiscale
		GridBagConstraints gbc_lblCfa = new GridBagConstraints();
		gbc_lblCfa.insets = new Insets(0, 0, 5, 5);
		gbc_lblCfa.gridx = 0;
		gbc_lblCfa.gridy = 1;

		gbc_lblCfa.fill = GridBagConstraints.BOTH;
		panAz.add(lblCfa, gbc_lblCfa);
		// Hidden after being added; in panAz row 1 only the VAT caption and box in columns 2 and 3
		// are shown.
		lblCfa.setVisible(false);
		lblCFAz = new JLabel();
		GridBagConstraints gbc_lblCFAz = new GridBagConstraints();

		gbc_lblCFAz.insets = new Insets(0, 0, 5, 5);
		gbc_lblCFAz.gridx = 1;
		gbc_lblCFAz.gridy = 1;

		gbc_lblCFAz.fill = GridBagConstraints.BOTH;
		// Fiscal-code box in panAz, hidden like its caption, although show still writes the value
		// into it.
		lblCFAz.setVisible(false);
		panAz.add(lblCFAz, gbc_lblCFAz);
		lblCFAz.setOpaque(true);
		lblCFAz.setFont(new Font("Dialog", Font.PLAIN, 12));
		lblCFAz.setBorder(UIManager.getBorder("TextField.border"));
		lblCFAz.setBackground(Color.WHITE);

		// Second assignment of this field: from here on it refers to the visible VAT caption in
		// panAz.
		lblPartitaIva_1 = new JLabel(
				LangTranslator.getString("MBS.cliente.msg.6")); // Partita Iva
		GridBagConstraints gbc_lblPartitaIva_1a = new GridBagConstraints();
		gbc_lblPartitaIva_1a.insets = new Insets(0, 0, 5, 5);
		gbc_lblPartitaIva_1a.gridx = 2;
		gbc_lblPartitaIva_1a.gridy = 1;
		gbc_lblPartitaIva_1a.fill = GridBagConstraints.BOTH;
		panAz.add(lblPartitaIva_1, gbc_lblPartitaIva_1a);
		// Visible VAT value box in panAz column 3; right inset 0 keeps it flush with the last
		// column.
		lblPIVAaz = new JLabel();
		lblPIVAaz.setOpaque(true);
		lblPIVAaz.setFont(new Font("Dialog", Font.PLAIN, 12));
		lblPIVAaz.setBorder(UIManager.getBorder("TextField.border"));
		lblPIVAaz.setBackground(Color.WHITE);
		GridBagConstraints gbc_lblPIVAaz = new GridBagConstraints();
		gbc_lblPIVAaz.insets = new Insets(0, 0, 5, 0);
		gbc_lblPIVAaz.gridx = 3;
		gbc_lblPIVAaz.gridy = 1;

		gbc_lblPIVAaz.fill = GridBagConstraints.BOTH;
		panAz.add(lblPIVAaz, gbc_lblPIVAaz);

		// panAz row 2 starts with the name caption, mirroring panPv row 0.
		JLabel lbl_nomea = new JLabel(LangTranslator.getString("MBS.button.label.25"));
		GridBagConstraints gbc_lbl_nomea = new GridBagConstraints();

		gbc_lbl_nomea.insets = new Insets(0, 0, 5, 5);
		gbc_lbl_nomea.gridx = 0;
		gbc_lbl_nomea.gridy = 2;

		gbc_lbl_nomea.fill = GridBagConstraints.BOTH;
		panAz.add(lbl_nomea, gbc_lbl_nomea);
		lblNomeAz = new JLabel(); // Nome
		GridBagConstraints gbc_lblNomeAz = new GridBagConstraints();

		gbc_lblNomeAz.insets = new Insets(0, 0, 5, 5);
		gbc_lblNomeAz.gridx = 1;
		gbc_lblNomeAz.gridy = 2;

		gbc_lblNomeAz.fill = GridBagConstraints.BOTH;
		panAz.add(lblNomeAz, gbc_lblNomeAz);
		lblNomeAz.setBorder(UIManager.getBorder("TextField.border"));
		lblNomeAz.setOpaque(true);
		lblNomeAz.setBackground(Color.WHITE);
		lblNomeAz.setFont(new Font("Dialog", Font.PLAIN, 12));
		// Second assignment of lblCognomes: a new surname caption placed in panAz row 2, column 2.
		lblCognomes = new JLabel(LangTranslator.getString("MBS.cliente.msg.3")); // Cognome
		GridBagConstraints gbc_lblCognomesa = new GridBagConstraints();
		gbc_lblCognomesa.insets = new Insets(0, 0, 5, 5);
		gbc_lblCognomesa.gridx = 2;
		gbc_lblCognomesa.gridy = 2;

		gbc_lblCognomesa.fill = GridBagConstraints.BOTH;
		panAz.add(lblCognomes, gbc_lblCognomesa);
		lblCognomeAz = new JLabel();
		GridBagConstraints gbc_lblCognomeAz = new GridBagConstraints();

		gbc_lblCognomeAz.insets = new Insets(0, 0, 5, 0);
		gbc_lblCognomeAz.gridx = 3;
		gbc_lblCognomeAz.gridy = 2;

		gbc_lblCognomeAz.fill = GridBagConstraints.BOTH;
		panAz.add(lblCognomeAz, gbc_lblCognomeAz);
		lblCognomeAz.setBorder(UIManager.getBorder("TextField.border"));
		lblCognomeAz.setOpaque(true);
		lblCognomeAz.setBackground(Color.WHITE);
		lblCognomeAz.setFont(new Font("Dialog", Font.PLAIN, 12));
		// Outer grid row 2: the street caption in column 0 and the city caption and box in columns
		// 2 and 3.
		JLabel lblViaa = new JLabel(LangTranslator.getString("MBS.cliente.msg.8")); // Via / P.zza / Viale
																			// e
																			// n.
		GridBagConstraints gbc_lblViaa = new GridBagConstraints();
		gbc_lblViaa.fill = GridBagConstraints.HORIZONTAL;

		gbc_lblViaa.insets = new Insets(0, 0, 5, 5);
		gbc_lblViaa.gridx = 0;
		gbc_lblViaa.gridy = 2;

		add(lblViaa, gbc_lblViaa);

		// Street box, filled from the contact record by show.
		lblVia = new JLabel();
		lblVia.setBorder(UIManager.getBorder("TextField.border"));
		lblVia.setOpaque(true);
		lblVia.setBackground(Color.WHITE);
		lblVia.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gbc_lblVia = new GridBagConstraints();
		gbc_lblVia.insets = new Insets(0, 0, 5, 5);
		gbc_lblVia.fill = GridBagConstraints.BOTH;
		gbc_lblVia.gridx = 1;
		gbc_lblVia.gridy = 2;

		add(lblVia, gbc_lblVia);

		// City caption in column 2 of row 2.
		JLabel lblCitt = new JLabel(LangTranslator.getString("MBS.cliente.label.1")); // Città
		GridBagConstraints gbc_lblCitt = new GridBagConstraints();
		gbc_lblCitt.fill = GridBagConstraints.HORIZONTAL;

		gbc_lblCitt.insets = new Insets(0, 0, 5, 5);
		gbc_lblCitt.gridx = 2;
		gbc_lblCitt.gridy = 2;

		add(lblCitt, gbc_lblCitt);

		lblCitta = new JLabel();
		lblCitta.setBorder(UIManager.getBorder("TextField.border"));
		lblCitta.setOpaque(true);
		lblCitta.setBackground(Color.WHITE);
		lblCitta.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gbc_lblCitta = new GridBagConstraints();
		gbc_lblCitta.insets = new Insets(0, 0, 5, 0);
		gbc_lblCitta.fill = GridBagConstraints.BOTH;
		gbc_lblCitta.gridx = 3;
		gbc_lblCitta.gridy = 2;

		add(lblCitta, gbc_lblCitta);

		// Row 3: postal code in columns 0 and 1, province in columns 2 and 3.
		JLabel lblCAPk = new JLabel(LangTranslator.getString("MBS.cliente.msg.9")); // CAP
		GridBagConstraints gbc_lblCAPk = new GridBagConstraints();
		gbc_lblCAPk.fill = GridBagConstraints.HORIZONTAL;

		gbc_lblCAPk.insets = new Insets(0, 0, 5, 5);
		gbc_lblCAPk.gridx = 0;
		gbc_lblCAPk.gridy = 3;

		add(lblCAPk, gbc_lblCAPk);

		lblCAP = new JLabel();
		lblCAP.setBorder(UIManager.getBorder("TextField.border"));
		lblCAP.setBackground(Color.WHITE);
		lblCAP.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gbc_lblCAP = new GridBagConstraints();
		gbc_lblCAP.insets = new Insets(0, 0, 5, 5);
		gbc_lblCAP.fill = GridBagConstraints.BOTH;
		gbc_lblCAP.gridx = 1;
		gbc_lblCAP.gridy = 3;
		// setOpaque comes after the other styling here, but everything is set before display, so
		// this box paints the same way as the others.
		lblCAP.setOpaque(true);
		add(lblCAP, gbc_lblCAP);

		JLabel lblProvincia_1 = new JLabel(LangTranslator.getString("MBS.cliente.msg.10")); // Provincia
		GridBagConstraints gbc_lblProvincia_1 = new GridBagConstraints();
		gbc_lblProvincia_1.fill = GridBagConstraints.HORIZONTAL;

		gbc_lblProvincia_1.insets = new Insets(0, 0, 5, 5);
		gbc_lblProvincia_1.gridx = 2;
		gbc_lblProvincia_1.gridy = 3;

		add(lblProvincia_1, gbc_lblProvincia_1);
		lblProvincia = new JLabel();
		lblProvincia.setBorder(UIManager.getBorder("TextField.border"));
		lblProvincia.setOpaque(true);
		lblProvincia.setBackground(Color.WHITE);
		lblProvincia.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gbc_lblProvincia = new GridBagConstraints();
		gbc_lblProvincia.insets = new Insets(0, 0, 5, 0);
		gbc_lblProvincia.fill = GridBagConstraints.BOTH;
		gbc_lblProvincia.gridx = 3;
		gbc_lblProvincia.gridy = 3;

		add(lblProvincia, gbc_lblProvincia);
		// Row 4 holds only the state caption and box; columns 2 and 3 of that row stay empty.
		lblStatoL = new JLabel(LangTranslator.getString("MBS.button.label.1")); // Stato
		GridBagConstraints gbc_lblStatoL = new GridBagConstraints();
		gbc_lblStatoL.fill = GridBagConstraints.HORIZONTAL;

		gbc_lblStatoL.insets = new Insets(0, 0, 5, 5);
		gbc_lblStatoL.gridx = 0;
		gbc_lblStatoL.gridy = 4;

		add(lblStatoL, gbc_lblStatoL);

		lblStato = new JLabel();
		lblStato.setOpaque(true);
		lblStato.setFont(new Font("Dialog", Font.PLAIN, 12));
		lblStato.setBorder(UIManager.getBorder("TextField.border"));
		lblStato.setBackground(Color.WHITE);
		GridBagConstraints gbc_lblStato = new GridBagConstraints();
		gbc_lblStato.fill = GridBagConstraints.BOTH;
		gbc_lblStato.insets = new Insets(0, 0, 5, 5);
		gbc_lblStato.gridx = 1;
		gbc_lblStato.gridy = 4;
		add(lblStato, gbc_lblStato);
		// Row 5: landline in columns 0 and 1, mobile in columns 2 and 3.
		JLabel lblTelefonoi = new JLabel(LangTranslator.getString("MBS.cliente.msg.11")); // Telefono
		GridBagConstraints gbc_lblTelefonoi = new GridBagConstraints();
		gbc_lblTelefonoi.fill = GridBagConstraints.HORIZONTAL;

		gbc_lblTelefonoi.insets = new Insets(0, 0, 5, 5);
		gbc_lblTelefonoi.gridx = 0;
		gbc_lblTelefonoi.gridy = 5;

		add(lblTelefonoi, gbc_lblTelefonoi);

		lblTelefono = new JLabel();
		lblTelefono.setBorder(UIManager.getBorder("TextField.border"));
		lblTelefono.setOpaque(true);
		lblTelefono.setBackground(Color.WHITE);
		lblTelefono.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gbc_lblTelefono = new GridBagConstraints();
		gbc_lblTelefono.insets = new Insets(0, 0, 5, 5);
		gbc_lblTelefono.fill = GridBagConstraints.BOTH;
		gbc_lblTelefono.gridx = 1;
		gbc_lblTelefono.gridy = 5;

		add(lblTelefono, gbc_lblTelefono);
		// Mobile caption in column 2 of row 5.
		JLabel lblCellularel = new JLabel(LangTranslator.getString("MBS.cliente.msg.12")); // Cellulare
		GridBagConstraints gbc_lblCellularel = new GridBagConstraints();
		gbc_lblCellularel.fill = GridBagConstraints.HORIZONTAL;

		gbc_lblCellularel.insets = new Insets(0, 0, 5, 5);
		gbc_lblCellularel.gridx = 2;
		gbc_lblCellularel.gridy = 5;

		add(lblCellularel, gbc_lblCellularel);

		lblCellulare = new JLabel();
		lblCellulare.setBorder(UIManager.getBorder("TextField.border"));
		lblCellulare.setOpaque(true);
		lblCellulare.setBackground(Color.WHITE);
		lblCellulare.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gbc_lblCellulare = new GridBagConstraints();
		gbc_lblCellulare.insets = new Insets(0, 0, 5, 0);
		gbc_lblCellulare.fill = GridBagConstraints.BOTH;
		gbc_lblCellulare.gridx = 3;
		gbc_lblCellulare.gridy = 5;

		add(lblCellulare, gbc_lblCellulare);

		// Row 6: email in columns 0 and 1, fax in columns 2 and 3; rows 7 and 8 are left empty for
		// the weighted filler.
		JLabel lblEmailCaption = new JLabel(LangTranslator.getString("MBS.cliente.msg.13")); // Email
		GridBagConstraints gbc_lblEmailCaption = new GridBagConstraints();
		gbc_lblEmailCaption.fill = GridBagConstraints.HORIZONTAL;

		gbc_lblEmailCaption.insets = new Insets(0, 0, 5, 5);
		gbc_lblEmailCaption.gridx = 0;
		gbc_lblEmailCaption.gridy = 6;

		add(lblEmailCaption, gbc_lblEmailCaption);

		lblEmail = new JLabel();
		lblEmail.setBorder(UIManager.getBorder("TextField.border"));
		lblEmail.setOpaque(true);
		lblEmail.setBackground(Color.WHITE);
		lblEmail.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gbc_lblEmail = new GridBagConstraints();
		gbc_lblEmail.insets = new Insets(0, 0, 5, 5);
		gbc_lblEmail.fill = GridBagConstraints.BOTH;
		gbc_lblEmail.gridx = 1;
		gbc_lblEmail.gridy = 6;

		add(lblEmail, gbc_lblEmail);
		JLabel lblFaxa = new JLabel(LangTranslator.getString("MBS.cliente.msg.14")); // Fax
		GridBagConstraints gbc_lblFaxa = new GridBagConstraints();
		gbc_lblFaxa.fill = GridBagConstraints.HORIZONTAL;

		gbc_lblFaxa.insets = new Insets(0, 0, 5, 5);
		gbc_lblFaxa.gridx = 2;
		gbc_lblFaxa.gridy = 6;

		add(lblFaxa, gbc_lblFaxa);

		// Fax box; unlike the other contact boxes, show fills it from the customer record, not the
		// contact record.
		lblFax = new JLabel();
		lblFax.setBorder(UIManager.getBorder("TextField.border"));
		lblFax.setOpaque(true);
		lblFax.setBackground(Color.WHITE);
		lblFax.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gbc_lblFax = new GridBagConstraints();
		gbc_lblFax.insets = new Insets(0, 0, 5, 0);
		gbc_lblFax.fill = GridBagConstraints.BOTH;
		gbc_lblFax.gridx = 3;
		gbc_lblFax.gridy = 6;

		add(lblFax, gbc_lblFax);

	}

	@Override
	public void show(List<DataTypes> args) {
		Cliente cliente = (Cliente) args.get(0);
		Recapito recapito = (Recapito) args.get(1);
		// Case-insensitive match of the customer type against the translated text for
		// MBS.button.label.7 selects panPv, and any other text selects panAz; a null type throws
		// NullPointerException here.
		if (cliente.getTipo().equalsIgnoreCase(
				LangTranslator.getString("MBS.button.label.7"))) {
			// The getParent checks let show run again and again: with the same kind of customer
			// twice in a row, it neither removes a panel that is absent nor adds the attached one
			// again, and a swapped-in panel goes back into row 1 through gbc_panel_1.
			if (panAz.getParent() != null)
				remove(panAz);
			if (panPv.getParent() == null)
				add(panPv, gbc_panel_1);
		} else {
			if (panPv.getParent() != null)
				remove(panPv);
			if (panAz.getParent() == null)
				add(panAz, gbc_panel_1);
		}
		// Boxes of both sub-panels are filled on every call, whichever one is attached, so the
		// detached panel always holds the current record's values too; the hidden fiscal-code
		// boxes are filled as well.
		lblRagioneSociale.setText(cliente.getDenominazione());
		lblNome.setText(cliente.getNome());
		lblNomeAz.setText(cliente.getNome());
		lblCognome.setText(cliente.getCognome());
		lblCognomeAz.setText(cliente.getCognome());
		lblCFAz.setText(cliente.getCf());
		lblCf.setText(cliente.getCf());
		lblPIVAaz.setText(cliente.getP_iva());
		lblPIVA.setText(cliente.getP_iva());
		// The type box shows the exact string that was just tested, so any casing difference
		// accepted by equalsIgnoreCase still shows as received.
		lblTipo.setText(cliente.getTipo());
		lblFax.setText(cliente.getFax());
		// The address, phone, email and state boxes all come from the contact record passed at
		// index 1.
		lblCAP.setText(recapito.getCap());
		lblCellulare.setText(recapito.getCellulare());
		lblCitta.setText(recapito.getCitta());
		lblEmail.setText(recapito.getEmail());
		lblProvincia.setText(recapito.getProvincia());
		lblTelefono.setText(recapito.getTelefono());
		lblVia.setText(recapito.getVia());
		lblStato.setText(recapito.getStato());

	}
}
