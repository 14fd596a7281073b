/*
 * Shows one operator in a grid of caption and value pairs. The constructor lays out eleven pairs
 * through addField and keeps each value label in a field, and show fills those labels from an
 * Operatore and its Recapito. Nothing can be edited; show only replaces the label texts.
 */
package details.operatore;

import commons.AbstractDetails;

import datatypes.DataTypes;
import datatypes.Operatore;
import datatypes.Recapito;

import it.mbs.analyzer.util.LangTranslator;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

/**
 * Read-only details of one operator and its contact record, as bordered labels that look like
 * read-only text fields.
 */
@SuppressWarnings("serial")
public class DetailsOperatore extends AbstractDetails {

	private JLabel lblPrefisso;
	private JLabel lblQualifica;
	private JLabel lblNome;
	private JLabel lblCognome;
	private JLabel lblVia;
	private JLabel lblCitta;
	private JLabel lblCAP;
	private JLabel lblProvincia;
	private JLabel lblTelefono;
	private JLabel lblCellulare;
	private JLabel lblEmail;

	public DetailsOperatore() {
		setBorder(new TitledBorder(null, LangTranslator.getString("MBS.operatore.msg.222"),
				TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Columns 0 and 2 hold captions and columns 1 and 3 hold values; the last entry has width
		// 0.
		gridBagLayout.columnWidths = new int[] { 76, 121, 67, 123, 0 };
		// Row 6 is empty and takes all extra height, so the rows stay packed at the top.
		gridBagLayout.rowHeights = new int[] { 25, 25, 25, 25, 25, 25, 0, 0 };
		// Only the value columns carry weight, so they share any extra width equally while the
		// caption columns get none.
		gridBagLayout.columnWeights = new double[] { 0.0, 1.0, 0.0, 1.0, Double.MIN_VALUE };
		gridBagLayout.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE };
		setLayout(gridBagLayout);

		// Pairs run two to a row, left then right, at x 0 and 2; email alone fills row 5, leaving
		// its right half empty.
		lblPrefisso = addField("MBS.operatore.msg.8", 0, 0);
		lblQualifica = addField("MBS.operatore.msg.7", 2, 0);
		lblNome = addField("MBS.operatore.msg.10", 0, 1);
		lblCognome = addField("MBS.operatore.msg.9", 2, 1);
		lblVia = addField("MBS.cliente.msg.8", 0, 2);
		lblCitta = addField("MBS.operatore.msg.5", 2, 2);
		lblCAP = addField("MBS.cliente.msg.9", 0, 3);
		lblProvincia = addField("MBS.cliente.msg.10", 2, 3);
		lblTelefono = addField("MBS.operatore.msg.6", 0, 4);
		lblCellulare = addField("MBS.operatore.msg.4", 2, 4);
		lblEmail = addField("MBS.cliente.msg.13", 0, 5);
	}

	/**
	 * Adds the caption of the given key at column x and returns the value label beside it.
	 */
	private JLabel addField(String key, int x, int y) {
		GridBagConstraints gbc_caption = new GridBagConstraints();
		gbc_caption.fill = GridBagConstraints.HORIZONTAL;
		gbc_caption.insets = new Insets(0, 0, 5, 5);
		gbc_caption.gridx = x;
		gbc_caption.gridy = y;
		add(new JLabel(LangTranslator.getString(key)), gbc_caption);

		JLabel value = new JLabel();
		// A JLabel is not opaque by default, so without this the white background would not be
		// painted and the label would not read as a field.
		value.setOpaque(true);
		value.setBackground(Color.WHITE);
		value.setBorder(UIManager.getBorder("TextField.border"));
		value.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gbc_value = new GridBagConstraints();
		// BOTH, so the value label fills the whole height of its row, as a text field would.
		gbc_value.fill = GridBagConstraints.BOTH;
		gbc_value.insets = new Insets(0, 0, 5, 5);
		// The value goes one column to the right of its caption: for addField(key, 2, 0) the
		// caption sits at column 2 and the value at column 3 of row 0.
		gbc_value.gridx = x + 1;
		gbc_value.gridy = y;
		add(value, gbc_value);
		return value;
	}

	/**
	 * Expects an Operatore at index 0 and its Recapito at index 1.
	 */
	@Override
	public void show(List<DataTypes> args) {
		// Casts by position before any label changes. A list in another order throws
		// ClassCastException, and one with fewer than two items throws IndexOutOfBoundsException.
		Operatore operatore = (Operatore) args.get(0);
		Recapito recapito = (Recapito) args.get(1);
		lblPrefisso.setText(operatore.getPrefisso());
		lblQualifica.setText(operatore.getQualifica());
		lblNome.setText(operatore.getNome());
		lblCognome.setText(operatore.getCognome());
		lblVia.setText(recapito.getVia());
		lblCitta.setText(recapito.getCitta());
		lblCAP.setText(recapito.getCap());
		lblProvincia.setText(recapito.getProvincia());
		lblTelefono.setText(recapito.getTelefono());
		lblCellulare.setText(recapito.getCellulare());
		lblEmail.setText(recapito.getEmail());
	}
}
