/*
 * Builds one titled form of seven numeric text fields for a single colour channel and exposes each
 * field through a getter, so callers fill and read the text directly. The constructor's name is
 * the border title and, when it matches "rosso", "verde" or "blu" ignoring case, picks a red,
 * green or blue border; any other name gives black. A GridBagLayout stacks a top field beside
 * "Moltiplicatore", then a "Derivata" sub-panel of three slope fields and an "Intercetta"
 * sub-panel of three intercept fields, each laid out as threshold, delta time and decreasing rows.
 * No listeners or input checks are attached, so the text is whatever was typed.
 */
package gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

public class MaximumPanel extends JPanel {
	/**
	 * Top-row field beside the "Moltiplicatore" label; MaximumColorsPanel loads and parses it as
	 * the "percentage" colour value.
	 */
	private JTextField txtPercentage;
	/**
	 * The three intercept fields sit in panIntercept, one per row: threshold in row 0, delta time
	 * in row 1, decreasing in row 2.
	 */
	private JTextField txtThresholdIntercept;
	private JTextField txtDeltaTimeIntercept;
	private JTextField txtDecreasingIntercept;
	/**
	 * Sub-panels held as fields; each gets its own GridBagLayout and is filled only in the
	 * constructor.
	 */
	private JPanel panIntercept;
	private JPanel panSlope;
	private JLabel label;
	/**
	 * The slope fields sit in panSlope with the same row order as the intercept fields, each
	 * paired with the label field declared just above it.
	 */
	private JTextField txtThresholdSlope;
	private JLabel label_1;
	private JTextField txtDeltaTimeSlope;
	private JLabel label_2;
	private JTextField txtDecreasingSlope;

