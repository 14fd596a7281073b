/*
 * Builds and backs a Swing form for viewing and editing one sample record: number, reception date,
 * quantity with unit, lot, category, product type, return flag, sampling procedure and notes. The
 * constructor lays the fields out in a GridBagLayout panel above a right-aligned button row, then
 * loads the unit list and the sampling procedures. fillFields loads a record by id and pushes each
 * value through a setter, while the getters read the widgets back and convert blanks and bad
 * numbers. getValuesDB gathers those getters into a column-name map. Button clicks go through
 * actionPerformed to the report, cancel and add-procedure actions, and the procedure listener
 * callback reloads the procedure combo.
 */
package details.campione;

import commons.AbstractUpd;
import commons.CommonUtils;
import commons.DataComboBoxModel;

import dataAccess.DBUpdateEvent;
import dataAccess.DataAccess;
import dataAccess.MisureXMLReader;
import dataAccess.RowSet;
import dataAccess.adapters.CampioneAdapter;

import datatypes.Campione;

import details.cliente.PanClienteListener;
import details.operatore.PanelOperatore;

import it.mbs.analyzer.util.LangTranslator;
import it.mbs.data.campione.details.PanDettaglioReport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import jxl.common.Logger;

import net.sourceforge.jcalendarbutton.JCalendarButton;

/**
 * Registers itself as the ActionListener of its own buttons and as the procedure and client update
 * listener, so one instance handles both user clicks and database refresh callbacks.
 */
public class PanelUpdCampione extends AbstractUpd implements ActionListener,PanProceduraDiCampionamentoListener,PanClienteListener{

	static final Logger logger = Logger.getLogger(PanelUpdCampione.class);

	private static final long serialVersionUID = 1L;
	private JButton btnAccetta;		
	private JButton btnReset;
	private JButton btnAnnulla;
	private JButton btnReport;

	/**
	 * Set by fillFields and passed to the report panel, so it stays null until a record has been
	 * loaded.
	 */
	private Integer id_campione;
	private Object parentComponent;
	
	/**
	 * Shared by the calendar button listener, setDataRicezione and getDataRicezione; it holds the
	 * full Date while lbl_data_ricezione only shows it formatted with sdf.
	 */
	private Date dataRicezione;
	
