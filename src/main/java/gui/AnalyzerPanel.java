/*
 * Builds one settings form for an analysis run out of sub-panels in a six-row GridBagLayout: CFU
 * coefficients and a verification condition on row 0, timeouts and aggregators on row 1, then
 * calibration color, maximum-detection settings, file paths and an OK button on rows 2 to 5.
 * Callers seed values through setters that forward straight to the sub-panels. They read values
 * back through getters that query those sub-panels at call time, so edits made in the form are
 * what they get. The verification condition is instead kept in a field of this class and is chosen
 * through a modal ConditionPanel dialog. Pressing OK passes this panel to the registered
 * AnalyzerPanelListener.
 */
package gui;

import condition.Condition;

import it.mbs.analyzer.util.LangTranslator;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import led.RGB;

import point.maximum.MaximumSettings;

public class AnalyzerPanel extends JPanel implements ActionListener, ConditionListener {

	/**
	 * Most recently opened condition dialog; each click on the + button creates a new one and
	 * overwrites this reference, so closeModalPane disposes only the latest.
	 */
	private JDialog dialog;
	/**
	 * Null until setCondition is called; getCondition then returns null and the condition dialog
	 * opens with null as its starting condition.
	 */
	private Condition condition;
	private JLabel lblCondition;
	private MaximumColorsPanel panMaximumColors;
	private CFUPanel cfu_panel;
	private TimeoutsPanel timeoutsPanel;
	private PanelAggregator panAggregators;
	private FilePanel file_panel;
	private JPanel panel_4;
	private JPanel panel;
	private JButton btnOk;
	/**
	 * This is the object that will be callback notified when the setup wizard is complete
	 */
	private AnalyzerPanelListener listener;
	
	/**
	 * Prefix that setFiles puts before every directory it derives; it is read when setFiles runs,
	 * so it must be set first to take effect. The empty default leaves directories relative.
	 */
	private String homeDir = "";
	private boolean fromFile = true;
	private CalibrationPanel calibrationPanel;
	
