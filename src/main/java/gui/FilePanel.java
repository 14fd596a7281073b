/*
 * Collects the paths for an analysis run in four grid rows. The first row chooses the data source:
 * program or file. The other three rows cover input trace, output trace and CSV result, each with
 * a folder label, an editable file name and an "Esplora" button. The panel is its own listener, so
 * every radio and button click goes through actionPerformed, which tells them apart by event
 * source. Folders reach the labels from a directory chooser or the set...Dir methods, and the get
 * methods join label text and field text, so they reflect whichever of these wrote last.
 */
package gui;

import it.mbs.analyzer.util.LangTranslator;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class FilePanel extends JPanel implements ActionListener {

	/**
	 * Groups the two source radio buttons so that selecting one deselects the other.
	 */
	private final ButtonGroup buttonGroup = new ButtonGroup();
	private JLabel lblOutputDirTrack;
	private JTextField txtOutputtrk;
	private JLabel lblOutputCSVDir;
	private JTextField txtOutputcsv;
	private JLabel lblInputDirTrack;
	private JTextField txtInputFileTrack;
	private JRadioButton rdbDaFile;
	private JRadioButton rdbDaProgramma;
	private JButton btnSelectSourceFile;
	private JLabel lblFileSource;
	private JLabel lblCsvOutput;
	private JButton btnInputDirTrack;
	private JButton btnOutputDirTrack;
	private JButton btnOutputCSV;
	/**
	 * Folders picked through the choosers; each stays null until a dialog is approved, and the
	 * set...Dir methods do not touch them.
	 */
	private File fileInputDirTrack;
	private File fileOutputDirTrack;
	private File fileOutputCSV;

	public FilePanel() {
		setBorder(new TitledBorder(null, "Selezione risorse I/O", TitledBorder.LEADING, TitledBorder.TOP, null, SystemColor.textHighlight));
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Columns hold, in order, row captions, the two radio buttons (each folder label spans
		// both), file name fields, then buttons; the trailing zero width and MIN_VALUE weight add
		// one more, empty column.
		gridBagLayout.columnWidths = new int[] {0, 0, 0, 0, 0, 0};
		// The first row is held at least 35 pixels high; the other rows size to their content.
		gridBagLayout.rowHeights = new int[] {35, 0, 0, 0, 0};
		// Only column 3 has weight, so all extra panel width goes to the file name fields and the
		// source label.
		gridBagLayout.columnWeights = new double[]{0.0, 0.0, 0.0, 1.0, 0.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		setLayout(gridBagLayout);
		
		JLabel lblDatiInImput = new JLabel("Dati in imput");
		lblDatiInImput.setFont(new Font("Dialog", Font.PLAIN, 11));
		GridBagConstraints gbc_lblDatiInImput = new GridBagConstraints();
		gbc_lblDatiInImput.anchor = GridBagConstraints.WEST;
		gbc_lblDatiInImput.insets = new Insets(0, 5, 5, 5);
		gbc_lblDatiInImput.gridx = 0;
		gbc_lblDatiInImput.gridy = 0;
		add(lblDatiInImput, gbc_lblDatiInImput);
		
		rdbDaProgramma = new JRadioButton("da programma");
		rdbDaProgramma.addActionListener(this);
		rdbDaProgramma.setFont(new Font("Dialog", Font.PLAIN, 11));
		buttonGroup.add(rdbDaProgramma);
		GridBagConstraints gbc_rdbDaProgramma = new GridBagConstraints();
		gbc_rdbDaProgramma.insets = new Insets(0, 0, 5, 5);
		gbc_rdbDaProgramma.gridx = 1;
		gbc_rdbDaProgramma.gridy = 0;
		add(rdbDaProgramma, gbc_rdbDaProgramma);
		
		rdbDaFile = new JRadioButton("da file");
		rdbDaFile.addActionListener(this);
		rdbDaFile.setFont(new Font("Dialog", Font.PLAIN, 11));
		buttonGroup.add(rdbDaFile);
		GridBagConstraints gbc_rdbDaFile = new GridBagConstraints();
		gbc_rdbDaFile.insets = new Insets(0, 0, 5, 5);
		gbc_rdbDaFile.gridx = 2;
		gbc_rdbDaFile.gridy = 0;
		add(rdbDaFile, gbc_rdbDaFile);
		
		// Shows the approved source file path; until one is approved, its prompt text is what
		// getSourceFileTrack returns.
		lblFileSource = new JLabel("selezionare un file");
		lblFileSource.setForeground(Color.BLUE);
		lblFileSource.setBackground(Color.WHITE);
		lblFileSource.setBorder(new EtchedBorder(EtchedBorder.RAISED, null, null));
		lblFileSource.setOpaque(true);
		lblFileSource.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gbc_lblFileSource = new GridBagConstraints();
		gbc_lblFileSource.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblFileSource.insets = new Insets(0, 0, 5, 5);
		gbc_lblFileSource.gridx = 3;
		gbc_lblFileSource.gridy = 0;
		add(lblFileSource, gbc_lblFileSource);
		
		// Caption comes from the translation lookup by key, unlike the fixed Italian captions
		// elsewhere in this panel.
		btnSelectSourceFile = new JButton(LangTranslator.getString("MBS.button.label.33"));
		btnSelectSourceFile.addActionListener(this);
		GridBagConstraints gbc_btnSelectSourceFile = new GridBagConstraints();
		gbc_btnSelectSourceFile.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnSelectSourceFile.insets = new Insets(0, 0, 5, 0);
		gbc_btnSelectSourceFile.gridx = 4;
		gbc_btnSelectSourceFile.gridy = 0;
		add(btnSelectSourceFile, gbc_btnSelectSourceFile);
		
		JLabel lblTracciaDegliInput = new JLabel("Traccia degli input");
		lblTracciaDegliInput.setFont(new Font("Dialog", Font.PLAIN, 11));
		GridBagConstraints gbc_lblTracciaDegliInput = new GridBagConstraints();
		gbc_lblTracciaDegliInput.anchor = GridBagConstraints.WEST;
		gbc_lblTracciaDegliInput.insets = new Insets(0, 5, 5, 5);
		gbc_lblTracciaDegliInput.gridx = 0;
		gbc_lblTracciaDegliInput.gridy = 1;
		add(lblTracciaDegliInput, gbc_lblTracciaDegliInput);
		
		// A label, so the input folder can only be set by the chooser
		// or by setInputFileTrackDir, not typed.
		lblInputDirTrack = new JLabel("percorso");
		// The fixed 152-pixel width stops a long path from widening the column; the label clips
		// the text, and the full path is put in the tooltip after a chooser pick.
		lblInputDirTrack.setPreferredSize(new Dimension(152, 20));
		lblInputDirTrack.setMaximumSize(new Dimension(152, 16));
		lblInputDirTrack.setMinimumSize(new Dimension(152, 16));
		lblInputDirTrack.setForeground(Color.BLUE);
		lblInputDirTrack.setFont(new Font("Dialog", Font.ITALIC, 12));
		lblInputDirTrack.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		lblInputDirTrack.setOpaque(true);
		lblInputDirTrack.setBackground(Color.WHITE);
		GridBagConstraints gbc_lblInputDirTrack = new GridBagConstraints();
		gbc_lblInputDirTrack.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblInputDirTrack.gridwidth = 2;
		gbc_lblInputDirTrack.insets = new Insets(0, 0, 5, 5);
		gbc_lblInputDirTrack.gridx = 1;
		gbc_lblInputDirTrack.gridy = 1;
		add(lblInputDirTrack, gbc_lblInputDirTrack);
		
		// Default input file name; getInputFileTrack joins it to the folder label.
		txtInputFileTrack = new JTextField("input.trk");
		txtInputFileTrack.setPreferredSize(new Dimension(103, 16));
		txtInputFileTrack.setMaximumSize(new Dimension(103, 16));
		txtInputFileTrack.setMinimumSize(new Dimension(103, 16));
		GridBagConstraints gbc_txtInputFileTrack = new GridBagConstraints();
		gbc_txtInputFileTrack.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtInputFileTrack.insets = new Insets(0, 0, 5, 5);
		gbc_txtInputFileTrack.gridx = 3;
		gbc_txtInputFileTrack.gridy = 1;
		add(txtInputFileTrack, gbc_txtInputFileTrack);
		
		btnInputDirTrack = new JButton("Esplora");
		btnInputDirTrack.addActionListener(this);
		GridBagConstraints gbc_btnInputDirTrack = new GridBagConstraints();
		gbc_btnInputDirTrack.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnInputDirTrack.insets = new Insets(0, 0, 5, 0);
		gbc_btnInputDirTrack.gridx = 4;
		gbc_btnInputDirTrack.gridy = 1;
		add(btnInputDirTrack, gbc_btnInputDirTrack);
		
		JLabel lblTracciaDegliOutput = new JLabel("Traccia degli output");
		lblTracciaDegliOutput.setFont(new Font("Dialog", Font.PLAIN, 11));
		GridBagConstraints gbc_lblTracciaDegliOutput = new GridBagConstraints();
		gbc_lblTracciaDegliOutput.anchor = GridBagConstraints.WEST;
		gbc_lblTracciaDegliOutput.insets = new Insets(0, 5, 5, 5);
		gbc_lblTracciaDegliOutput.gridx = 0;
		gbc_lblTracciaDegliOutput.gridy = 2;
		add(lblTracciaDegliOutput, gbc_lblTracciaDegliOutput);
		
		lblOutputDirTrack = new JLabel("percorso");
		lblOutputDirTrack.setPreferredSize(new Dimension(152, 20));
		lblOutputDirTrack.setForeground(Color.BLUE);
		lblOutputDirTrack.setFont(new Font("Dialog", Font.ITALIC, 12));
		lblOutputDirTrack.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		lblOutputDirTrack.setOpaque(true);
		lblOutputDirTrack.setBackground(Color.WHITE);
		GridBagConstraints gbc_lblOutputDirTrack = new GridBagConstraints();
		gbc_lblOutputDirTrack.gridwidth = 2;
		gbc_lblOutputDirTrack.insets = new Insets(0, 0, 5, 5);
		gbc_lblOutputDirTrack.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblOutputDirTrack.gridx = 1;
		gbc_lblOutputDirTrack.gridy = 2;
		add(lblOutputDirTrack, gbc_lblOutputDirTrack);
		
		// Default output trace name, joined to its folder label by getOutputFileTrack.
		txtOutputtrk = new JTextField("output.trk");
		txtOutputtrk.setPreferredSize(new Dimension(103, 16));
		txtOutputtrk.setMaximumSize(new Dimension(103, 16));
		txtOutputtrk.setMinimumSize(new Dimension(103, 16));
		GridBagConstraints gbc_txtOutputtrk = new GridBagConstraints();
		gbc_txtOutputtrk.insets = new Insets(0, 0, 5, 5);
		gbc_txtOutputtrk.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtOutputtrk.gridx = 3;
		gbc_txtOutputtrk.gridy = 2;
		add(txtOutputtrk, gbc_txtOutputtrk);
		
		btnOutputDirTrack = new JButton("Esplora");
		btnOutputDirTrack.addActionListener(this);
		GridBagConstraints gbc_btnOutputDirTrack = new GridBagConstraints();
		gbc_btnOutputDirTrack.insets = new Insets(0, 0, 5, 0);
		gbc_btnOutputDirTrack.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnOutputDirTrack.gridx = 4;
		gbc_btnOutputDirTrack.gridy = 2;
		add(btnOutputDirTrack, gbc_btnOutputDirTrack);
		
		lblCsvOutput = new JLabel("CSV output");
		lblCsvOutput.setHorizontalAlignment(SwingConstants.LEFT);
		lblCsvOutput.setFont(new Font("Dialog", Font.PLAIN, 11));
		GridBagConstraints gbc_lblCsvOutput = new GridBagConstraints();
		gbc_lblCsvOutput.anchor = GridBagConstraints.WEST;
		gbc_lblCsvOutput.insets = new Insets(0, 5, 0, 5);
		gbc_lblCsvOutput.gridx = 0;
		gbc_lblCsvOutput.gridy = 3;
		add(lblCsvOutput, gbc_lblCsvOutput);
		
		lblOutputCSVDir = new JLabel("percorso");
		lblOutputCSVDir.setPreferredSize(new Dimension(152, 20));
		lblOutputCSVDir.setForeground(Color.BLUE);
		lblOutputCSVDir.setFont(new Font("Dialog", Font.ITALIC, 12));
		lblOutputCSVDir.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		lblOutputCSVDir.setOpaque(true);
		lblOutputCSVDir.setBackground(Color.WHITE);
		GridBagConstraints gbc_lblOutputCSVDir = new GridBagConstraints();
		gbc_lblOutputCSVDir.gridwidth = 2;
		gbc_lblOutputCSVDir.insets = new Insets(0, 0, 0, 5);
		gbc_lblOutputCSVDir.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblOutputCSVDir.gridx = 1;
		gbc_lblOutputCSVDir.gridy = 3;
		add(lblOutputCSVDir, gbc_lblOutputCSVDir);
		
		// Default result name, joined to the CSV folder label by getOutputFileCSV.
		txtOutputcsv = new JTextField("output.csv");
		txtOutputcsv.setPreferredSize(new Dimension(103, 16));
		txtOutputcsv.setMaximumSize(new Dimension(103, 16));
		txtOutputcsv.setMinimumSize(new Dimension(103, 16));
		GridBagConstraints gbc_txtOutputcsv = new GridBagConstraints();
		gbc_txtOutputcsv.insets = new Insets(0, 0, 0, 5);
		gbc_txtOutputcsv.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtOutputcsv.gridx = 3;
		gbc_txtOutputcsv.gridy = 3;
		add(txtOutputcsv, gbc_txtOutputcsv);
		
		btnOutputCSV = new JButton("Esplora");
		btnOutputCSV.addActionListener(this);
		GridBagConstraints gbc_btnOutputCSV = new GridBagConstraints();
		gbc_btnOutputCSV.gridx = 4;
		gbc_btnOutputCSV.gridy = 3;
		// Unlike the other buttons this one has no fill, so it keeps its own preferred width in
		// column 4.
		add(btnOutputCSV, gbc_btnOutputCSV);
		btnSelectSourceFile.setSelected(true);
		// setSelected fires no ActionEvent, so actionPerformed does not run here; the source label
		// and button stay shown only because components start visible, which matches file mode.
		rdbDaFile.setSelected(true);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Either radio button re-evaluates the mode: file mode shows the source label and its
		// chooser button, program mode hides both, though the label keeps its text.
		if (e.getSource().equals(rdbDaFile) || e.getSource().equals(rdbDaProgramma)) {
			lblFileSource.setVisible(rdbDaFile.isSelected());
			btnSelectSourceFile.setVisible(rdbDaFile.isSelected());
			repaint();
		} else if (e.getSource().equals(btnSelectSourceFile)) {
			// Single-file chooser filtered to the trk extension, with the title used as the filter
			// description; a cancelled dialog returns null and leaves the previous path shown.
			File f = GuiUtils.openFileChooser(this, "Traccia di analisi", new String[]{"trk","TRK"});
			if (f != null) {
				lblFileSource.setText(f.getAbsolutePath());
			}
		} else if (e.getSource().equals(btnInputDirTrack)) {
			// Directory-only chooser, so null title and extensions are ignored; on approval the
			// folder is stored, shown and set as tooltip so a clipped path can still be read.
			File f = GuiUtils.openFileChooser(this, null, null, true);
			if (f != null) {
				fileInputDirTrack = f;
				lblInputDirTrack.setText(f.getAbsolutePath());
				lblInputDirTrack.setToolTipText(f.getAbsolutePath());
			}
		} else if (e.getSource().equals(btnOutputDirTrack)) {
			// Same flow as the input folder, for the output trace row.
			File f = GuiUtils.openFileChooser(this, null, null, true);
			if (f != null) {
				fileOutputDirTrack = f;
				lblOutputDirTrack.setText(f.getAbsolutePath());
				lblOutputDirTrack.setToolTipText(f.getAbsolutePath());
			}
		} else if (e.getSource().equals(btnOutputCSV)) {
			// Same flow again; this folder ends up in getOutputFileCSV.
			File f = GuiUtils.openFileChooser(this, null, null, true);
			if (f != null) {
				fileOutputCSV = f;
				lblOutputCSVDir.setText(f.getAbsolutePath());
				lblOutputCSVDir.setToolTipText(f.getAbsolutePath());
			}
		}
	}


	/**
	 * Writes only the label, so a folder can be preset without a chooser; fileInputDirTrack keeps
	 * its old value and no tooltip is set.
	 */
	public void setInputFileTrackDir(String input_dir) {
		lblInputDirTrack.setText(input_dir);
	}


	/**
	 * Replaces the editable name; the user can still change it afterwards.
	 */
	public void setInputFileTrack(String inputFileTrack) {
		txtInputFileTrack.setText(inputFileTrack);
	}


	/**
	 * Label only, as with the input folder; fileOutputDirTrack is left as it was.
	 */
	public void setOutputFileTrackDir(String text) {
		lblOutputDirTrack.setText(text);
	}
	
	
	public void setOutputFileTrack(String text) {
		txtOutputtrk.setText(text);
	}


	/**
	 * Sets the CSV folder that getOutputFileCSV joins to the result name.
	 */
	public void setResultFileDir(String text) {
		lblOutputCSVDir.setText(text);
	}


	public void setResultFileTrack(String text) {
		txtOutputcsv.setText(text);
	}
	
	/**
	 * Joins with the platform separator, e.g. "/data" and "input.trk" give "/data/input.trk" on
	 * Unix; with no folder chosen or preset the label still reads "percorso", giving
	 * "percorso/input.trk". Nothing checks that the path exists.
	 */
	public String getInputFileTrack() {
		return lblInputDirTrack.getText() + File.separator + txtInputFileTrack.getText();
	}
	
	/**
	 * Same join as getInputFileTrack, using the CSV row's label and field.
	 */
	public String getOutputFileCSV() {
		return lblOutputCSVDir.getText() + File.separator + txtOutputcsv.getText();
	}
	
	public String getOutputFileTrack() {
		return lblOutputDirTrack.getText() + File.separator + txtOutputtrk.getText();
	}
	
	/**
	 * Returns the label text in either mode; it names a real file only in file mode after an
	 * approved pick, otherwise it may be the prompt "selezionare un file".
	 */
	public String getSourceFileTrack() {
		return lblFileSource.getText();
	}
	
	/**
	 * True in file mode, which is the state the constructor sets.
	 */
	public boolean isFromFile() {
		return rdbDaFile.isSelected();
	}
}
