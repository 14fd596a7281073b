/*
 * Shows two editable text fields for coefficients A and B, each beside its label, in a titled
 * single-row GridBagLayout. The values live only as text: the setters write Double's string form
 * and the getters parse whatever the field holds when called, so user edits are what callers read.
 * Fields start empty, and parsing empty or non-numeric text throws NumberFormatException.
 */
package gui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class CFUPanel extends JPanel {
	private JTextField txtCoefficientA;
	private JTextField txtCoefficientB;
	
	public CFUPanel(){
		setBorder(new TitledBorder(null, "Coefficineti CFU", TitledBorder.LEADING, TitledBorder.TOP, null, SystemColor.textHighlight));
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[]{0, 59, 0, 59, 0};
		gridBagLayout.rowHeights = new int[]{0, 0};
		// Weight 1.0 on the two field columns splits extra width evenly between the text fields,
		// while the label columns keep their preferred width.
		gridBagLayout.columnWeights = new double[]{0.0, 1.0, 0.0, 1.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		setLayout(gridBagLayout);
		
		JLabel lblCoefficienteA = new JLabel("Coefficiente A");
		lblCoefficienteA.setFont(new Font("Dialog", Font.PLAIN, 11));
		GridBagConstraints gbc_lblCoefficienteA = new GridBagConstraints();
		gbc_lblCoefficienteA.anchor = GridBagConstraints.WEST;
		gbc_lblCoefficienteA.insets = new Insets(0, 0, 0, 5);
		gbc_lblCoefficienteA.gridx = 0;
		gbc_lblCoefficienteA.gridy = 0;
		add(lblCoefficienteA, gbc_lblCoefficienteA);
		
		txtCoefficientA = new JTextField();
		txtCoefficientA.setMaximumSize(new Dimension(79, Integer.MAX_VALUE));
		GridBagConstraints gbc_txtCoefficientA = new GridBagConstraints();
		gbc_txtCoefficientA.insets = new Insets(0, 0, 0, 5);
		gbc_txtCoefficientA.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtCoefficientA.gridx = 1;
		gbc_txtCoefficientA.gridy = 0;
		add(txtCoefficientA, gbc_txtCoefficientA);
		txtCoefficientA.setColumns(10);
		
		JLabel lblCoefficienteB = new JLabel("Coefficiente B");
		lblCoefficienteB.setFont(new Font("Dialog", Font.PLAIN, 11));
		GridBagConstraints gbc_lblCoefficienteB = new GridBagConstraints();
		gbc_lblCoefficienteB.insets = new Insets(0, 0, 0, 5);
		gbc_lblCoefficienteB.anchor = GridBagConstraints.WEST;
		gbc_lblCoefficienteB.gridx = 2;
		gbc_lblCoefficienteB.gridy = 0;
		add(lblCoefficienteB, gbc_lblCoefficienteB);
		
		txtCoefficientB = new JTextField();
		txtCoefficientB.setMaximumSize(new Dimension(79, Integer.MAX_VALUE));
		txtCoefficientB.setColumns(10);
		GridBagConstraints gbc_txtCoefficientB = new GridBagConstraints();
		gbc_txtCoefficientB.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtCoefficientB.gridx = 3;
		gbc_txtCoefficientB.gridy = 0;
		add(txtCoefficientB, gbc_txtCoefficientB);
	}

	/**
	 * Sets the coefficient A
	 * 
	 * @param a
	 *            the double to set
	 */
	public void setCoefficientA(double a) {

		// String concatenation uses Double.toString, so 0.5 shows as "0.5" and 1.0E-7 as "1.0E-7";
		// parseDouble reads either back to the same double.
		txtCoefficientA.setText(a+"");
	}
	
	public double getCoefficientA(){
		// parseDouble tolerates leading and trailing whitespace but rejects a comma decimal such
		// as "0,5".
		return Double.parseDouble(txtCoefficientA.getText());
	}
	
	public void setCoefficientB(double b) {
		txtCoefficientB.setText(b+"");
	}
	
	public double getCoefficientB(){
		return Double.parseDouble(txtCoefficientB.getText());
	}

}