	private final ButtonGroup buttonGroup = new ButtonGroup();
	private JTextField txt_numero;
	private JTextField txt_categoria;
	private JButton btnAddProceduraDiCampionamento;
	private JComboBox<?> cmbProceduraDiCampionamento;
	private JLabel lbl_data_ricezione;
	private JTextField txt_lotto;
	private JTextField txt_tipo_di_prodotto;
	private JRadioButton rdb_da_restituire_si;
	private JRadioButton rdb_da_restituire_no;
	private JTextArea txt_note;
	/**
	 * Display format for the reception date, taken from the translation resources so the label
	 * follows the user's locale; parsing of stored values uses a fixed year-month-day format
	 * instead.
	 */
	private SimpleDateFormat sdf;
	private JCalendarButton btn_dataOra;
	
	
	private JTextField txt_quantita;
	private JLabel lblCategoria;
	private JLabel lblUnitDiMisura;
	private JComboBox<?> cmbUnitaDiMisura;
	
	
	private JPanel panel_1;
	private JPanel panel_2;
	private final ButtonGroup buttonGroupClient = new ButtonGroup();
	private Integer id_cliente;
	
	
	/**
	 * List of analysis ids read by buildWhereClause; it must be non-null before that method runs.
	 */
	private ArrayList<Integer> analisi;
	private SimpleDateFormat sdfAnalysis = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	public PanelUpdCampione(){
		
		
		panel_1 = new JPanel();
		panel_2 = new JPanel();
		FlowLayout flowLayout_1 = (FlowLayout) panel_2.getLayout();
		flowLayout_1.setAlignment(FlowLayout.RIGHT);
		
		panel_1.setBorder(new TitledBorder(null, LangTranslator.getString("MBS.campione.msg.25"), TitledBorder.LEADING, TitledBorder.TOP, null));
		
		

		// Created before any widget that formats a date, because the calendar listener and
		// setDataRicezione both use it.
		sdf = new SimpleDateFormat(LangTranslator.getString("MBS.date"));
		// Five real columns plus a zero-width filler; only columns 1 and 3, the input columns, get
		// extra width when the panel grows.
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[]{30, 30, 63, 30, 30,0};
		gridBagLayout.rowHeights = new int[]{0, 20, 30,30, 0, 0, 0};
		gridBagLayout.columnWeights = new double[]{0.0, 1.0, 0.0, 1.0,0.0, Double.MIN_VALUE};
		// Only the last row has weight, so extra height goes to the notes area, which spans rows 5
		// and 6.
		gridBagLayout.rowWeights = new double[]{0.0, 0.0, 0.0,0.0,0.0,0.0,1.0};
		panel_1.setLayout(gridBagLayout);

		fillCliente(null);
		
		//panel upper
		
		setVisible(true);
		JLabel lblNumero = new JLabel(LangTranslator.getString("MBS.button.label.9"));
		GridBagConstraints gbc_lblNumero = new GridBagConstraints();
		gbc_lblNumero.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblNumero.insets = new Insets(0, 5, 5, 5);
		gbc_lblNumero.gridx = 0;
		gbc_lblNumero.gridy = 0;
		panel_1.add(lblNumero, gbc_lblNumero);
		txt_numero = new JTextField();
		txt_numero.setMaximumSize(new Dimension(200, 25));
		txt_numero.setMinimumSize(new Dimension(200, 20));
		txt_numero.setColumns(10);
		GridBagConstraints gbc_txt_numero = new GridBagConstraints();
		gbc_txt_numero.fill = GridBagConstraints.HORIZONTAL;
		gbc_txt_numero.insets = new Insets(0, 0, 5, 5);
		gbc_txt_numero.gridx = 1;
		gbc_txt_numero.gridy = 0;
		panel_1.add(txt_numero, gbc_txt_numero);
		
		JLabel lblNome = new JLabel(LangTranslator.getString("MBS.campione.msg.33"));
		GridBagConstraints gbc_lblNome = new GridBagConstraints();
		gbc_lblNome.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblNome.insets = new Insets(0, 0, 5, 5);
		gbc_lblNome.gridx = 2;
		gbc_lblNome.gridy = 0;
		panel_1.add(lblNome, gbc_lblNome);		
		lbl_data_ricezione = new JLabel("");
		lbl_data_ricezione.setMaximumSize(new Dimension(200, 20));
		lbl_data_ricezione.setMinimumSize(new Dimension(200, 20));
		lbl_data_ricezione.setBorder(new EtchedBorder(EtchedBorder.RAISED, null, null));
		lbl_data_ricezione.setBackground(Color.WHITE);
		lbl_data_ricezione.setOpaque(true);
		lbl_data_ricezione.setHorizontalAlignment(SwingConstants.LEFT);
		
		btn_dataOra = new JCalendarButton();
		btn_dataOra.setHorizontalAlignment(SwingConstants.LEFT);
		// The button fires several kinds of property change; only those whose new value is a Date
		// are treated as a date pick, and both the label and dataRicezione are updated so they
		// never disagree.
		btn_dataOra.addPropertyChangeListener(new PropertyChangeListener(){

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if (evt.getNewValue() instanceof Date){
					lbl_data_ricezione.setText(sdf.format(evt.getNewValue()));
					dataRicezione = (Date)evt.getNewValue();
				}
				
			}
			
		});
		GridBagConstraints gbc_lbl_data_ricezione = new GridBagConstraints();
		gbc_lbl_data_ricezione.fill = GridBagConstraints.BOTH;
		gbc_lbl_data_ricezione.insets = new Insets(0, 0, 5, 5);
		gbc_lbl_data_ricezione.gridx = 3;
		gbc_lbl_data_ricezione.gridy = 0;
		panel_1.add(lbl_data_ricezione, gbc_lbl_data_ricezione);
		GridBagConstraints gbc_btn_dataOra = new GridBagConstraints();
		gbc_btn_dataOra.anchor = GridBagConstraints.WEST;
		gbc_btn_dataOra.insets = new Insets(0, 0, 5, 0);
		gbc_btn_dataOra.gridx = 4;
		gbc_btn_dataOra.gridy = 0;
		panel_1.add(btn_dataOra, gbc_btn_dataOra);
		
		JLabel lblQuantita = new JLabel(LangTranslator.getString("MBS.button.label.10"));
		GridBagConstraints gbc_lblQuantita = new GridBagConstraints();
		gbc_lblQuantita.anchor = GridBagConstraints.WEST;
		gbc_lblQuantita.insets = new Insets(0, 5, 5, 5);
		gbc_lblQuantita.gridx = 0;
		gbc_lblQuantita.gridy = 1;
		panel_1.add(lblQuantita, gbc_lblQuantita);
		txt_quantita = new JTextField();
		GridBagConstraints gbc_txt_quantita = new GridBagConstraints();
		gbc_txt_quantita.fill = GridBagConstraints.HORIZONTAL;
		gbc_txt_quantita.insets = new Insets(0, 0, 5, 5);
		gbc_txt_quantita.gridx = 1;
		gbc_txt_quantita.gridy = 1;
		panel_1.add(txt_quantita, gbc_txt_quantita);
		txt_quantita.setMinimumSize(new Dimension(10, 20));
		txt_quantita.setMaximumSize(new Dimension(200, 25));
		txt_quantita.setColumns(5);
	
