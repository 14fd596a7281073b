/*
 * Builds the editable form of one operator on a GridBagLayout. The constructor copies and sorts
 * the titles and the qualifications from the two XML readers into combo boxes, then places each
 * caption and field pair through addField. Each row holds two pairs, columns 0–1 on the left and
 * 2–3 on the right, and the e-mail field sits alone on the last row. The getters and setters map
 * each operator value straight to its widget, and setReadOnly switches all eleven widgets
 * together.
 */
package details.operatore;

import commons.AbstractUpd;

import dataAccess.QualificaXMLReader;
import dataAccess.TitoliXMLReader;

import it.mbs.analyzer.util.LangTranslator;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Form of one operator: title, qualification, name and contact fields, laid out in two pairs of
 * caption and field per row.
 */
@SuppressWarnings("serial")
public class PanDettaglioOperatore extends AbstractUpd {

	/**
	 * Filled from the sorted title list. getTitolo calls toString on the selection, so it needs a
	 * non-empty list, because a JComboBox built from an empty array has no selected item.
	 */
	private JComboBox cmbTitolo;
	private JComboBox cmbQualifica;
	private JTextField txtNome;
	private JTextField txtCognome;
	private JTextField txtVia;
	private JTextField txtCitta;
	private JTextField txtProvincia;
	private JTextField txtCAP;
	private JTextField txtTelefono;
	private JTextField txtCellulare;
	private JTextField txtEmail;

	public PanDettaglioOperatore() {
		// Columns 0 and 2 hold captions, and columns 1 and 3 hold fields. columnWidths sets
		// minimum widths of 90, 140, 80 and 140 pixels, so the form is at least 450 pixels wide
		// before insets.
		GridBagLayout gridBagLayout = new GridBagLayout();
		// The two field columns share the extra width.
		gridBagLayout.columnWidths = new int[]{90, 140, 80, 140, 0};
		gridBagLayout.columnWeights = new double[]{0.0, 1.0, 0.0, 1.0, Double.MIN_VALUE};
		setLayout(gridBagLayout);

		// Sorting works on copies, so the lists the readers return are left as they were. The
		// order is the natural String order, which puts capitals before lower case.
		List<String> titoli = new ArrayList<String>(TitoliXMLReader.getTitoli());
		Collections.sort(titoli);
		List<String> qualifiche = new ArrayList<String>(QualificaXMLReader.getQualifiche());
		Collections.sort(qualifiche);

		// A combo box built from a non-empty array starts with its first item selected, which is
		// the first title in sorted order.
		cmbTitolo = new JComboBox(titoli.toArray());
		// The x argument is the caption column, and the field goes to x + 1. So 0 fills columns
		// 0–1 and 2 fills columns 2–3 of row y.
		addField("MBS.operatore.msg.8", cmbTitolo, 0, 0);
		cmbQualifica = new JComboBox(qualifiche.toArray());
		addField("MBS.operatore.msg.7", cmbQualifica, 2, 0);
		txtNome = new JTextField();
		addField("MBS.operatore.msg.10", txtNome, 0, 1);
		txtCognome = new JTextField();
		addField("MBS.operatore.msg.9", txtCognome, 2, 1);
		txtVia = new JTextField();
		addField("MBS.cliente.msg.8", txtVia, 0, 2);
		txtCitta = new JTextField();
		addField("MBS.operatore.msg.5", txtCitta, 2, 2);
		txtCAP = new JTextField();
		addField("MBS.cliente.msg.9", txtCAP, 0, 3);
		txtProvincia = new JTextField();
		addField("MBS.cliente.msg.10", txtProvincia, 2, 3);
		txtTelefono = new JTextField();
		addField("MBS.operatore.msg.6", txtTelefono, 0, 4);
		txtCellulare = new JTextField();
		addField("MBS.operatore.msg.4", txtCellulare, 2, 4);
		txtEmail = new JTextField();
		// Nothing is placed in columns 2–3 of row 5, so that part of the last row stays empty.
		addField("MBS.cliente.msg.13", txtEmail, 0, 5);
	}

