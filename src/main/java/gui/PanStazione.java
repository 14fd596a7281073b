/*
 * Builds one station's Swing card and keeps its controls in step with that station's state: a
 * titled panel with a menu, a status LED, a tube drawing, a CFU label pair, a coloured status
 * strip and config, start, stop and reset buttons. The card sits in a layered pane with a
 * translucent lock overlay. Station events arrive through the StationListener callbacks and
 * configuration results through the ConfigurazioneListener callbacks. Nearly every one of them
 * ends in button_status, which sets each control for a status code. Clicks go to actionPerformed,
 * which sends start and stop requests to the Station and asks before stopping or resetting.
 * setStation and setPanManager must be called before station events or clicks arrive, since the
 * handlers use both fields without null checks.
 */
package gui;

import analyzer.IAnalysis;
import analyzer.StationStatusConstants;

import commons.CalculateCFUUtil;

import controller.Station;
import controller.StationListener;
import controller.data.color.MRColorEncoder;
import controller.event.AnalysisChangedEvent;
import controller.event.AnalysisColorUpdateEvent;
import controller.event.AnalysisStartedEvent;
import controller.event.AnalysisStoppedEvent;
import controller.event.CurrentScoreUpdateEvent;
import controller.event.IOActivityPerformedEvent;

import dataAccess.ConfXMLReader;
import dataAccess.adapters.AnalysisAdapter;
import dataAccess.adapters.BacteriaAdapter;
import dataAccess.adapters.CampioneAdapter;
import dataAccess.adapters.MatriceAdapter;

import datatypes.Analysis;
import datatypes.Bacteria;
import datatypes.Campione;
import datatypes.Matrice;

import gui.event.StartPanStationEvent;
import gui.event.StopPanStationEvent;

import it.mbs.analyzer.util.LangTranslator;
import it.mbs.analyzer.util.MBSLoggerUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.EventObject;
import java.util.LinkedHashMap;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

import organizer.ConfigurazioneListener;
import organizer.PanConfigurazione;

import util.CommonUtils;
import util.ResourceManager;

public class PanStazione extends JPanel implements ActionListener, StationListener, StationStatusConstants, ConfigurazioneListener {

	private static final Logger logger = Logger.getLogger(PanStazione.class);
	
	/**
	 * Layer indices for the lock overlay. guiPanel is put on layer 1, so the overlay is beneath it
	 * on HIDDEN_LAYER (0) and paints over it on VISIBLE_LAYER (10).
	 */
	private int HIDDEN_LAYER = 0;
	private int VISIBLE_LAYER = 10;

	private static final long serialVersionUID = 4080628036447486822L;
	private JButton btn_start;
	private JButton btn_config;
	private StationLed lbl_led;
	private JLabel lbl_stato;
	private JPanel pan_stato;
	private JButton btn_stop;
	/**
	 * Set through setStation. Almost every handler and click path dereferences it directly.
	 */
	private Station station;
	/**
	 * Receives the log lines for this station. It is also asked to recheck its reset-all state
	 * each time the reset button is enabled or disabled.
	 */
	private PanManager panManager;
	private JToolBar toolBar;
	private JMenuBar menuBar;
	/**
	 * Scientific format with two decimals, so 12345.0 is written as 1.23E4. updateCFUScore passes
	 * this text along with the raw value.
	 */
	private NumberFormat nf;
	private JMenu mnNewMenu;
	private JMenuItem mnuSheet;
	private JPanel panel;
	private JLabel label;
	private JLabel lbl_cfu_value;

	private GridBagConstraints gbc_tube;

	/**
	 * Tube drawing recoloured by updateColor (body), analysisChanged (lid) and analysisConfigured
	 * and resetStation (changeTappoColor). Its reset is called from several button_status layouts.
	 */
	private Tube2 p_tube;

	/**
	 * A new modal dialog is created by each configurePerformed. analysisConfigured and
	 * analysisConfiguratorClose hide and dispose it, so they rely on a dialog having been opened
	 * first.
	 */
	private JDialog dialogConfigurazione;
	private JButton btn_reset;

	public PanManager getPanManager() {
		return panManager;
	}

	public void setPanManager(PanManager panManager) {
		this.panManager = panManager;
	}

	public Station getStation() {
		return station;
	}

	/**
	 * Set by analysisCompleted for any status but LID_OPENED. It is cleared by READY, RESET and
	 * LID_OPENED, and it makes button_status send ABORTED, STOPPED and LID_OPENED to the FINISHED
	 * layout.
	 */
	private boolean analysisCompleted = false;
	private JMenuItem mnuFolder;
	/**
	 * Holds every visible control and goes on layer 1 of layeredPane, so the lock label can be
	 * placed above or below it.
	 */
	private JPanel guiPanel = new JPanel();
	private JLayeredPane layeredPane;
	private JLabel lblLock;
	private JMenuItem mnuLock;
	/**
	 * Read from the minCFULimit property in the constructor. It stays 0 when the property is
	 * missing or not a number.
	 */
	private double minCFULimit = 0;
	/**
	 * Replaced by each configurePerformed. analysisReset clicks the cancel button of this field
	 * rather than that of its parameter.
	 */
	private PanConfigurazione panConfigurazione;
	/**
	 * Copied from the station's analysis when analysisStarted runs.
	 */
	private int idAnalisi;
	/**
	 * Looked up from the analysis's bacterium id in analysisStarted. Both CFU update methods build
	 * the "code - name" text from it, so before the first start they fail and only print the stack
	 * trace.
	 */
	private Bacteria b;