		// The units are copied into a new list and sorted alphabetically before they fill the unit
		// combo, so the source collection is left untouched.
		List<String> unita_misura = new ArrayList<String>(MisureXMLReader.getUnitaDiMisura());
		Collections.sort(unita_misura);

		lblUnitDiMisura = new JLabel(LangTranslator.getString("MBS.gui.unita.1"));

		lblUnitDiMisura.setVerticalTextPosition(SwingConstants.TOP);
		lblUnitDiMisura.setVerticalAlignment(SwingConstants.TOP);
		GridBagConstraints gbc_lblUnitDiMisura = new GridBagConstraints();
		gbc_lblUnitDiMisura.insets = new Insets(0, 0, 5, 5);
		gbc_lblUnitDiMisura.anchor = GridBagConstraints.WEST;
		gbc_lblUnitDiMisura.gridx = 2;
		gbc_lblUnitDiMisura.gridy = 1;
		panel_1.add(lblUnitDiMisura, gbc_lblUnitDiMisura);

		
		cmbUnitaDiMisura = new JComboBox<Object>(unita_misura.toArray());
		GridBagConstraints gbc_cmbUnitaDiMisura = new GridBagConstraints();
		gbc_cmbUnitaDiMisura.fill = GridBagConstraints.HORIZONTAL;
		gbc_cmbUnitaDiMisura.insets = new Insets(0, 0, 5, 5);
		gbc_cmbUnitaDiMisura.gridx = 3;
		gbc_cmbUnitaDiMisura.gridy = 1;
		panel_1.add(cmbUnitaDiMisura, gbc_cmbUnitaDiMisura);
		
		
		JLabel lblLotto = new JLabel(LangTranslator.getString("MBS.button.label.11"));
		GridBagConstraints gbc_lblLotto = new GridBagConstraints();
		gbc_lblLotto.anchor = GridBagConstraints.WEST;
		gbc_lblLotto.insets = new Insets(0, 5, 5, 5);
		gbc_lblLotto.gridx = 0;
		gbc_lblLotto.gridy = 2;
		panel_1.add(lblLotto, gbc_lblLotto);
		txt_lotto = new JTextField();
		txt_lotto.setMinimumSize(new Dimension(200, 20));
		txt_lotto.setMaximumSize(new Dimension(200, 25));
		txt_lotto.setColumns(10);
		GridBagConstraints gbc_txt_lotto = new GridBagConstraints();
		gbc_txt_lotto.insets = new Insets(0, 0, 5, 5);
		gbc_txt_lotto.fill = GridBagConstraints.HORIZONTAL;
		gbc_txt_lotto.gridx = 1;
		gbc_txt_lotto.gridy = 2;
		panel_1.add(txt_lotto, gbc_txt_lotto);
		
		lblCategoria = new JLabel(LangTranslator.getString("MBS.button.label.12"));
		lblCategoria.setVerticalTextPosition(SwingConstants.TOP);
		lblCategoria.setVerticalAlignment(SwingConstants.TOP);
		GridBagConstraints gbc_lblCategoria = new GridBagConstraints();
		gbc_lblCategoria.insets = new Insets(0, 0, 5, 5);
		gbc_lblCategoria.anchor = GridBagConstraints.WEST;
		gbc_lblCategoria.gridx = 2;
		gbc_lblCategoria.gridy = 2;
		panel_1.add(lblCategoria, gbc_lblCategoria);
		txt_categoria = new JTextField();
		txt_categoria.setMaximumSize(new Dimension(200, 25));
		txt_categoria.setMinimumSize(new Dimension(200, 20));
		txt_categoria.setColumns(10);
		GridBagConstraints gbc_txt_categoria = new GridBagConstraints();
		gbc_txt_categoria.fill = GridBagConstraints.HORIZONTAL;
		gbc_txt_categoria.insets = new Insets(0, 0, 5, 5);
		gbc_txt_categoria.gridx = 3;
		gbc_txt_categoria.gridy = 2;
		panel_1.add(txt_categoria, gbc_txt_categoria);
		
