/*
 * Builds a Swing form of twelve three-way radio choices and keeps a Condition (a value word plus a
 * don't-care word) in step with them. Group i controls bit 11 - i of both words. "Sì" sets the
 * value bit and clears the don't-care bit, the second choice clears both, and "Non importa" sets
 * only the don't-care bit. A single listener, attached to every radio button, rebuilds both words
 * from all twelve groups whenever any button fires, then refreshes the binary and decimal labels.
 * setCondition drives the same path programmatically. The OK and close buttons hand the result to
 * a ConditionListener that the caller must supply.
 */
package gui;

import condition.Condition;

import it.mbs.analyzer.util.LangTranslator;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * Panel with three titled sections of radio rows (stop, red, green, blue) stacked above a readout
 * of the current masks and a button bar. The constructor builds everything and wires the listener,
 * so it is usable as soon as it is created.
 */
public class ConditionPanel extends JPanel {
	
	/**
	 * Indices into arrayBtnGroup, in top-to-bottom screen order. Each index also fixes the bit it
	 * edits, as BITS_ALLOWED - index: TEST edits bit 11 and BI edits bit 0.
	 */
	static final int TEST    = 0;
	static final int TIMEOUT = 1;
	static final int LID     = 2;
	static final int RC      = 3;
	static final int RS      = 4;
	static final int RI      = 5;
	static final int GC      = 6;
	static final int GS      = 7;
	static final int GI      = 8;
	static final int BC      = 9;
	static final int BS      = 10;
	static final int BI      = 11;
	/**
	 * Number of button groups, and so the number of bits in both masks. Every loop over the groups
	 * runs from 0 to COUNT - 1.
	 */
	static final int COUNT   = 12;
	/**
	 * 0xFFF has all twelve low bits set, so every group starts as don't-care. It is also the
	 * don't-care word setCondition uses when handed null.
	 */
	private static final int DEFAULT_DONTCARES = 0xFFF;
	/**
	 * Highest bit index, used as the shift base BITS_ALLOWED - i. Adding 1 gives the twelve-digit
	 * width of the readout strings.
	 */
	public static final int BITS_ALLOWED = 11;
	/**
	 * One ButtonGroup per row, indexed by the constants above. Each holds exactly three buttons in
	 * insertion order (yes, no, don't care), and both the listener and setCondition rely on that
	 * position.
	 */
	private ButtonGroup[] arrayBtnGroup;
	private JPanel panRed;
	private JPanel panGreen;
	private JPanel panBlue;
	private JPanel panConditions;
	private JPanel panStop;
	/**
	 * Single shared instance registered on all 36 radio buttons by addListeners. setCondition also
	 * calls it directly.
	 */
	private RadioActionListener listener;
	/**
	 * The one Condition this panel edits in place. It is created in the constructor and never
	 * reassigned; the listener mutates it with setValues and setDontCares.
	 */
	private Condition condition = null;
	/**
	 * Readout labels in the bottom section. They are written only by RadioActionListener, so they
	 * show the placeholder text until the first button event or setCondition call.
	 */
	private JLabel lblBinaryCondition;
	private JLabel lblBinaryValues;
	private JLabel lblBinaryDontcares;
	private JLabel lblIntegerDontcares;
	private JLabel lblIntegerValues;
	/**
	 * Must be set through setConditionListener before the OK or close buttons are pressed, since their
	 * handlers call it with no null check.
	 */
	public ConditionListener conditionListener;
	/**
	 * Kept as a field, unlike the OK button, though only the constructor uses it.
	 */
	private JButton btnClose;
	