	/**
	 * Create the panel.
	 */
	public AnalyzerPanel() {
		setPreferredSize(new Dimension(520, 726));
		setMaximumSize(new Dimension(520, 32767));
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[]{299, 266};
		gridBagLayout.rowHeights = new int[]{47, 0, 0, 0, 0, 0, 0};
		gridBagLayout.columnWeights = new double[]{1.0, 0.0};
		// Rows 2 (calibration) and 5 (OK button row) have weight 1.0 and split any extra height
		// between them, while the other rows keep their preferred height; column 0 takes all extra
		// width.
		gridBagLayout.rowWeights = new double[]{0.0, 0.0, 1.0, 0.0, 0.0, 1.0, Double.MIN_VALUE};
		setLayout(gridBagLayout);
		
		cfu_panel = new CFUPanel();
		GridBagConstraints gbc_cfu_panel = new GridBagConstraints();
		gbc_cfu_panel.insets = new Insets(0, 0, 5, 5);
		gbc_cfu_panel.fill = GridBagConstraints.BOTH;
		gbc_cfu_panel.gridx = 0;
		gbc_cfu_panel.gridy = 0;
		add(cfu_panel, gbc_cfu_panel);
		
		JPanel panel_1 = new JPanel();
		panel_1.setBorder(new TitledBorder(null, "Condizioni di verifica", TitledBorder.LEADING, TitledBorder.TOP, null, SystemColor.textHighlight));
		panel_1.setFont(new Font("Dialog", Font.PLAIN, 11));
		panel_1.setAlignmentX(Component.LEFT_ALIGNMENT);
		
		GridBagConstraints gbc_panel_1 = new GridBagConstraints();
		gbc_panel_1.fill = GridBagConstraints.BOTH;
		gbc_panel_1.insets = new Insets(0, 0, 5, 0);
		gbc_panel_1.gridx = 1;
		gbc_panel_1.gridy = 0;
		add(panel_1, gbc_panel_1);
		GridBagLayout gbl_panel_1 = new GridBagLayout();
		gbl_panel_1.columnWidths = new int[]{112, 118, 41, 0};
		gbl_panel_1.rowHeights = new int[]{26, 0};
		gbl_panel_1.columnWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_panel_1.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		panel_1.setLayout(gbl_panel_1);
		
		JLabel lblNewLabel = new JLabel("Condizione di verfica");
		lblNewLabel.setFont(new Font("Dialog", Font.PLAIN, 11));
		GridBagConstraints gbc_lblNewLabel = new GridBagConstraints();
		gbc_lblNewLabel.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblNewLabel.insets = new Insets(0, 7, 0, 5);
		gbc_lblNewLabel.gridx = 0;
		gbc_lblNewLabel.gridy = 0;
		panel_1.add(lblNewLabel, gbc_lblNewLabel);
		
		// Displays placeholder text until setCondition replaces it with the condition's formatted
		// text.
		lblCondition = new JLabel("non impostata");
		lblCondition.setMaximumSize(new Dimension(888, 16));
		lblCondition.setMinimumSize(new Dimension(4, 16));
		lblCondition.setFont(new Font("Courier New", Font.PLAIN, 11));
		lblCondition.setHorizontalAlignment(SwingConstants.CENTER);
		lblCondition.setHorizontalTextPosition(SwingConstants.CENTER);
		lblCondition.setPreferredSize(new Dimension(4, 20));
		lblCondition.setSize(new Dimension(2, 25));
		lblCondition.setBorder(new EtchedBorder(EtchedBorder.RAISED, null, null));
		lblCondition.setOpaque(true);
		lblCondition.setBackground(new Color(255, 255, 255));
		GridBagConstraints gbc_lblCondition = new GridBagConstraints();
		gbc_lblCondition.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblCondition.insets = new Insets(0, 0, 0, 5);
		gbc_lblCondition.gridx = 1;
		gbc_lblCondition.gridy = 0;
		panel_1.add(lblCondition, gbc_lblCondition);
		
		JButton btnConfigura = new JButton("+");
		btnConfigura.setFont(new Font("Dialog", Font.PLAIN, 8));
		GridBagConstraints gbc_btnConfigura = new GridBagConstraints();
		gbc_btnConfigura.fill = GridBagConstraints.VERTICAL;
		gbc_btnConfigura.anchor = GridBagConstraints.WEST;
		gbc_btnConfigura.gridx = 2;
		gbc_btnConfigura.gridy = 0;
		panel_1.add(btnConfigura, gbc_btnConfigura);
		btnConfigura.addActionListener(new java.awt.event.ActionListener(){

			public void actionPerformed(ActionEvent e) {
				// A new application-modal dialog is created on every click, owned by this panel's
				// top-level window; the cast requires the panel to already be inside a window when
				// the button is pressed.
				dialog=new JDialog((Window)SwingUtilities.getRoot(AnalyzerPanel.this),Dialog.ModalityType.APPLICATION_MODAL);
				ConditionPanel p=new ConditionPanel();
				// Registers this panel as the dialog's ConditionListener and seeds the dialog with
				// the current condition, which may still be null.
				p.setConditionListener(AnalyzerPanel.this);
				p.setCondition(condition);
				dialog.getContentPane().add(p);
				dialog.setBounds(350, 350, 450, 700);
				// Because the dialog is modal, setVisible(true) does not return until the dialog
				// is hidden or disposed, for example by closeModalPane.
				dialog.setVisible(true);
			}
			
		});
		
		// Row 1 spans both columns and holds timeouts and aggregators side by side; equal column
		// weights split extra width between them.
		panel_4 = new JPanel();
		GridBagConstraints gbc_panel_4 = new GridBagConstraints();
		gbc_panel_4.gridwidth = 2;
		gbc_panel_4.insets = new Insets(0, 0, 5, 0);
		gbc_panel_4.fill = GridBagConstraints.BOTH;
		gbc_panel_4.gridx = 0;
		gbc_panel_4.gridy = 1;
		add(panel_4, gbc_panel_4);
		GridBagLayout gbl_panel_4 = new GridBagLayout();
		gbl_panel_4.columnWidths = new int[]{244, 256, 0};
		gbl_panel_4.rowHeights = new int[]{143, 0};
		gbl_panel_4.columnWeights = new double[]{1.0, 1.0, Double.MIN_VALUE};
		gbl_panel_4.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		panel_4.setLayout(gbl_panel_4);
		
		timeoutsPanel = new TimeoutsPanel();
		GridBagConstraints gbc_panel = new GridBagConstraints();
		gbc_panel.fill = GridBagConstraints.BOTH;
		gbc_panel.insets = new Insets(0, 0, 0, 5);
		gbc_panel.gridx = 0;
		gbc_panel.gridy = 0;
		panel_4.add(timeoutsPanel, gbc_panel);
		
		panAggregators = new PanelAggregator();
		GridBagConstraints gbc_panAggregators = new GridBagConstraints();
		gbc_panAggregators.fill = GridBagConstraints.BOTH;
		gbc_panAggregators.gridx = 1;
		gbc_panAggregators.gridy = 0;
		panel_4.add(panAggregators, gbc_panAggregators);
		
		calibrationPanel = new CalibrationPanel();
		GridBagConstraints gbc_calibrationPanel = new GridBagConstraints();
		gbc_calibrationPanel.gridwidth = 2;
		gbc_calibrationPanel.insets = new Insets(0, 0, 5, 5);
		gbc_calibrationPanel.fill = GridBagConstraints.BOTH;
		gbc_calibrationPanel.gridx = 0;
		gbc_calibrationPanel.gridy = 2;
		add(calibrationPanel, gbc_calibrationPanel);
		
		panMaximumColors = new MaximumColorsPanel();
		panMaximumColors.setBorder(new TitledBorder(new LineBorder(new Color(184, 207, 229)), "Condizioni di rilevamento massimi", TitledBorder.LEADING, TitledBorder.TOP, null, SystemColor.textHighlight));
		GridBagConstraints gbc_panel3 = new GridBagConstraints();
		gbc_panel3.gridwidth = 2;
		gbc_panel3.insets = new Insets(0, 0, 5, 0);
		gbc_panel3.fill = GridBagConstraints.BOTH;
		gbc_panel3.gridx = 0;
		gbc_panel3.gridy = 3;
		add(panMaximumColors, gbc_panel3);
		
		file_panel = new FilePanel();
		GridBagConstraints gbc_panel_3 = new GridBagConstraints();
		gbc_panel_3.insets = new Insets(0, 0, 5, 0);
		gbc_panel_3.gridwidth = 2;
		gbc_panel_3.fill = GridBagConstraints.BOTH;
		gbc_panel_3.gridx = 0;
		gbc_panel_3.gridy = 4;
		add(file_panel, gbc_panel_3);
		
		panel = new JPanel();
		// A JPanel's default layout is a FlowLayout, so the cast holds; right alignment pushes the
		// OK button to the right edge.
		FlowLayout flowLayout = (FlowLayout) panel.getLayout();
		flowLayout.setAlignment(FlowLayout.RIGHT);
		GridBagConstraints gbc_panelx = new GridBagConstraints();
		gbc_panelx.gridwidth = 2;
		gbc_panelx.fill = GridBagConstraints.BOTH;
		gbc_panelx.gridx = 0;
		gbc_panelx.gridy = 5;
		add(panel, gbc_panelx);
		
		btnOk = new JButton(LangTranslator.getString("MBS.button.label.16"));
		// This panel is registered only on the OK button, so actionPerformed below runs solely for
		// OK clicks.
		btnOk.addActionListener(this);
		panel.add(btnOk);
	}
	
