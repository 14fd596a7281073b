/*
 * A titled panel holding three labelled integer fields for red, green and blue, laid out in a
 * single GridBagLayout row. The setters write each number as decimal text. The getters parse the
 * text back. When a field does not parse, its getter resets the field to "0" and returns 0, so
 * reading a value can also change what the user sees.
 */
package gui;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class CalibrationPanel extends JPanel {
	private JTextField txtRosso;
	private JTextField txtVerde;
	private JTextField txtBlue;

	/**
	 * Create the panel.
	 */
	public CalibrationPanel() {
		setBorder(new TitledBorder(null, "Calibrazione led", TitledBorder.LEADING, TitledBorder.TOP, null, SystemColor.textHighlight));
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Labels and fields alternate across six columns. Only the field columns carry weight 1.0,
		// so extra width is shared among the three text fields while the labels keep their natural
		// size.
		gridBagLayout.columnWidths = new int[]{0, 32, 0, 41, 0, 29, 0};
		gridBagLayout.rowHeights = new int[]{0, 0};
		gridBagLayout.columnWeights = new double[]{0.0, 1.0, 0.0, 1.0, 0.0, 1.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		setLayout(gridBagLayout);
		
		JLabel lblRosso = new JLabel("Rosso");
		lblRosso.setFont(new Font("Dialog", Font.PLAIN, 11));
		GridBagConstraints gbc_lblRosso = new GridBagConstraints();
		// A right inset of 5 separates each cell from the next; txtBlue, in the last column, has
		// no inset.
		gbc_lblRosso.insets = new Insets(0, 0, 0, 5);
		gbc_lblRosso.anchor = GridBagConstraints.EAST;
		gbc_lblRosso.gridx = 0;
		gbc_lblRosso.gridy = 0;
		add(lblRosso, gbc_lblRosso);
		
		txtRosso = new JTextField();
		GridBagConstraints gbc_txtRosso = new GridBagConstraints();
		gbc_txtRosso.insets = new Insets(0, 0, 0, 5);
		gbc_txtRosso.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtRosso.gridx = 1;
		gbc_txtRosso.gridy = 0;
		add(txtRosso, gbc_txtRosso);
		txtRosso.setColumns(10);
		
		JLabel lblVerde = new JLabel("Verde");
		lblVerde.setFont(new Font("Dialog", Font.PLAIN, 11));
		GridBagConstraints gbc_lblVerde = new GridBagConstraints();
		gbc_lblVerde.insets = new Insets(0, 0, 0, 5);
		gbc_lblVerde.anchor = GridBagConstraints.EAST;
		gbc_lblVerde.gridx = 2;
		gbc_lblVerde.gridy = 0;
		add(lblVerde, gbc_lblVerde);
		
		txtVerde = new JTextField();
		txtVerde.setColumns(10);
		GridBagConstraints gbc_txtVerde = new GridBagConstraints();
		gbc_txtVerde.insets = new Insets(0, 0, 0, 5);
		gbc_txtVerde.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtVerde.gridx = 3;
		gbc_txtVerde.gridy = 0;
		add(txtVerde, gbc_txtVerde);
		
		JLabel lblBlu = new JLabel("Blu");
		lblBlu.setFont(new Font("Dialog", Font.PLAIN, 11));
		GridBagConstraints gbc_lblBlu = new GridBagConstraints();
		gbc_lblBlu.insets = new Insets(0, 0, 0, 5);
		gbc_lblBlu.anchor = GridBagConstraints.EAST;
		gbc_lblBlu.gridx = 4;
		gbc_lblBlu.gridy = 0;
		add(lblBlu, gbc_lblBlu);
		
		txtBlue = new JTextField();
		txtBlue.setColumns(10);
		GridBagConstraints gbc_txtBlue = new GridBagConstraints();
		gbc_txtBlue.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtBlue.gridx = 5;
		gbc_txtBlue.gridy = 0;
		add(txtBlue, gbc_txtBlue);
		

	}
	public void setRed(int r){
		txtRosso.setText(""+r);
	}
	public void setGreen(int g){
		txtVerde.setText(""+g);
	}
	public void setBlue(int b){
		txtBlue.setText(""+b);
	}
	/**
	 * Any parse failure falls back to 0; for example, "", "12a" and " 5" all fail because parseInt
	 * does not trim. The value is not range-checked, so "300" or "-4" is returned unchanged.
	 */
	public int getRed(){
		try {
			return Integer.parseInt(txtRosso.getText());
		} catch (Exception e) {
			txtRosso.setText("0");
			return 0;
		}
	}
	/**
	 * Same fallback as getRed: unparsable text becomes "0" in the field.
	 */
	public int getGreen(){
		try {
			return Integer.parseInt(txtVerde.getText());
		} catch (Exception e) {
			txtVerde.setText("0");
			return 0;
		}
	}
	/**
	 * Same fallback as getRed, applied to the blue field.
	 */
	public int getBlue(){
		try {
			return Integer.parseInt(txtBlue.getText());
		} catch (Exception e) {
			txtBlue.setText("0");
			return 0;
		}
	}

}