	public ConditionPanel() {
		// Starts with all value bits clear and all bits marked don't-care. Until the user picks
		// something, the OK button therefore returns a condition that ignores every test.
		condition = new Condition(0, DEFAULT_DONTCARES);
		// Created before the groups exist. This is fine because the inner class reads
		// arrayBtnGroup only when an event arrives.
		listener = new RadioActionListener();
		// All twelve groups must exist before the sections below add buttons to them by index.
		arrayBtnGroup = new ButtonGroup[COUNT];
		for (int i = 0; i < COUNT; i++)
			arrayBtnGroup[i] = new ButtonGroup();
		// Outer grid with one column and six used rows: stop section, red, green, blue, readout,
		// buttons. The weight arrays let the first and fourth to sixth rows absorb extra height.
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[]{0, 0};
		gridBagLayout.rowHeights = new int[]{94, 0, 0, 0, 102, 0, 0};
		gridBagLayout.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{1.0, 0.0, 0.0, 1.0, 1.0, 1.0, Double.MIN_VALUE};
		setLayout(gridBagLayout);
		
		// Row 0: stop conditions TEST, TIMEOUT and LID. Each row is a label in column 0 and three
		// radio buttons in columns 1 to 3.
		panStop = new JPanel();
		panStop.setBorder(new TitledBorder(new LineBorder(new Color(184, 207, 229)), "Condizioni di stop", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panStop = new GridBagConstraints();
		gbc_panStop.insets = new Insets(0, 0, 5, 0);
		gbc_panStop.fill = GridBagConstraints.BOTH;
		gbc_panStop.gridx = 0;
		gbc_panStop.gridy = 0;
		add(panStop, gbc_panStop);
		GridBagLayout gbl_panStop = new GridBagLayout();
		gbl_panStop.columnWidths = new int[]{0, 0, 0, 0, 0};
		gbl_panStop.rowHeights = new int[]{0, 0, 0, 0};
		gbl_panStop.columnWeights = new double[]{Double.MIN_VALUE, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_panStop.rowWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
		panStop.setLayout(gbl_panStop);
		
		JLabel lblTestAttivo = new JLabel("Test attivo");
		lblTestAttivo.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gbc_lblTestAttivo = new GridBagConstraints();
		gbc_lblTestAttivo.anchor = GridBagConstraints.WEST;
		gbc_lblTestAttivo.insets = new Insets(0, 5, 5, 5);
		gbc_lblTestAttivo.gridx = 0;
		gbc_lblTestAttivo.gridy = 0;
		panStop.add(lblTestAttivo, gbc_lblTestAttivo);
		
		// The order of the three adds to each group matters. The listener and setCondition treat
		// element 0 as yes, 1 as no and 2 as don't care.
		JRadioButton radioButton = new JRadioButton("Sì");
		arrayBtnGroup[TEST].add(radioButton);
		GridBagConstraints gbc_radioButton = new GridBagConstraints();
		gbc_radioButton.insets = new Insets(0, 0, 5, 5);
		gbc_radioButton.gridx = 1;
		gbc_radioButton.gridy = 0;
		panStop.add(radioButton, gbc_radioButton);
		
		// The middle choice takes its text from the translator, unlike the two hard-coded choices
		// beside it.
		JRadioButton radioButton_1 = new JRadioButton(LangTranslator.getString("MBS.button.label.13"));
		arrayBtnGroup[TEST].add(radioButton_1);
		GridBagConstraints gbc_radioButton_1 = new GridBagConstraints();
		gbc_radioButton_1.insets = new Insets(0, 0, 5, 5);
		gbc_radioButton_1.gridx = 2;
		gbc_radioButton_1.gridy = 0;
		panStop.add(radioButton_1, gbc_radioButton_1);
		
		JRadioButton radioButton_2 = new JRadioButton("Non importa");
		arrayBtnGroup[TEST].add(radioButton_2);
		GridBagConstraints gbc_radioButton_2 = new GridBagConstraints();
		gbc_radioButton_2.insets = new Insets(0, 0, 5, 0);
		gbc_radioButton_2.gridx = 3;
		gbc_radioButton_2.gridy = 0;
		panStop.add(radioButton_2, gbc_radioButton_2);
		
		JLabel lblFermaAlTimeout = new JLabel("Ferma al timeout");
		lblFermaAlTimeout.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gbc_lblFermaAlTimeout = new GridBagConstraints();
		gbc_lblFermaAlTimeout.anchor = GridBagConstraints.WEST;
		gbc_lblFermaAlTimeout.insets = new Insets(0, 5, 5, 5);
		gbc_lblFermaAlTimeout.gridx = 0;
		gbc_lblFermaAlTimeout.gridy = 1;
		panStop.add(lblFermaAlTimeout, gbc_lblFermaAlTimeout);
		
		JRadioButton radioButton_3 = new JRadioButton("Sì");
		arrayBtnGroup[TIMEOUT].add(radioButton_3);
		GridBagConstraints gbc_radioButton_3 = new GridBagConstraints();
		gbc_radioButton_3.insets = new Insets(0, 0, 5, 5);
		gbc_radioButton_3.gridx = 1;
		gbc_radioButton_3.gridy = 1;
		panStop.add(radioButton_3, gbc_radioButton_3);
		
		JRadioButton radioButton_4 = new JRadioButton(LangTranslator.getString("MBS.button.label.13"));
		arrayBtnGroup[TIMEOUT].add(radioButton_4);
		GridBagConstraints gbc_radioButton_4 = new GridBagConstraints();
		gbc_radioButton_4.insets = new Insets(0, 0, 5, 5);
		gbc_radioButton_4.gridx = 2;
		gbc_radioButton_4.gridy = 1;
		panStop.add(radioButton_4, gbc_radioButton_4);
		
		JRadioButton radioButton_32 = new JRadioButton("Non importa");
		arrayBtnGroup[TIMEOUT].add(radioButton_32);
		GridBagConstraints gbc_radioButton_32 = new GridBagConstraints();
		gbc_radioButton_32.insets = new Insets(0, 0, 5, 0);
		gbc_radioButton_32.gridx = 3;
		gbc_radioButton_32.gridy = 1;
		panStop.add(radioButton_32, gbc_radioButton_32);
		
		JLabel lblFermaSeLa = new JLabel("Ferma a stazione aperta");
		lblFermaSeLa.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gbc_lblFermaSeLa = new GridBagConstraints();
		gbc_lblFermaSeLa.anchor = GridBagConstraints.WEST;
		gbc_lblFermaSeLa.insets = new Insets(0, 5, 0, 5);
		gbc_lblFermaSeLa.gridx = 0;
		gbc_lblFermaSeLa.gridy = 2;
		panStop.add(lblFermaSeLa, gbc_lblFermaSeLa);
		
		JRadioButton radioButton_33 = new JRadioButton("Sì");
		arrayBtnGroup[LID].add(radioButton_33);
		GridBagConstraints gbc_radioButton_33 = new GridBagConstraints();
		gbc_radioButton_33.insets = new Insets(0, 0, 0, 5);
		gbc_radioButton_33.gridx = 1;
		gbc_radioButton_33.gridy = 2;
		panStop.add(radioButton_33, gbc_radioButton_33);
		
		JRadioButton radioButton_34 = new JRadioButton(LangTranslator.getString("MBS.button.label.13"));
		arrayBtnGroup[LID].add(radioButton_34);
		GridBagConstraints gbc_radioButton_34 = new GridBagConstraints();
		gbc_radioButton_34.insets = new Insets(0, 0, 0, 5);
		gbc_radioButton_34.gridx = 2;
		gbc_radioButton_34.gridy = 2;
		panStop.add(radioButton_34, gbc_radioButton_34);
		
		JRadioButton radioButton_35 = new JRadioButton("Non importa");
		arrayBtnGroup[LID].add(radioButton_35);
		GridBagConstraints gbc_radioButton_35 = new GridBagConstraints();
		gbc_radioButton_35.gridx = 3;
		gbc_radioButton_35.gridy = 2;
		panStop.add(radioButton_35, gbc_radioButton_35);
		
		// Row 1: red conditions, groups RC, RS and RI, laid out exactly like the stop section.
		panRed = new JPanel();
		panRed.setBorder(new TitledBorder(new LineBorder(new Color(184, 207, 229)), "Condizioni sul colore rosso", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panRed = new GridBagConstraints();
		gbc_panRed.insets = new Insets(0, 0, 5, 0);
		gbc_panRed.fill = GridBagConstraints.BOTH;
		gbc_panRed.gridx = 0;
		gbc_panRed.gridy = 1;
		add(panRed, gbc_panRed);
		GridBagLayout gbl_panRed = new GridBagLayout();
		gbl_panRed.columnWidths = new int[]{0, 0, 0, 0, 0};
		gbl_panRed.rowHeights = new int[]{0, 0, 0, 0};
		gbl_panRed.columnWeights = new double[]{Double.MIN_VALUE, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_panRed.rowWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
		panRed.setLayout(gbl_panRed);
		
		JLabel lblMassimoSulColore = new JLabel("Massimo sul colore");
		lblMassimoSulColore.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gbc_lblMassimoSulColore = new GridBagConstraints();
		gbc_lblMassimoSulColore.anchor = GridBagConstraints.WEST;
		gbc_lblMassimoSulColore.insets = new Insets(0, 5, 5, 5);
		gbc_lblMassimoSulColore.gridx = 0;
		gbc_lblMassimoSulColore.gridy = 0;
		panRed.add(lblMassimoSulColore, gbc_lblMassimoSulColore);
		
		JRadioButton radioButton_5 = new JRadioButton("Sì");
		arrayBtnGroup[RC].add(radioButton_5);
		GridBagConstraints gbc_radioButton_5 = new GridBagConstraints();
		gbc_radioButton_5.insets = new Insets(0, 0, 5, 5);
		gbc_radioButton_5.gridx = 1;
		gbc_radioButton_5.gridy = 0;
		panRed.add(radioButton_5, gbc_radioButton_5);
		
		JRadioButton radioButton_6 = new JRadioButton(LangTranslator.getString("MBS.button.label.13"));
		arrayBtnGroup[RC].add(radioButton_6);
		GridBagConstraints gbc_radioButton_6 = new GridBagConstraints();
		gbc_radioButton_6.insets = new Insets(0, 0, 5, 5);
		gbc_radioButton_6.gridx = 2;
		gbc_radioButton_6.gridy = 0;
		panRed.add(radioButton_6, gbc_radioButton_6);
		
		JRadioButton radioButton_7 = new JRadioButton("Non importa");
		arrayBtnGroup[RC].add(radioButton_7);
		GridBagConstraints gbc_radioButton_7 = new GridBagConstraints();
		gbc_radioButton_7.insets = new Insets(0, 0, 5, 0);
		gbc_radioButton_7.gridx = 3;
		gbc_radioButton_7.gridy = 0;
		panRed.add(radioButton_7, gbc_radioButton_7);
		
		JLabel lblMassimoSuDerivata = new JLabel("Massimo sulla derivata");
		lblMassimoSuDerivata.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gbc_lblMassimoSuDerivata = new GridBagConstraints();
		gbc_lblMassimoSuDerivata.anchor = GridBagConstraints.WEST;
		gbc_lblMassimoSuDerivata.insets = new Insets(0, 5, 5, 5);
		gbc_lblMassimoSuDerivata.gridx = 0;
		gbc_lblMassimoSuDerivata.gridy = 1;
		panRed.add(lblMassimoSuDerivata, gbc_lblMassimoSuDerivata);
		
		JRadioButton radioButton_8 = new JRadioButton("Sì");
		arrayBtnGroup[RS].add(radioButton_8);
		GridBagConstraints gbc_radioButton_8 = new GridBagConstraints();
		gbc_radioButton_8.insets = new Insets(0, 0, 5, 5);
		gbc_radioButton_8.gridx = 1;
		gbc_radioButton_8.gridy = 1;
		panRed.add(radioButton_8, gbc_radioButton_8);
		
		JRadioButton radioButton_9 = new JRadioButton(LangTranslator.getString("MBS.button.label.13"));
		arrayBtnGroup[RS].add(radioButton_9);
		GridBagConstraints gbc_radioButton_9 = new GridBagConstraints();
		gbc_radioButton_9.insets = new Insets(0, 0, 5, 5);
		gbc_radioButton_9.gridx = 2;
		gbc_radioButton_9.gridy = 1;
		panRed.add(radioButton_9, gbc_radioButton_9);
		
		JRadioButton radioButton_10 = new JRadioButton("Non importa");
		arrayBtnGroup[RS].add(radioButton_10);
		GridBagConstraints gbc_radioButton_10 = new GridBagConstraints();
		gbc_radioButton_10.insets = new Insets(0, 0, 5, 0);
		gbc_radioButton_10.gridx = 3;
		gbc_radioButton_10.gridy = 1;
		panRed.add(radioButton_10, gbc_radioButton_10);
		
		JLabel lblMassimoSullintercetta = new JLabel("Massimo sull'intercetta");
		lblMassimoSullintercetta.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gbc_lblMassimoSullintercetta = new GridBagConstraints();
		gbc_lblMassimoSullintercetta.anchor = GridBagConstraints.WEST;
		gbc_lblMassimoSullintercetta.insets = new Insets(0, 5, 0, 5);
		gbc_lblMassimoSullintercetta.gridx = 0;
		gbc_lblMassimoSullintercetta.gridy = 2;
		panRed.add(lblMassimoSullintercetta, gbc_lblMassimoSullintercetta);
		
		JRadioButton radioButton_11 = new JRadioButton("Sì");
		arrayBtnGroup[RI].add(radioButton_11);
		GridBagConstraints gbc_radioButton_11 = new GridBagConstraints();
		gbc_radioButton_11.insets = new Insets(0, 0, 0, 5);
		gbc_radioButton_11.gridx = 1;
		gbc_radioButton_11.gridy = 2;
		panRed.add(radioButton_11, gbc_radioButton_11);
		
		JRadioButton radioButton_12 = new JRadioButton(LangTranslator.getString("MBS.button.label.13"));
		arrayBtnGroup[RI].add(radioButton_12);
		GridBagConstraints gbc_radioButton_12 = new GridBagConstraints();
		gbc_radioButton_12.insets = new Insets(0, 0, 0, 5);
		gbc_radioButton_12.gridx = 2;
		gbc_radioButton_12.gridy = 2;
		panRed.add(radioButton_12, gbc_radioButton_12);
		
		JRadioButton radioButton_13 = new JRadioButton("Non importa");
		arrayBtnGroup[RI].add(radioButton_13);
		GridBagConstraints gbc_radioButton_13 = new GridBagConstraints();
		gbc_radioButton_13.gridx = 3;
		gbc_radioButton_13.gridy = 2;
		panRed.add(radioButton_13, gbc_radioButton_13);
		
		// Row 2: green conditions, groups GC, GS and GI.
		panGreen = new JPanel();
		panGreen.setBorder(new TitledBorder(null, "Condizioni sul colore verde", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panGreen = new GridBagConstraints();
		gbc_panGreen.insets = new Insets(0, 0, 5, 0);
		gbc_panGreen.fill = GridBagConstraints.BOTH;
		gbc_panGreen.gridx = 0;
		gbc_panGreen.gridy = 2;
		add(panGreen, gbc_panGreen);
		GridBagLayout gbl_panGreen = new GridBagLayout();
		gbl_panGreen.columnWidths = new int[]{0, 0, 0, 0, 0};
		gbl_panGreen.rowHeights = new int[]{0, 0, 0, 0};
		gbl_panGreen.columnWeights = new double[]{Double.MIN_VALUE, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_panGreen.rowWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
		panGreen.setLayout(gbl_panGreen);
		
		JLabel label = new JLabel("Massimo sul colore");
		label.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gbc_label = new GridBagConstraints();
		gbc_label.anchor = GridBagConstraints.WEST;
		gbc_label.insets = new Insets(0, 5, 5, 5);
		gbc_label.gridx = 0;
		gbc_label.gridy = 0;
		panGreen.add(label, gbc_label);
		
		JRadioButton radioButton_14 = new JRadioButton("Sì");
		arrayBtnGroup[GC].add(radioButton_14);
		GridBagConstraints gbc_radioButton_14 = new GridBagConstraints();
		gbc_radioButton_14.insets = new Insets(0, 0, 5, 5);
		gbc_radioButton_14.gridx = 1;
		gbc_radioButton_14.gridy = 0;
		panGreen.add(radioButton_14, gbc_radioButton_14);
		
		JRadioButton radioButton_15 = new JRadioButton(LangTranslator.getString("MBS.button.label.13"));
		arrayBtnGroup[GC].add(radioButton_15);
		GridBagConstraints gbc_radioButton_15 = new GridBagConstraints();
		gbc_radioButton_15.insets = new Insets(0, 0, 5, 5);
		gbc_radioButton_15.gridx = 2;
		gbc_radioButton_15.gridy = 0;
		panGreen.add(radioButton_15, gbc_radioButton_15);
		
		JRadioButton radioButton_16 = new JRadioButton("Non importa");
		arrayBtnGroup[GC].add(radioButton_16);
		GridBagConstraints gbc_radioButton_16 = new GridBagConstraints();
		gbc_radioButton_16.insets = new Insets(0, 0, 5, 0);
		gbc_radioButton_16.gridx = 3;
		gbc_radioButton_16.gridy = 0;
		panGreen.add(radioButton_16, gbc_radioButton_16);
		
		JLabel label_1 = new JLabel("Massimo sulla derivata");
		label_1.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gbc_label_1 = new GridBagConstraints();
		gbc_label_1.anchor = GridBagConstraints.WEST;
		gbc_label_1.insets = new Insets(0, 5, 5, 5);
		gbc_label_1.gridx = 0;
		gbc_label_1.gridy = 1;
		panGreen.add(label_1, gbc_label_1);
		
		JRadioButton radioButton_17 = new JRadioButton("Sì");
		arrayBtnGroup[GS].add(radioButton_17);
		GridBagConstraints gbc_radioButton_17 = new GridBagConstraints();
		gbc_radioButton_17.insets = new Insets(0, 0, 5, 5);
		gbc_radioButton_17.gridx = 1;
		gbc_radioButton_17.gridy = 1;
		panGreen.add(radioButton_17, gbc_radioButton_17);
		
		JRadioButton radioButton_18 = new JRadioButton(LangTranslator.getString("MBS.button.label.13"));
		arrayBtnGroup[GS].add(radioButton_18);
		GridBagConstraints gbc_radioButton_18 = new GridBagConstraints();
		gbc_radioButton_18.insets = new Insets(0, 0, 5, 5);
		gbc_radioButton_18.gridx = 2;
		gbc_radioButton_18.gridy = 1;
		panGreen.add(radioButton_18, gbc_radioButton_18);
		
		JRadioButton radioButton_19 = new JRadioButton("Non importa");
		arrayBtnGroup[GS].add(radioButton_19);
		GridBagConstraints gbc_radioButton_19 = new GridBagConstraints();
		gbc_radioButton_19.insets = new Insets(0, 0, 5, 0);
		gbc_radioButton_19.gridx = 3;
		gbc_radioButton_19.gridy = 1;
		panGreen.add(radioButton_19, gbc_radioButton_19);
		
		JLabel label_2 = new JLabel("Massimo sull'intercetta");
		label_2.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gbc_label_2 = new GridBagConstraints();
		gbc_label_2.anchor = GridBagConstraints.WEST;
		gbc_label_2.insets = new Insets(0, 5, 0, 5);
		gbc_label_2.gridx = 0;
		gbc_label_2.gridy = 2;
		panGreen.add(label_2, gbc_label_2);
		
		JRadioButton radioButton_20 = new JRadioButton("Sì");
		arrayBtnGroup[GI].add(radioButton_20);
		GridBagConstraints gbc_radioButton_20 = new GridBagConstraints();
		gbc_radioButton_20.insets = new Insets(0, 0, 0, 5);
		gbc_radioButton_20.gridx = 1;
		gbc_radioButton_20.gridy = 2;
		panGreen.add(radioButton_20, gbc_radioButton_20);
		
		JRadioButton radioButton_21 = new JRadioButton(LangTranslator.getString("MBS.button.label.13"));
		arrayBtnGroup[GI].add(radioButton_21);
		GridBagConstraints gbc_radioButton_21 = new GridBagConstraints();
		gbc_radioButton_21.insets = new Insets(0, 0, 0, 5);
		gbc_radioButton_21.gridx = 2;
		gbc_radioButton_21.gridy = 2;
		panGreen.add(radioButton_21, gbc_radioButton_21);
		
		JRadioButton radioButton_22 = new JRadioButton("Non importa");
		arrayBtnGroup[GI].add(radioButton_22);
		GridBagConstraints gbc_radioButton_22 = new GridBagConstraints();
		gbc_radioButton_22.gridx = 3;
		gbc_radioButton_22.gridy = 2;
		panGreen.add(radioButton_22, gbc_radioButton_22);
		
		// Row 3: blue conditions, groups BC, BS and BI, which edit the three lowest bits.
		panBlue = new JPanel();
		panBlue.setBorder(new TitledBorder(null, "Condizioni sul colore blu", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panBlue = new GridBagConstraints();
		gbc_panBlue.insets = new Insets(0, 0, 5, 0);
		gbc_panBlue.fill = GridBagConstraints.BOTH;
		gbc_panBlue.gridx = 0;
		gbc_panBlue.gridy = 3;
		add(panBlue, gbc_panBlue);
		GridBagLayout gbl_panBlue = new GridBagLayout();
		gbl_panBlue.columnWidths = new int[]{0, 0, 0, 0, 0};
		gbl_panBlue.rowHeights = new int[]{0, 0, 0, 0};
		gbl_panBlue.columnWeights = new double[]{Double.MIN_VALUE, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_panBlue.rowWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
		panBlue.setLayout(gbl_panBlue);
		
		JLabel label_3 = new JLabel("Massimo sul colore");
		label_3.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gbc_label_3 = new GridBagConstraints();
		gbc_label_3.anchor = GridBagConstraints.WEST;
		gbc_label_3.insets = new Insets(0, 5, 5, 5);
		gbc_label_3.gridx = 0;
		gbc_label_3.gridy = 0;
		panBlue.add(label_3, gbc_label_3);
		
		JRadioButton radioButton_23 = new JRadioButton("Sì");
		arrayBtnGroup[BC].add(radioButton_23);
		GridBagConstraints gbc_radioButton_23 = new GridBagConstraints();
		gbc_radioButton_23.insets = new Insets(0, 0, 5, 5);
		gbc_radioButton_23.gridx = 1;
		gbc_radioButton_23.gridy = 0;
		panBlue.add(radioButton_23, gbc_radioButton_23);
		
		JRadioButton radioButton_24 = new JRadioButton(LangTranslator.getString("MBS.button.label.13"));
		arrayBtnGroup[BC].add(radioButton_24);
		GridBagConstraints gbc_radioButton_24 = new GridBagConstraints();
		gbc_radioButton_24.insets = new Insets(0, 0, 5, 5);
		gbc_radioButton_24.gridx = 2;
		gbc_radioButton_24.gridy = 0;
		panBlue.add(radioButton_24, gbc_radioButton_24);
		
		JRadioButton radioButton_25 = new JRadioButton("Non importa");
		arrayBtnGroup[BC].add(radioButton_25);
		GridBagConstraints gbc_radioButton_25 = new GridBagConstraints();
		gbc_radioButton_25.insets = new Insets(0, 0, 5, 0);
		gbc_radioButton_25.gridx = 3;
		gbc_radioButton_25.gridy = 0;
		panBlue.add(radioButton_25, gbc_radioButton_25);
		
		JLabel label_4 = new JLabel("Massimo sulla derivata");
		label_4.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gbc_label_4 = new GridBagConstraints();
		gbc_label_4.anchor = GridBagConstraints.WEST;
		gbc_label_4.insets = new Insets(0, 5, 5, 5);
		gbc_label_4.gridx = 0;
		gbc_label_4.gridy = 1;
		panBlue.add(label_4, gbc_label_4);
		
		JRadioButton radioButton_26 = new JRadioButton("Sì");
		arrayBtnGroup[BS].add(radioButton_26);
		GridBagConstraints gbc_radioButton_26 = new GridBagConstraints();
		gbc_radioButton_26.insets = new Insets(0, 0, 5, 5);
		gbc_radioButton_26.gridx = 1;
		gbc_radioButton_26.gridy = 1;
		panBlue.add(radioButton_26, gbc_radioButton_26);
		
		JRadioButton radioButton_27 = new JRadioButton(LangTranslator.getString("MBS.button.label.13"));
		arrayBtnGroup[BS].add(radioButton_27);
		GridBagConstraints gbc_radioButton_27 = new GridBagConstraints();
		gbc_radioButton_27.insets = new Insets(0, 0, 5, 5);
		gbc_radioButton_27.gridx = 2;
		gbc_radioButton_27.gridy = 1;
		panBlue.add(radioButton_27, gbc_radioButton_27);
		
		JRadioButton radioButton_28 = new JRadioButton("Non importa");
		arrayBtnGroup[BS].add(radioButton_28);
		GridBagConstraints gbc_radioButton_28 = new GridBagConstraints();
		gbc_radioButton_28.insets = new Insets(0, 0, 5, 0);
		gbc_radioButton_28.gridx = 3;
		gbc_radioButton_28.gridy = 1;
		panBlue.add(radioButton_28, gbc_radioButton_28);
		
		JLabel label_5 = new JLabel("Massimo sull'intercetta");
		label_5.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gbc_label_5 = new GridBagConstraints();
		gbc_label_5.anchor = GridBagConstraints.WEST;
		gbc_label_5.insets = new Insets(0, 5, 0, 5);
		gbc_label_5.gridx = 0;
		gbc_label_5.gridy = 2;
		panBlue.add(label_5, gbc_label_5);
		
		JRadioButton radioButton_29 = new JRadioButton("Sì");
		arrayBtnGroup[BI].add(radioButton_29);
		GridBagConstraints gbc_radioButton_29 = new GridBagConstraints();
		gbc_radioButton_29.insets = new Insets(0, 0, 0, 5);
		gbc_radioButton_29.gridx = 1;
		gbc_radioButton_29.gridy = 2;
		panBlue.add(radioButton_29, gbc_radioButton_29);
		
		JRadioButton radioButton_30 = new JRadioButton(LangTranslator.getString("MBS.button.label.13"));
		arrayBtnGroup[BI].add(radioButton_30);
		GridBagConstraints gbc_radioButton_30 = new GridBagConstraints();
		gbc_radioButton_30.insets = new Insets(0, 0, 0, 5);
		gbc_radioButton_30.gridx = 2;
		gbc_radioButton_30.gridy = 2;
		panBlue.add(radioButton_30, gbc_radioButton_30);
		
		JRadioButton radioButton_31 = new JRadioButton("Non importa");
		arrayBtnGroup[BI].add(radioButton_31);
		GridBagConstraints gbc_radioButton_31 = new GridBagConstraints();
		gbc_radioButton_31.gridx = 3;
		gbc_radioButton_31.gridy = 2;
		panBlue.add(radioButton_31, gbc_radioButton_31);
		
		// Row 4: readout grid. Column 1 holds the twelve-digit binary strings and column 2 the
		// decimal values, with fixed column widths so the monospaced text lines up.
		panConditions = new JPanel();
		GridBagConstraints gbc_panConditions = new GridBagConstraints();
		gbc_panConditions.insets = new Insets(0, 0, 5, 0);
		gbc_panConditions.fill = GridBagConstraints.BOTH;
		gbc_panConditions.gridx = 0;
		gbc_panConditions.gridy = 4;
		add(panConditions, gbc_panConditions);
		GridBagLayout gbl_panConditions = new GridBagLayout();
		gbl_panConditions.columnWidths = new int[]{166, 144, 93, 0};
		gbl_panConditions.rowHeights = new int[]{16, 0, 0, 0};
		gbl_panConditions.columnWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_panConditions.rowWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
		panConditions.setLayout(gbl_panConditions);
		
		JLabel lblStringaBinaria = new JLabel("Condizione di verifica");
		GridBagConstraints gbc_lblStringaBinaria = new GridBagConstraints();
		gbc_lblStringaBinaria.anchor = GridBagConstraints.NORTHWEST;
		gbc_lblStringaBinaria.insets = new Insets(0, 0, 5, 5);
		gbc_lblStringaBinaria.gridx = 0;
		gbc_lblStringaBinaria.gridy = 0;
		panConditions.add(lblStringaBinaria, gbc_lblStringaBinaria);
		
		// Placeholder until the listener writes the text Condition.toString produces.
		lblBinaryCondition = new JLabel("000 000 000 000");
		lblBinaryCondition.setHorizontalAlignment(SwingConstants.CENTER);
		lblBinaryCondition.setHorizontalTextPosition(SwingConstants.CENTER);
		lblBinaryCondition.setFont(new Font("Monospaced", Font.BOLD, 15));
		lblBinaryCondition.setOpaque(true);
		lblBinaryCondition.setBackground(Color.WHITE);
		GridBagConstraints gbc_lblBinaryCondition = new GridBagConstraints();
		gbc_lblBinaryCondition.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblBinaryCondition.insets = new Insets(0, 0, 5, 5);
		gbc_lblBinaryCondition.gridx = 1;
		gbc_lblBinaryCondition.gridy = 0;
		panConditions.add(lblBinaryCondition, gbc_lblBinaryCondition);
		
		JLabel lblValoriDiVerifica = new JLabel("Valori di verifica");
		GridBagConstraints gbc_lblValoriDiVerifica = new GridBagConstraints();
		gbc_lblValoriDiVerifica.anchor = GridBagConstraints.WEST;
		gbc_lblValoriDiVerifica.insets = new Insets(0, 0, 5, 5);
		gbc_lblValoriDiVerifica.gridx = 0;
		gbc_lblValoriDiVerifica.gridy = 1;
		panConditions.add(lblValoriDiVerifica, gbc_lblValoriDiVerifica);
		
		// Shows the value word as four groups of three bits; the decimal form goes in
		// lblIntegerValues beside it.
		lblBinaryValues = new JLabel("000 000 000 000");
		lblBinaryValues.setHorizontalTextPosition(SwingConstants.CENTER);
		lblBinaryValues.setHorizontalAlignment(SwingConstants.CENTER);
		lblBinaryValues.setFont(new Font("Monospaced", Font.BOLD, 15));
		lblBinaryValues.setOpaque(true);
		lblBinaryValues.setBackground(Color.WHITE);
		GridBagConstraints gbc_lblBinaryValues = new GridBagConstraints();
		gbc_lblBinaryValues.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblBinaryValues.insets = new Insets(0, 0, 5, 5);
		gbc_lblBinaryValues.gridx = 1;
		gbc_lblBinaryValues.gridy = 1;
		panConditions.add(lblBinaryValues, gbc_lblBinaryValues);
		
		lblIntegerValues = new JLabel("0");
		lblIntegerValues.setBackground(Color.WHITE);
		lblIntegerValues.setOpaque(true);
		lblIntegerValues.setHorizontalAlignment(SwingConstants.RIGHT);
		lblIntegerValues.setHorizontalTextPosition(SwingConstants.RIGHT);
		GridBagConstraints gbc_lblIntegerValues = new GridBagConstraints();
		gbc_lblIntegerValues.fill = GridBagConstraints.BOTH;
		gbc_lblIntegerValues.insets = new Insets(0, 0, 5, 0);
		gbc_lblIntegerValues.gridx = 2;
		gbc_lblIntegerValues.gridy = 1;
		panConditions.add(lblIntegerValues, gbc_lblIntegerValues);
		
		JLabel lblValoriNonSignificativi = new JLabel("Valori non significativi");
		GridBagConstraints gbc_lblValoriNonSignificativi = new GridBagConstraints();
		gbc_lblValoriNonSignificativi.anchor = GridBagConstraints.WEST;
		gbc_lblValoriNonSignificativi.insets = new Insets(0, 0, 0, 5);
		gbc_lblValoriNonSignificativi.gridx = 0;
		gbc_lblValoriNonSignificativi.gridy = 2;
		panConditions.add(lblValoriNonSignificativi, gbc_lblValoriNonSignificativi);
		
		// Shows the don't-care word in the same grouped binary form, with its decimal value in
		// lblIntegerDontcares.
		lblBinaryDontcares = new JLabel("000 000 000 000");
		lblBinaryDontcares.setHorizontalTextPosition(SwingConstants.CENTER);
		lblBinaryDontcares.setHorizontalAlignment(SwingConstants.CENTER);
		lblBinaryDontcares.setFont(new Font("Monospaced", Font.BOLD, 15));
		lblBinaryDontcares.setOpaque(true);
		lblBinaryDontcares.setBackground(Color.WHITE);
		GridBagConstraints gbc_lblBinaryDontcares = new GridBagConstraints();
		gbc_lblBinaryDontcares.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblBinaryDontcares.insets = new Insets(0, 0, 0, 5);
		gbc_lblBinaryDontcares.gridx = 1;
		gbc_lblBinaryDontcares.gridy = 2;
		panConditions.add(lblBinaryDontcares, gbc_lblBinaryDontcares);
		
		lblIntegerDontcares = new JLabel("0");
		lblIntegerDontcares.setHorizontalTextPosition(SwingConstants.RIGHT);
		lblIntegerDontcares.setHorizontalAlignment(SwingConstants.RIGHT);
		lblIntegerDontcares.setOpaque(true);
		lblIntegerDontcares.setBackground(Color.WHITE);
		GridBagConstraints gbc_lblIntegerDontcares = new GridBagConstraints();
		gbc_lblIntegerDontcares.fill = GridBagConstraints.BOTH;
		gbc_lblIntegerDontcares.gridx = 2;
		gbc_lblIntegerDontcares.gridy = 2;
		panConditions.add(lblIntegerDontcares, gbc_lblIntegerDontcares);
		
		// Row 5: button bar with OK and close.
		JPanel panel = new JPanel();
		GridBagConstraints gbc_panel = new GridBagConstraints();
		gbc_panel.fill = GridBagConstraints.BOTH;
		gbc_panel.gridx = 0;
		gbc_panel.gridy = 5;
		add(panel, gbc_panel);
		JButton btnOk = new JButton(LangTranslator.getString("MBS.button.label.16"));
		btnClose = new JButton(LangTranslator.getString("MBS.button.label.5"));
		// OK passes the panel's own live Condition instance, not a copy, and then asks the
		// listener to close the dialog. The order matters, because the listener receives the
		// result before the pane goes away.
		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				conditionListener.setCondition(condition);
				conditionListener.closeModalPane();
			}
		});
		// Close only dismisses the pane, so the caller's condition is left unchanged by this
		// panel.
		btnClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				conditionListener.closeModalPane();
			}
		});
		panel.add(btnOk);
		panel.add(btnClose);
		// Must run after every button has been added to its group, since it attaches the listener
		// by walking the groups.
		addListeners();
	}
	
	/**
	 * Registers the shared listener on every button of every group, 36 registrations in all.
	 * Calling it twice would register the listener twice, and each click would then recompute
	 * twice.
	 */
	private void addListeners() {
		for (int i = 0; i < COUNT; i++) {
			Enumeration<AbstractButton> set = arrayBtnGroup[i].getElements();
			while (set.hasMoreElements()) {
				set.nextElement().addActionListener(listener);
			}
		}
	}
	
	/**
	 * Rebuilds both masks from the full state of all twelve groups on every event, not only from
	 * the row clicked, and writes them back into the shared Condition. It ignores its event
	 * argument, which lets setCondition call it with null.
	 */
	private class RadioActionListener implements ActionListener {
		
		/**
		 * Scratch copies of the two masks, reloaded from condition at the start of each call, so
		 * nothing carries over between calls.
		 */
		private short values;
		private short dontcares;
		
		@Override
		public void actionPerformed(ActionEvent e) {
			// Starting from the stored words matters. A group with no selected button, or with
			// "Non importa" chosen, keeps whatever value bit was already there.
			values = condition.getCondition();
			dontcares = condition.getDontCares();
			// For group i, the bit is BITS_ALLOWED - i. For example, i = 5 (RI) shifts 1 by 6 to
			// give mask 64.
			for (int i = 0; i < COUNT; i++) {
				Enumeration<AbstractButton> set = arrayBtnGroup[i].getElements();
				// Counts the position within the group. ButtonGroup hands elements back in
				// insertion order, so 0, 1 and 2 match the yes, no and don't-care buttons.
				int index = 0;
				while (set.hasMoreElements()) {
					if (set.nextElement().isSelected()) {
						switch (index) {
							// Yes: set the value bit and clear the don't-care bit, so the bit must
							// match 1.
							case 0: // Sì
								values |= (1 << (BITS_ALLOWED - i));
								dontcares &= ~(1 << (BITS_ALLOWED - i));
								break;
							// No: clear both bits, so the bit must match 0.
							case 1: // No
								values &= ~(1 << (BITS_ALLOWED - i));
								dontcares &= ~(1 << (BITS_ALLOWED - i));
								break;
							// Don't care: only the don't-care bit is set; the value bit keeps its
							// previous state.
							case 2: // Non importa
								dontcares |= 1 << (BITS_ALLOWED - i);
								break;
						}
					}
					// Advances for every button, selected or not, so the index stays aligned with
					// the button's position.
					index++;
				}
			}
			// Written back before formatting, because the labels below read from condition rather
			// than from the local copies.
			condition.setValues(values);
			condition.setDontCares(dontcares);
			// Left-pads the binary form to twelve digits: spaces from %12s become zeros. For
			// example, 88 gives "1011000", which becomes "000001011000".
			String binaryValues = String.format("%12s", Integer.toBinaryString(condition.getCondition())).replace(" ", "0");
			// Splits the twelve digits into groups of three to match the layout, for example "000
			// 001 011 000".
			binaryValues = binaryValues.substring(0, 3) + " " + binaryValues.substring(3, 6) + " " + binaryValues.substring(6, 9) + " " + binaryValues.substring(9, 12);
			String binaryDontcares   = String.format("%12s", Integer.toBinaryString(condition.getDontCares())).replace(" ", "0");
			binaryDontcares = binaryDontcares.substring(0, 3) + " " + binaryDontcares.substring(3, 6) + " " + binaryDontcares.substring(6, 9) + " " + binaryDontcares.substring(9, 12);
			lblBinaryValues.setText(binaryValues);
			// Decimal form of the same value word, for example 88.
			lblIntegerValues.setText("" + condition.getCondition());
			lblBinaryDontcares.setText(binaryDontcares);
			lblIntegerDontcares.setText("" + condition.getDontCares());
			// Rendered by Condition itself, passing 3, a space character and BITS_ALLOWED + 1
			// (that is, 12).
			lblBinaryCondition.setText(condition.toString(3, ' ', BITS_ALLOWED+1));
		}
	}
	
	/**
	 * Supplies the receiver of the OK and close actions. It should be called before the panel is
	 * shown.
	 */
	public void setConditionListener(ConditionListener conditionListener) {
		this.conditionListener = conditionListener;
	}
	
	/**
	 * Loads a condition into the radio buttons and then into the panel's own Condition. The
	 * argument object is only read; it never replaces the field.
	 */
	public void setCondition(Condition condition) {
		// A null argument is treated as value 0 with every bit don't-care, the same state the
		// constructor starts from.
		int value    = condition != null ? condition.getCondition() : 0;
		// The don't-care word takes priority over the value bit below, so a bit set in both words
		// shows as "Non importa".
		int dontcares = condition != null ? condition.getDontCares() : DEFAULT_DONTCARES;
		for (int i = 0; i < COUNT; i++) {
			// Extracts bit 11 - i. For example, with value 88 (binary 000001011000) and i = 5,
			// shifting by 6 gives 1, so RI is set.
			boolean isSet        = ((value >> (BITS_ALLOWED - i)) & 0x1) != 0;
			boolean isDontCares  = ((dontcares >> (BITS_ALLOWED - i)) & 0x1) != 0;
			// Copies the group into a list so the three buttons can be picked by position 0, 1 or
			// 2.
			ArrayList<AbstractButton> controls = Collections.list(arrayBtnGroup[i].getElements());
			// Selecting one button of a group deselects the others, so exactly one choice per row
			// ends up selected.
			if (isDontCares)
				((JRadioButton)controls.get(2)).setSelected(true);
			else
				if (!isSet)
					((JRadioButton)controls.get(1)).setSelected(true);
				else
					((JRadioButton)controls.get(0)).setSelected(true);
		}
		// setSelected does not fire ActionEvents, so the listener is invoked directly to rebuild
		// the masks and labels. Without this call, condition and the readout would keep their old
		// state.
		listener.actionPerformed(null);
	}
	
	/**
	 * Standalone demo: shows the panel in a frame and loads a sample condition without setting a
	 * ConditionListener.
	 */
	public static void main(String[] args) {
		JFrame f = new JFrame();
		ConditionPanel panel = new ConditionPanel();
		f.getContentPane().add(panel);
		f.setVisible(true);
		f.pack();
		// Value 88 marks RI, GS and GI as yes, and don't-care 2 marks BS as don't care. Every
		// other row becomes no, and the listener then yields value 88 and don't-care 2.
		panel.setCondition(new Condition(88, 2));
	}

	/**
	 * Returns the same instance the listener keeps mutating, so later clicks show up in any
	 * reference a caller has already obtained.
	 */
	public Condition getCondition() {
		return condition;
	}
}
