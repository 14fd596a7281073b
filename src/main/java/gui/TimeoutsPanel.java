/*
 * Builds a titled form with four labelled text fields, one per timed section (initial wait,
 * calibration, acquisition, analysis), laid out as a two-column grid of label and field. Callers
 * fill all fields from one int array through setTimeouts and read each value back separately
 * through the getters, which parse whatever text the field holds at call time.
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

public class TimeoutsPanel extends JPanel {

	/**
	 * Each field holds one section's timeout as free text; nothing limits typing, so the content
	 * is only checked when a getter parses it.
	 */
	private JTextField txtHolding;
	private JTextField txtCalibration;
	private JTextField txtAcquiring;
	private JTextField txtAnalysis;

	public TimeoutsPanel() {

		setBorder(new TitledBorder(null,
				"Selezione dei tempi di fine sezione", TitledBorder.LEADING,
				TitledBorder.TOP, null, SystemColor.textHighlight));

		// Two real columns and four real rows; the extra trailing entry with weight
		// Double.MIN_VALUE is the usual GridBag padding slot. Only column 1 has weight 1.0, so
		// extra width goes to the text fields while labels keep their preferred width.
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[] { 0, 37, 0 };
		gridBagLayout.rowHeights = new int[] { 0, 0, 0, 0, 0 };
		gridBagLayout.columnWeights = new double[] { 0.0, 1.0, Double.MIN_VALUE };
		gridBagLayout.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0,
				Double.MIN_VALUE };
		setLayout(gridBagLayout);

		JLabel lblTimeoutSezioneDi = new JLabel(
				"Timeout sezione di attesa iniziale");
		lblTimeoutSezioneDi.setFont(new Font("Dialog", Font.PLAIN, 11));
		GridBagConstraints gbc_lblTimeoutSezioneDi = new GridBagConstraints();
		gbc_lblTimeoutSezioneDi.anchor = GridBagConstraints.WEST;
		// Labels get 5 px left and right and 5 px below to space the rows; the last row drops the
		// bottom inset since nothing follows it.
		gbc_lblTimeoutSezioneDi.insets = new Insets(0, 5, 5, 5);
		gbc_lblTimeoutSezioneDi.gridx = 0;
		gbc_lblTimeoutSezioneDi.gridy = 0;
		add(lblTimeoutSezioneDi, gbc_lblTimeoutSezioneDi);

		txtHolding = new JTextField();
		// Only this field pins a 50×20 preferred and minimum size; the other three size from
		// setColumns(10). With fill HORIZONTAL it still widens with the panel, up to the unbounded
		// maximum width.
		txtHolding.setPreferredSize(new Dimension(50, 20));
		txtHolding.setMinimumSize(new Dimension(50, 20));
		txtHolding.setMaximumSize(new Dimension(50, 2147483647));
		GridBagConstraints gbc_txtHolding = new GridBagConstraints();
		gbc_txtHolding.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtHolding.insets = new Insets(0, 0, 5, 0);
		gbc_txtHolding.gridx = 1;
		gbc_txtHolding.gridy = 0;
		add(txtHolding, gbc_txtHolding);
		txtHolding.setColumns(10);

		JLabel lblTimeoutSezioneDi_1 = new JLabel(
				"Timeout sezione di calibrazione");
		lblTimeoutSezioneDi_1.setFont(new Font("Dialog", Font.PLAIN, 11));
		GridBagConstraints gbc_lblTimeoutSezioneDi_1 = new GridBagConstraints();
		gbc_lblTimeoutSezioneDi_1.anchor = GridBagConstraints.WEST;
		gbc_lblTimeoutSezioneDi_1.insets = new Insets(0, 5, 5, 5);
		gbc_lblTimeoutSezioneDi_1.gridx = 0;
		gbc_lblTimeoutSezioneDi_1.gridy = 1;
		add(lblTimeoutSezioneDi_1, gbc_lblTimeoutSezioneDi_1);

		txtCalibration = new JTextField();
		txtCalibration.setColumns(10);
		GridBagConstraints gbc_txtCalibration = new GridBagConstraints();
		gbc_txtCalibration.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtCalibration.insets = new Insets(0, 0, 5, 0);
		gbc_txtCalibration.gridx = 1;
		gbc_txtCalibration.gridy = 1;
		add(txtCalibration, gbc_txtCalibration);

		JLabel lblTimeoutSezioneDi_2 = new JLabel(
				"Timeout sezione di acquisizione");
		lblTimeoutSezioneDi_2.setFont(new Font("Dialog", Font.PLAIN, 11));
		GridBagConstraints gbc_lblTimeoutSezioneDi_2 = new GridBagConstraints();
		gbc_lblTimeoutSezioneDi_2.anchor = GridBagConstraints.WEST;
		gbc_lblTimeoutSezioneDi_2.insets = new Insets(0, 5, 5, 5);
		gbc_lblTimeoutSezioneDi_2.gridx = 0;
		gbc_lblTimeoutSezioneDi_2.gridy = 2;
		add(lblTimeoutSezioneDi_2, gbc_lblTimeoutSezioneDi_2);

		txtAcquiring = new JTextField();
		txtAcquiring.setColumns(10);
		GridBagConstraints gbc_txtAcquiring = new GridBagConstraints();
		gbc_txtAcquiring.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtAcquiring.insets = new Insets(0, 0, 5, 0);
		gbc_txtAcquiring.gridx = 1;
		gbc_txtAcquiring.gridy = 2;
		add(txtAcquiring, gbc_txtAcquiring);

		JLabel lblTimeoutSezioneDi_3 = new JLabel("Timeout sezione di analisi");
		lblTimeoutSezioneDi_3.setFont(new Font("Dialog", Font.PLAIN, 11));
		GridBagConstraints gbc_lblTimeoutSezioneDi_3 = new GridBagConstraints();
		gbc_lblTimeoutSezioneDi_3.anchor = GridBagConstraints.WEST;
		gbc_lblTimeoutSezioneDi_3.insets = new Insets(0, 5, 0, 5);
		gbc_lblTimeoutSezioneDi_3.gridx = 0;
		gbc_lblTimeoutSezioneDi_3.gridy = 3;
		add(lblTimeoutSezioneDi_3, gbc_lblTimeoutSezioneDi_3);

		txtAnalysis = new JTextField();
		txtAnalysis.setColumns(10);
		GridBagConstraints gbc_txtAnalysis = new GridBagConstraints();
		gbc_txtAnalysis.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtAnalysis.gridx = 1;
		gbc_txtAnalysis.gridy = 3;
		add(txtAnalysis, gbc_txtAnalysis);

	}

	/**
	 * Expects at least four entries in the order holding, calibration, acquiring, analysis; a
	 * shorter array throws ArrayIndexOutOfBoundsException after the earlier fields are already
	 * set. Each int is written as decimal text, e.g. 30 becomes "30".
	 */
	public void setTimeouts(int[] timeouts) {
		txtHolding.setText(timeouts[0] + "");
		txtCalibration.setText(timeouts[1] + "");
		txtAcquiring.setText(timeouts[2] + "");
		txtAnalysis.setText(timeouts[3] + "");
	}

	/**
	 * Integer.parseInt throws NumberFormatException on an empty field, surrounding spaces or
	 * non-integer text; the other three getters behave the same for their fields.
	 */
	public int getHoldingTimeout() {
		return Integer.parseInt(txtHolding.getText());
	}

	public int getCalibrationTimeout() {
		return Integer.parseInt(txtCalibration.getText());
	}

	public int getAcquiringTimeout() {
		return Integer.parseInt(txtAcquiring.getText());
	}

	public int getAnalysisTimeout() {
		return Integer.parseInt(txtAnalysis.getText());
	}

}