		JLabel lblTipoDiProdotto = new JLabel(LangTranslator.getString("MBS.tabselect.campioni.5"));
		lblTipoDiProdotto.setSize(77, 14);
		GridBagConstraints gbc_lblTipoDiProdotto = new GridBagConstraints();
		gbc_lblTipoDiProdotto.anchor = GridBagConstraints.WEST;
		gbc_lblTipoDiProdotto.insets = new Insets(0, 5, 5, 5);
		gbc_lblTipoDiProdotto.gridx = 0;
		gbc_lblTipoDiProdotto.gridy = 3;
		panel_1.add(lblTipoDiProdotto, gbc_lblTipoDiProdotto);
		txt_tipo_di_prodotto = new JTextField();
		txt_tipo_di_prodotto.setSize(116, 14);
		txt_tipo_di_prodotto.setMaximumSize(new Dimension(200, 25));
		txt_tipo_di_prodotto.setMinimumSize(new Dimension(200, 20));
		txt_tipo_di_prodotto.setAlignmentX(0.0f);
		GridBagConstraints gbc_txt_tipo_di_prodotto = new GridBagConstraints();
		gbc_txt_tipo_di_prodotto.fill = GridBagConstraints.HORIZONTAL;
		gbc_txt_tipo_di_prodotto.insets = new Insets(0, 0, 5, 5);
		gbc_txt_tipo_di_prodotto.gridx = 1;
		gbc_txt_tipo_di_prodotto.gridy = 3;
		panel_1.add(txt_tipo_di_prodotto, gbc_txt_tipo_di_prodotto);
		
		JLabel lbl_restituzione = new JLabel(LangTranslator.getString("MBS.campione.msg.35"));
		lbl_restituzione.setSize(59, 14);
		lbl_restituzione.setLocation(214, 132);
		lbl_restituzione.setVerticalTextPosition(SwingConstants.TOP);
		lbl_restituzione.setVerticalAlignment(SwingConstants.TOP);
		GridBagConstraints gbc_lbl_restituzione = new GridBagConstraints();
		gbc_lbl_restituzione.anchor = GridBagConstraints.WEST;
		gbc_lbl_restituzione.insets = new Insets(0, 0, 5, 5);
		gbc_lbl_restituzione.gridx = 2;
		gbc_lbl_restituzione.gridy = 3;
		panel_1.add(lbl_restituzione, gbc_lbl_restituzione);
		
		JPanel panel = new JPanel();
		panel.setAlignmentX(0.0f);
		panel.setAlignmentY(0.0f);
		FlowLayout flowLayout = (FlowLayout) panel.getLayout();
		flowLayout.setHgap(0);
		flowLayout.setVgap(0);
		flowLayout.setAlignment(FlowLayout.LEFT);
		GridBagConstraints gbc_panel = new GridBagConstraints();
		gbc_panel.insets = new Insets(0, 0, 5, 5);
		gbc_panel.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel.gridx = 3;
		gbc_panel.gridy = 3;
		panel_1.add(panel, gbc_panel);
		
		rdb_da_restituire_si = new JRadioButton(LangTranslator.getString("MBS.option.confirm.1"));
		rdb_da_restituire_si.setAlignmentY(0.0f);
		// Both return-flag radios share buttonGroup, so selecting one clears the other; the "no"
		// option starts selected.
		buttonGroup.add(rdb_da_restituire_si);
		panel.add(rdb_da_restituire_si);
		
		rdb_da_restituire_no = new JRadioButton(LangTranslator.getString("MBS.option.confirm.2"));
		rdb_da_restituire_no.setSelected(true);
		buttonGroup.add(rdb_da_restituire_no);
		rdb_da_restituire_no.setAlignmentY(0.0f);
		panel.add(rdb_da_restituire_no);
		
		JLabel lblCampionamento = new JLabel(LangTranslator.getString("MBS.campione.msg.136"));
		GridBagConstraints gbc_lblCampionamento = new GridBagConstraints();
		gbc_lblCampionamento.anchor = GridBagConstraints.WEST;
		gbc_lblCampionamento.insets = new Insets(0, 5, 5, 5);
		gbc_lblCampionamento.gridx = 0;
		gbc_lblCampionamento.gridy = 4;
		panel_1.add(lblCampionamento, gbc_lblCampionamento);
		// The combo uses a DataComboBoxModel so the procedure id can later be looked up from the
		// selected item through the model's row set.
		cmbProceduraDiCampionamento = new JComboBox<Object>(new DataComboBoxModel());
		cmbProceduraDiCampionamento.setMaximumSize(new Dimension(200, 25));
		cmbProceduraDiCampionamento.setMinimumSize(new Dimension(200, 25));
		GridBagConstraints gbc_cmbProceduraDiCampionamento = new GridBagConstraints();
		// Spans columns 1 to 3 so the add button can sit alone in column 4.
		gbc_cmbProceduraDiCampionamento.gridwidth = 3;
		gbc_cmbProceduraDiCampionamento.fill = GridBagConstraints.HORIZONTAL;
		gbc_cmbProceduraDiCampionamento.insets = new Insets(0, 0, 5, 5);
		gbc_cmbProceduraDiCampionamento.gridx = 1;
		gbc_cmbProceduraDiCampionamento.gridy = 4;
		panel_1.add(cmbProceduraDiCampionamento, gbc_cmbProceduraDiCampionamento);
		
		
		
