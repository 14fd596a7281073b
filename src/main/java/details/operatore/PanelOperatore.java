/*
 * Shows the operator chosen for the analysis set-up as read-only labels, and lets the user pick
 * another one. The button opens a ContainerOperatore with this panel as its owner, and the chosen
 * element comes back through selectedElement. selectedElement stores it with setElement and then
 * runs loadOperatore, which fills the labels and forwards the operator, or null, to the
 * PanConfigurazione. setOperatore takes the same loading path without storing the element.
 */
package details.operatore;

import commons.AbstractDataPanel;
import commons.AbstractTableSelect;
import commons.CommonUtils;

import datatypes.DataTypes;
import datatypes.Operatore;

import it.mbs.analyzer.util.LangTranslator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import organizer.PanConfigurazione;

/**
 * Operator section of the analysis set-up: title, name, surname and qualification of the chosen
 * operator, and a button that opens the operator selection dialog.
 */
@SuppressWarnings("serial")
public class PanelOperatore extends AbstractDataPanel {

	private JLabel lblTitolo;
	private JLabel lblNome;
	private JLabel lblCognome;
	private JLabel lblQualifica;
	private JButton btnS;

	private PanConfigurazione panConfigurazione;

	public PanelOperatore() {
		setBackground(Color.WHITE);

		JPanel body = new JPanel();
		body.setBackground(Color.WHITE);
		GridBagLayout gbl_body = new GridBagLayout();
		// Column 0 holds the caption, columns 1–3 share the extra width for title, name and
		// surname, and column 4 holds the button.
		gbl_body.columnWidths = new int[]{0, 100, 100, 100, 0, 0};
		gbl_body.columnWeights = new double[]{0.0, 1.0, 1.0, 1.0, 0.0, Double.MIN_VALUE};
		body.setLayout(gbl_body);

		// The caption sits only on row 0; row 1 keeps column 0 empty.
		JLabel lblCaption = new JLabel(LangTranslator.getString("MBS.button.label.25"));
		GridBagConstraints gbc_lblCaption = new GridBagConstraints();
		gbc_lblCaption.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblCaption.insets = new Insets(0, 0, 0, 5);
		gbc_lblCaption.gridx = 0;
		gbc_lblCaption.gridy = 0;
		body.add(lblCaption, gbc_lblCaption);

		// Each value label goes on row 0 at the given column, and its reference is kept so
		// loadOperatore can replace the "...." placeholder.
		lblTitolo = addValue(body, 1);
		lblNome = addValue(body, 2);
		lblCognome = addValue(body, 3);

		// The icon is loaded from the classpath, so the image must be packaged under that resource
		// path.
		btnS = new JButton(new ImageIcon(PanelOperatore.class.getResource("/resources/add.png")));
		CommonUtils.btnFormat(btnS, new Dimension(30, 24), false);
		btnS.setBorder(null);
		btnS.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				apriSelezioneOperatore();
			}
		});
		GridBagConstraints gbc_btnS = new GridBagConstraints();
		// Spans both rows, so the two rows of labels fit in the 70-pixel section.
		gbc_btnS.gridheight = 2;
		gbc_btnS.gridx = 4;
		gbc_btnS.gridy = 0;
		body.add(btnS, gbc_btnS);

		// Spans columns 1–3 on row 1, under title, name and surname.
		lblQualifica = new JLabel("....");
		lblQualifica.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gbc_lblQualifica = new GridBagConstraints();
		gbc_lblQualifica.fill = GridBagConstraints.BOTH;
		gbc_lblQualifica.insets = new Insets(0, 0, 0, 5);
		gbc_lblQualifica.gridwidth = 3;
		gbc_lblQualifica.gridx = 1;
		gbc_lblQualifica.gridy = 1;
		body.add(lblQualifica, gbc_lblQualifica);

		add(body, BorderLayout.CENTER);
	}

	/**
	 * Always places the label on row 0; only the column varies between calls.
	 */
	private JLabel addValue(JPanel body, int x) {
		JLabel label = new JLabel("....");
		label.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(0, 0, 0, 5);
		gbc.gridx = x;
		gbc.gridy = 0;
		body.add(label, gbc);
		return label;
	}

	/**
	 * The chosen element comes back through selectedElement.
	 */
	private void apriSelezioneOperatore() {
		// A new dialog is built on each click. The owner is set before showing it, so the
		// selection can reach selectedElement.
		ContainerOperatore containerOperatore = new ContainerOperatore();
		containerOperatore.setOwner(this);
		containerOperatore.setVisible(true);
	}

	/**
	 * Nothing is done when the dialog closes, because the chosen operator arrives through
	 * selectedElement.
	 */
	@Override
	public void closeSelect(AbstractTableSelect abstractTableSelect) {

	}

	@Override
	public void selectedElement(DataTypes datatype) {
		// The element is stored before the labels are filled. setOperatore skips this step and
		// only loads.
		setElement(datatype);
		loadOperatore(datatype);
	}

	/**
	 * Null shows the placeholders. The configuration panel is told in both cases, so
	 * setPanConfigurazione must come before any load.
	 */
	private void loadOperatore(DataTypes data) {
		// The cast accepts only an Operatore or null; any other DataTypes throws
		// ClassCastException.
		Operatore operatore = (Operatore) data;
		if (operatore == null) {
			// The placeholders are wider for surname and qualification than for title and name.
			lblTitolo.setText(" .... ");
			lblNome.setText(" .... ");
			lblCognome.setText(" ............ ");
			lblQualifica.setText(" ............ ");
		} else {
			lblTitolo.setText(operatore.getPrefisso());
			lblNome.setText(operatore.getNome());
			lblCognome.setText(operatore.getCognome());
			lblQualifica.setText(operatore.getQualifica());
		}
		panConfigurazione.setOperatore(operatore);
	}

	public void setPanConfigurazione(PanConfigurazione panConfigurazione) {
		this.panConfigurazione = panConfigurazione;
	}

	/**
	 * Hides the only control in this panel that opens the selection; setOperatore can still change
	 * the shown operator.
	 */
	public void showConfigureButton(boolean b) {
		btnS.setVisible(b);
	}

	/**
	 * Does not call setElement, unlike selectedElement, so only the labels and the configuration
	 * panel are updated.
	 */
	public void setOperatore(Operatore operatore) {
		loadOperatore(operatore);
	}
}
