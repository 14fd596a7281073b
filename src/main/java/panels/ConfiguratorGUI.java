/*
 * Edits one Matrice configuration record through a set of sub-panels and writes it back through
 * AnalysisCreatorDataAccess. loadConfiguration pushes the record's fields into the condition, CFU,
 * temperature, timeout, aggregator, calibration and maximum-detection panels. The save button
 * reads those panels back into the same Matrice object and then stores it. The update flag picks
 * between updating the record by its id and inserting it; on insert, the create flag picks between
 * a brand-new matrix and a new revision. After each store attempt the AnalysisCreator given to
 * setTablePanel is refreshed, so setTablePanel must be called before the first save.
 */
package panels;

import condition.Condition;

import creator.AnalysisCreator;

import dataAccess.AnalysisCreatorDataAccess;
import dataAccess.adapters.MatriceAdapter;

import datatypes.Matrice;

import gui.CFUPanel;
import gui.CalibrationPanel;
import gui.ConditionListener;
import gui.MaximumColorsPanel;
import gui.PanSelCondizione;
import gui.PanTemperature;
import gui.PanelAggregator;
import gui.TimeoutsPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import point.maximum.MaximumSettings;

/**
 * Implementing ConditionListener lets a condition chosen elsewhere reach the condition panel
 * through setCondition. A close request arrives through closeModalPane.
 */
public class ConfiguratorGUI extends JPanel implements ConditionListener
{
	private ConfigurationShower configurationShower;
	private Condition condition;
	private JFrame frame;
	private CFUPanel panCFU;
	private PanelAggregator panAggregatori;
	private TimeoutsPanel panTimeout;
	private CalibrationPanel panCalibrazione;
	private MaximumColorsPanel panMassimi;
	private PanSelCondizione panCondition;
	private JPanel panel;
	private JLabel lblMsg;
	private JButton btnSalva;
	private JButton btnChiudi;
	private PanTemperature panTemperature;
	/**
	 * Chooses the save path: true updates the record whose id is held in configuration, false
	 * inserts. It is set by setUpdateMode and setInsertMode, and insert switches it to true after
	 * a successful store.
	 */
	private boolean update;
	/**
	 * The record being edited, shared by loadConfiguration, update and insert. Those methods
	 * overwrite its fields in place; after a successful insert it is replaced by the copy read
	 * back by its new id.
	 */
	private Matrice configuration;
	private JPanel panel_2;
	private JCheckBox chkAttiva;
	/**
	 * True from createConfiguration until a successful insert; while true, insert calls
	 * insertMatrix instead of insertMatrixRevision.
	 */
	private boolean create = false;
	/**
	 * Refreshed after every update or insert attempt; it stays null until setTablePanel is called.
	 */
	private AnalysisCreator analysisCreator;
	public boolean isCreate()
	{
		return create;
	}
	
	public void setCreate(boolean create)
	{
		this.create = create;
	}
	