	public void setListener(AnalyzerPanelListener listener){
		this.listener = listener;
	}
	
	/**
	 * Standalone preview that shows an empty form in a fixed-size frame with no listener set, so
	 * OK does nothing there.
	 */
	public static void main(String[] args){
		AnalyzerPanel p=new AnalyzerPanel();
		JFrame f=new JFrame();
		f.getContentPane().add(p);
		f.setPreferredSize(new Dimension(525, 722));
		f.pack();
		f.setResizable(false);
		f.setVisible(true);
	}

	
	/**
	 * Does nothing when no dialog has been opened yet; otherwise it disposes the latest dialog,
	 * which also releases the modal setVisible call in the + button handler.
	 */
	public void closeModalPane() {
		if(dialog!=null){
			dialog.dispose();
		}
	}

	public void setMaximumSettingsRGB(MaximumSettings[] maximumSettingsRGB) {
		panMaximumColors.setMaximumSettings(maximumSettingsRGB);
	}
	
	/**
	 * Writes both coefficients into the CFU panel's text fields as text; they are parsed back only
	 * when getCFUCoefficients is called.
	 */
	public void setCFUCoefficients(double a, double b){
		cfu_panel.setCoefficientA(a);
		cfu_panel.setCoefficientB(b);
	}
	
	/**
	 * This methd return CFU coefficients
	 * @return CoefficientA, CoefficientB 
	 */
	public double[] getCFUCoefficients(){
		// Parses the current field text on each call, so an empty or non-numeric field makes this
		// throw NumberFormatException from CFUPanel.
		return new double[]{cfu_panel.getCoefficientA(), cfu_panel.getCoefficientB()};
	}