	/**
	 * Creates the panel for the station with the given index.
	 */
	public PanStazione(int index) {
		MBSLoggerUtil.saveLogProperty();
		setLayout(new BorderLayout());

		nf = new DecimalFormat("0.00E0");
		// Any failure leaves the limit at 0. This includes a null property value, which makes
		// parseDouble throw.
		try {
			minCFULimit = Double.parseDouble(ResourceManager.getProperty("minCFULimit"));
		} catch (Exception e1) {
			minCFULimit = 0d;
		}

		layeredPane = new JLayeredPane();

		guiPanel.setBackground(new Color(245, 245, 245));
		LineBorder roundedLineBorder = new LineBorder(new Color(184, 207, 229), 1, true);
		// The translated title takes the station index as its argument, so each card shows its own
		// number.
		TitledBorder border = new TitledBorder(roundedLineBorder, LangTranslator.getString("MBS.gui.label.5", new Object[] { index }), TitledBorder.LEADING,
				TitledBorder.TOP);
		border.setTitleColor(Color.GRAY);
		guiPanel.setBorder(border);
		Dimension dimension = new Dimension(199, 217);
		setPreferredSize(dimension);
		guiPanel.setPreferredSize(dimension);
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Five real columns and rows, each array ending in the usual GridBagLayout extra slot.
		// Columns 0 and 4 soak up spare width as side gutters, and column 2 also stretches,
		// widening the controls that span it. Row 3, the config button, keeps its height.
		gridBagLayout.columnWidths = new int[] { 0, 26, 0, 34, 0, 0 };
		gridBagLayout.rowHeights = new int[] { 36, 0, 29, 22, 22, 0 };
		gridBagLayout.columnWeights = new double[] { 1.0, 0.0, 1.0, 0.0, 1.0, Double.MIN_VALUE };
		gridBagLayout.rowWeights = new double[] { 1.0, 1.0, 1.0, 0.0, 1.0, Double.MIN_VALUE };
		guiPanel.setLayout(gridBagLayout);

		btn_start = new JButton(LangTranslator.getString("MBS.button.label.34"));
		btn_start.addActionListener(this);

		// Tube drawn at 29 by 75, the same size given as its preferred size before it is added to
		// row 1.
		p_tube = new Tube2(29, 75);

		// The toolbar only carries the menu bar, so the menu sits inside the card. It is
		// transparent, has no painted border and cannot be dragged out.
		toolBar = new JToolBar();
		toolBar.setOpaque(false);
		toolBar.setBorderPainted(false);
		toolBar.setFloatable(false);
		toolBar.setMinimumSize(new Dimension(18, 26));
		GridBagConstraints gbc_toolBar = new GridBagConstraints();
		gbc_toolBar.fill = GridBagConstraints.HORIZONTAL;
		gbc_toolBar.anchor = GridBagConstraints.SOUTH;
		gbc_toolBar.gridwidth = 2;
		gbc_toolBar.insets = new Insets(0, 0, 5, 5);
		gbc_toolBar.gridx = 1;
		gbc_toolBar.gridy = 0;
		guiPanel.add(toolBar, gbc_toolBar);

		menuBar = new JMenuBar();

		mnNewMenu = new JMenu(LangTranslator.getString("MBS.button.label.35"));
		mnNewMenu.setFont(new Font("Dialog", Font.ITALIC, 12));
		mnNewMenu.setOpaque(true);
		mnNewMenu.setPreferredSize(new Dimension(400, 21));
		mnNewMenu.setBorder(new BevelBorder(BevelBorder.RAISED, null, null, null, null));
		mnNewMenu.setBorderPainted(false);
		menuBar.add(mnNewMenu);
		toolBar.add(menuBar);

		// Choosing this item raises the grey overlay over the controls through lock(true).
		mnuLock = new JMenuItem(LangTranslator.getString("MBS.gui.msg.15"));
		mnuLock.setIcon(new ImageIcon(PanStazione.class.getResource("/resources/lock_icon.png")));
		mnuLock.setFont(new Font("Dialog", Font.PLAIN, 12));
		mnuLock.setVisible(false);
		mnuLock.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				lock(true);
			}
		});
		mnNewMenu.add(mnuLock);

		// The sheet and folder items start hidden. button_status shows them for RUNNING and
		// FINISHED, and for the non-finished ABORTED, STOPPED and LID_OPENED layout.
		mnuSheet = new JMenuItem(LangTranslator.getString("MBS.gui.msg.16"));
		mnuSheet.setIcon(new ImageIcon(PanStazione.class.getResource("/resources/sheet.png")));
		mnuSheet.setFont(new Font("Dialog", Font.PLAIN, 12));
		mnuSheet.setVisible(false);
		mnuSheet.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				openSheet();
			}
		});
		mnNewMenu.add(mnuSheet);

		mnuFolder = new JMenuItem(LangTranslator.getString("MBS.gui.msg.17"));
		mnuFolder.setVisible(false);
		mnuFolder.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				openFolder();
			}
		});
		mnuFolder.setIcon(new ImageIcon(PanStazione.class.getResource("/resources/folder.png")));
		mnuFolder.setFont(new Font("Dialog", Font.PLAIN, 12));
		mnNewMenu.add(mnuFolder);

		// The LED sits in column 3 of the top row, beside the menu toolbar that spans columns 1
		// and 2.
		lbl_led = new StationLed();
		lbl_led.setOpaque(false);
		lbl_led.setMaximumSize(new Dimension(34, 34));
		lbl_led.setMinimumSize(new Dimension(34, 34));
		GridBagConstraints gbc_lbl_led = new GridBagConstraints();
		gbc_lbl_led.anchor = GridBagConstraints.SOUTHEAST;
		gbc_lbl_led.insets = new Insets(0, 0, 5, 5);
		gbc_lbl_led.gridx = 3;
		gbc_lbl_led.gridy = 0;
		guiPanel.add(lbl_led, gbc_lbl_led);
		gbc_tube = new GridBagConstraints();
		gbc_tube.insets = new Insets(0, 0, 5, 5);
		gbc_tube.gridx = 1;
		gbc_tube.gridy = 1;
		p_tube.setPreferredSize(new Dimension(29, 75));
		guiPanel.add(p_tube, gbc_tube);

		// Holds the CFU prefix label on the west and the value field in the centre. The CFU update
		// methods rewrite both, so the prefix can read "CFU < ", "CFU : " or the translated
		// condition text.
		panel = new JPanel();
		panel.setOpaque(false);
		GridBagConstraints gbc_panel = new GridBagConstraints();
		gbc_panel.gridwidth = 2;
		gbc_panel.insets = new Insets(0, 0, 5, 5);
		gbc_panel.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel.gridx = 2;
		gbc_panel.gridy = 1;
		guiPanel.add(panel, gbc_panel);
		panel.setLayout(new BorderLayout(0, 0));

		label = new JLabel("CFU < ");

		panel.add(label, BorderLayout.WEST);

		// The value field starts empty and is cleared again by the DISCONNECTED, READY and
		// CONFIGURED layouts.
		lbl_cfu_value = new JLabel("");
		lbl_cfu_value.setPreferredSize(new Dimension(100, 26));
		lbl_cfu_value.setOpaque(true);
		lbl_cfu_value.setMinimumSize(new Dimension(50, 26));
		lbl_cfu_value.setMaximumSize(new Dimension(1000, 26));
		lbl_cfu_value.setHorizontalAlignment(SwingConstants.RIGHT);
		lbl_cfu_value.setBorder(new SoftBevelBorder(BevelBorder.LOWERED, null, null, null, null));
		lbl_cfu_value.setBackground(Color.WHITE);
		panel.add(lbl_cfu_value);

		// Status strip whose background button_status sets for each status. paintComponent
		// repaints it as a gradient built from that colour instead of a flat fill.
		pan_stato = new JPanel() {

			protected void paintComponent(Graphics g) {

				Graphics2D g2d = (Graphics2D) g;
				g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
				int w = getWidth();
				int h = getHeight();

				// The paint is cyclic. At a height of 20 the darker shade sits at y 0, the plain
				// colour at y 10 and the darker shade again at y 20.
				GradientPaint gp = new GradientPaint(0, 0, getBackground().darker(), 0, (h / 2), getBackground(), true); // Cycle through last color
				g2d.setPaint(gp);
				g.fillRect(0, 0, w, h);
			}
		};
		pan_stato.setMinimumSize(new Dimension(10, 20));
		pan_stato.setBackground(Color.WHITE);
		pan_stato.setBorder(new BevelBorder(BevelBorder.LOWERED, null, null, null, null));
		GridBagConstraints gbc_pan_stato = new GridBagConstraints();
		gbc_pan_stato.fill = GridBagConstraints.HORIZONTAL;
		gbc_pan_stato.gridwidth = 3;
		gbc_pan_stato.gridx = 1;
		gbc_pan_stato.gridy = 2;
		guiPanel.add(pan_stato, gbc_pan_stato);
		pan_stato.setLayout(new BorderLayout(0, 0));

		lbl_stato = new JLabel(LangTranslator.getString("MBS.gui.msg.18"));
		lbl_stato.setMinimumSize(new Dimension(125, 20));
		pan_stato.add(lbl_stato);
		lbl_stato.setHorizontalAlignment(SwingConstants.CENTER);
		// Config, start, stop and reset all report to actionPerformed, which tells them apart by
		// the event source.
		btn_config = new JButton(LangTranslator.getString("MBS.button.label.36"));
		btn_config.addActionListener(this);

		GridBagConstraints gbc_btn_config = new GridBagConstraints();
		gbc_btn_config.fill = GridBagConstraints.HORIZONTAL;
		gbc_btn_config.anchor = GridBagConstraints.SOUTH;
		gbc_btn_config.insets = new Insets(0, 0, 5, 5);
		gbc_btn_config.gridwidth = 3;
		gbc_btn_config.gridx = 1;
		gbc_btn_config.gridy = 3;
		guiPanel.add(btn_config, gbc_btn_config);

		GridBagConstraints gbc_btn_start = new GridBagConstraints();
		gbc_btn_start.insets = new Insets(0, 0, 0, 5);
		gbc_btn_start.anchor = GridBagConstraints.NORTH;
		gbc_btn_start.fill = GridBagConstraints.HORIZONTAL;
		gbc_btn_start.gridwidth = 3;
		gbc_btn_start.gridx = 1;
		gbc_btn_start.gridy = 4;
		guiPanel.add(btn_start, gbc_btn_start);

		// Start, stop and reset share grid cell (1, 4). Each branch of button_status leaves
		// exactly one of them visible, so they swap in place.
		btn_stop = new JButton(LangTranslator.getString("MBS.button.label.37"));
		btn_stop.addActionListener(this);
		btn_stop.setVisible(false);

		GridBagConstraints gbc_btn_stop = new GridBagConstraints();
		gbc_btn_stop.insets = new Insets(0, 0, 0, 5);
		gbc_btn_stop.anchor = GridBagConstraints.NORTH;
		gbc_btn_stop.fill = GridBagConstraints.HORIZONTAL;
		gbc_btn_stop.gridwidth = 3;
		gbc_btn_stop.gridx = 1;
		gbc_btn_stop.gridy = 4;
		guiPanel.add(btn_stop, gbc_btn_stop);

		btn_reset = new JButton(LangTranslator.getString("MBS.button.label.4"));
		btn_reset.addActionListener(this);
		btn_reset.setVisible(false);
		GridBagConstraints gbc_btn_reset = new GridBagConstraints();
		gbc_btn_reset.insets = new Insets(0, 0, 0, 5);
		gbc_btn_reset.anchor = GridBagConstraints.NORTH;
		gbc_btn_reset.fill = GridBagConstraints.HORIZONTAL;
		gbc_btn_reset.gridwidth = 3;
		gbc_btn_reset.gridx = 1;
		gbc_btn_reset.gridy = 4;
		guiPanel.add(btn_reset, gbc_btn_reset);

		add(layeredPane, BorderLayout.CENTER);

		// Lock overlay. JLabel is not opaque by default and would skip the background, so it fills
		// its translucent background by hand, then paints its centred icon on top.
		lblLock = new JLabel() {

			protected void paintComponent(Graphics g) {
				g.setColor(getBackground());
				g.fillRect(0, 0, getWidth(), getHeight());
				super.paintComponent(g);
			}
		};
		// Grey with alpha 64 of 255, so the controls show through at about three quarters of their
		// strength.
		lblLock.setBackground(new Color(127, 127, 127, 64));
		lblLock.setHorizontalAlignment(SwingConstants.CENTER);
		lblLock.setIcon(new ImageIcon("D:\\MBSWorkspace\\MBS\\resources\\images\\lock.png"));
		layeredPane.setLayout(new LayeredPaneLayout(this));
		layeredPane.add(lblLock);
		layeredPane.add(guiPanel);
		// guiPanel goes on layer 1 and the overlay on layer 0, so the card starts unlocked.
		// lock(true) lifts the overlay to layer 10.
		layeredPane.setLayer(guiPanel, 1);
		layeredPane.setLayer(lblLock, HIDDEN_LAYER);
	}

	/**
	 * Only moves the overlay between layer 0 and layer 10. guiPanel stays on layer 1, so true puts
	 * the overlay above it and false below it.
	 */
	public void lock(boolean b) {
		if (b) {
			layeredPane.setLayer(lblLock, VISIBLE_LAYER);
		} else {
			layeredPane.setLayer(lblLock, HIDDEN_LAYER);
		}
	}

	/**
	 * Does nothing when the station has no analysis. Otherwise CommonUtils.browse gets the
	 * analysis path, with this panel as the parent component.
	 */
	protected void openFolder() {
		if (station.getAnalysis() != null) {
			CommonUtils.browse(station.getAnalysis().getPath(), this);
		}
	}

	/**
	 * Opens the first csv file in the analysis folder, in whatever order File.list returns the
	 * names. That order is not guaranteed to be sorted.
	 */
	protected void openSheet() {
		if (station.getAnalysis() != null) {
			File dir = new File(station.getAnalysis().getPath());
			String[] list = dir.list(new FilenameFilter() {

				@Override
				public boolean accept(File dir, String name) {
					// A plain suffix test, so a name ending in csv matches whether or not a dot
					// comes before it.
					return name.endsWith("csv");
				}
			});
			// nothing to open if the folder is missing or holds no csv file
			if (list == null || list.length == 0) {
				return;
			}
			File f = new File(dir.getPath() + File.separator + list[0]);
			try {
				// The desktop's default application opens the file. An IOException is only
				// printed.
				Desktop.getDesktop().open(f);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void loadCalibrationFile() {

	}

	public void setConfigButtonEnabled(boolean b) {
		btn_config.setEnabled(b);
	}

	public void setStartButtonEnabled(boolean b) {
		btn_start.setEnabled(b);
	}

	/**
	 * Dispatches on the source button. Stop and reset ask for a YES before acting; config and
	 * start act at once.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(btn_config)) {
			configurePerformed();
		} else if (e.getSource().equals(btn_start)) {
			// Start is disabled as soon as the request is sent, before any station event arrives,
			// so a second click cannot send it twice. button_status sets it again later.
			station.startPanStation(new StartPanStationEvent(this));
			btn_start.setEnabled(false);
		} else if (e.getSource().equals(btn_stop)) {

			// An alias that is the text "null", or any exception while reading it, gives an empty
			// alias in the message.
			String alias = "";
			try {
				alias = station.getController().getAliasName();
				if (alias.equals("null"))
					alias = "";
			} catch (Exception e1) {
				alias = "";
			}
			// The message gets the station id, controller canonical name, alias and analysis id.
			// It needs an analysis on the station, which the RUNNING layout that shows stop
			// implies.
			int dialogResult = JOptionPane.showConfirmDialog(this, LangTranslator.getString("MBS.gui.label.4", new Object[] { station.getId(), station.getController().getCanonicalName(), alias, station.getAnalysis().getIdAnalisi() }),
					LangTranslator.getString("MBS.gui.msg.2"), JOptionPane.YES_NO_OPTION);
			// Only YES sends the stop and disables the button. NO or closing the dialog leaves the
			// station running with stop still enabled.
			if (dialogResult == JOptionPane.YES_OPTION) {
				station.stopPanStation(new StopPanStationEvent(this));
				btn_stop.setEnabled(false);
			}
		} else if (e.getSource().equals(btn_reset)) {
			// Asks with the station id and analysis id, and calls resetStation only on YES.
			if (JOptionPane.showConfirmDialog(this, LangTranslator.getString("MBS.gui.label.3", new Object[] { getStation().getId(), getStation().getAnalysis().getIdAnalisi() }), LangTranslator.getString("MBS.gui.msg.2"),
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
				resetStation();
			}
		}
	}

	/**
	 * Disables reset first, which also makes the manager recheck reset-all. It then records the
	 * reset on the analysis through AnalysisAdapter and removes the analysis from the station.
	 * RESET drives button_status to the READY layout. Finally the tube's changeTappoColor is given
	 * 0 and the prefix label goes back to "CFU <".
	 */
	public void resetStation() {
		disableReset();
		Analysis analysis = getStation().getAnalysis();
		AnalysisAdapter.updateAnalysisOnReset(analysis);
		getStation().removeAnalysis();
		button_status(RESET);
		p_tube.changeTappoColor(0);
		label.setText("CFU <");
	}

	/**
	 * Builds a fresh configuration panel that reports back to this one. The panel is filled from
	 * the station's analysis, or else from the last saved setup, and then shown in a modal dialog.
	 * The final setVisible blocks until the dialog is hidden by analysisConfigured,
	 * analysisConfiguratorClose or the window close.
	 */
	private void configurePerformed() {
		panConfigurazione = new PanConfigurazione();
		panConfigurazione.addListener(this);
		if (station.getAnalysis() != null) {
			panConfigurazione.setAnalysis(station.getAnalysis());
			// RUNNING, FINISHED and STOPPED open the configuration read-only. Reset is offered in
			// every status except RUNNING.
			panConfigurazione.setReadOnly(station.getStatus() == RUNNING || station.getStatus() == FINISHED || station.getStatus() == STOPPED);
			panConfigurazione.getBtnCancel().setText(LangTranslator.getString("MBS.button.label.5"));
			panConfigurazione.showButtonReset(station.getStatus() != RUNNING);
		} else {
			// With no analysis on the station, the previous setup is read back from
			// persistence/ana.tmp. It is preset only when its matrice and campione still resolve
			// through MatriceAdapter and CampioneAdapter.
			try{
				FileInputStream fileIn = new FileInputStream("persistence"+File.separator+"ana.tmp");

				ObjectInputStream in = new ObjectInputStream(fileIn);
				Analysis analysis = (Analysis) in.readObject();
				in.close();
				fileIn.close();

				int id_matrice = analysis.getId_matrice();
				Matrice matrice = MatriceAdapter.getMatriceById(id_matrice);
				Campione campione = CampioneAdapter.getCampioneById(analysis.getCampione().getId_campione());
				// A null lookup, or a campione read back that is not equal to the stored one, is
				// logged and leaves the panel without a preset.
				if(matrice != null && (campione != null && campione.equals(analysis.getCampione()))){
					analysis.setMatrice(matrice);
					panConfigurazione.setAnalysis(analysis);
				}
				else{
					logger.error("Could not read previus Analysis setup: matrice or campione is null...");
				}
			}
			catch(Exception e){
				logger.error("Could not read previus Analysis setup...", e );
				System.out.println("Could not read previus Analysis setup...");
			}
		}
		// Opening the configuration stops a looping LED and leaves it on status 5, the status the
		// FINISHED layout also uses.
		if (lbl_led.isLooping()) {
			lbl_led.setLooping(false);
			lbl_led.setStatus(5);
		}
		JScrollPane scrollPane = new JScrollPane(panConfigurazione);

		dialogConfigurazione = new JDialog((Frame) SwingUtilities.getRoot(this));
		// The alias becomes " - " when it is the text "null" or cannot be read, unlike the stop
		// dialog, which uses an empty string.
		String alias = "";
		try {
			alias = getStation().getController().getAliasName();
			if (alias.equals("null"))
				alias = " - ";
		} catch (Exception e) {
			alias = " - ";
		}
		dialogConfigurazione.setTitle(LangTranslator.getString("MBS.gui.label.2", new Object[] { getStation().getId(), getStation().getController().getCanonicalName(), alias }));
		dialogConfigurazione.setModal(true);
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		// Width is fixed at 575. Height is the screen height less 80, capped at 780: a 1080 pixel
		// screen gives 1000, capped to 780, while a 768 pixel screen gives 688.
		int width = 575;
		int height = (int) screenSize.getHeight() - 80;
		if (height > 780) {
			height = 780;
		}
		dialogConfigurazione.setSize(new Dimension(width, height));
		dialogConfigurazione.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		// The panel's accept, reset and cancel buttons go into a right-aligned bar below the
		// scroll pane, so they stay in view while the panel scrolls.
		JToolBar bar = new JToolBar();
		bar.setLayout(new FlowLayout(FlowLayout.RIGHT));
		bar.add(panConfigurazione.getBtnAccept());
		bar.add(panConfigurazione.getBtnReset());
		bar.add(panConfigurazione.getBtnCancel());
		bar.setFloatable(false);

		dialogConfigurazione.getContentPane().add(scrollPane, BorderLayout.CENTER);
		dialogConfigurazione.getContentPane().add(bar, BorderLayout.SOUTH);
		CommonUtils.centerWindowOnScreen(dialogConfigurazione);
		// Blocks here until the modal dialog is hidden or closed.
		dialogConfigurazione.setVisible(true);
	}

	public void setStatusIcon(int status) {
		lbl_led.setStatus(status);
	}

	@Override
	public void updateScore(CurrentScoreUpdateEvent e) {
		updateCFUScore(e);
	}

	/**
	 * Passes the event's raw value and its nf text to CalculateCFUUtil, with the sample's unit and
	 * quantity, the criterion, the maximum and the bacterium's "code - name". It also passes
	 * whether the analyzer reports its end time reached. Containing the translated condition text,
	 * minus any " null null", makes that text the prefix and the rest the value. Otherwise a
	 * result with a space is split into prefix word and value, and anything else is shown whole
	 * after "CFU : ".
	 */
	private void updateCFUScore(CurrentScoreUpdateEvent e) {
		try {
			String bacterium = b.getCodice() + " - " + b.getDenominazione();
			String result = CalculateCFUUtil.getCFUCondFromAnalisi(e.getValue() , nf.format(e.getValue()), station.getAnalysis().getCampione().getUnita_misura(), station.getAnalysis().getCampione().getQuantita(), station.getAnalysis().getCriterio(),
					station.getAnalysis().getMaximumCFU(), bacterium, null, station.getAnalyzer().getMBSAnalyzer().isEndtimeReached());

			if (result.contains(LangTranslator.getString("MBS.rep.cond.1").replace(" null null", ""))) {
				label.setText(LangTranslator.getString("MBS.rep.cond.1").replace(" null null", ""));
				String val = result.replace(LangTranslator.getString("MBS.rep.cond.1").replace(" null null", ""), "");
				lbl_cfu_value.setText(val.trim());
			} else if (result.contains(" ")) {
				// For a result of "< 1.00E2" the prefix becomes "CFU < " and the value "1.00E2".
				// Words after the second are dropped.
				String[] parts = result.split("\\s");
				label.setText("CFU " + parts[0] + " ");
				lbl_cfu_value.setText(parts[1]);
			} else {
				label.setText("CFU : ");
				lbl_cfu_value.setText(result);
			}

		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Same label split as updateCFUScore, but it uses the analysis's stored current value and the
	 * overload without formatted text. It always passes true as the last argument.
	 */
	private void updateCFUScoreAuto() {
		try {
			String bacterium = b.getCodice() + " - " + b.getDenominazione();
			String result = CalculateCFUUtil.getCFUCondFromAnalisi(station.getAnalysis().getCurrentCFU(), station.getAnalysis().getCampione().getUnita_misura(), station.getAnalysis().getCampione().getQuantita(),
					station.getAnalysis().getCriterio(), station.getAnalysis().getMaximumCFU(), bacterium, null, true);

			if (result.contains(LangTranslator.getString("MBS.rep.cond.1").replace(" null null", ""))) {
				label.setText(LangTranslator.getString("MBS.rep.cond.1").replace(" null null", ""));
				String val = result.replace(LangTranslator.getString("MBS.rep.cond.1").replace(" null null", ""), "");
				lbl_cfu_value.setText(val.trim());
			} else if (result.contains(" ")) {
				String[] parts = result.split("\\s");
				label.setText("CFU " + parts[0] + " ");
				lbl_cfu_value.setText(parts[1]);
			} else {
				label.setText("CFU : ");
				lbl_cfu_value.setText(result);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Prints the HSB values of a fixed RGB triple and converts them back with HSBtoRGB. It then
	 * prints the translated condition text that the CFU methods search for.
	 */
	public static void main(String[] args) {

		int r = 366;
		int g = 633;
		int b = 765;

		float[] result = Color.RGBtoHSB(r, g, b, null);
		for (int i = 0; i < result.length; i++) {
			System.out.println(i + ") " + result[i]);
		}

		float hvalue = result[0];
		float svalue = result[1];
		float bvalue = result[2];
		System.out.println("RGB [" + r + "," + g + "," + b + "] converted to HSB [" + hvalue + "," + svalue + "," + bvalue + "]");
		int rgb = Color.HSBtoRGB(hvalue, svalue, bvalue);
		// The packed value holds red in bits 16 to 23, green in 8 to 15 and blue in 0 to 7, so
		// each channel is shifted down and masked to 8 bits.
		r = (rgb >> 16) & 0xFF;
		g = (rgb >> 8) & 0xFF;
		b = (rgb & 0xFF);
		System.out.println("HSB [" + hvalue + "," + svalue + "," + bvalue + "] converted to RGB [" + r + "," + g + "," + b + "]");

		System.out.println(LangTranslator.getString("MBS.rep.cond.1").replace(" null null", ""));
	}

	@Override
	public void updateColor(AnalysisColorUpdateEvent e) {

		int mr_color = e.getColor();
		// Each channel is scaled to 30% before the HSB round trip, and kept within 255. For example,
		// a channel value of 200 becomes 60 after intValue truncation, and 900 becomes 255.
		Double rD = MRColorEncoder.getMrColor(mr_color, 'r') * 0.3;
		int r = Math.min(rD.intValue(), 255);
		Double gD = MRColorEncoder.getMrColor(mr_color, 'g') * 0.3;
		int g = Math.min(gD.intValue(), 255);
		Double bD = MRColorEncoder.getMrColor(mr_color, 'b') * 0.3;
		int b = Math.min(bD.intValue(), 255);

		// The HSB triple is logged next to the scaled channels, then turned back into the Color
		// given to the tube body.
		float[] result = Color.RGBtoHSB(r, g, b, null);

		logger.info("Updating color on station " + getStation().getId() + ": red=" + r + ", green=" + g + ", blue=" + b + "..." + result[0] + "-" + +result[1] + "-" + result[2]);

		Color color = Color.getHSBColor(result[0], result[1], result[2]);
		p_tube.changeColor(color);
	}

	/**
	 * Applies the layout for the status and logs the running line. It then caches the analysis id
	 * and looks up the bacterium that the CFU updates need, so the station must already hold an
	 * analysis.
	 */
	@Override
	public void analysisStarted(AnalysisStartedEvent e, int status) {
		button_status(status);
		panManager.appendLogString("station_" + getStation().getId() + "_status=running", LangTranslator.getString("MBS.logger.label.3", new Object[] {station.getId()}));
		idAnalisi = station.getAnalysis().getIdAnalisi();
		b = BacteriaAdapter.getBacteriaById(station.getAnalysis().getId_bacterium());
	}

	/**
	 * The lid is recoloured only when the matrice has a colour. The analysis must have a matrice,
	 * since getMatrice is dereferenced first.
	 */
	@Override
	public void analysisChanged(AnalysisChangedEvent e, int status) {
		Analysis analysis = e.getAnalysis();
		if (analysis.getMatrice().getColore() != null) {
			p_tube.changeLidColor(analysis.getMatrice().getColore());
		}
		button_status(status);
	}

	/**
	 * Status 4 on the event logs the event's own stop message. Any other status logs the
	 * translated stop text with the station id under the same key.
	 */
	@Override
	public void analysisStopped(AnalysisStoppedEvent e, int status) {
		if (e.getStatus() != 4) {
			panManager.appendLogString("station_" + getStation().getId() + "_status=stop", LangTranslator.getString("MBS.gui.msg.26", new Object[] { getStation().getId() }));
		} else {
			panManager.appendLogString("station_" + getStation().getId() + "_status=stop", e.getStopMessage());
		}
		reset();
		button_status(status);
	}

	public void reset() {

	}

	@Override
	public void ioActivity(IOActivityPerformedEvent e) {

		lbl_led.start();
	}

	/**
	 * Sets the LED to status 0 and logs under a show_connection key before applying the layout for
	 * the given status.
	 */
	@Override
	public void connectionLost(EventObject e, int status) {
		reset();
		setStatusIcon(0);
		panManager.appendLogString("show_connection_station_" + getStation().getId() + "=lost", LangTranslator.getString("MBS.logger.label.5", new Object[] {station.getId()}));
		button_status(status);
	}

	@Override
	public void connectionReleased(EventObject e, int status) {
		reset();
		// Config is disabled before button_status runs, so its final state is whatever the layout
		// for the given status sets.
		btn_config.setEnabled(false);
		setStatusIcon(0);
		panManager.appendLogString("show_connection_station_" + getStation().getId() + "=released", LangTranslator.getString("MBS.logger.label.6", new Object[] {station.getId()}));
		button_status(status);

	}

	public void setStation(Station station) {
		this.station = station;
	}

	@Override
	public void analysisCompleted(EventObject eventObject, int status) {
		// LID_OPENED clears analysisCompleted. Any other status sets it, and button_status then
		// takes the completed layout (FINISHED) for ABORTED, STOPPED and LID_OPENED.
		if (status == LID_OPENED) {
			analysisCompleted = false;

			panManager.appendLogString("station_" + getStation().getId() + "_status=stop", LangTranslator.getString("MBS.gui.msg.27", new Object[] { station.getId() }));
			button_status(status);
		} else {
			analysisCompleted = true;

			panManager.appendLogString("station_" + getStation().getId() + "_status=stop", LangTranslator.getString("MBS.gui.msg.26", new Object[] { station.getId() }));
			button_status(status);
		}
		// For every status, the score is refreshed from the analysis's stored value after the
		// layout has been applied.
		updateCFUScoreAuto();
	}

	/**
	 * A start or stop the station did not acknowledge only reapplies the layout for the given
	 * status, as does analysisStopNotAcked.
	 */
	@Override
	public void analysisStartNotAcked(EventObject eventObject, int status) {
		button_status(status);
	}

	@Override
	public void analysisStopNotAcked(EventObject eventObject, int status) {
		button_status(status);
	}

	/**
	 * Maps a station status code to the visible and enabled state of every control. ABORTED,
	 * STOPPED, LID_OPENED and RESET may recurse into FINISHED or READY. FINISHED also saves the
	 * analysis when the result is not qualitative. Reset enablement always goes through disableReset or enableReset so the
	 * manager's reset-all state stays in step.
	 */
	private void button_status(int status) {
		switch (status) {
			// Nothing can be configured or started. Start is shown but disabled, and the LED goes
			// to status 0.
			case DISCONNECTED:
				mnuFolder.setVisible(false);
				mnuSheet.setVisible(false);
				btn_config.setText(LangTranslator.getString("MBS.button.label.36"));
				btn_config.setEnabled(false);
				btn_config.setVisible(true);
				btn_start.setEnabled(false);
				btn_start.setVisible(true);
				btn_stop.setEnabled(false);
				btn_stop.setVisible(false);
				disableReset();
				btn_reset.setVisible(false);
				lbl_led.setStatus(0);
				lbl_cfu_value.setText("");
				lbl_led.setLooping(false);
				lbl_cfu_value.setText("");
				lbl_stato.setForeground(Color.BLACK);
				pan_stato.setBackground(Color.WHITE);
				lbl_stato.setText(LangTranslator.getString("MBS.gui.msg.19"));
				p_tube.reset();
				break;
			// Allows configuration but not start. Only the CONFIGURED layout enables start.
			case READY:
				analysisCompleted = false;
				mnuFolder.setVisible(false);
				mnuSheet.setVisible(false);
				lbl_led.setLooping(false);
				btn_config.setText(LangTranslator.getString("MBS.button.label.36"));
				btn_config.setEnabled(true);
				btn_config.setVisible(true);
				btn_start.setEnabled(false);
				btn_start.setVisible(true);
				btn_stop.setEnabled(false);
				btn_stop.setVisible(false);
				disableReset();
				btn_reset.setVisible(false);
				lbl_led.setStatus(1);
				lbl_cfu_value.setText("");
				lbl_stato.setForeground(Color.BLACK);
				pan_stato.setBackground(Color.WHITE);
				lbl_stato.setText(LangTranslator.getString("MBS.gui.msg.18"));
				p_tube.reset();
				break;
			// Config stays enabled with another caption and opens read-only through
			// configurePerformed. Stop is the only action button shown.
			case RUNNING:
				mnuFolder.setVisible(true);
				mnuSheet.setVisible(true);
				lbl_led.setLooping(false);
				btn_config.setEnabled(true);
				btn_config.setVisible(true);
				btn_config.setText(LangTranslator.getString("MBS.button.label.38"));
				btn_start.setEnabled(false);
				btn_start.setVisible(false);
				btn_stop.setEnabled(true);
				btn_stop.setVisible(true);
				disableReset();
				btn_reset.setVisible(false);
				lbl_led.setStatus(2);
				lbl_stato.setForeground(Color.WHITE);
				pan_stato.setBackground(Color.RED);
				lbl_stato.setText(LangTranslator.getString("MBS.gui.msg.21"));
				p_tube.reset();
				break;
			case ABORTED:
			case STOPPED:
			case LID_OPENED:
				// A completed or qualitative analysis takes the FINISHED layout. Otherwise the
				// same yellow layout is used, but without the looping LED, without saving and with
				// its own text. The station must hold an analysis here.
				if (analysisCompleted || getStation().getAnalysis().isResultQualitative()) {
					button_status(FINISHED);
				} else {
					mnuFolder.setVisible(true);
					mnuSheet.setVisible(true);
					lbl_led.setLooping(false);
					btn_config.setEnabled(true);
					btn_config.setVisible(true);
					btn_config.setText(LangTranslator.getString("MBS.button.label.38"));
					btn_start.setEnabled(false);
					btn_start.setVisible(false);
					btn_stop.setEnabled(false);
					btn_stop.setVisible(false);
					btn_reset.setVisible(true);
					enableReset();
					lbl_stato.setForeground(Color.BLACK);
					pan_stato.setBackground(Color.YELLOW);
					lbl_led.setStatus(5);
					lbl_stato.setText(LangTranslator.getString("MBS.gui.msg.29"));
				}
				break;
			case FINISHED:
				mnuFolder.setVisible(true);
				mnuSheet.setVisible(true);
				btn_config.setEnabled(true);
				btn_config.setVisible(true);
				btn_config.setText(LangTranslator.getString("MBS.button.label.38"));
				btn_start.setEnabled(false);
				btn_start.setVisible(false);
				btn_stop.setEnabled(false);
				btn_stop.setVisible(false);
				btn_reset.setVisible(true);
				enableReset();
				lbl_stato.setForeground(Color.BLACK);
				pan_stato.setBackground(Color.YELLOW);
				lbl_led.setStatus(5);
				// A qualitative result shows its own text and is not saved here.
				if (getStation().getAnalysis().isResultQualitative()) {
					lbl_stato.setText(LangTranslator.getString("MBS.gui.msg.28"));
				} else {
					// Any non-qualitative result that reaches FINISHED is given a description and
					// saved as finished, even if it has been saved before.
					getStation().getAnalysis().setDescription(LangTranslator.getString("MBS.gui.msg.128"));
					getStation().getAnalysis().save(IAnalysis.UPDATE_ON_FINISH);
					lbl_stato.setText(LangTranslator.getString("MBS.gui.msg.27"));
				}
				lbl_led.setLooping(true);
				break;
			// The only layout that enables start. The strip turns green and the CFU value is
			// cleared.
			case CONFIGURED:
				mnuFolder.setVisible(false);
				mnuSheet.setVisible(false);
				lbl_led.setLooping(false);
				btn_config.setText(LangTranslator.getString("MBS.button.label.36"));
				btn_config.setEnabled(true);
				btn_config.setVisible(true);
				btn_start.setEnabled(true);
				btn_start.setVisible(true);
				btn_stop.setEnabled(false);
				btn_stop.setVisible(false);
				disableReset();
				btn_reset.setVisible(false);
				lbl_led.setStatus(1);
				lbl_cfu_value.setText("");
				lbl_stato.setForeground(Color.BLACK);
				pan_stato.setBackground(Color.GREEN);
				lbl_stato.setText(LangTranslator.getString("MBS.gui.msg.20"));
				p_tube.reset();
				break;
			case RESET:
				// Clears the flag first, so a later ABORTED, STOPPED or LID_OPENED is not treated as completed.
				analysisCompleted = false;
				button_status(READY);
		}
	}

	/**
	 * Returns the reset button itself, so callers can change it outside button_status.
	 */
	public JButton getReset() {
		return btn_reset;
	}

	/**
	 * A null analysis leaves the dialog open. Otherwise the station gets the analysis and the
	 * dialog is closed. The cap colour comes from the colour set entry keyed "code - name" of the
	 * matrice's reference bacterium, parsed as an int. With no entry the colour is kept, and a
	 * failure is only printed.
	 */
	@Override
	public void analysisConfigured(Object source, Analysis analysis) {
		if (analysis != null) {
			station.setAnalysis(analysis);
			dialogConfigurazione.setVisible(false);
			dialogConfigurazione.dispose();
			try {
				LinkedHashMap<String, String> colorSet = ConfXMLReader.getColorSet();
				String key = analysis.getMatrice().getReferenceBacteria().getCodice() + " - " + analysis.getMatrice().getReferenceBacteria().getDenominazione();
				if (colorSet.containsKey(key)) {
					p_tube.changeTappoColor(Integer.parseInt(colorSet.get(key)));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Hiding the modal dialog releases the setVisible call that configurePerformed is blocked on.
	 */
	@Override
	public void analysisConfiguratorClose(Object source) {
		dialogConfigurazione.setVisible(false);
		dialogConfigurazione.dispose();
	}

	/**
	 * The question shows the analysis id, or the quoted text "not assigned" when reading it
	 * throws, for example with no analysis. On YES the stored panel's cancel button is clicked as
	 * if by the user, then resetStation runs.
	 */
	@Override
	public void analysisReset(PanConfigurazione panConfigurazione, Analysis analysis) {
		String analisiId = null;
		try {
			analisiId = "" + getStation().getAnalysis().getIdAnalisi();
		} catch (Exception e) {
			analisiId = "\"not assigned\"";
		}
		if (JOptionPane.showConfirmDialog(	this,
				LangTranslator.getString(	"MBS.gui.label.3",
						new Object[] {getStation().getId(), analisiId}),
						LangTranslator.getString("MBS.gui.msg.2"), JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
			this.panConfigurazione.getBtnCancel().doClick();
			resetStation();
		}
	}

	/**
	 * Changes the button first, then has the manager recheck its reset-all control, as enableReset
	 * does.
	 */
	private void disableReset(){
		btn_reset.setEnabled(false);
		panManager.checkForEnabledResetAll();
	}

	private void enableReset(){
		btn_reset.setEnabled(true);
		panManager.checkForEnabledResetAll();
	}
}
