/*
 * Builds a Swing form for one customer record that switches between two layouts, chosen by the
 * rdbAzienda and rdbPrivato radio buttons, and moves data in and out of it as plain strings. The
 * constructor lays out mainPanel (address, contacts, notes, and two stacked sub-panels that share
 * one grid row) and panReferente, then routes both radio buttons to actionPerformed, which toggles
 * which sub-panel and which contact fields are visible. Name, surname, title and cf each exist
 * twice, once per layout: the setters write both copies, while getNome, getCognome, getTitolo and
 * getValuesDB read only the copy that matches the selected radio button. setTipo picks a layout
 * from code, and readOnly locks or unlocks every input at once.
 */
package details.cliente;

import commons.AbstractUpd;

import dataAccess.QualificaXMLReader;
import dataAccess.TitoliXMLReader;

import it.mbs.analyzer.util.LangTranslator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class PanDettaglioCliente extends AbstractUpd implements ActionListener {
	/**
	 * Package-private and also returned by getMainPanel; holds the titled address/contact grid,
	 * while panReferente sits outside it in the outer BorderLayout's south slot.
	 */
	JPanel mainPanel;
	private JPanel panel_2;
	private JTextField txtTelefono;
	private JTextField txtCellulare;
	private JTextField txtEmail;
	private JLabel lblTipo;
	private JPanel panel;
	private JRadioButton rdbAzienda;
	private JRadioButton rdbPrivato;
	/**
	 * Groups rdbAzienda and rdbPrivato so that at most one of them is selected; which one is
	 * selected decides every mode-dependent getter and getValuesDB.
	 */
	private final ButtonGroup buttonGroup = new ButtonGroup();
	private JPanel panel_1;
	private JLabel lblNewLabel;
	private JTextField txt_piva;
	private JLabel lblCf;
	/**
	 * Created hidden and never made visible by actionPerformed, yet setCF fills it and getValuesDB
	 * reads it for the "cf" key in the rdbAzienda mode.
	 */
	private JTextField txt_cf;
	private JLabel lblDenominazione;
	private JTextField txt_denominazione;
	private JLabel lblCognome_1;
	/**
	 * Private-mode copies of name and surname; the rdbAzienda mode uses txtNome and txtCognome
	 * instead, and setNome/setCognome keep both pairs in step.
	 */
	private JTextField txt_nome_p;
	private JTextField txt_cognome_p;
	private JLabel lblCf_1;
	private JTextField txt_cf_p;
	private JLabel lbl_note;
	private JScrollPane scrollPane;
	private JTextArea txt_note;
	private static final long serialVersionUID = 1L;
	private JTextField txtVia;
	private JTextField txtCAP;
	private JTextField txtCitta;
	private JTextField txtProvincia;
	private JLabel lblStato;
	private JTextField txtStato;
	/**
	 * Bordered strip holding cmbTitolo, txtNome and txtCognome; shown only in the rdbAzienda mode.
	 */
	private JPanel panReferente;
	private JTextField txtNome;
	private JLabel lblCognome;
	private JTextField txtCognome;
	private JLabel lblFax;
	private JTextField txt_fax;
	private JComboBox cmbTitolo;
	private JLabel lblNome;
	/**
	 * Title combo for the private mode, filled from the same sorted list as cmbTitolo but with its
	 * own model, so the two selections are independent.
	 */
	private JComboBox cmbTitolo_pv;
	private JLabel lblNome_1;
	private JLabel lblProvincia;
	private JLabel lblCellulare;
	/**
	 * Uses absolute positioning (null layout) so the title combo and the name label sit side by
	 * side inside the first two columns of panel_2.
	 */
	private JPanel panel_3;

	/**
	 * Passing true locks the form: the flag is inverted so that true becomes editable=false. Text
	 * fields use setEditable, which keeps text selectable; radios, combos, the scroll pane and the
	 * note area use setEnabled. Labels and visibility are left untouched, so this can be called in
	 * either mode. Must run after the constructor, since every field it touches is created there.
	 */
	public void readOnly(boolean flag) {
		flag = !flag;
		txtTelefono.setEditable(flag);
		txtCellulare.setEditable(flag);
		txtEmail.setEditable(flag);
		rdbAzienda.setEnabled(flag);
		rdbPrivato.setEnabled(flag);
		txt_piva.setEditable(flag);
		txt_cf.setEditable(flag);
		txt_denominazione.setEditable(flag);
		txt_nome_p.setEditable(flag);
		txt_cognome_p.setEditable(flag);
		txt_cf_p.setEditable(flag);
		scrollPane.setEnabled(flag);
		txt_note.setEnabled(flag);
		txtVia.setEditable(flag);
		txtCAP.setEditable(flag);
		txtCitta.setEditable(flag);
		txtProvincia.setEditable(flag);
		txtStato.setEditable(flag);
		txtNome.setEditable(flag);
		txtCognome.setEditable(flag);
		txt_fax.setEditable(flag);
		cmbTitolo.setEnabled(flag);
		cmbTitolo_pv.setEnabled(flag);
	}

	public JPanel getMainPanel() {
		return mainPanel;
	}

	/**
	 * Builds all components, wires the radio buttons, applies the rdbAzienda visibility, and only
	 * then adds mainPanel to this panel; no radio button is selected when it returns.
	 */
	public PanDettaglioCliente() {
		setLayout(new BorderLayout());
		mainPanel = new JPanel();
		mainPanel.setBorder(new TitledBorder(null, LangTranslator.getString("MBS.cliente.msg.16"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Column 3 is the only weighted column, so extra width goes to the right-hand fields
		// (city, province, mobile, fax); the trailing 0 and Double.MIN_VALUE entries are the usual
		// GridBagLayout filler column.
		gridBagLayout.columnWidths = new int[]{138, 120, 65, 90, 0};
		gridBagLayout.rowHeights = new int[]{29, 39, 0, 0, 0, 0, 0, 0, 0, 0};
		gridBagLayout.columnWeights = new double[]{0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE};
		// Row 8 is the only weighted row; the notes scroll pane spans rows 7 and 8, so it is the
		// part that grows when the panel is taller than needed.
		gridBagLayout.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE};
		mainPanel.setLayout(gridBagLayout);

		List<String> values = new ArrayList<String>(TitoliXMLReader.getTitoli());
		Collections.sort(values);
		values = new ArrayList<String>(QualificaXMLReader.getQualifiche());
		Collections.sort(values);
		lblTipo = new JLabel(LangTranslator.getString("MBS.button.label.76"));
		lblTipo.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_lblTipo = new GridBagConstraints();
		gbc_lblTipo.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblTipo.insets = new Insets(0, 0, 5, 5);
		gbc_lblTipo.gridx = 0;
		gbc_lblTipo.gridy = 0;
		mainPanel.add(lblTipo, gbc_lblTipo);

		// Radio-button strip spanning columns 1 to 3 of row 0, with a left-aligned FlowLayout so
		// the two buttons stay together next to the type label.
		panel = new JPanel();
		panel.setAlignmentX(Component.LEFT_ALIGNMENT);
		panel.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		GridBagConstraints gbc_panel = new GridBagConstraints();
		gbc_panel.gridwidth = 3;
		gbc_panel.insets = new Insets(0, 0, 5, 0);
		gbc_panel.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel.gridx = 1;
		gbc_panel.gridy = 0;
		mainPanel.add(panel, gbc_panel);
		panel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));

		rdbAzienda = new JRadioButton(LangTranslator.getString("MBS.button.label.8"));
		buttonGroup.add(rdbAzienda);
		panel.add(rdbAzienda);

		rdbPrivato = new JRadioButton(LangTranslator.getString("MBS.button.label.7"));
		buttonGroup.add(rdbPrivato);
		panel.add(rdbPrivato);

		// panel_1 and panel_2 are both placed in row 1 spanning all four columns; actionPerformed
		// keeps exactly one of them visible, and a hidden component takes no space in
		// GridBagLayout, so they appear to swap in place.
		panel_1 = new JPanel();
		GridBagConstraints gbc_panel_1 = new GridBagConstraints();
		gbc_panel_1.insets = new Insets(0, 0, 5, 0);
		gbc_panel_1.anchor = GridBagConstraints.NORTH;
		gbc_panel_1.gridwidth = 4;
		gbc_panel_1.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_1.gridx = 0;
		gbc_panel_1.gridy = 1;

		GridBagLayout gbl_panel_1 = new GridBagLayout();
		// Column widths roughly match mainPanel's first three columns so labels and fields in this
		// sub-panel line up with the address rows below.
		gbl_panel_1.columnWidths = new int[]{137, 120, 60, 0, 0};
		gbl_panel_1.rowHeights = new int[]{0, 0, 0};
		gbl_panel_1.columnWeights = new double[]{0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE};
		gbl_panel_1.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
		panel_1.setLayout(gbl_panel_1);

		lblDenominazione = new JLabel(LangTranslator.getString("MBS.cliente.msg.2"));
		GridBagConstraints gbc_lblDenominazione = new GridBagConstraints();
		gbc_lblDenominazione.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblDenominazione.insets = new Insets(0, 70, 5, 5);
		gbc_lblDenominazione.gridx = 0;
		gbc_lblDenominazione.gridy = 0;
		panel_1.add(lblDenominazione, gbc_lblDenominazione);
		panel_2 = new JPanel();
		GridBagConstraints gbc_panel_2 = new GridBagConstraints();
		gbc_panel_2.insets = new Insets(0, 0, 5, 0);
		gbc_panel_2.gridwidth = 4;
		gbc_panel_2.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_2.gridx = 0;
		gbc_panel_2.gridy = 1;
		// Adding both sub-panels to the same cell works only because they are never visible
		// together; if both were shown they would overlap.
		mainPanel.add(panel_1, gbc_panel_1);
		mainPanel.add(panel_2, gbc_panel_2);

		GridBagLayout gbl_panel_2 = new GridBagLayout();
		// Fixed widths for the private-mode row: columns 0 and 1 (110+24) give room to panel_3,
		// column 2 holds the name field, 3 the surname label, 4 the surname field.
		gbl_panel_2.columnWidths = new int[]{110, 24, 125, 60, 145, 0};
		gbl_panel_2.rowHeights = new int[]{27, 0, 0};
		gbl_panel_2.columnWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_panel_2.rowWeights = new double[]{1.0, 0.0, Double.MIN_VALUE};
		panel_2.setLayout(gbl_panel_2);

		List<String> titoli = new ArrayList<String>(TitoliXMLReader.getTitoli());
		Collections.sort(titoli);

		// With a null layout the children are sized and placed only by setBounds; the size hints
		// set on them below do not move them inside panel_3.
		panel_3 = new JPanel();
		panel_3.setLayout(null);
		GridBagConstraints gbc_panel_3 = new GridBagConstraints();
		gbc_panel_3.gridwidth = 2;
		gbc_panel_3.insets = new Insets(0, 0, 5, 5);
		gbc_panel_3.fill = GridBagConstraints.BOTH;
		gbc_panel_3.gridx = 0;
		gbc_panel_3.gridy = 0;
		panel_2.add(panel_3, gbc_panel_3);

		// The private-mode title combo takes the first sorted title as its initial selection;
		// toArray gives it an array separate from cmbTitolo's.
		cmbTitolo_pv = new JComboBox(titoli.toArray());
		cmbTitolo_pv.setBounds(0, 0, 58, 22);
		panel_3.add(cmbTitolo_pv);
		cmbTitolo_pv.setPreferredSize(new Dimension(58, 25));

		lblNome_1 = new JLabel(LangTranslator.getString("MBS.button.label.25"));
		lblNome_1.setHorizontalAlignment(SwingConstants.LEFT);
		lblNome_1.setBounds(70, 0, 77, 25);
		panel_3.add(lblNome_1);
		lblNome_1.setMaximumSize(new Dimension(5, 16));
		lblNome_1.setPreferredSize(new Dimension(5, 16));
		lblNome_1.setMinimumSize(new Dimension(5, 16));
		// The name field sits in column 2 of panel_2, to the right of panel_3, which already holds
		// its label.
		txt_nome_p = new JTextField();
		txt_nome_p.setMaximumSize(new Dimension(10, Integer.MAX_VALUE));
		txt_nome_p.setColumns(5);
		GridBagConstraints gbc_txt_nome_p = new GridBagConstraints();
		gbc_txt_nome_p.fill = GridBagConstraints.HORIZONTAL;
		gbc_txt_nome_p.insets = new Insets(1, 4, 5, 5);
		gbc_txt_nome_p.gridx = 2;
		gbc_txt_nome_p.gridy = 0;
		panel_2.add(txt_nome_p, gbc_txt_nome_p);
		lblCognome_1 = new JLabel(LangTranslator.getString("MBS.cliente.msg.3"));
		lblCognome_1.setPreferredSize(new Dimension(10, 16));
		GridBagConstraints gbc_lblCognome_1 = new GridBagConstraints();
		gbc_lblCognome_1.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblCognome_1.insets = new Insets(0, 0, 5, 5);
		gbc_lblCognome_1.gridx = 3;
		gbc_lblCognome_1.gridy = 0;
		panel_2.add(lblCognome_1, gbc_lblCognome_1);
		txt_cognome_p = new JTextField();
		txt_cognome_p.setColumns(10);
		GridBagConstraints gbc_txt_cognome_p = new GridBagConstraints();
		gbc_txt_cognome_p.insets = new Insets(0, 5, 5, 0);
		gbc_txt_cognome_p.fill = GridBagConstraints.HORIZONTAL;
		gbc_txt_cognome_p.gridx = 4;
		gbc_txt_cognome_p.gridy = 0;
		panel_2.add(txt_cognome_p, gbc_txt_cognome_p);
		// The private-mode cf label and field are created hidden and actionPerformed does not show
		// them, but setCF still writes txt_cf_p and getValuesDB reads it in private mode.
		lblCf_1 = new JLabel(LangTranslator.getString("MBS.cliente.msg.7"));
		lblCf_1.setVisible(false);
		GridBagConstraints gbc_lblCf_1 = new GridBagConstraints();
		gbc_lblCf_1.gridwidth = 2;
		gbc_lblCf_1.anchor = GridBagConstraints.WEST;
		gbc_lblCf_1.insets = new Insets(0, 70, 0, 5);
		gbc_lblCf_1.gridx = 0;
		gbc_lblCf_1.gridy = 1;
		panel_2.add(lblCf_1, gbc_lblCf_1);
		txt_cf_p = new JTextField();
		txt_cf_p.setVisible(false);
		txt_cf_p.setColumns(5);
		GridBagConstraints gbc_txt_cf_p = new GridBagConstraints();
		gbc_txt_cf_p.insets = new Insets(0, 4, 0, 5);
		gbc_txt_cf_p.fill = GridBagConstraints.HORIZONTAL;
		gbc_txt_cf_p.gridx = 2;
		gbc_txt_cf_p.gridy = 1;
		panel_2.add(txt_cf_p, gbc_txt_cf_p);
		// Company name spans columns 1 to 3 of panel_1's first row, next to its label in column 0.
		txt_denominazione = new JTextField();
		txt_denominazione.setColumns(10);
		GridBagConstraints gbc_txt_denominazione = new GridBagConstraints();
		gbc_txt_denominazione.gridwidth = 3;
		gbc_txt_denominazione.insets = new Insets(0, 0, 5, 0);
		gbc_txt_denominazione.fill = GridBagConstraints.HORIZONTAL;
		gbc_txt_denominazione.gridx = 1;
		gbc_txt_denominazione.gridy = 0;
		panel_1.add(txt_denominazione, gbc_txt_denominazione);

		lblNewLabel = new JLabel(LangTranslator.getString("MBS.cliente.msg.6"));
		GridBagConstraints gbc_lblNewLabel = new GridBagConstraints();
		gbc_lblNewLabel.insets = new Insets(0, 70, 0, 5);
		gbc_lblNewLabel.anchor = GridBagConstraints.WEST;
		gbc_lblNewLabel.gridx = 0;
		gbc_lblNewLabel.gridy = 1;
		panel_1.add(lblNewLabel, gbc_lblNewLabel);
		txt_piva = new JTextField();
		GridBagConstraints gbc_txt_piva = new GridBagConstraints();
		gbc_txt_piva.insets = new Insets(0, 0, 0, 5);
		gbc_txt_piva.fill = GridBagConstraints.HORIZONTAL;
		gbc_txt_piva.gridx = 1;
		gbc_txt_piva.gridy = 1;
		panel_1.add(txt_piva, gbc_txt_piva);
		txt_piva.setColumns(10);
		// Same label key as lblCf_1; this copy belongs to the rdbAzienda sub-panel and is also
		// hidden from the start.
		lblCf = new JLabel(LangTranslator.getString("MBS.cliente.msg.7"));
		lblCf.setVisible(false);
		GridBagConstraints gbc_lblCf = new GridBagConstraints();
		gbc_lblCf.anchor = GridBagConstraints.WEST;
		gbc_lblCf.insets = new Insets(0, 0, 0, 5);
		gbc_lblCf.gridx = 2;
		gbc_lblCf.gridy = 1;
		panel_1.add(lblCf, gbc_lblCf);
		txt_cf = new JTextField();
		txt_cf.setVisible(false);
		txt_cf.setColumns(10);
		GridBagConstraints gbc_txt_cf = new GridBagConstraints();
		gbc_txt_cf.fill = GridBagConstraints.HORIZONTAL;
		gbc_txt_cf.gridx = 3;
		gbc_txt_cf.gridy = 1;
		panel_1.add(txt_cf, gbc_txt_cf);

		// The address and contact rows use a left inset of 70 on column-0 labels to indent them
		// under the type row; row numbers run 2 to 7 down mainPanel.
		JLabel lblVia = new JLabel(LangTranslator.getString("MBS.cliente.msg.8"));
		GridBagConstraints gbc_lblVia = new GridBagConstraints();
		gbc_lblVia.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblVia.insets = new Insets(0, 70, 5, 5);
		gbc_lblVia.gridx = 0;
		gbc_lblVia.gridy = 2;
		mainPanel.add(lblVia, gbc_lblVia);

		txtVia = new JTextField();
		txtVia.setColumns(10);
		GridBagConstraints gbc_txtVia = new GridBagConstraints();
		gbc_txtVia.insets = new Insets(0, 0, 5, 5);
		gbc_txtVia.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtVia.gridx = 1;
		gbc_txtVia.gridy = 2;
		mainPanel.add(txtVia, gbc_txtVia);

		JLabel lblCitt = new JLabel(LangTranslator.getString("MBS.cliente.msg.22"));
		GridBagConstraints gbc_lblCitt = new GridBagConstraints();
		gbc_lblCitt.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblCitt.insets = new Insets(0, 0, 5, 5);
		gbc_lblCitt.gridx = 2;
		gbc_lblCitt.gridy = 2;
		mainPanel.add(lblCitt, gbc_lblCitt);

		txtCitta = new JTextField();
		txtCitta.setColumns(10);
		GridBagConstraints gbc_txtCitta = new GridBagConstraints();
		gbc_txtCitta.insets = new Insets(0, 0, 5, 0);
		gbc_txtCitta.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtCitta.gridx = 3;
		gbc_txtCitta.gridy = 2;
		mainPanel.add(txtCitta, gbc_txtCitta);

		JLabel lblCAP = new JLabel(LangTranslator.getString("MBS.cliente.msg.9"));
		GridBagConstraints gbc_lblCAP = new GridBagConstraints();
		gbc_lblCAP.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblCAP.insets = new Insets(0, 70, 5, 5);
		gbc_lblCAP.gridx = 0;
		gbc_lblCAP.gridy = 3;
		mainPanel.add(lblCAP, gbc_lblCAP);

		txtCAP = new JTextField();
		txtCAP.setColumns(5);
		GridBagConstraints gbc_txtCAP = new GridBagConstraints();
		gbc_txtCAP.insets = new Insets(0, 0, 5, 5);
		gbc_txtCAP.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtCAP.gridx = 1;
		gbc_txtCAP.gridy = 3;
		mainPanel.add(txtCAP, gbc_txtCAP);

		lblProvincia = new JLabel(LangTranslator.getString("MBS.cliente.msg.10"));
		GridBagConstraints gbc_lblProvincia = new GridBagConstraints();
		gbc_lblProvincia.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblProvincia.insets = new Insets(0, 0, 5, 5);
		gbc_lblProvincia.gridx = 2;
		gbc_lblProvincia.gridy = 3;
		mainPanel.add(lblProvincia, gbc_lblProvincia);

		txtProvincia = new JTextField();
		txtProvincia.setColumns(10);
		GridBagConstraints gbc_txtProvincia = new GridBagConstraints();
		gbc_txtProvincia.insets = new Insets(0, 0, 5, 0);
		gbc_txtProvincia.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtProvincia.gridx = 3;
		gbc_txtProvincia.gridy = 3;
		mainPanel.add(txtProvincia, gbc_txtProvincia);

		lblStato = new JLabel(LangTranslator.getString("MBS.button.label.1"));
		lblStato.setHorizontalAlignment(SwingConstants.LEFT);
		GridBagConstraints gbc_lblStato = new GridBagConstraints();
		gbc_lblStato.anchor = GridBagConstraints.WEST;
		gbc_lblStato.insets = new Insets(0, 70, 5, 5);
		gbc_lblStato.gridx = 0;
		gbc_lblStato.gridy = 4;
		mainPanel.add(lblStato, gbc_lblStato);

		txtStato = new JTextField();
		txtStato.setColumns(5);
		GridBagConstraints gbc_txtStato = new GridBagConstraints();
		gbc_txtStato.insets = new Insets(0, 0, 5, 5);
		gbc_txtStato.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtStato.gridx = 1;
		gbc_txtStato.gridy = 4;
		mainPanel.add(txtStato, gbc_txtStato);

		JLabel lblTelefono = new JLabel(LangTranslator.getString("MBS.cliente.msg.11"));
		GridBagConstraints gbc_lblTelefono = new GridBagConstraints();
		gbc_lblTelefono.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblTelefono.insets = new Insets(0, 70, 5, 5);
		gbc_lblTelefono.gridx = 0;
		gbc_lblTelefono.gridy = 5;
		mainPanel.add(lblTelefono, gbc_lblTelefono);

		txtTelefono = new JTextField();
		txtTelefono.setColumns(10);
		GridBagConstraints gbc_txtTelefono = new GridBagConstraints();
		gbc_txtTelefono.insets = new Insets(0, 0, 5, 5);
		gbc_txtTelefono.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtTelefono.gridx = 1;
		gbc_txtTelefono.gridy = 5;
		mainPanel.add(txtTelefono, gbc_txtTelefono);

		lblCellulare = new JLabel(LangTranslator.getString("MBS.cliente.msg.12"));
		GridBagConstraints gbc_lblCellulare = new GridBagConstraints();
		gbc_lblCellulare.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblCellulare.insets = new Insets(0, 0, 5, 5);
		gbc_lblCellulare.gridx = 2;
		gbc_lblCellulare.gridy = 5;
		mainPanel.add(lblCellulare, gbc_lblCellulare);

		txtCellulare = new JTextField();
		txtCellulare.setColumns(10);
		GridBagConstraints gbc_txtCellulare = new GridBagConstraints();
		gbc_txtCellulare.insets = new Insets(0, 0, 5, 0);
		gbc_txtCellulare.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtCellulare.gridx = 3;
		gbc_txtCellulare.gridy = 5;
		mainPanel.add(txtCellulare, gbc_txtCellulare);

		JLabel lblEmail = new JLabel(LangTranslator.getString("MBS.cliente.msg.13"));
		GridBagConstraints gbc_lblEmail = new GridBagConstraints();
		gbc_lblEmail.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblEmail.insets = new Insets(0, 70, 5, 5);
		gbc_lblEmail.gridx = 0;
		gbc_lblEmail.gridy = 6;
		mainPanel.add(lblEmail, gbc_lblEmail);

		txtEmail = new JTextField();
		txtEmail.setColumns(10);
		GridBagConstraints gbc_txtEmail = new GridBagConstraints();
		gbc_txtEmail.insets = new Insets(0, 0, 5, 5);
		gbc_txtEmail.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtEmail.gridx = 1;
		gbc_txtEmail.gridy = 6;
		mainPanel.add(txtEmail, gbc_txtEmail);

		// Both sub-panels start hidden; the synthetic event near the end of the constructor then
		// reveals panel_1.
		panel_1.setVisible(false);
		panel_2.setVisible(false);

		// Both buttons report to this panel's actionPerformed, which tells them apart by comparing
		// the event source with each field.
		rdbAzienda.addActionListener(this);
		rdbPrivato.addActionListener(this);

		lblFax = new JLabel(LangTranslator.getString("MBS.cliente.msg.14"));
		GridBagConstraints gbc_lblFax = new GridBagConstraints();
		gbc_lblFax.anchor = GridBagConstraints.WEST;
		gbc_lblFax.insets = new Insets(0, 0, 5, 5);
		gbc_lblFax.gridx = 2;
		gbc_lblFax.gridy = 6;
		mainPanel.add(lblFax, gbc_lblFax);

		txt_fax = new JTextField();
		txt_fax.setColumns(10);
		GridBagConstraints gbc_txt_fax = new GridBagConstraints();
		gbc_txt_fax.insets = new Insets(0, 0, 5, 0);
		gbc_txt_fax.fill = GridBagConstraints.HORIZONTAL;
		gbc_txt_fax.gridx = 3;
		gbc_txt_fax.gridy = 6;
		mainPanel.add(txt_fax, gbc_txt_fax);
		lbl_note = new JLabel(LangTranslator.getString("MBS.button.label.23"));
		GridBagConstraints gbc_lbl_note = new GridBagConstraints();
		gbc_lbl_note.anchor = GridBagConstraints.WEST;
		gbc_lbl_note.insets = new Insets(0, 70, 5, 5);
		gbc_lbl_note.gridx = 0;
		gbc_lbl_note.gridy = 7;
		mainPanel.add(lbl_note, gbc_lbl_note);

		// The scroll pane spans columns 1 to 3 and rows 7 to 8, reaching into the one weighted row
		// so the notes area takes the leftover height.
		scrollPane = new JScrollPane();
		GridBagConstraints gbc_scrollPane = new GridBagConstraints();
		gbc_scrollPane.gridheight = 2;
		gbc_scrollPane.gridwidth = 3;
		gbc_scrollPane.fill = GridBagConstraints.BOTH;
		gbc_scrollPane.gridx = 1;
		gbc_scrollPane.gridy = 7;
		mainPanel.add(scrollPane, gbc_scrollPane);
		txt_note = new JTextArea();
		scrollPane.setViewportView(txt_note);

		// Holds the company-mode title, name and surname on one row, under its own titled border.
		panReferente = new JPanel();
		panReferente.setBorder(new TitledBorder(null, LangTranslator.getString("MBS.cliente.msg.15"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panReferente = new GridBagConstraints();
		gbc_panReferente.gridwidth = 4;
		gbc_panReferente.insets = new Insets(0, 0, 0, 5);
		gbc_panReferente.fill = GridBagConstraints.BOTH;
		gbc_panReferente.gridx = 0;
		gbc_panReferente.gridy = 9;
		// Placed in the outer BorderLayout's south slot rather than in mainPanel, so it stays
		// below mainPanel's border whichever sub-panel is shown.
		add(panReferente, BorderLayout.SOUTH);
		GridBagLayout gbl_panReferente = new GridBagLayout();
		gbl_panReferente.columnWidths = new int[]{70, 54, 50, 59, 135, 0};
		gbl_panReferente.rowHeights = new int[]{28, 0};
		// Column 2 (the name field) is the only weighted column, so it takes the extra width of
		// the strip.
		gbl_panReferente.columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_panReferente.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		panReferente.setLayout(gbl_panReferente);

		// Both title combos are built from the same sorted titoli list, so setTitolo finds the
		// same entries in each.
		cmbTitolo = new JComboBox(titoli.toArray());
		GridBagConstraints gbc_cmbTitolo = new GridBagConstraints();
		gbc_cmbTitolo.insets = new Insets(0, 0, 0, 5);
		gbc_cmbTitolo.fill = GridBagConstraints.HORIZONTAL;
		gbc_cmbTitolo.gridx = 0;
		gbc_cmbTitolo.gridy = 0;
		panReferente.add(cmbTitolo, gbc_cmbTitolo);

		lblNome = new JLabel(LangTranslator.getString("MBS.button.label.25"));
		GridBagConstraints gbc_lbl = new GridBagConstraints();
		gbc_lbl.gridx = 1;
		gbc_lbl.insets = new Insets(0, 0, 0, 5);
		gbc_lbl.fill = GridBagConstraints.HORIZONTAL;
		gbc_lbl.gridy = 0;
		panReferente.add(lblNome, gbc_lbl);

		txtNome = new JTextField();
		txtNome.setColumns(10);
		GridBagConstraints gbc_txtNome = new GridBagConstraints();
		gbc_txtNome.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtNome.insets = new Insets(0, 0, 0, 5);
		gbc_txtNome.gridx = 2;
		gbc_txtNome.gridy = 0;
		panReferente.add(txtNome, gbc_txtNome);

		lblCognome = new JLabel(LangTranslator.getString("MBS.cliente.msg.3"));
		GridBagConstraints gbc_lblCognome = new GridBagConstraints();
		gbc_lblCognome.anchor = GridBagConstraints.WEST;
		gbc_lblCognome.insets = new Insets(0, 0, 0, 5);
		gbc_lblCognome.gridx = 3;
		gbc_lblCognome.gridy = 0;
		panReferente.add(lblCognome, gbc_lblCognome);

		txtCognome = new JTextField();
		txtCognome.setColumns(10);
		GridBagConstraints gbc_txtCognome = new GridBagConstraints();
		gbc_txtCognome.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtCognome.gridx = 4;
		gbc_txtCognome.gridy = 0;
		panReferente.add(txtCognome, gbc_txtCognome);
		// start with the company layout shown
		actionPerformed(new ActionEvent(rdbAzienda, ActionEvent.ACTION_PERFORMED, null));
		// The call above changes only visibility; it does not select rdbAzienda, so until the user
		// clicks a button or setTipo runs, getValuesDB returns null and the mode-dependent getters
		// read the private-mode fields.
		add(mainPanel, BorderLayout.CENTER);
	}

	/**
	 * Reads txtNome only while rdbAzienda is selected; in every other case, including when neither
	 * button is selected, it reads txt_nome_p.
	 */
	public String getNome() {
		if (rdbAzienda.isSelected()) {
			return txtNome.getText();
		}
		return txt_nome_p.getText();
	}

	public String getFax() {
		return txt_fax.getText();
	}

	/**
	 * Writes both the company and the private copy, so the value is still there after switching
	 * mode and the getter returns it whichever mode is active.
	 */
	public void setNome(String txt_nome) {
		this.txtNome.setText(txt_nome);
		this.txt_nome_p.setText(txt_nome);
	}

	public String getCognome() {
		if (rdbAzienda.isSelected()) {
			return txtCognome.getText();
		}
		return txt_cognome_p.getText();
	}

	/**
	 * Like setNome, fills both surname fields so a later mode switch does not lose the value.
	 */
	public void setCognome(String txtCognome) {
		this.txtCognome.setText(txtCognome);
		this.txt_cognome_p.setText(txtCognome);
	}

	/**
	 * Sets both combos; a non-editable JComboBox ignores an item that is not in its list, so an
	 * unknown title leaves the current selection unchanged.
	 */
	public void setTitolo(String txt_titolo) {
		cmbTitolo.setSelectedItem(txt_titolo);
		cmbTitolo_pv.setSelectedItem(txt_titolo);
	}

	/**
	 * Calls toString on the selected item, so it needs a non-empty title list; with an empty list
	 * there is no selected item and this throws NullPointerException. Falls back to cmbTitolo_pv
	 * when rdbAzienda is not selected.
	 */
	public String getTitolo() {
		if (rdbAzienda.isSelected()) {
			return cmbTitolo.getSelectedItem().toString();
		}
		return cmbTitolo_pv.getSelectedItem().toString();
	}

	/**
	 * Address and contact fields below are shared by both modes, so their getters and setters do
	 * not check which radio button is selected.
	 */
	public String getVia() {
		return txtVia.getText();
	}

	public void setVia(String txtVia) {
		this.txtVia.setText(txtVia);
	}

	public String getCAP() {
		return txtCAP.getText();
	}

	public void setCAP(String txtCAP) {
		this.txtCAP.setText(txtCAP);
	}

	public String getCitta() {
		return txtCitta.getText();
	}

	public void setCitta(String txtCitta) {
		this.txtCitta.setText(txtCitta);
	}

	public String getProvincia() {
		return txtProvincia.getText();
	}

	public void setProvincia(String txtProvincia) {
		this.txtProvincia.setText(txtProvincia);
	}

	public String getTelefono() {
		return txtTelefono.getText();
	}

	public void setTelefono(String txtTelefono) {
		this.txtTelefono.setText(txtTelefono);
	}

	public String getCellulare() {
		return txtCellulare.getText();
	}

	public void setCellulare(String txtCellulare) {
		this.txtCellulare.setText(txtCellulare);
	}

	public String getEmail() {
		return txtEmail.getText();
	}

	public void setEmail(String txtEmail) {
		this.txtEmail.setText(txtEmail);
	}

	/**
	 * Fills only the company sub-panel's VAT field; there is no private-mode counterpart.
	 */
	public void setPIVA(String piva) {
		this.txt_piva.setText(piva);
	}

	/**
	 * Writes both cf fields, even though both start hidden; getValuesDB reads txt_cf or txt_cf_p
	 * depending on the selected mode.
	 */
	public void setCF(String cf) {

		this.txt_cf.setText(cf);
		this.txt_cf_p.setText(cf);
	}

	/**
	 * Company name has no private-mode copy and is sent by getValuesDB only in the rdbAzienda
	 * mode.
	 */
	public void setDenominazione(String denominazione) {
		this.txt_denominazione.setText(denominazione);
	}

	public void setFax(String fax) {
		this.txt_fax.setText(fax);
	}

	/**
	 * Matches "impresa" or "privato" ignoring case, e.g. "Privato" selects rdbPrivato; any other
	 * string leaves both selection and layout unchanged, and a null tipo throws
	 * NullPointerException at the first comparison.
	 */
	public void setTipo(String tipo) {
		System.out.println(tipo);
		if (tipo.equalsIgnoreCase("impresa")) {
			rdbAzienda.setSelected(true);
			// setSelected on a radio button does not fire an ActionEvent, so the layout switch is
			// triggered by calling actionPerformed directly with a matching source.
			actionPerformed(new ActionEvent(rdbAzienda, ActionEvent.ACTION_PERFORMED, null));
		} else if (tipo.equalsIgnoreCase("privato")) {
			rdbPrivato.setSelected(true);
			actionPerformed(new ActionEvent(rdbPrivato, ActionEvent.ACTION_PERFORMED, null));
		}
	}

	public void setNote(String note) {
		this.txt_note.setText(note);
	}

	/**
	 * Handles only events whose source is one of the two radio buttons and ignores any other
	 * source; the rdbAzienda case shows panel_1 and panReferente, the rdbPrivato case shows
	 * panel_2 and the mobile field.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == rdbAzienda) {
			panel_1.setVisible(true);
			panel_2.setVisible(false);
			panReferente.setVisible(true);
			// The province label and field are hidden in both modes, yet getValuesDB still reads
			// txtProvincia, so the "provincia" key carries whatever setProvincia last stored.
			txtProvincia.setVisible(false);
			lblProvincia.setVisible(false);
			// In the rdbAzienda mode the mobile field is hidden, but getValuesDB still puts its
			// text under "cellulare".
			lblCellulare.setVisible(false);
			txtCellulare.setVisible(false);
		} else if (e.getSource() == rdbPrivato) {
			panel_1.setVisible(false);
			panel_2.setVisible(true);
			panReferente.setVisible(false);
			txtProvincia.setVisible(false);
			lblProvincia.setVisible(false);
			lblCellulare.setVisible(true);
			txtCellulare.setVisible(true);
		}
	}

	/**
	 * Returns a new map on every call, or null when neither radio button is selected. The "tipo"
	 * value is "impresa" or "privato", the same strings setTipo accepts, and the shared keys
	 * "nome", "cognome", "cf" and "titolo" come from the active mode's fields. For example, after
	 * setTipo("privato") and setNome("X"), "nome" is "X" because setNome also filled txt_nome_p.
	 */
	public HashMap<String, String> getValuesDB() {
		HashMap<String, String> mapData = new HashMap<String, String>();
		// Only the company branch adds "denominazione" and "p_iva"; the private map therefore has
		// two fewer keys.
		if (rdbAzienda.isSelected()) {
			mapData.put("tipo", "impresa");
			mapData.put("denominazione", txt_denominazione.getText());
			mapData.put("p_iva", txt_piva.getText());
			mapData.put("cf", txt_cf.getText());
			mapData.put("nome", txtNome.getText());
			mapData.put("cognome", txtCognome.getText());
			// Needs a non-empty title list, as in getTitolo, since toString is called on the
			// selected item.
			mapData.put("titolo", cmbTitolo.getSelectedItem().toString());
		} else if (rdbPrivato.isSelected()) {
			mapData.put("tipo", "privato");
			mapData.put("nome", txt_nome_p.getText());
			mapData.put("cognome", txt_cognome_p.getText());
			mapData.put("cf", txt_cf_p.getText());
			mapData.put("titolo", cmbTitolo_pv.getSelectedItem().toString());
		} else {
			return null;
		}
		// Fields common to both modes are added after the branch; these ten keys are present in
		// every non-null result, including fields that are currently hidden.
		mapData.put("stato", txtStato.getText());
		mapData.put("via", txtVia.getText());
		mapData.put("citta", txtCitta.getText());
		mapData.put("cap", txtCAP.getText());
		mapData.put("provincia", txtProvincia.getText());
		mapData.put("telefono", txtTelefono.getText());
		mapData.put("cellulare", txtCellulare.getText());
		mapData.put("email", txtEmail.getText());
		mapData.put("note", txt_note.getText());
		mapData.put("fax", txt_fax.getText());
		return mapData;
	}

	/**
	 * Stato is shared by both modes and is sent by getValuesDB under the "stato" key.
	 */
	public void setStato(String stato) {
		this.txtStato.setText(stato);
	}
}