	public ConfiguratorGUI()
	{
		// Outer grid of two equally weighted columns and six rows; only rows 2 and 5 take extra
		// height, the rest keep their preferred size.
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[] {0, 0, 0};
		gridBagLayout.rowHeights = new int[] {0, 0, 0, 0, 0, 0, 0};
		gridBagLayout.columnWeights = new double[] {1.0, 1.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[] {0.0, 0.0, 1.0, 0.0, 0.0, 1.0, Double.MIN_VALUE};
		setLayout(gridBagLayout);
		
		configurationShower = new ConfigurationShower();
		GridBagConstraints gbc_configurationShower = new GridBagConstraints();
		gbc_configurationShower.insets = new Insets(0, 0, 5, 5);
		gbc_configurationShower.fill = GridBagConstraints.BOTH;
		gbc_configurationShower.gridx = 0;
		gbc_configurationShower.gridy = 0;
		add(configurationShower, gbc_configurationShower);
		
		// The right cell of row 0 stacks the condition selector above the CFU coefficients, both
		// stretching equally.
		JPanel panel_1 = new JPanel();
		GridBagConstraints gbc_panel_1 = new GridBagConstraints();
		gbc_panel_1.insets = new Insets(0, 0, 5, 0);
		gbc_panel_1.fill = GridBagConstraints.BOTH;
		gbc_panel_1.gridx = 1;
		gbc_panel_1.gridy = 0;
		add(panel_1, gbc_panel_1);
		GridBagLayout gbl_panel_1 = new GridBagLayout();
		gbl_panel_1.columnWidths = new int[] {390, 0};
		gbl_panel_1.rowHeights = new int[] {53, 0, 0};
		gbl_panel_1.columnWeights = new double[] {1.0, Double.MIN_VALUE};
		gbl_panel_1.rowWeights = new double[] {1.0, 1.0, Double.MIN_VALUE};
		panel_1.setLayout(gbl_panel_1);
		
		panCondition = new PanSelCondizione();
		// Gives the selector a condition of 0.0 so it shows a value before any configuration is
		// loaded.
		panCondition.setCondition(new Condition(0.0));
		GridBagConstraints gbc_panCondition = new GridBagConstraints();
		gbc_panCondition.insets = new Insets(0, 0, 5, 0);
		gbc_panCondition.fill = GridBagConstraints.BOTH;
		gbc_panCondition.gridx = 0;
		gbc_panCondition.gridy = 0;
		panel_1.add(panCondition, gbc_panCondition);
		
		panCFU = new CFUPanel();
		// This cast, and the same casts for the timeout, aggregator and calibration panels,
		// require those panels to use GridBagLayout; any other layout throws ClassCastException
		// while this panel is built.
		GridBagLayout gbl_panCFU = (GridBagLayout)panCFU.getLayout();
		gbl_panCFU.rowWeights = new double[] {0.0};
		gbl_panCFU.rowHeights = new int[1];
		gbl_panCFU.columnWeights = new double[] {0.0, 1.0, 0.0, 1.0};
		gbl_panCFU.columnWidths = new int[] {0, 59, 0, 59};
		GridBagConstraints gbc_panCFU = new GridBagConstraints();
		gbc_panCFU.fill = GridBagConstraints.BOTH;
		gbc_panCFU.gridx = 0;
		gbc_panCFU.gridy = 1;
		panel_1.add(panCFU, gbc_panCFU);
		
		// Row 1 holds the four timeouts on the left and the aggregator ranges on the right; row 2
		// holds calibration and temperature.
		panTimeout = new TimeoutsPanel();
		GridBagLayout gbl_panTimeout = (GridBagLayout)panTimeout.getLayout();
		gbl_panTimeout.rowWeights = new double[] {0.0, 0.0, 0.0, 0.0};
		gbl_panTimeout.rowHeights = new int[4];
		gbl_panTimeout.columnWeights = new double[] {0.0, 1.0};
		gbl_panTimeout.columnWidths = new int[] {0, 37};
		GridBagConstraints gbc_panTimeout = new GridBagConstraints();
		gbc_panTimeout.insets = new Insets(0, 0, 5, 5);
		gbc_panTimeout.fill = GridBagConstraints.BOTH;
		gbc_panTimeout.gridx = 0;
		gbc_panTimeout.gridy = 1;
		add(panTimeout, gbc_panTimeout);
		
		panAggregatori = new PanelAggregator();
		GridBagLayout gbl_panAggregatori = (GridBagLayout)panAggregatori.getLayout();
		gbl_panAggregatori.rowWeights = new double[] {0.0, 0.0, 0.0, 0.0};
		gbl_panAggregatori.rowHeights = new int[] {0, 25, 0, 20};
		gbl_panAggregatori.columnWeights = new double[] {0.0, 1.0};
		gbl_panAggregatori.columnWidths = new int[] {0, 50};
		GridBagConstraints gbc_panAggregatori = new GridBagConstraints();
		gbc_panAggregatori.insets = new Insets(0, 0, 5, 0);
		gbc_panAggregatori.fill = GridBagConstraints.BOTH;
		gbc_panAggregatori.gridx = 1;
		gbc_panAggregatori.gridy = 1;
		add(panAggregatori, gbc_panAggregatori);
		
		panCalibrazione = new CalibrationPanel();
		GridBagLayout gbl_panCalibrazione = (GridBagLayout)panCalibrazione.getLayout();
		gbl_panCalibrazione.rowWeights = new double[] {0.0};
		gbl_panCalibrazione.rowHeights = new int[1];
		gbl_panCalibrazione.columnWeights = new double[] {0.0, 1.0, 0.0, 1.0, 0.0, 1.0};
		gbl_panCalibrazione.columnWidths = new int[] {0, 32, 0, 41, 0, 29};
		GridBagConstraints gbc_panCalibrazione = new GridBagConstraints();
		gbc_panCalibrazione.insets = new Insets(0, 0, 5, 5);
		gbc_panCalibrazione.fill = GridBagConstraints.BOTH;
		gbc_panCalibrazione.gridx = 0;
		gbc_panCalibrazione.gridy = 2;
		add(panCalibrazione, gbc_panCalibrazione);
		
		panTemperature = new PanTemperature();
		GridBagConstraints gbc_panel_2 = new GridBagConstraints();
		gbc_panel_2.insets = new Insets(0, 0, 5, 0);
		gbc_panel_2.fill = GridBagConstraints.BOTH;
		gbc_panel_2.gridx = 1;
		gbc_panel_2.gridy = 2;
		add(panTemperature, gbc_panel_2);
		
		// Row 3 spans both columns with the per-channel maximum-detection settings.
		panMassimi = new MaximumColorsPanel();
		panMassimi.setBorder(new TitledBorder(new LineBorder(new Color(184, 207, 229)), "Condizioni di rilevamento massimi", TitledBorder.LEADING, TitledBorder.TOP, null, SystemColor.textHighlight));
		GridBagConstraints gbc_panMassimi = new GridBagConstraints();
		gbc_panMassimi.insets = new Insets(0, 0, 5, 0);
		gbc_panMassimi.gridwidth = 2;
		gbc_panMassimi.fill = GridBagConstraints.BOTH;
		gbc_panMassimi.gridx = 0;
		gbc_panMassimi.gridy = 3;
		add(panMassimi, gbc_panMassimi);
		
		// Row 4 holds the active-state checkbox, which is copied into the record on both update
		// and insert.
		chkAttiva = new JCheckBox("Attiva la configurazione corrente");
		chkAttiva.setFont(new Font("Dialog", Font.PLAIN, 11));
		GridBagConstraints gbc_chkAttiva = new GridBagConstraints();
		gbc_chkAttiva.anchor = GridBagConstraints.WEST;
		gbc_chkAttiva.gridwidth = 2;
		gbc_chkAttiva.insets = new Insets(0, 0, 5, 0);
		gbc_chkAttiva.gridx = 0;
		gbc_chkAttiva.gridy = 4;
		add(chkAttiva, gbc_chkAttiva);
		
		panel = new JPanel();
		GridBagConstraints gbc_panel = new GridBagConstraints();
		gbc_panel.gridwidth = 2;
		gbc_panel.fill = GridBagConstraints.BOTH;
		gbc_panel.gridx = 0;
		gbc_panel.gridy = 5;
		add(panel, gbc_panel);
		// Row 5 is the button bar; the 259-pixel column 8 holds the message label and pushes the
		// save and cancel buttons into columns 9 and 10.
		GridBagLayout gbl_panel = new GridBagLayout();
		gbl_panel.columnWidths = new int[] {0, 0, 0, 0, 0, 0, 0, 0, 259, 0, 0, 0};
		gbl_panel.rowHeights = new int[] {24, 0};
		gbl_panel.columnWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_panel.rowWeights = new double[] {0.0, Double.MIN_VALUE};
		panel.setLayout(gbl_panel);
		
		lblMsg = new JLabel("");
		GridBagConstraints gbc_lblMsg = new GridBagConstraints();
		gbc_lblMsg.insets = new Insets(0, 0, 0, 5);
		gbc_lblMsg.gridx = 8;
		gbc_lblMsg.gridy = 0;
		panel.add(lblMsg, gbc_lblMsg);
		
		btnSalva = new JButton("Salva");
		btnSalva.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent arg0)
			{
				// In update mode the loaded record's id is passed, so save updates it; otherwise
				// null makes save insert. In update mode, configuration must already be loaded
				// before this is clicked.
				save(update ? Integer.valueOf(configuration.getId_matrice()) : null);
			}
		});
		GridBagConstraints gbc_btnSalva = new GridBagConstraints();
		gbc_btnSalva.insets = new Insets(0, 0, 0, 5);
		gbc_btnSalva.gridx = 9;
		gbc_btnSalva.gridy = 0;
		panel.add(btnSalva, gbc_btnSalva);
		
		// No listener is attached here; any action on this button comes from whoever obtains it
		// through getCancelButton.
		btnChiudi = new JButton("Annulla");
		GridBagConstraints gbc_btnChiudi = new GridBagConstraints();
		gbc_btnChiudi.gridx = 10;
		gbc_btnChiudi.gridy = 0;
		panel.add(btnChiudi, gbc_btnChiudi);
	}
	
	/**
	 * Only sets the flag the save button reads; nothing is reloaded.
	 */
	public void setUpdateMode()
	{
		update = true;
	}
	
	public void setInsertMode()
	{
		update = false;
	}
	
	/**
	 * Centres a window using the screen size from the default toolkit, without resizing it. The
	 * height is capped at screen height minus 80 and the width at screen width, only to compute
	 * the offset. Example: for a 1920x1080 screen and a 1000x1100 window, frameH becomes 1000 and
	 * frameW stays 1000, giving x = (1920-1000)/2 = 460 and y = (1080-1000)/2 = 40.
	 */
	public static void centreWindow(Window frame)
	{
		Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
		int frameH, frameW;
		
		if (frame.getSize().getHeight() > dimension.getHeight() - 80)
		{
			frameH = (int)(dimension.getHeight() - 80);
		}
		else
		{
			frameH = (int)frame.getSize().getHeight();
		}
		
		if (frame.getSize().getWidth() > dimension.getWidth())
		{
			frameW = (int)(dimension.getWidth());
		}
		else
		{
			frameW = (int)frame.getSize().getWidth();
		}
		
		// Because of the caps, x is never negative and y is never below 40, even for windows
		// larger than the screen.
		int x = (int)(((dimension.getWidth() - frameW) / 2));
		int y = (int)(((dimension.getHeight() - frameH) / 2));
		
		frame.setLocation(x, y);
	}
	
	@Override
	public void setCondition(Condition condition)
	{
		this.condition = condition;
		panCondition.setCondition(condition);
	}
	
	/**
	 * Hides the frame rather than disposing it, so the same frame can be shown again; nothing
	 * happens while no frame has been set.
	 */
	@Override
	public void closeModalPane()
	{
		if (frame != null)
			frame.setVisible(false);
	}
	
	/**
	 * Starts a new record for a product and bacterium pair. It sets create, fills every other
	 * field with fixed starting values (id_padre -1, revision 0), and loads the record into the
	 * panels. Nothing is stored until save runs, and this method does not change the update flag.
	 * The save path is still chosen by setUpdateMode or setInsertMode.
	 */
	public void createConfiguration(Integer idProdotto, Integer idBacterium)
	{
		create = true;
		configuration = new Matrice();
		configuration.setId_bacterium(idBacterium);
		configuration.setId_prodotto(idProdotto);
		configuration.setId_padre(-1);
		configuration.setRevision(0);
		configuration.setTimeout_holding(100);
		configuration.setTimeout_calibration(200);
		configuration.setTimeout_acquiring(300);
		configuration.setTimeout_analysis(400);
		configuration.setAggregator_holding(20);
		configuration.setAggregator_calibration(20);
		configuration.setAggregator_acquiring(20);
		configuration.setAggregator_analysis(20);
		configuration.setTemperature(1);
		configuration.setMoltiplicatore_r(2.0);
		configuration.setMoltiplicatore_g(2.0);
		configuration.setMoltiplicatore_b(2.0);
		configuration.setThreshold_r_slope(50.0);
		configuration.setThreshold_g_slope(50.0);
		configuration.setThreshold_b_slope(50.0);
		configuration.setThreshold_r_intercept(50.0);
		configuration.setThreshold_g_intercept(50.0);
		configuration.setThreshold_b_intercept(50.0);
		configuration.setDelta_r_slope(3600.0);
		configuration.setDelta_g_slope(3600.0);
		configuration.setDelta_b_slope(3600.0);
		configuration.setDelta_r_intercept(3600.0);
		configuration.setDelta_g_intercept(3600.0);
		configuration.setDelta_b_intercept(3600.0);
		configuration.setDecreasing_r_slope(0.5);
		configuration.setDecreasing_g_slope(0.5);
		configuration.setDecreasing_b_slope(0.5);
		configuration.setDecreasing_r_intercept(0.5);
		configuration.setDecreasing_g_intercept(0.5);
		configuration.setDecreasing_b_intercept(0.5);
		configuration.setCfu_coefficient_a(0.0);
		configuration.setCfu_coefficient_b(0.0);
		configuration.setCalibration_r(100);
		configuration.setCalibration_g(100);
		configuration.setCalibration_b(100);
		configuration.setSmoothing(20);
		configuration.setCondition(12.12);
		loadConfiguration(configuration);
	}
	
	/**
	 * Replaces the edited record and refreshes every sub-panel from it. The panels then hold the
	 * values that update and insert later read back.
	 */
	public void loadConfiguration(Matrice configuration)
	{
		this.configuration = configuration;
		
		// If the shower cannot load the record by its id, it instead gets the record's product and
		// bacterium ids with a fixed name text and revision 0. The remaining panels still load
		// either way.
		try
		{
			configurationShower.loadMatrice(configuration.getId_matrice());
		} catch (Exception e)
		{
			configurationShower.setProdotto("adasdasd", configuration.getId_prodotto());
			configurationShower.setBacterium("adasdasd", configuration.getId_bacterium());
			configurationShower.setRevision(0);
		}
		
		panCondition.setCondition(new Condition(configuration.getCondition()));
		chkAttiva.setSelected(configuration.isAttiva());
		panCFU.setCoefficientA(configuration.getCfu_coefficient_a());
		panCFU.setCoefficientB(configuration.getCfu_coefficient_b());
		panTemperature.setTemperature(configuration.getTemperature());
		// Timeout order is holding, calibration, acquiring, analysis; on save they are read back
		// through the matching named getters.
		panTimeout.setTimeouts(new int[] {configuration.getTimeout_holding(), configuration.getTimeout_calibration(), configuration.getTimeout_acquiring(), configuration.getTimeout_analysis()});
		// Five values: the four phase aggregators followed by smoothing. On save, holding and
		// calibration both take getSimpleAggregator, and acquiring and analysis both take
		// getOLSAggregator. Each pair is therefore written back as a single value.
		panAggregatori.setRanges(new int[] {configuration.getAggregator_holding(), configuration.getAggregator_calibration(), configuration.getAggregator_acquiring(), configuration.getAggregator_analysis(), configuration.getSmoothing()});
		panCalibrazione.setRed(configuration.getCalibration_r());
		panCalibrazione.setGreen(configuration.getCalibration_g());
		panCalibrazione.setBlue(configuration.getCalibration_b());
		
		// One MaximumSettings per channel, handed to panMassimi in r, g, b order; update and
		// insert read them back by index 0, 1 and 2.
		MaximumSettings rMaxConf = new MaximumSettings();
		MaximumSettings gMaxConf = new MaximumSettings();
		MaximumSettings bMaxConf = new MaximumSettings();
		
		// The channel multiplier goes under "percentage" for color, slope and intercept alike; on
		// save only the color entry is read back into the multiplier.
		rMaxConf.addColorSettingValue("percentage", configuration.getMoltiplicatore_r());
		rMaxConf.addSlopeSettingValue("percentage", configuration.getMoltiplicatore_r());
		rMaxConf.addInterceptSettingValue("percentage", configuration.getMoltiplicatore_r());
		// threshold, delta_time and decreasing_coefficient each carry separate slope and intercept
		// values, and each is saved from its own entry.
		rMaxConf.addSlopeSettingValue("threshold", configuration.getThreshold_r_slope());
		rMaxConf.addInterceptSettingValue("threshold", configuration.getThreshold_r_intercept());
		rMaxConf.addSlopeSettingValue("delta_time", configuration
				.getDelta_r_slope());
		rMaxConf.addInterceptSettingValue("delta_time", configuration.getDelta_r_intercept());
		rMaxConf.addSlopeSettingValue("decreasing_coefficient", configuration.getDecreasing_r_slope());
		rMaxConf.addInterceptSettingValue("decreasing_coefficient", configuration
				.getDecreasing_r_intercept());
		gMaxConf.addColorSettingValue("percentage", configuration.getMoltiplicatore_g());
		gMaxConf.addSlopeSettingValue("percentage", configuration.getMoltiplicatore_g());
		gMaxConf.addInterceptSettingValue("percentage", configuration.getMoltiplicatore_g());
		gMaxConf.addSlopeSettingValue("threshold", configuration.getThreshold_g_slope());
		gMaxConf.addInterceptSettingValue("threshold", configuration.getThreshold_g_intercept());
		gMaxConf.addSlopeSettingValue("delta_time", configuration.getDelta_g_slope());
		gMaxConf.addInterceptSettingValue("delta_time", configuration.getDelta_g_intercept());
		gMaxConf.addSlopeSettingValue("decreasing_coefficient", configuration.getDecreasing_g_slope());
		gMaxConf.addInterceptSettingValue("decreasing_coefficient", configuration
				.getDecreasing_g_intercept());
		bMaxConf.addColorSettingValue("percentage", configuration.getMoltiplicatore_b());
		bMaxConf.addSlopeSettingValue("percentage", configuration.getMoltiplicatore_b());
		bMaxConf.addInterceptSettingValue("percentage", configuration.getMoltiplicatore_b());
		bMaxConf.addSlopeSettingValue("threshold", configuration.getThreshold_b_slope());
		bMaxConf.addInterceptSettingValue("threshold", configuration.getThreshold_b_intercept());
		bMaxConf.addSlopeSettingValue("delta_time", configuration.getDelta_b_slope());
		bMaxConf.addInterceptSettingValue("delta_time", configuration.getDelta_b_intercept());
		bMaxConf.addSlopeSettingValue("decreasing_coefficient", configuration.getDecreasing_b_slope());
		bMaxConf.addInterceptSettingValue("decreasing_coefficient", configuration
				.getDecreasing_b_intercept());
		chkAttiva.setSelected(configuration.isAttiva());
		panTemperature.setTemperature(configuration.getTemperature());
		panMassimi.setMaximumSettings(new MaximumSettings[] {rMaxConf, gMaxConf, bMaxConf});
	}
	
	/**
	 * A null id means insert; any other value is the id of the record to update.
	 */
	private void save(Integer id)
	{
		if (id == null) insert();
		else update(id);
	}
	
	/**
	 * Copies every panel value into configuration, keeping the given id and taking the revision
	 * from the shower. It then asks the data layer to update that revision in storage.
	 */
	private void update(int id)
	{
		configuration.setId_matrice(id);
		configuration.setRevision(configurationShower.getRevision());
		configuration.setAttiva(chkAttiva.isSelected());
		configuration.setCondition(panCondition.getCondition().toDouble());
		configuration.setTimeout_holding(panTimeout.getHoldingTimeout());
		configuration.setTimeout_calibration(panTimeout.getCalibrationTimeout());
		configuration.setTimeout_acquiring(panTimeout.getAcquiringTimeout());
		configuration.setTimeout_analysis(panTimeout.getAnalysisTimeout());
		configuration.setAggregator_holding(panAggregatori.getSimpleAggregator());
		// Holding and calibration share the simple aggregator value; the next two lines give
		// acquiring and analysis the OLS value.
		configuration.setAggregator_calibration(panAggregatori.getSimpleAggregator());
		configuration.setAggregator_acquiring(panAggregatori.getOLSAggregator());
		configuration.setAggregator_analysis(panAggregatori.getOLSAggregator());
		configuration.setSmoothing(panAggregatori.getSmoothRange());
		configuration.setTemperature(panTemperature.getTemperature());
		// Each maximum setting is turned into text and parsed, so the value the panel returns must
		// print as a decimal number. These lines sit outside the try, so a NumberFormatException
		// here leaves update before anything is stored or refreshed.
		configuration.setMoltiplicatore_r(Double.parseDouble("" + panMassimi.getMaximumSettings()[0].getColorValue("percentage")));
		configuration.setMoltiplicatore_g(Double.parseDouble("" + panMassimi.getMaximumSettings()[1].getColorValue("percentage")));
		configuration.setMoltiplicatore_b(Double.parseDouble("" + panMassimi.getMaximumSettings()[2].getColorValue("percentage")));
		configuration.setThreshold_r_slope(Double.parseDouble("" + panMassimi.getMaximumSettings()[0].getSlopeValue("threshold")));
		configuration.setThreshold_g_slope(Double.parseDouble("" + panMassimi.getMaximumSettings()[1].getSlopeValue("threshold")));
		configuration.setThreshold_b_slope(Double.parseDouble("" + panMassimi.getMaximumSettings()[2].getSlopeValue("threshold")));
		configuration.setThreshold_r_intercept(Double.parseDouble("" + panMassimi.getMaximumSettings()[0].getInterceptValue("threshold")));
		configuration.setThreshold_g_intercept(Double.parseDouble("" + panMassimi.getMaximumSettings()[1].getInterceptValue("threshold")));
		configuration.setThreshold_b_intercept(Double.parseDouble("" + panMassimi.getMaximumSettings()[2].getInterceptValue("threshold")));
		configuration.setDelta_r_slope(Double.parseDouble("" + panMassimi.getMaximumSettings()[0].getSlopeValue("delta_time")));
		configuration.setDelta_g_slope(Double.parseDouble("" + panMassimi.getMaximumSettings()[1].getSlopeValue("delta_time")));
		configuration.setDelta_b_slope(Double.parseDouble("" + panMassimi.getMaximumSettings()[2].getSlopeValue("delta_time")));
		configuration.setDelta_r_intercept(Double.parseDouble("" + panMassimi.getMaximumSettings()[0].getInterceptValue("delta_time")));
		configuration.setDelta_g_intercept(Double.parseDouble("" + panMassimi.getMaximumSettings()[1].getInterceptValue("delta_time")));
		configuration.setDelta_b_intercept(Double.parseDouble("" + panMassimi.getMaximumSettings()[2].getInterceptValue("delta_time")));
		configuration.setDecreasing_r_slope(Double.parseDouble("" + panMassimi.getMaximumSettings()[0].getSlopeValue("decreasing_coefficient")));
		configuration.setDecreasing_g_slope(Double.parseDouble("" + panMassimi.getMaximumSettings()[1].getSlopeValue("decreasing_coefficient")));
		configuration.setDecreasing_b_slope(Double.parseDouble("" + panMassimi.getMaximumSettings()[2].getSlopeValue("decreasing_coefficient")));
		configuration.setDecreasing_r_intercept(Double.parseDouble("" + panMassimi.getMaximumSettings()[0].getInterceptValue("decreasing_coefficient")));
		configuration.setDecreasing_g_intercept(Double.parseDouble("" + panMassimi.getMaximumSettings()[1].getInterceptValue("decreasing_coefficient")));
		configuration.setDecreasing_b_intercept(Double.parseDouble("" + panMassimi.getMaximumSettings()[2].getInterceptValue("decreasing_coefficient")));
		configuration.setCfu_coefficient_a(panCFU.getCoefficientA());
		configuration.setCfu_coefficient_b(panCFU.getCoefficientB());
		configuration.setCalibration_r(panCalibrazione.getRed());
		configuration.setCalibration_g(panCalibrazione.getGreen());
		configuration.setCalibration_b(panCalibrazione.getBlue());
		
		// If the data layer rejects the update, a warning is shown and the panels are reloaded
		// from the stored record with the same id, discarding the edits.
		try
		{
			AnalysisCreatorDataAccess.updateMatrixRevision(configuration);
		} catch (Exception e)
		{
			JOptionPane.showMessageDialog(this, "Per la configurazione corrente \u00e8 modificabile solo lo stato \"attiva/non attiva\" poich\u00c3\u00a8 \u00c3\u00a8 gi\u00c3\u00a0 stata impiegata per effettuare analisi.\nI valori iniziali saranno ripristinati", "Attenzione!!!", JOptionPane.WARNING_MESSAGE);
			loadConfiguration(AnalysisCreatorDataAccess.getConfigurationByIdMatrice(configuration.getId_matrice()));
		}
		
		// Runs whether the update succeeded or was rolled back.
		analysisCreator.refresh();
	}
	
	private void insert()
	{
		// Stays null when the store fails, in which case no stored copy is read back.
		Integer newMatrixId = null;
		
		try
		{
			// Identity fields come from the shower, so a new revision takes its id_padre,
			// bacterium, product and revision from what the shower currently holds.
			configuration.setId_padre(configurationShower.getIdPadre());
			configuration.setId_bacterium((configurationShower.getIdBacterium()));
			configuration.setId_prodotto((configurationShower.getIdProdotto()));
			configuration.setRevision(configurationShower.getRevision());
			configuration.setCondition(panCondition.getCondition().toDouble());
			configuration.setAttiva(chkAttiva.isSelected());
			// The insertion timestamp is the time of this save.
			configuration.setData_inserimento(new Date());
			configuration.setTimeout_holding(panTimeout.getHoldingTimeout());
			configuration.setTimeout_calibration(panTimeout.getCalibrationTimeout());
			configuration.setTimeout_acquiring(panTimeout.getAcquiringTimeout());
			configuration.setTimeout_analysis(panTimeout.getAnalysisTimeout());
			configuration.setAggregator_holding(panAggregatori.getSimpleAggregator());
			configuration.setAggregator_calibration(panAggregatori.getSimpleAggregator());
			configuration.setAggregator_acquiring(panAggregatori.getOLSAggregator());
			configuration.setAggregator_analysis(panAggregatori.getOLSAggregator());
			configuration.setSmoothing(panAggregatori.getSmoothRange());
			configuration.setTemperature(panTemperature.getTemperature());
			// Unlike in update, these parses run inside the try, so a value that does not parse
			// ends in the error dialog instead of escaping the method.
			configuration.setMoltiplicatore_r(Double.parseDouble("" + panMassimi.getMaximumSettings()[0].getColorValue("percentage")));
			configuration.setMoltiplicatore_g(Double.parseDouble("" + panMassimi.getMaximumSettings()[1].getColorValue("percentage")));
			configuration.setMoltiplicatore_b(Double.parseDouble("" + panMassimi.getMaximumSettings()[2].getColorValue("percentage")));
			configuration.setThreshold_r_slope(Double.parseDouble("" + panMassimi.getMaximumSettings()[0].getSlopeValue("threshold")));
			configuration.setThreshold_g_slope(Double.parseDouble("" + panMassimi.getMaximumSettings()[1].getSlopeValue("threshold")));
			configuration.setThreshold_b_slope(Double.parseDouble("" + panMassimi.getMaximumSettings()[2].getSlopeValue("threshold")));
			configuration.setThreshold_r_intercept(Double.parseDouble("" + panMassimi.getMaximumSettings()[0].getInterceptValue("threshold")));
			configuration.setThreshold_g_intercept(Double.parseDouble("" + panMassimi.getMaximumSettings()[1].getInterceptValue("threshold")));
			configuration.setThreshold_b_intercept(Double.parseDouble("" + panMassimi.getMaximumSettings()[2].getInterceptValue("threshold")));
			configuration.setDelta_r_slope(Double.parseDouble("" + panMassimi.getMaximumSettings()[0].getSlopeValue("delta_time")));
			configuration.setDelta_g_slope(Double.parseDouble("" + panMassimi.getMaximumSettings()[1].getSlopeValue("delta_time")));
			configuration.setDelta_b_slope(Double.parseDouble("" + panMassimi.getMaximumSettings()[2].getSlopeValue("delta_time")));
			configuration.setDelta_r_intercept(Double.parseDouble("" + panMassimi.getMaximumSettings()[0].getInterceptValue("delta_time")));
			configuration.setDelta_g_intercept(Double.parseDouble("" + panMassimi.getMaximumSettings()[1].getInterceptValue("delta_time")));
			configuration.setDelta_b_intercept(Double.parseDouble("" + panMassimi.getMaximumSettings()[2].getInterceptValue("delta_time")));
			configuration.setDecreasing_r_slope(Double.parseDouble("" + panMassimi.getMaximumSettings()[0].getSlopeValue("decreasing_coefficient")));
			configuration.setDecreasing_g_slope(Double.parseDouble("" + panMassimi.getMaximumSettings()[1].getSlopeValue("decreasing_coefficient")));
			configuration.setDecreasing_b_slope(Double.parseDouble("" + panMassimi.getMaximumSettings()[2].getSlopeValue("decreasing_coefficient")));
			configuration.setDecreasing_r_intercept(Double.parseDouble("" + panMassimi.getMaximumSettings()[0].getInterceptValue("decreasing_coefficient")));
			configuration.setDecreasing_g_intercept(Double.parseDouble("" + panMassimi.getMaximumSettings()[1].getInterceptValue("decreasing_coefficient")));
			configuration.setDecreasing_b_intercept(Double.parseDouble("" + panMassimi.getMaximumSettings()[2].getInterceptValue("decreasing_coefficient")));
			configuration.setCfu_coefficient_a(panCFU.getCoefficientA());
			configuration.setCfu_coefficient_b(panCFU.getCoefficientB());
			configuration.setCalibration_r(panCalibrazione.getRed());
			configuration.setCalibration_g(panCalibrazione.getGreen());
			configuration.setCalibration_b(panCalibrazione.getBlue());
			
			// create selects insertMatrix for a fresh record, otherwise insertMatrixRevision; the
			// returned id is used to read the stored copy back.
			if (!create) newMatrixId = AnalysisCreatorDataAccess.insertMatrixRevision(configuration);
			else newMatrixId = AnalysisCreatorDataAccess.insertMatrix(configuration);
			
			// After a successful store, later saves update the new record instead of inserting
			// again, and create is cleared so it no longer selects insertMatrix.
			setUpdateMode();
			create = false;
			configuration = MatriceAdapter.getMatriceById(newMatrixId);
		} catch (Exception e)
		{
			// On failure the flags are left unchanged, so the next save tries to insert again with
			// the edited values still in configuration.
			JOptionPane.showMessageDialog(this, e.getMessage(), "Errore nell'inserimento dati", JOptionPane.ERROR_MESSAGE);
		}
		
		// Runs after success or failure: it reloads the panels from the stored copy or the edited
		// values, refreshes the owner, and relabels the cancel button "Chiudi".
		loadConfiguration(configuration);
		analysisCreator.refresh();
		btnChiudi.setText("Chiudi");
	}
	
	/**
	 * Forwards the new-revision flag to the shower, whose revision and id_padre insert then copies
	 * into the record.
	 */
	public void setRevision(boolean b)
	{
		configurationShower.setNewRevision(b);
	}
	
	/**
	 * Exposes the save button, whose listener chooses update or insert from the update flag.
	 */
	public AbstractButton getAcceptButton()
	{
		return btnSalva;
	}
	
	/**
	 * Exposes the cancel button, which this class only relabels after an insert attempt.
	 */
	public AbstractButton getCancelButton()
	{
		return btnChiudi;
	}
	
	/**
	 * Sets the owner refreshed after every store attempt; it must be called before the first save,
	 * or the refresh call after storing fails on null.
	 */
	public void setTablePanel(AnalysisCreator analysisCreator)
	{
		this.analysisCreator = analysisCreator;
	}
}