		btnAddProceduraDiCampionamento = new JButton(new ImageIcon(PanelOperatore.class.getResource("/resources/add.png")));
		CommonUtils.btnFormat(btnAddProceduraDiCampionamento, new Dimension(30,24), false);
		btnAddProceduraDiCampionamento.setBorder(null);

		
		// The click arrives in actionPerformed, which opens the procedure selection panel.
		btnAddProceduraDiCampionamento.addActionListener(this);
		GridBagConstraints gbc_btnAddProceduraDiCampionamento = new GridBagConstraints();
		gbc_btnAddProceduraDiCampionamento.insets = new Insets(0, 0, 5, 0);
		gbc_btnAddProceduraDiCampionamento.gridx = 4;
		gbc_btnAddProceduraDiCampionamento.gridy = 4;
		panel_1.add(btnAddProceduraDiCampionamento, gbc_btnAddProceduraDiCampionamento);
		
		

		
		JLabel lblNote = new JLabel("Note:");
		lblNote.setLocation(11, 237);
		GridBagConstraints gbc_lblNote = new GridBagConstraints();
		gbc_lblNote.fill = GridBagConstraints.BOTH;
		gbc_lblNote.insets = new Insets(5, 5, 5, 5);
		gbc_lblNote.gridx = 0;
		gbc_lblNote.gridy = 5;
		panel_1.add(lblNote, gbc_lblNote);
		
		JScrollPane scrollPane = new JScrollPane();
		GridBagConstraints gbc_scrollPane = new GridBagConstraints();
		// Two rows high so the notes area takes the weighted last row as well.
		gbc_scrollPane.gridheight = 2;
		gbc_scrollPane.insets = new Insets(5, 0, 5, 5);
		gbc_scrollPane.gridwidth = 3;
		gbc_scrollPane.fill = GridBagConstraints.BOTH;
		gbc_scrollPane.gridx = 1;
		gbc_scrollPane.gridy = 5;
		panel_1.add(scrollPane, gbc_scrollPane);
		
		txt_note = new JTextArea();
		txt_note.setRows(2);
		scrollPane.setViewportView(txt_note);
		
		// Must run after cmbProceduraDiCampionamento is created, because it casts and fills that
		// combo's model.
		fillCampionamento();
				
		//panel bottom
		btnAccetta = new JButton(LangTranslator.getString("MBS.button.label.15"));
		
		btnAccetta.addActionListener(this);
		
		btnReport = new JButton(LangTranslator.getString("MBS.campione.msg.36"));
		panel_2.add(btnReport);
		btnReport.setBounds(374, 220, 98, 26);
		btnReport.addActionListener(this);
		btnAccetta.setBounds(185, 220, 98, 26);
		panel_2.add(btnAccetta);
		
		btnAnnulla = new JButton(LangTranslator.getString("MBS.button.label.5"));
		btnAnnulla.setBounds(431, 220, 98, 26);
		btnAnnulla.addActionListener(this);
		panel_2.add(btnAnnulla);
		
