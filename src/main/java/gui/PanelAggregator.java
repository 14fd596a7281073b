/*
 * Builds a five-row form in which each row pairs a caption with a number, and converts between
 * that form and plain int values. Rows 0, 2 and 4 are editable text fields. Rows 1 and 3 are grey
 * read-only labels that mirror the fields in rows 0 and 2. The panel listens for key events on
 * those two editable fields, so each key release copies their text into the labels. setRanges
 * fills all five rows from an array, while getRanges and the single getters parse only the three
 * editable fields back with Integer.parseInt.
 */
package gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

public class PanelAggregator extends JPanel implements KeyListener {
	private JTextField txtSimpleAggregatorRange;
	/**
	 * Read-only mirror of txtSimpleAggregatorRange. Only setRanges gives it a separate value, and
	 * the next key release in either listened field overwrites that value.
	 */
	private JLabel lblCalibrationRange;
	private JTextField txtOlsAggregatorRange;
	/**
	 * Read-only mirror of txtOlsAggregatorRange, kept in step the same way as lblCalibrationRange.
	 */
	private JLabel lblAnalysisRange;
	private JLabel lblSmussamentoMinimiQuadrati;
	/**
	 * Editable field with no key listener, so typing here updates no mirror label.
	 */
	private JTextField txtOLSSmoothing;