	/**
	 * Puts the caption of the given key at column x and the field beside it, on row y.
	 */
	private void addField(String key, JComponent field, int x, int y) {
		// The caption gets 10 pixels on its left and 5 on its right, and the field gets 0 on its
		// left and 10 on its right. That leaves 5 pixels inside a pair and 10 + 10 = 20 pixels
		// between the left field and the right caption.
		GridBagConstraints gbc_lbl = new GridBagConstraints();
		gbc_lbl.anchor = GridBagConstraints.WEST;
		gbc_lbl.insets = new Insets(5, 10, 0, 5);
		gbc_lbl.gridx = x;
		gbc_lbl.gridy = y;
		add(new JLabel(LangTranslator.getString(key)), gbc_lbl);

		GridBagConstraints gbc_field = new GridBagConstraints();
		// HORIZONTAL fill lets the field stretch with the weighted column, while the caption keeps
		// its own width and stays anchored west.
		gbc_field.fill = GridBagConstraints.HORIZONTAL;
		gbc_field.insets = new Insets(5, 0, 0, 10);
		gbc_field.gridx = x + 1;
		gbc_field.gridy = y;
		add(field, gbc_field);
	}

	public void setReadOnly(boolean flag) {
		// The flag is inverted, so true makes the form read-only. The combo boxes are disabled
		// outright, while the text fields only stop accepting edits and their text can still be
		// selected.
		flag = !flag;
		cmbTitolo.setEnabled(flag);
		cmbQualifica.setEnabled(flag);
		txtNome.setEditable(flag);
		txtCognome.setEditable(flag);
		txtVia.setEditable(flag);
		txtCitta.setEditable(flag);
		txtProvincia.setEditable(flag);
		txtCAP.setEditable(flag);
		txtTelefono.setEditable(flag);
		txtCellulare.setEditable(flag);
		txtEmail.setEditable(flag);
	}

	/**
	 * setSelectedItem on a value not in the list leaves the selection unchanged.
	 */
	public void setTitolo(String titolo) {
		cmbTitolo.setSelectedItem(titolo);
	}

	/**
	 * Returns the selected title's text. This fails if nothing is selected, which can only happen
	 * with an empty title list.
	 */
	public String getTitolo() {
		return cmbTitolo.getSelectedItem().toString();
	}

	public void setQualifica(String qualifica) {
		cmbQualifica.setSelectedItem(qualifica);
	}

	/**
	 * Has the same need as getTitolo: the qualification list must be non-empty for a selection to
	 * exist.
	 */
	public String getQualifica() {
		return cmbQualifica.getSelectedItem().toString();
	}

	/**
	 * The text fields return their text exactly as typed, with no trimming, and an untouched field
	 * gives an empty string.
	 */
	public String getNome() {
		return txtNome.getText();
	}

	public void setNome(String nome) {
		txtNome.setText(nome);
	}

	public String getCognome() {
		return txtCognome.getText();
	}

	public void setCognome(String cognome) {
		txtCognome.setText(cognome);
	}

	public String getVia() {
		return txtVia.getText();
	}

	public void setVia(String via) {
		txtVia.setText(via);
	}

	public String getCitta() {
		return txtCitta.getText();
	}

	public void setCitta(String citta) {
		txtCitta.setText(citta);
	}

	public String getProvincia() {
		return txtProvincia.getText();
	}

	public void setProvincia(String provincia) {
		txtProvincia.setText(provincia);
	}

	public String getCAP() {
		return txtCAP.getText();
	}

	public void setCAP(String cap) {
		txtCAP.setText(cap);
	}

	public String getTelefono() {
		return txtTelefono.getText();
	}

	public void setTelefono(String telefono) {
		txtTelefono.setText(telefono);
	}

	public String getCellulare() {
		return txtCellulare.getText();
	}

	public void setCellulare(String cellulare) {
		txtCellulare.setText(cellulare);
	}

	public String getEmail() {
		return txtEmail.getText();
	}

	public void setEmail(String email) {
		txtEmail.setText(email);
	}
}