	/**
	 * Splits each path into directory and name for the file panel. The directory is placed under
	 * homeDir and gets a separator appended. For example, "data/in.trk" with homeDir "" gives dir "data/"
	 * and name "in.trk". A bare "in.trk" gives dir equal to homeDir. None of the arguments may be
	 * null.
	 */
	public void setFiles(String inputFileTrack, String outputFileTrack,
			String resultFile) {
		
		String[] f_inputTrack = resolveFilename(inputFileTrack);
		
		String[] f_outputTrack = resolveFilename(outputFileTrack);
		
		String[] f_outputCSV = resolveFilename(resultFile);
				
		// Example with homeDir "/srv" on a system whose separator is "/": "data/in.trk" splits
		// into "data" and "in.trk", giving dir "/srv" + "/" + "data" + "/" = "/srv/data/". A bare
		// "in.trk" yields dir "/srv" with no trailing separator.
		file_panel.setInputFileTrackDir(homeDir + ((f_inputTrack[0]==null)?"": ((homeDir.isEmpty())? "" : File.separator) + f_inputTrack[0] + File.separator));
		file_panel.setInputFileTrack(f_inputTrack[1]);
		
		file_panel.setOutputFileTrackDir(homeDir + ((f_outputTrack[0]==null)?"": ((homeDir.isEmpty())? "" : File.separator) + f_outputTrack[0] + File.separator));
		file_panel.setOutputFileTrack(f_outputTrack[1]);
		
		file_panel.setResultFileDir(homeDir + ((f_outputCSV[0]==null)?"": ((homeDir.isEmpty())? "" : File.separator) + f_outputCSV[0] + File.separator));
		file_panel.setResultFileTrack(f_outputCSV[1]);
				
	}

	public String getHomeDir() {
		return homeDir;
	}

	public void setHomeDir(String homeDir) {
		this.homeDir = homeDir;
	}

	public String getSourceFileTrack() {
		return file_panel.getSourceFileTrack();
	}

	public String getInputFileTrack() {
		return file_panel.getInputFileTrack();
	}

	public String getOutputFileTrack() {
		return file_panel.getOutputFileTrack();
	}

	public String getOutputCSVFile() {
		return file_panel.getOutputFileCSV();
	}

	/**
	 * Splits at the last platform separator only: "a/b/c.csv" gives {"a/b", "c.csv"}, a name
	 * without a separator gives {null, name}, and "out/" gives {"out", ""}. A null filename throws
	 * NullPointerException at lastIndexOf.
	 */
	private String[] resolveFilename(String filename) {
		
		String input_dir=null;

		if (filename.lastIndexOf(File.separator) != -1) {
			input_dir = filename.substring(0, filename.lastIndexOf(File.separator));
			filename = filename.substring(filename.lastIndexOf(File.separator) + 1);
		}
		
		return new String[] {input_dir, filename};
	}

	public void setTimeouts(int[] timeouts) {
		timeoutsPanel.setTimeouts(timeouts);		
	}

	public void setAggregatorsRanges(int[] ranges) {
		panAggregators.setRanges(ranges);
	}

	/**
	 * The field is overwritten first, so a null condition is stored and then throws
	 * NullPointerException at toString before the label changes.
	 */
	public void setCondition(Condition newCondition) {
		condition=newCondition;
		lblCondition.setText(newCondition.toString(3,' ',12));
	}

	/**
	 * Runs only for the OK button; with no listener registered the click has no effect.
	 */
	public void actionPerformed(ActionEvent e) {
		// notify the listener that the setup is complete
		if(listener != null)
			listener.setupComplete(this);
	}

	/**
	 * If the source is from file then return true
	 */
	public boolean isFromFile() {
		return file_panel.isFromFile();
	}


	public int getSimpleAggregator() {
		return panAggregators.getSimpleAggregator();
	}


	public int getOLSAggregator() {
		return panAggregators.getOLSAggregator();
	}


	public int getSmoothRange() {		
		return panAggregators.getSmoothRange();
	}

	public MaximumSettings[] getMaximumSettingsRGB() {
		return panMaximumColors.getMaximumSettings();
	}

	public int getTimeoutHolding() {
		return timeoutsPanel.getHoldingTimeout();
	}

	public int getTimeoutCalibration() {
		return timeoutsPanel.getCalibrationTimeout();
	}

	public int getTimeoutAcquiring() {
		return timeoutsPanel.getAcquiringTimeout();
	}

	public int getTimeoutAnalysis() {
		return timeoutsPanel.getAnalysisTimeout();
	}

	public Condition getCondition() {
		return condition;
	}

	public void setFromFile(boolean b) {
		this.fromFile = b;
	}

	/**
	 * Builds a new RGB from the calibration panel's current red, green and blue values on each
	 * call.
	 */
	public RGB getExpectedRGB() {
		return new RGB(calibrationPanel.getRed(), calibrationPanel.getGreen(), calibrationPanel.getBlue());		
	}

	/**
	 * Copies each channel into the calibration panel; rgb must not be null.
	 */
	public void setExpectedRGB(RGB rgb) {
		calibrationPanel.setRed(rgb.getR());
		calibrationPanel.setGreen(rgb.getG());
		calibrationPanel.setBlue(rgb.getB());
	}

}