	public PanelAggregator() {
		setBorder(new TitledBorder(new LineBorder(new Color(184, 207, 229)), "Definizione degli aggregatori", TitledBorder.LEADING, TitledBorder.TOP, null, SystemColor.textHighlight));
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Column 0 holds the captions at their natural width. Column 1 starts at 50 pixels and
		// takes all extra width through its weight of 1.0. The trailing 0 and Double.MIN_VALUE
		// entries are the usual GridBagLayout filler for the unused last column and row.
		gridBagLayout.columnWidths = new int[] {0, 50, 0};
		// Five rows of 24 pixels, one per caption and value pair. Each row weight is 0, so the
		// rows never stretch.
		gridBagLayout.rowHeights = new int[] {24, 24, 24, 24, 24, 0};
		gridBagLayout.columnWeights = new double[] {0.0, 1.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		setLayout(gridBagLayout);
		
		JLabel lblPuntiDiAggregazione = new JLabel("Punti di aggregazione sezione di attesa");
		lblPuntiDiAggregazione.setFont(new Font("Dialog", Font.PLAIN, 11));
		GridBagConstraints gbc_lblPuntiDiAggregazione = new GridBagConstraints();
		gbc_lblPuntiDiAggregazione.insets = new Insets(0, 5, 5, 5);
		gbc_lblPuntiDiAggregazione.anchor = GridBagConstraints.WEST;
		gbc_lblPuntiDiAggregazione.gridx = 0;
		gbc_lblPuntiDiAggregazione.gridy = 0;
		add(lblPuntiDiAggregazione, gbc_lblPuntiDiAggregazione);
		
		txtSimpleAggregatorRange = new JTextField();
		// Listening here keeps lblCalibrationRange in step with what the user types in this field.
		txtSimpleAggregatorRange.addKeyListener(this);
		txtSimpleAggregatorRange.setHorizontalAlignment(SwingConstants.RIGHT);
		// GridBagLayout falls back to minimum sizes when space runs short, so this keeps the field
		// at least 50 by 20 pixels.
		txtSimpleAggregatorRange.setMinimumSize(new Dimension(50, 20));
		GridBagConstraints gbc_txtSimpleAggregatorRange = new GridBagConstraints();
		gbc_txtSimpleAggregatorRange.insets = new Insets(0, 0, 5, 0);
		gbc_txtSimpleAggregatorRange.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtSimpleAggregatorRange.gridx = 1;
		gbc_txtSimpleAggregatorRange.gridy = 0;
		add(txtSimpleAggregatorRange, gbc_txtSimpleAggregatorRange);
		txtSimpleAggregatorRange.setColumns(10);
		
		JLabel lblPuntiDiAggregazione_1 = new JLabel("Punti di aggregazione sezione di calibrazione");
		lblPuntiDiAggregazione_1.setFont(new Font("Dialog", Font.PLAIN, 11));
		GridBagConstraints gbc_lblPuntiDiAggregazione_1 = new GridBagConstraints();
		gbc_lblPuntiDiAggregazione_1.anchor = GridBagConstraints.WEST;
		gbc_lblPuntiDiAggregazione_1.insets = new Insets(0, 5, 5, 5);
		gbc_lblPuntiDiAggregazione_1.gridx = 0;
		gbc_lblPuntiDiAggregazione_1.gridy = 1;
		add(lblPuntiDiAggregazione_1, gbc_lblPuntiDiAggregazione_1);
		
		// Styled to look like a disabled input: opaque white background, lowered etched border and
		// light grey, right-aligned text, matching the editable fields beside it.
		lblCalibrationRange = new JLabel();
		lblCalibrationRange.setHorizontalAlignment(SwingConstants.RIGHT);
		lblCalibrationRange.setForeground(Color.LIGHT_GRAY);
		lblCalibrationRange.setFont(new Font("Dialog", Font.PLAIN, 12));
		lblCalibrationRange.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		lblCalibrationRange.setBackground(Color.WHITE);
		lblCalibrationRange.setOpaque(true);
		GridBagConstraints gbc_lblCalibrationRange = new GridBagConstraints();
		gbc_lblCalibrationRange.insets = new Insets(0, 0, 5, 0);
		gbc_lblCalibrationRange.fill = GridBagConstraints.BOTH;
		gbc_lblCalibrationRange.gridx = 1;
		gbc_lblCalibrationRange.gridy = 1;
		add(lblCalibrationRange, gbc_lblCalibrationRange);
		
		JLabel lblPuntiDiAggregazione_2 = new JLabel("Punti di aggregazione sezione di acquisizione");
		lblPuntiDiAggregazione_2.setFont(new Font("Dialog", Font.PLAIN, 11));
		GridBagConstraints gbc_lblPuntiDiAggregazione_2 = new GridBagConstraints();
		gbc_lblPuntiDiAggregazione_2.anchor = GridBagConstraints.WEST;
		gbc_lblPuntiDiAggregazione_2.insets = new Insets(0, 5, 5, 5);
		gbc_lblPuntiDiAggregazione_2.gridx = 0;
		gbc_lblPuntiDiAggregazione_2.gridy = 2;
		add(lblPuntiDiAggregazione_2, gbc_lblPuntiDiAggregazione_2);
		
		txtOlsAggregatorRange = new JTextField();
		txtOlsAggregatorRange.setHorizontalAlignment(SwingConstants.RIGHT);
		txtOlsAggregatorRange.setColumns(10);
		// This listener drives lblAnalysisRange, through the same keyReleased as the first field.
		txtOlsAggregatorRange.addKeyListener(this);
		GridBagConstraints gbc_txtOlsAggregatorRange = new GridBagConstraints();
		gbc_txtOlsAggregatorRange.insets = new Insets(0, 0, 5, 0);
		gbc_txtOlsAggregatorRange.fill = GridBagConstraints.BOTH;
		gbc_txtOlsAggregatorRange.gridx = 1;
		gbc_txtOlsAggregatorRange.gridy = 2;
		add(txtOlsAggregatorRange, gbc_txtOlsAggregatorRange);
		
		JLabel lblPuntiDiAggregazione_3 = new JLabel("Punti di aggregazione sezione di analisi");
		lblPuntiDiAggregazione_3.setFont(new Font("Dialog", Font.PLAIN, 11));
		GridBagConstraints gbc_lblPuntiDiAggregazione_3 = new GridBagConstraints();
		gbc_lblPuntiDiAggregazione_3.anchor = GridBagConstraints.WEST;
		gbc_lblPuntiDiAggregazione_3.insets = new Insets(0, 5, 5, 5);
		gbc_lblPuntiDiAggregazione_3.gridx = 0;
		gbc_lblPuntiDiAggregazione_3.gridy = 3;
		add(lblPuntiDiAggregazione_3, gbc_lblPuntiDiAggregazione_3);
		
		lblAnalysisRange = new JLabel();
		lblAnalysisRange.setHorizontalAlignment(SwingConstants.RIGHT);
		lblAnalysisRange.setForeground(Color.LIGHT_GRAY);
		lblAnalysisRange.setFont(new Font("Dialog", Font.PLAIN, 12));
		lblAnalysisRange.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		lblAnalysisRange.setBackground(Color.WHITE);
		lblAnalysisRange.setOpaque(true);
		GridBagConstraints gbc_lblAnalysisRange = new GridBagConstraints();
		gbc_lblAnalysisRange.insets = new Insets(0, 0, 5, 0);
		gbc_lblAnalysisRange.fill = GridBagConstraints.BOTH;
		gbc_lblAnalysisRange.gridx = 1;
		gbc_lblAnalysisRange.gridy = 3;
		add(lblAnalysisRange, gbc_lblAnalysisRange);
		
		lblSmussamentoMinimiQuadrati = new JLabel("Smussamento minimi quadrati");
		lblSmussamentoMinimiQuadrati.setFont(new Font("Dialog", Font.PLAIN, 11));
		GridBagConstraints gbc_lblSmussamentoMinimiQuadrati = new GridBagConstraints();
		gbc_lblSmussamentoMinimiQuadrati.anchor = GridBagConstraints.WEST;
		gbc_lblSmussamentoMinimiQuadrati.insets = new Insets(0, 5, 5, 5);
		gbc_lblSmussamentoMinimiQuadrati.gridx = 0;
		gbc_lblSmussamentoMinimiQuadrati.gridy = 4;
		add(lblSmussamentoMinimiQuadrati, gbc_lblSmussamentoMinimiQuadrati);
		
		txtOLSSmoothing = new JTextField();
		txtOLSSmoothing.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_txtOLSSmoothing = new GridBagConstraints();
		gbc_txtOLSSmoothing.insets = new Insets(0, 0, 5, 0);
		gbc_txtOLSSmoothing.fill = GridBagConstraints.BOTH;
		gbc_txtOLSSmoothing.gridx = 1;
		gbc_txtOLSSmoothing.gridy = 4;
		add(txtOLSSmoothing, gbc_txtOLSSmoothing);

	}
	
	/**
	 * Expects at least five entries in the order holding aggregation, calibration, acquisition
	 * aggregation, analysis, smoothing; a shorter array throws ArrayIndexOutOfBoundsException
	 * before later fields are set.
	 */
	public void setRanges(int[] ranges){
		// String concatenation turns each int into its decimal text. The two labels get a trailing
		// space, the same one keyReleased appends.
		txtSimpleAggregatorRange.setText(""+ranges[0]);
		lblCalibrationRange.setText(ranges[1]+" ");
		txtOlsAggregatorRange.setText(""+ranges[2]);
		lblAnalysisRange.setText(ranges[3]+" ");
		txtOLSSmoothing.setText(ranges[4]+"");
	}
	
	/**
	 * Returns only three values, from rows 0, 2 and 4 in that order, so index 1 here is ranges[2]
	 * of setRanges. For example, after setRanges({5,7,9,11,3}) it returns {5,9,3}. Empty or
	 * non-numeric text makes Integer.parseInt throw NumberFormatException, and surrounding spaces
	 * are not trimmed.
	 */
	public int[] getRanges(){
		return new int[]{Integer.parseInt(txtSimpleAggregatorRange.getText()), Integer.parseInt(txtOlsAggregatorRange.getText()), Integer.parseInt(txtOLSSmoothing.getText())};
	}
	
	/**
	 * Presses and typed events are ignored and only the release is used. By the time of the
	 * release the field's document already holds the new character.
	 */
	public void keyPressed(KeyEvent arg0) {
	}

	/**
	 * Both mirrors are refreshed whichever field fired, so values that setRanges put in the labels
	 * are replaced after the first keystroke in either field. For example, typing 12 in the first
	 * field shows "12 " in the calibration label and recopies the second field into the analysis
	 * label. The text is copied unvalidated, so non-digits appear as typed.
	 */
	public void keyReleased(KeyEvent arg0) {
		lblAnalysisRange.setText(txtOlsAggregatorRange.getText()+" ");
		lblCalibrationRange.setText(txtSimpleAggregatorRange.getText()+" ");

	}

	public void keyTyped(KeyEvent arg0) {
	}
	/**
	 * Each getter parses its field on every call and throws NumberFormatException on blank or
	 * non-numeric text, just as getRanges does.
	 */
	public int getSimpleAggregator(){
		return Integer.parseInt(txtSimpleAggregatorRange.getText());
	}
	public int getOLSAggregator(){
		return Integer.parseInt(txtOlsAggregatorRange.getText());
	}
	
	public int getSmoothRange(){
		return Integer.parseInt(txtOLSSmoothing.getText());
	}
}