	/**
	 * Create the panel.
	 */
	public MaximumPanel(String name) {
		// Black is the fallback for any name other than the three colour names.
		Color color=Color.BLACK;
		if (name.equalsIgnoreCase("rosso")) color = Color.RED;
		else if (name.equalsIgnoreCase("verde")) color = Color.GREEN;
		else if (name.equalsIgnoreCase("blu")) color = Color.BLUE;
		// The border line uses the chosen colour and the title text a darker shade of it from
		// Color.darker(), so a "rosso" panel gets a red line with a dark red title.
		setBorder(new TitledBorder(new LineBorder(color), name, TitledBorder.LEADING, TitledBorder.TOP, null, color.darker()));
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Column 0 has a 99-pixel minimum for the label and column 1 a 117-pixel minimum for the
		// field; the trailing zero entries add an empty extra column and row.
		gridBagLayout.columnWidths = new int[]{99, 117, 0};
		// Row 1, which holds panSlope, is given a 105-pixel minimum height.
		gridBagLayout.rowHeights = new int[]{14, 105, 0, 0};
		// Only column 1 carries real weight, so widening the panel stretches the fields, not the
		// labels. Every real row has weight 0, so the tiny Double.MIN_VALUE weight of the extra
		// row takes all spare height and the three rows stay packed at the top.
		gridBagLayout.columnWeights = new double[]{0.0, 1.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
		setLayout(gridBagLayout);
		
		JLabel lblCrescitaFinaleDel = new JLabel("Moltiplicatore");
		lblCrescitaFinaleDel.setFont(new Font("Dialog", Font.PLAIN, 11));
		GridBagConstraints gbc_lblCrescitaFinaleDel = new GridBagConstraints();
		// A 12-pixel left inset indents the label from the titled border.
		gbc_lblCrescitaFinaleDel.insets = new Insets(0, 12, 5, 5);
		gbc_lblCrescitaFinaleDel.anchor = GridBagConstraints.WEST;
		gbc_lblCrescitaFinaleDel.gridx = 0;
		gbc_lblCrescitaFinaleDel.gridy = 0;
		add(lblCrescitaFinaleDel, gbc_lblCrescitaFinaleDel);
		
		txtPercentage = new JTextField();
		txtPercentage.setHorizontalAlignment(SwingConstants.RIGHT);
		txtPercentage.setFont(new Font("Dialog", Font.BOLD, 12));
		GridBagConstraints gbc_txtPercentage = new GridBagConstraints();
		gbc_txtPercentage.insets = new Insets(0, 0, 5, 6);
		// Horizontal fill makes the field span the full width of column 1 as it grows.
		gbc_txtPercentage.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtPercentage.gridx = 1;
		gbc_txtPercentage.gridy = 0;
		add(txtPercentage, gbc_txtPercentage);
		txtPercentage.setColumns(10);
		
		panSlope = new JPanel();
		panSlope.setBorder(new TitledBorder(new LineBorder(new Color(184, 207, 229)), "Derivata", TitledBorder.LEADING, TitledBorder.TOP, null, new Color(105, 105, 105)));
		GridBagConstraints gbc_panSlope = new GridBagConstraints();
		// Spans both columns so the sub-panel takes the full width below the top row; fill BOTH
		// lets it grow in both directions inside its cell.
		gbc_panSlope.gridwidth = 2;
		gbc_panSlope.insets = new Insets(0, 0, 5, 0);
		gbc_panSlope.fill = GridBagConstraints.BOTH;
		gbc_panSlope.gridx = 0;
		gbc_panSlope.gridy = 1;
		add(panSlope, gbc_panSlope);
		GridBagLayout gbl_panSlope = new GridBagLayout();
		// Same scheme as the outer layout: column 1, at least 53 pixels wide with weight 1, holds
		// the fields, and an extra row with Double.MIN_VALUE weight absorbs spare height.
		gbl_panSlope.columnWidths = new int[]{0, 53, 0};
		gbl_panSlope.rowHeights = new int[]{0, 0, 0, 0};
		gbl_panSlope.columnWeights = new double[]{0.0, 1.0, Double.MIN_VALUE};
		gbl_panSlope.rowWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
		panSlope.setLayout(gbl_panSlope);
		
		label = new JLabel("Soglia di crescita");
		label.setFont(new Font("Dialog", Font.PLAIN, 11));
		GridBagConstraints gbc_label = new GridBagConstraints();
		gbc_label.anchor = GridBagConstraints.WEST;
		gbc_label.insets = new Insets(0, 5, 5, 5);
		gbc_label.gridx = 0;
		gbc_label.gridy = 0;
		panSlope.add(label, gbc_label);
		
		txtThresholdSlope = new JTextField();
		txtThresholdSlope.setHorizontalAlignment(SwingConstants.RIGHT);
		txtThresholdSlope.setFont(new Font("Dialog", Font.BOLD, 12));
		txtThresholdSlope.setColumns(10);
		
		GridBagConstraints gbc_txtThresholdSlope = new GridBagConstraints();
		// With horizontal fill, the NORTH anchor only affects vertical placement, pinning the
		// field to the top of its cell.
		gbc_txtThresholdSlope.anchor = GridBagConstraints.NORTH;
		gbc_txtThresholdSlope.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtThresholdSlope.insets = new Insets(0, 0, 5, 0);
		gbc_txtThresholdSlope.gridx = 1;
		gbc_txtThresholdSlope.gridy = 0;
		panSlope.add(txtThresholdSlope, gbc_txtThresholdSlope);
		
		label_1 = new JLabel("Intervallo di tempo");
		label_1.setFont(new Font("Dialog", Font.PLAIN, 11));
		// No anchor is set, so the GridBagConstraints default of CENTER centres this label in
		// column 0 instead of aligning it left.
		GridBagConstraints gbc_label_1 = new GridBagConstraints();
		gbc_label_1.insets = new Insets(0, 5, 5, 5);
		gbc_label_1.gridx = 0;
		gbc_label_1.gridy = 1;
		panSlope.add(label_1, gbc_label_1);
		
		txtDeltaTimeSlope = new JTextField();
		txtDeltaTimeSlope.setHorizontalAlignment(SwingConstants.RIGHT);
		txtDeltaTimeSlope.setFont(new Font("Dialog", Font.BOLD, 12));
		txtDeltaTimeSlope.setColumns(10);
		GridBagConstraints gbc_txtDeltaTimeSlope = new GridBagConstraints();
		gbc_txtDeltaTimeSlope.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtDeltaTimeSlope.insets = new Insets(0, 0, 5, 0);
		gbc_txtDeltaTimeSlope.gridx = 1;
		gbc_txtDeltaTimeSlope.gridy = 1;
		panSlope.add(txtDeltaTimeSlope, gbc_txtDeltaTimeSlope);
		
		label_2 = new JLabel("Decrescita");
		label_2.setFont(new Font("Dialog", Font.PLAIN, 11));
		GridBagConstraints gbc_label_2 = new GridBagConstraints();
		gbc_label_2.anchor = GridBagConstraints.WEST;
		// The last row has a bottom inset of 0, while rows above leave 5 pixels below.
		gbc_label_2.insets = new Insets(0, 5, 0, 5);
		gbc_label_2.gridx = 0;
		gbc_label_2.gridy = 2;
		panSlope.add(label_2, gbc_label_2);
		
		txtDecreasingSlope = new JTextField();
		txtDecreasingSlope.setHorizontalAlignment(SwingConstants.RIGHT);
		txtDecreasingSlope.setFont(new Font("Dialog", Font.BOLD, 12));
		txtDecreasingSlope.setColumns(10);
		GridBagConstraints gbc_txtDecreasingSlope = new GridBagConstraints();
		gbc_txtDecreasingSlope.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtDecreasingSlope.gridx = 1;
		gbc_txtDecreasingSlope.gridy = 2;
		panSlope.add(txtDecreasingSlope, gbc_txtDecreasingSlope);
		
		panIntercept = new JPanel();
		panIntercept.setBorder(new TitledBorder(new LineBorder(new Color(184, 207, 229)), "Intercetta", TitledBorder.LEADING, TitledBorder.TOP, null, new Color(105, 105, 105)));
		GridBagConstraints gbc_panIntercept = new GridBagConstraints();
		// Placed in row 2 under panSlope and spanning both columns like it, with no insets, so it
		// reaches the panel's right and bottom edges.
		gbc_panIntercept.gridwidth = 2;
		gbc_panIntercept.fill = GridBagConstraints.BOTH;
		gbc_panIntercept.gridx = 0;
		gbc_panIntercept.gridy = 2;
		add(panIntercept, gbc_panIntercept);
		GridBagLayout gbl_panIntercept = new GridBagLayout();
		// Uses the same column widths and weights as panSlope, so the fields of the two sub-panels
		// line up vertically.
		gbl_panIntercept.columnWidths = new int[]{0, 53, 0};
		gbl_panIntercept.rowHeights = new int[]{0, 0, 0, 0};
		gbl_panIntercept.columnWeights = new double[]{0.0, 1.0, Double.MIN_VALUE};
		gbl_panIntercept.rowWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
		panIntercept.setLayout(gbl_panIntercept);
		
		JLabel lblSogliaDiCrescita = new JLabel("Soglia di crescita");
		lblSogliaDiCrescita.setFont(new Font("Dialog", Font.PLAIN, 11));
		GridBagConstraints gbc_lblSogliaDiCrescita = new GridBagConstraints();
		gbc_lblSogliaDiCrescita.anchor = GridBagConstraints.WEST;
		gbc_lblSogliaDiCrescita.insets = new Insets(0, 5, 5, 5);
		gbc_lblSogliaDiCrescita.gridx = 0;
		gbc_lblSogliaDiCrescita.gridy = 0;
		panIntercept.add(lblSogliaDiCrescita, gbc_lblSogliaDiCrescita);
		
		txtThresholdIntercept = new JTextField();
		txtThresholdIntercept.setHorizontalAlignment(SwingConstants.RIGHT);
		txtThresholdIntercept.setFont(new Font("Dialog", Font.BOLD, 12));
		GridBagConstraints gbc_txtThresholdIntercept = new GridBagConstraints();
		gbc_txtThresholdIntercept.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtThresholdIntercept.insets = new Insets(0, 0, 5, 0);
		gbc_txtThresholdIntercept.gridx = 1;
		gbc_txtThresholdIntercept.gridy = 0;
		panIntercept.add(txtThresholdIntercept, gbc_txtThresholdIntercept);
		txtThresholdIntercept.setColumns(10);
		
		JLabel lblIntervalloDiTempo = new JLabel("Intervallo di tempo");
		lblIntervalloDiTempo.setFont(new Font("Dialog", Font.PLAIN, 11));
		GridBagConstraints gbc_lblIntervalloDiTempo = new GridBagConstraints();
		gbc_lblIntervalloDiTempo.insets = new Insets(0, 5, 5, 5);
		gbc_lblIntervalloDiTempo.gridx = 0;
		gbc_lblIntervalloDiTempo.gridy = 1;
		panIntercept.add(lblIntervalloDiTempo, gbc_lblIntervalloDiTempo);
		
		txtDeltaTimeIntercept = new JTextField();
		txtDeltaTimeIntercept.setHorizontalAlignment(SwingConstants.RIGHT);
		txtDeltaTimeIntercept.setFont(new Font("Dialog", Font.BOLD, 12));
		GridBagConstraints gbc_txtDeltaTimeIntercept = new GridBagConstraints();
		gbc_txtDeltaTimeIntercept.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtDeltaTimeIntercept.insets = new Insets(0, 0, 5, 0);
		gbc_txtDeltaTimeIntercept.gridx = 1;
		gbc_txtDeltaTimeIntercept.gridy = 1;
		panIntercept.add(txtDeltaTimeIntercept, gbc_txtDeltaTimeIntercept);
		txtDeltaTimeIntercept.setColumns(10);
		
		JLabel lblDecrescita = new JLabel("Decrescita");
		lblDecrescita.setFont(new Font("Dialog", Font.PLAIN, 11));
		GridBagConstraints gbc_lblDecrescita = new GridBagConstraints();
		gbc_lblDecrescita.anchor = GridBagConstraints.WEST;
		gbc_lblDecrescita.insets = new Insets(0, 5, 0, 5);
		gbc_lblDecrescita.gridx = 0;
		gbc_lblDecrescita.gridy = 2;
		panIntercept.add(lblDecrescita, gbc_lblDecrescita);
		
		txtDecreasingIntercept = new JTextField();
		txtDecreasingIntercept.setHorizontalAlignment(SwingConstants.RIGHT);
		txtDecreasingIntercept.setFont(new Font("Dialog", Font.BOLD, 12));
		GridBagConstraints gbc_txtDecreasingIntercept = new GridBagConstraints();
		gbc_txtDecreasingIntercept.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtDecreasingIntercept.gridx = 1;
		gbc_txtDecreasingIntercept.gridy = 2;
		panIntercept.add(txtDecreasingIntercept, gbc_txtDecreasingIntercept);
		txtDecreasingIntercept.setColumns(10);
		
	}
	/**
	 * Each getter returns the live text field, so setting or reading its text changes or sees
	 * exactly what is displayed.
	 */
	public JTextField getTxtPercentage() {
		return txtPercentage;
	}
	public JTextField getTxtThresholdIntercept() {
		return txtThresholdIntercept;
	}
	public JTextField getTxtDeltaTimeIntercept() {
		return txtDeltaTimeIntercept;
	}
	public JTextField getTxtDecreasingIntercept() {
		return txtDecreasingIntercept;
	}
	/**
	 * The slope getters return the fields inside the "Derivata" sub-panel.
	 */
	public JTextField getTxtThresholdSlope() {
		return txtThresholdSlope;
	}
	public JTextField getTxtDeltaTimeSlope() {
		return txtDeltaTimeSlope;
	}
	public JTextField getTxtDecreasingSlope() {
		return txtDecreasingSlope;
	}
}