		// Stacks the form above the button row vertically.
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		add(panel_1);
		add(panel_2);
		
		
		// All buttons start hidden; the embedding code shows the ones it needs with setBtnVisible.
		setBtnVisible(false,false);
				
	}
		
	/**
	 * Accept and cancel share one flag and always change visibility together, while the report
	 * button has its own flag.
	 */
	public void setBtnVisible(boolean b, boolean bReport){
		btnAccetta.setVisible(b);
		btnAnnulla.setVisible(b);
		btnReport.setVisible(bReport);
	}
	
	
	
	/**
	 * Shows the panel alone in a frame with every button visible, with no record loaded.
	 */
	public static void main(String[] args) {
		JFrame f = new JFrame();
		f.setSize(new Dimension(520, 330));
		PanelUpdCampione p = new PanelUpdCampione();
		p.setBtnVisible(true, true);
		f.getContentPane().add(p);
		CommonUtils.centerWindowOnScreen(f);
		f.setVisible(true);
				
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Dispatches on the event source identity; each branch handles one of the buttons that
		// registered this listener.
		if (e.getSource().equals(btnAccetta))
			save();
		else if(e.getSource().equals(btnReset))
			resetFields();
		
		else if(e.getSource().equals(btnAnnulla)){
			// Closes the whole top-level window holding the panel, so the panel must be inside a
			// Window when cancel is clicked.
			Window w = (Window) SwingUtilities.getRoot(this);
			w.dispose();
		}else if (e.getSource().equals(btnReport)){
			openReportDialog();
		}else if(e.getSource().equals(btnAddProceduraDiCampionamento)){
			
				// Registering this panel as listener lets a new procedure trigger
				// proceduraDiCampionamentoUpdated, which reloads the combo so the new entry
				// appears.
				PanSelProceduraDiCampionamento p = new PanSelProceduraDiCampionamento((Window) SwingUtilities.getRoot(this));
				p.addPanProceduraDiCampionamentoListener(this);
				openModalFrame(LangTranslator.getString("MBS.panel.title.4"),p);
			
		}
		
	}
	
	protected void openReportDialog() {
		

		// Uses id_campione as it is at click time, so fillFields should have run first.
		openModalFrame(LangTranslator.getString("MBS.report.title.1"), new PanDettaglioReport(id_campione,btnReport));
		
		
	}

	private void save(){
	}
	
	private void fireBDChangedEvent(){
	}
	
	@Override
	public void fillFields(int id) {	
		
		// Stored before the fields are filled, so the report button works on this record.
		this.id_campione = id;
		Campione c = CampioneAdapter.getCampioneById(id);
		DataAccess.getCampioneByIdCampione(id_campione);

		
		setDataRicezione(c.getData_ricezione());
		setQuantita(c.getQuantita());
		setNumeroCampione(c.getNumero_campione());
		setDaRestituire(c.getDa_restituire());
		setNoteCampione(c.getNote_campione());
		setCategoria(c.getCategoria());
		// The procedure id is turned into a string here and parsed back to an int by the setter,
		// which then selects the matching record.
		setIdProceduraDiCampionamento(""+c.getId_procedura_campionamento());
		setLotto(c.getLotto());
		setTipoProdotto(c.getTipo_prodotto());
		setUnitaDiMisura(c.getUnita_misura());
	}
	
	/**
	 * The date is formatted to year-month-day and parsed back by setDataRicezione, so the reset
	 * date is today at midnight, not the current time. The empty return flag selects "no", the
	 * unit goes back to "g", and category and procedure keep their current values.
	 */
	public void resetFields() {

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		setDataRicezione(dateFormat.format(new Date()));
		setQuantita("");
		setNumeroCampione("");
		setDaRestituire("");
		setNoteCampione("");
		setLotto("");
		setTipoProdotto("");
		setUnitaDiMisura("g");
		
	}
	
	/**
	 * Maps column names to the values read from the widgets. Reading the quantity can open a
	 * warning and rewrite the field to 1, and a ParseException from the date getter shows a
	 * warning and makes the whole method return null instead of a partial map.
	 */
	private HashMap<String,Object> getValuesDB(){
		
		HashMap<String,Object> valuesDB = new HashMap<String,Object>();
		
		valuesDB.put("numero_campione", getNumero());
		try {
			valuesDB.put("data_ricezione", getDataRicezione());
		} catch (ParseException e) {
			JOptionPane.showMessageDialog(SwingUtilities.getRoot(this),
					LangTranslator.getString("MBS.campione.msg.24"),
					LangTranslator.getString("MBS.campione.msg.23"),
					JOptionPane.WARNING_MESSAGE);
			
			return null;
		}
		valuesDB.put("lotto", getLotto());

		valuesDB.put("quantita", getQuantita());
		valuesDB.put("categoria", getCategoria());
		valuesDB.put("id_procedura_campionamento", getIdProceduraDiCampionamento());
		valuesDB.put("tipo_prodotto", getTipoProdotto());
		valuesDB.put("note_campione", getNote());
		

		return valuesDB;
		
	}
	
	public void fireEvent(EventObject e) {
		
	}

	public void addPanCampioneListener(PanCampioneListener p) {
		
	}

	public void removePanCampioneListener(PanCampioneListener p) {
		
	}

	public Object getParentComponent() {
		return parentComponent;
	}
	
	/**
	 * Wraps a panel in a new dialog sized to the panel's preferred size and centered. This JDialog
	 * constructor makes a modeless dialog, so setVisible returns at once and the caller goes on
	 * while it is open.
	 */
	private void openModalFrame(String title,JPanel p){
		
		JDialog f = new JDialog((Window) SwingUtilities.getRoot(this),
				title);
		f.getContentPane().add(p);
		f.setResizable(true);
		f.setSize(p.getPreferredSize());
		f.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		CommonUtils.centerWindowOnScreen(f);
		f.setVisible(true);
	}
	
	/**
	 * Overload for a dialog that already exists: it only sets the title, centers the dialog and
	 * shows it.
	 */
	private void openModalFrame(String title,JDialog p){
		p.setTitle(title);
		CommonUtils.centerWindowOnScreen(p);
		p.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		p.setVisible(true);
	}

	@Override
	public void proceduraDiCampionamentoUpdated(DBUpdateEvent e) {
		fillCampionamento();
		
	}


	/**
	 * Reloads every sampling procedure and names "descrizione" and "norma" as the fields used to
	 * build each entry's text before the combo model is updated.
	 */
	private void fillCampionamento() {
		RowSet rowSet = DataAccess.getProceduraCampionamentoRowSet();
		rowSet.addToStringFields("descrizione");
		rowSet.addToStringFields("norma");
		((DataComboBoxModel)cmbProceduraDiCampionamento.getModel())
				.updateElementList(rowSet);
		
	}

	public String getNumero() {
		return txt_numero.getText().trim();
	}

	public Date getDataRicezione() throws ParseException{
		return dataRicezione;
	}

	/**
	 * An empty lot becomes null. The text is not trimmed, so a value made only of spaces is
	 * returned as it is.
	 */
	public String getLotto() {
		String lotto = txt_lotto.getText();
		if (!lotto.equals("")){
		 return lotto;
		}		
		return null;
	}

	/**
	 * Input that Double.parseDouble rejects, such as an empty field or "2,5" with a comma, shows a
	 * warning, rewrites the field to "1" and returns 1.0, so callers always get a number.
	 */
	public Double getQuantita() {

		String quantita = txt_quantita.getText();
		
		try{
			return Double.parseDouble(quantita);
		}catch(Exception e){
			JOptionPane.showMessageDialog(this,LangTranslator.getString("MBS.campione.msg.21"),LangTranslator.getString("MBS.campione.msg.19"),JOptionPane.WARNING_MESSAGE);
			this.txt_quantita.setText("1");
			return 1.0;
		}
		
		
	}
	public String getCategoria() {
		String value = txt_categoria.getText();
		if (!value.equals("")){
		 return value;
		}		
		return null;
	}
	
	/**
	 * Looks up the id column of the selected item in the model's row set; if that value does not
	 * parse as an integer the method returns null.
	 */
	public Integer getIdProceduraDiCampionamento() {
		DataComboBoxModel cmbModel = (DataComboBoxModel)cmbProceduraDiCampionamento.getModel();
		Object obj = cmbProceduraDiCampionamento.getSelectedItem();

		String value =  cmbModel.getRowSet().getValueOf(obj,"id_procedura_campionamento").toString();
		

		
		try {
			return Integer.parseInt(value);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Trimmed; a blank field gives an empty string, not null, unlike getLotto and getCategoria.
	 */
	public String getTipoProdotto() {
		String value = txt_tipo_di_prodotto.getText().trim();
		
		if (value.equals("")){
			return "";
		}
		
		return value;
	}

	public Boolean isDaRestituire(){
		
		return rdb_da_restituire_si.isSelected();
	}
	
	public String getNote(){
		String value = txt_note.getText().trim();
		
		if (value.equals("")){
			return "";
		}
		
		return value;
	}

	
	/**
	 * The selected item is cast to String. An empty selection shows a warning and still returns
	 * the empty string, so callers must check the result themselves.
	 */
	public String getUnitaDiMisura(){
		String value = (String)cmbUnitaDiMisura.getSelectedItem();
		
		if (!value.equals(""))
			return value;
		

		JOptionPane.showMessageDialog(this,LangTranslator.getString("MBS.campione.msg.20"),LangTranslator.getString("MBS.campione.msg.19"),JOptionPane.WARNING_MESSAGE);
		
		return "";
	}
	
	/**
	 * Expects a year-month-day string with dashes. A null argument sets the current date and time,
	 * and a string that does not parse shows a warning and also falls back to now, so
	 * dataRicezione is never left unset by this method.
	 */
	public void setDataRicezione(String string) {
		SimpleDateFormat dbDateFormat  = new SimpleDateFormat("yyyy-MM-dd");
		try {
			if (string==null){
			dataRicezione = new Date();
			this.lbl_data_ricezione.setText(sdf.format(new Date()));
			}
			else{ 
			dataRicezione = dbDateFormat.parse(string);
			this.lbl_data_ricezione.setText(sdf.format(dataRicezione));
			}
		} catch (ParseException e) {
			JOptionPane.showMessageDialog(this, LangTranslator.getString("MBS.campione.msg.18"),LangTranslator.getString("MBS.campione.msg.19"),JOptionPane.WARNING_MESSAGE);
			dataRicezione = new Date();
			this.lbl_data_ricezione.setText(sdf.format(new Date()));
		}
	}

	public void setQuantita(String string) {
		this.txt_quantita.setText(string);
		
	}

	public void setNumeroCampione(String string) {
		this.txt_numero.setText(string);
		
	}

	/**
	 * Only the exact string "1" selects "yes"; any other non-null value, including the empty
	 * string from resetFields, selects "no".
	 */
	public void setDaRestituire(String string) {
		// deselecting a grouped radio button has no effect, so select the matching one
		if (string.equals("1"))
			this.rdb_da_restituire_si.setSelected(true);
		else
			this.rdb_da_restituire_no.setSelected(true);
	}
	
	public void setNoteCampione(String string){
		this.txt_note.setText(string);
	}

	public void setCategoria(String string) {
		
		this.txt_categoria.setText(string);
		
	}
	
	


	/**
	 * The argument must parse as an int, or parseInt throws. The first record of the lookup is
	 * given the same string fields as the combo entries and then set as the selected item.
	 */
	public void setIdProceduraDiCampionamento(String string){
		
		RowSet ret = DataAccess.getProceduraCampionamentoByIdProceduraCampionamentoRowSet(Integer.parseInt(string));
		ret.addToStringFields("descrizione");
		ret.addToStringFields("norma");
		this.cmbProceduraDiCampionamento.setSelectedItem(ret.getRecords().get(0));
		
	}
	
	public void setLotto(String string) {
		this.txt_lotto.setText(string);
		
	}
	
	public void setTipoProdotto(String string){
		this.txt_tipo_di_prodotto.setText(string);
	}

	public void setUnitaDiMisura(String string){
		this.cmbUnitaDiMisura.setSelectedItem(string);
	}

	/**
	 * In both cases btnAccetta is hidden, so a caller that leaves read-only mode must call
	 * setBtnVisible to show it again.
	 */
	public void setReadOnly(boolean b){
		// fields are editable only when not read-only
		b=!b;
		this.txt_categoria.setEditable(b);
		this.txt_lotto.setEditable(b);
		this.txt_note.setEditable(b);
		this.txt_numero.setEditable(b);
		this.txt_quantita.setEditable(b);
		this.txt_tipo_di_prodotto.setEditable(b);
		
		this.cmbProceduraDiCampionamento.setEnabled(b);
		this.btnAddProceduraDiCampionamento.setEnabled(b);
		this.btn_dataOra.setEnabled(b);
		
		this.rdb_da_restituire_no.setEnabled(b);
		this.rdb_da_restituire_si.setEnabled(b);
		this.cmbUnitaDiMisura.setEnabled(b);
		
		this.btnAccetta.setVisible(false);
		
		
	}
	
	@Override
	public void clienteUpdated(DBUpdateEvent e) {
	}
	
	/**
	 * Loads the clients of the given type, with null as passed by the constructor, and names
	 * "denominazione", "cognome" and "nome" as the fields used for the text of each row.
	 */
	private void fillCliente(String tipo){
		RowSet rowSet = DataAccess.getClienteRowSet(tipo);
		rowSet.addToStringFields("denominazione");
		rowSet.addToStringFields("cognome");
		rowSet.addToStringFields("nome");
	}
	
	public void setIdCliente(int id_cliente){
		this.id_cliente = id_cliente;
	}

	public Integer getIdCliente() {
		return id_cliente;
	}
	
	/**
	 * Builds an OR chain of id matches and also requires cfu to contain a digit, using the SQLite
	 * GLOB pattern. For example, analisi [3, 7] gives "WHERE (analisi.`cfu` GLOB '*[0-9]*' ) AND
	 * (analisi.`id_analisi`=3 OR  analisi.`id_analisi`=7)". An empty list gives the condition
	 * id_analisi=-1, which matches only a row with that id.
	 */
	private String buildWhereClause(){
		String result;
		if ( analisi.size()>0){
		result = "WHERE (analisi.`cfu` GLOB '*[0-9]*' ) AND (analisi.`id_analisi`=";
		}else{
			 result = "WHERE (analisi.`cfu` GLOB '*[0-9]*' ) AND (analisi.`id_analisi`=-1";
		}
		for (int i=0;i<analisi.size();i++){
			
			result += analisi.get(i);
			// No separator is added after the last id, so the closing parenthesis appended on
			// return follows the final number directly.
			if (i!=analisi.size()-1)
				result += " OR  analisi.`id_analisi`=";
		}
		return result += ")";
	}

	

	/**
	 * Gives embedding code the accept button, for example to attach its own listeners or change
	 * its visibility.
	 */
	public JButton getSaveButton(){
		return btnAccetta;
	}


	public Integer getIdCampione() {
		return id_campione;
	}
}
