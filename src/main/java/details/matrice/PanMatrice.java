/*
 * Swing form that edits the matrix settings of an Analysis: bacterium, product, class, criterion,
 * dilution factor, notes, limit and the stop-on-lid-open flag. The combo lists come from
 * DataAccess row sets wrapped in DataComboBoxModel. Choosing a bacterium reloads the product list,
 * and that in turn resets the lid checkbox from the chosen matrice's stored condition. setAnalysis
 * must be called first: it keeps the Analysis and shows its saved settings. getAnalysis later
 * writes the panel's values back into that same object, or shows a warning and returns null.
 */
package details.matrice;

import commons.DataComboBoxModel;

import condition.Condition;

import dataAccess.DataAccess;
import dataAccess.FattoreDiluizioneXMLReader;
import dataAccess.RowSet;
import dataAccess.adapters.BacteriaAdapter;
import dataAccess.adapters.ClasseAdapter;
import dataAccess.adapters.MatriceAdapter;
import dataAccess.adapters.ProdottoAdapter;

import datatypes.Analysis;
import datatypes.Bacteria;
import datatypes.Matrice;
import datatypes.Prodotto;

import it.mbs.analyzer.util.LangTranslator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Acts as its own ActionListener for btnOpzioniAggiuntive, which starts hidden and becomes visible
 * only through setReadOnly(false).
 */
public class PanMatrice extends JPanel implements ActionListener{
	private JComboBox cmbBacterium;
	private JComboBox cmbProdotto;
	private JComboBox cmbClasse; 

	private Analysis analysis;
	private JLabel lblNote;
	private JScrollPane scrollPane;
	private JTextArea txt_note;
	private JLabel lblCriterio;
	private JComboBox<String> combo_criterio;
	private JButton btnOpzioniAggiuntive;
	private JCheckBox chkStopOnLidOpen;
	private JLabel lblFattoreDiDiluizione;
	private JComboBox cmbFattoreDiluizione;
	/**
	 * CFU threshold for the qualitative criterion; set by setQualitativa and copied into the
	 * analysis by getAnalysis, staying 0.0 until then.
	 */
	private double qualitativaValore;
	/**
	 * True only while setQualitativa selects index 1 itself, so the criterion listener can tell
	 * that selection apart from a user's and skip the prompt.
	 */
	private boolean settingQualitativa;
	/**
	 * Base text of the criterion entry at index 1; setQualitativa replaces that entry with this
	 * text plus the formatted CFU value.
	 */
	private static final String QUALITATIVO = LangTranslator.getString("MBS.matrice.msg.1");
	private static final String QUANTITATIVO = LangTranslator.getString("MBS.matrice.msg.2");
	/**
	 * Limit value shown beside the unit label lblMisura; getAnalysis stores an empty field as
	 * -1.0.
	 */
	private JTextField txtLimite;
	private JPanel panel;
	private JLabel lblJjj;
	private JLabel lblMisura;
	
	public PanMatrice(){
		setBorder(new TitledBorder(null, LangTranslator.getString("MBS.commonstring.msg.3"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[] {0, 142, 0, 0, 0};
		gridBagLayout.rowHeights = new int[] {0, 0, 0, 0, 0, 0};
		gridBagLayout.columnWeights = new double[]{0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{0.0, 0.0, 0.0, 1.0, 0.0, Double.MIN_VALUE};
		setLayout(gridBagLayout);

		JLabel lblBacterium = new JLabel(LangTranslator.getString("MBS.button.label.17"));
		GridBagConstraints gbc_lblBacterium = new GridBagConstraints();
		gbc_lblBacterium.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblBacterium.insets = new Insets(0, 5, 5, 5);
		gbc_lblBacterium.gridx = 0;
		gbc_lblBacterium.gridy = 0;
		add(lblBacterium, gbc_lblBacterium);

		cmbBacterium = new JComboBox(new DataComboBoxModel());

		// The list is filled before the listener below is attached, so no selection change made
		// while loading can run fillProdotto while cmbProdotto is still null.
		fillBacteria();

		cmbBacterium.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Each bacterium choice reloads the matching products and, through loadLidValue,
				// the lid checkbox.
				fillProdotto();
			}
		});

		GridBagConstraints gbc_cmbBacterium = new GridBagConstraints();
		gbc_cmbBacterium.gridwidth = 3;
		gbc_cmbBacterium.insets = new Insets(0, 0, 5, 0);
		gbc_cmbBacterium.fill = GridBagConstraints.HORIZONTAL;
		gbc_cmbBacterium.gridx = 1;
		gbc_cmbBacterium.gridy = 0;
		add(cmbBacterium, gbc_cmbBacterium);

		JLabel lblMatrice = new JLabel(LangTranslator.getString("MBS.button.label.18"));

		GridBagConstraints gbc_lblMatrice = new GridBagConstraints();
		gbc_lblMatrice.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblMatrice.insets = new Insets(0, 5, 5, 5);
		gbc_lblMatrice.gridx = 0;
		gbc_lblMatrice.gridy = 1;
		add(lblMatrice, gbc_lblMatrice);

		cmbProdotto = new JComboBox(new DataComboBoxModel());
		GridBagConstraints gbc_cmbProdotto = new GridBagConstraints();
		gbc_cmbProdotto.insets = new Insets(0, 0, 5, 5);
		gbc_cmbProdotto.fill = GridBagConstraints.HORIZONTAL;
		gbc_cmbProdotto.gridx = 1;
		gbc_cmbProdotto.gridy = 1;
		add(cmbProdotto, gbc_cmbProdotto);

		JLabel lblProdotto = new JLabel(LangTranslator.getString("MBS.button.label.19"));
		GridBagConstraints gbc_lblProdotto = new GridBagConstraints();
		gbc_lblProdotto.anchor = GridBagConstraints.EAST;
		gbc_lblProdotto.insets = new Insets(0, 0, 5, 5);
		gbc_lblProdotto.gridx = 2;
		gbc_lblProdotto.gridy = 1;
		add(lblProdotto, gbc_lblProdotto);

		cmbClasse = new JComboBox(new DataComboBoxModel());
		cmbClasse.setVisible(false);
		GridBagConstraints gbc_cmbClasse = new GridBagConstraints();
		gbc_cmbClasse.insets = new Insets(0, 0, 5, 0);
		gbc_cmbClasse.fill = GridBagConstraints.HORIZONTAL;
		gbc_cmbClasse.gridx = 3;
		gbc_cmbClasse.gridy = 1;
		
		panel = new JPanel();
		GridBagConstraints gbc_panel = new GridBagConstraints();
		gbc_panel.insets = new Insets(0, 0, 5, 0);
		gbc_panel.fill = GridBagConstraints.BOTH;
		gbc_panel.gridx = 3;
		gbc_panel.gridy = 1;
		add(panel, gbc_panel);
		GridBagLayout gbl_panel = new GridBagLayout();
		gbl_panel.columnWidths = new int[]{126, 56, 0};
		gbl_panel.rowHeights = new int[]{24, 0};
		gbl_panel.columnWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
		gbl_panel.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		panel.setLayout(gbl_panel);
		
		txtLimite = new JTextField();
		txtLimite.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_txtLimite = new GridBagConstraints();
		gbc_txtLimite.fill = GridBagConstraints.BOTH;
		gbc_txtLimite.gridx = 0;
		gbc_txtLimite.gridy = 0;
		panel.add(txtLimite, gbc_txtLimite);
		
		lblMisura = new JLabel("");
		lblMisura.setHorizontalAlignment(SwingConstants.LEFT);
		GridBagConstraints gbc_lblMisura = new GridBagConstraints();
		gbc_lblMisura.insets = new Insets(0, 5, 0, 0);
		gbc_lblMisura.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblMisura.gridx = 1;
		gbc_lblMisura.gridy = 0;
		panel.add(lblMisura, gbc_lblMisura);

		lblCriterio = new JLabel(LangTranslator.getString("MBS.matrice.msg.3"));

		GridBagConstraints gbc_lblCriterio = new GridBagConstraints();
		gbc_lblCriterio.anchor = GridBagConstraints.WEST;
		gbc_lblCriterio.insets = new Insets(0, 5, 5, 5);
		gbc_lblCriterio.gridx = 0;
		gbc_lblCriterio.gridy = 2;
		add(lblCriterio, gbc_lblCriterio);

		combo_criterio = new JComboBox();

		combo_criterio.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// Index 1 is the qualitative entry; the guard stops the prompt when setQualitativa
				// selects it in code.
				if(combo_criterio.getSelectedIndex() == 1 && !settingQualitativa) {
					chooseOption();
				}
			}
		});
		// Order matters: index 0 must be quantitative and index 1 qualitative, as the listener,
		// getAnalysis and setQualitativa all rely on those indexes. The first addItem selects
		// index 0, which does not prompt.
		combo_criterio.addItem(QUANTITATIVO);
		combo_criterio.addItem(QUALITATIVO);

		combo_criterio.setMaximumSize(new Dimension(120, 25));
		GridBagConstraints gbc_combo_criterio = new GridBagConstraints();
		gbc_combo_criterio.insets = new Insets(0, 0, 5, 5);
		gbc_combo_criterio.fill = GridBagConstraints.HORIZONTAL;
		gbc_combo_criterio.gridx = 1;
		gbc_combo_criterio.gridy = 2;
		add(combo_criterio, gbc_combo_criterio);

		lblFattoreDiDiluizione = new JLabel(LangTranslator.getString("MBS.matrice.msg.5"));

		GridBagConstraints gbc_lblFattoreDiDiluizione = new GridBagConstraints();

		gbc_lblFattoreDiDiluizione.anchor = GridBagConstraints.EAST;

		gbc_lblFattoreDiDiluizione.insets = new Insets(0, 0, 5, 5);
		gbc_lblFattoreDiDiluizione.gridx = 2;
		gbc_lblFattoreDiDiluizione.gridy = 2;
		add(lblFattoreDiDiluizione, gbc_lblFattoreDiDiluizione);

		/**List che contiene i fattori di diluizione letti dalla configurazione, ordinati**/
		List<String> fattoriDiluizione = new ArrayList<String>(FattoreDiluizioneXMLReader.getFattoreDiDiluizione());
		// Sorted as strings, so the order is lexicographic: "10" comes before "2".
		Collections.sort(fattoriDiluizione);
		// The items are Strings, which lets getFattoreDiluizione cast the selection back to
		// String.
		cmbFattoreDiluizione = new JComboBox(fattoriDiluizione.toArray());

		GridBagConstraints gbc_cmbFattoreDiluizione = new GridBagConstraints();
		gbc_cmbFattoreDiluizione.insets = new Insets(0, 0, 5, 0);
		gbc_cmbFattoreDiluizione.fill = GridBagConstraints.HORIZONTAL;
		gbc_cmbFattoreDiluizione.gridx = 3;
		gbc_cmbFattoreDiluizione.gridy = 2;
		add(cmbFattoreDiluizione, gbc_cmbFattoreDiluizione);

		lblNote = new JLabel(LangTranslator.getString("MBS.button.label.23"));

		GridBagConstraints gbc_lblNote = new GridBagConstraints();
		gbc_lblNote.anchor = GridBagConstraints.WEST;
		gbc_lblNote.insets = new Insets(0, 5, 5, 5);
		gbc_lblNote.gridx = 0;
		gbc_lblNote.gridy = 3;

		add(lblNote, gbc_lblNote);

		scrollPane = new JScrollPane();
		GridBagConstraints gbc_scrollPane = new GridBagConstraints();
		gbc_scrollPane.insets = new Insets(0, 0, 5, 0);
		gbc_scrollPane.gridwidth = 3;
		gbc_scrollPane.fill = GridBagConstraints.BOTH;
		gbc_scrollPane.gridx = 1;
		gbc_scrollPane.gridy = 3;
		add(scrollPane, gbc_scrollPane);

		txt_note = new JTextArea();
		scrollPane.setViewportView(txt_note);

		chkStopOnLidOpen = new JCheckBox(LangTranslator.getString("MBS.alert.label.678"));
		chkStopOnLidOpen.setOpaque(false);
		chkStopOnLidOpen.setMargin(new Insets(0, 0, 0, 0));
		chkStopOnLidOpen.setPreferredSize(new Dimension(130, 24));
		GridBagConstraints gbc_chkStopOnLidOpen = new GridBagConstraints();
		gbc_chkStopOnLidOpen.fill = GridBagConstraints.HORIZONTAL;
		gbc_chkStopOnLidOpen.gridwidth = 3;
		gbc_chkStopOnLidOpen.insets = new Insets(0, 0, 0, 5);
		gbc_chkStopOnLidOpen.gridx = 0;
		gbc_chkStopOnLidOpen.gridy = 4;
		add(chkStopOnLidOpen, gbc_chkStopOnLidOpen);

		btnOpzioniAggiuntive = new JButton(LangTranslator.getString("MBS.matrice.msg.6"));
		btnOpzioniAggiuntive.setVisible(false);
		btnOpzioniAggiuntive.addActionListener(this);
		btnOpzioniAggiuntive.setMargin(new Insets(0, 0, 0, 0));
		btnOpzioniAggiuntive.setPreferredSize(new Dimension(50, 26));
		btnOpzioniAggiuntive.setMaximumSize(new Dimension(96, 26));
		btnOpzioniAggiuntive.setMinimumSize(new Dimension(90, 26));
		GridBagConstraints gbc_btnOpzioniAggiuntive = new GridBagConstraints();
		gbc_btnOpzioniAggiuntive.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnOpzioniAggiuntive.gridx = 3;
		gbc_btnOpzioniAggiuntive.gridy = 4;
		add(btnOpzioniAggiuntive, gbc_btnOpzioniAggiuntive);

		// Classes load first; fillProdotto then uses the bacterium already selected and sets the
		// lid checkbox for the first product.
		fillClasse();

		fillProdotto();
	}

	public void setAnalysis(Analysis analysis){
		this.analysis = analysis;
		// analysis must not be null; a sample unit of "ml" gives the label "CFU / ml".
		lblMisura.setText("CFU / "+analysis.getCampione().getUnita_misura());
		// An analysis configured before shows its current settings; the bacterium goes first,
		// because choosing it reloads the products and the lid checkbox.
		if (analysis.getMatrice() != null) {
			setIdBacterium("" + analysis.getMatrice().getId_bacterium());
			setProdotto("" + analysis.getMatrice().getId_prodotto());
			if (analysis.getClasse() != null) {
				setClasseProdotto("" + analysis.getClasse().getId_classe());
			}
			setFattoreDiluizione(analysis.getFattoreDiDiluizione());
			setNote(analysis.getNote());
			setStopOnLidOpen(analysis.getStopOnLidOpen());
			// Rebuilds the qualitative entry with the saved CFU value and selects it without
			// prompting.
			if (analysis.isQualitative()) {
				setQualitativa(analysis.getCFUQualitativo());
			}
			// A negative limit, such as the -1.0 that getAnalysis stores for an empty field,
			// leaves the field blank.
			if (analysis.getLimite() != null && analysis.getLimite() >= 0) {
				txtLimite.setText("" + analysis.getLimite());
			}
		}
	}

	protected void chooseOption() {
		try{
			// Only whole numbers are accepted: "1000" works, while "10.5" or "1e3" fail. On cancel
			// the dialog returns null, which makes parseInt throw, so cancelling also ends in the
			// warning below.
			int value = Integer.parseInt(JOptionPane.showInputDialog(this,  LangTranslator.getString("MBS.matrice.option.321"), LangTranslator.getString("MBS.matrice.option.221"), JOptionPane.QUESTION_MESSAGE));
			setQualitativa(value);
		}
		catch(Exception e){
			// Reached on any failure. The selected entry stays at index 1 with its previous label
			// and value.
			JOptionPane.showMessageDialog(this, "Errore nella digitazione del valore", "Errore", JOptionPane.WARNING_MESSAGE);
		}
	}

	public String getFattoreDiluizione(){
		return (String)cmbFattoreDiluizione.getSelectedItem();
	}

	public void setFattoreDiluizione(String f){
		cmbFattoreDiluizione.setSelectedItem(f);
	}

	private void fillClasse(){
		RowSet rowSet = DataAccess.getClasseRowSet();
		// Class rows are displayed by their denominazione field.
		rowSet.addToStringFields("denominazione");

		((DataComboBoxModel)cmbClasse.getModel()).updateElementList(rowSet);
	}
	private void fillProdotto(){
		// getIdBacterium may return null when the id is not numeric; it is passed on unchanged.
		RowSet rowSet = DataAccess.getProdottoRowSetByIdBacterium(getIdBacterium());
		rowSet.addToStringFields("nome");
		((DataComboBoxModel)cmbProdotto.getModel()).updateElementList(rowSet);
		// Must run after the product list is replaced, because it reads the newly selected product
		// row.
		loadLidValue();
	}
	private void loadLidValue() {
		
		DataComboBoxModel model = (DataComboBoxModel)cmbProdotto.getModel();
		RowSet rs = model.getRowSet();
		
		Integer id_matrice = null;
		try{
			// If reading or parsing the id throws, the trace is printed and id_matrice stays null,
			// so the checkbox is cleared below.
			id_matrice = Integer.parseInt(rs.getValueOf(cmbProdotto.getSelectedItem(), "id_matrice").toString());
		}catch (Exception e) {
			e.printStackTrace();
		}
		if (id_matrice != null) {
			Matrice m = MatriceAdapter.getMatriceById(id_matrice);
			Condition c = new Condition(m.getCondition());
			// The lid flag is decoded from the matrice's condition value; a null flag counts as
			// false.
			chkStopOnLidOpen.setSelected(Boolean.TRUE.equals(c.getLidOpen()));
		}
		else
			chkStopOnLidOpen.setSelected(false);
	}

	private void fillBacteria(){
		RowSet rowSet = DataAccess.getActiveBacteriaRowSet();
		// Bacteria are displayed by code and name together.
		rowSet.addToStringFields("codice");
		rowSet.addToStringFields("denominazione");

		((DataComboBoxModel)cmbBacterium.getModel()).updateElementList(rowSet);

	}
	
	// campione[.matrice[bacteria,classe]], analysis[bacteria,matrice]
	public Analysis getAnalysis(){
		// The id of the active matrice for the selected product and bacterium pair; -1 means none
		// exists, and that is turned into an error below.
		int id = DataAccess.getActiveIdMatriceByIdProdottoAndIdBacterium(getIdProdotto(), getIdBacterium());
		Matrice matrice = null;
		Bacteria bacteria = null;
		Prodotto prodotto = null;

		// Every failure, including a missing configuration, a null class or a bad limit, ends in
		// the warning dialog and a null result. Fields already written to analysis before the
		// failure keep their new values.
		try{
			if(id == -1){
				throw new Exception("Configurazione non esistente, o non attiva");
			}	
			matrice = MatriceAdapter.getMatriceById(id);
			Condition condition = new Condition(matrice.getCondition());
			
			condition.setLidOpen(chkStopOnLidOpen.isSelected());
			matrice.setCondition(condition.toDouble());
			
			bacteria = BacteriaAdapter.getBacteriaById(matrice.getId_bacterium());
			prodotto = ProdottoAdapter.getProdottoById(matrice.getId_prodotto());

			matrice.setReferenceBacteria(bacteria);
			matrice.setReferenceProdotto(prodotto);

			// The ids are copied from the loaded entities so the matrice agrees with its reference
			// objects.
			matrice.setId_prodotto(prodotto.getId_prodotto());
			matrice.setId_bacterium(bacteria.getId_bacterium());
			
			analysis.setNote(txt_note.getText());
			
			analysis.setFattoreDiDiluizione(getFattoreDiluizione());
			analysis.setCriterio(getCriterio());
			analysis.setQualitative(combo_criterio.getSelectedIndex()==1);
			// Copied whatever the criterion is, so a quantitative analysis still carries the last
			// qualitative value.
			analysis.setCFUQualitativo(qualitativaValore);
			analysis.setClasse(ClasseAdapter.getClasseById(getIdClasse()));

			// If ClasseAdapter returns null for the selected class id, this call throws and the
			// flow goes to the warning.
			analysis.setId_classe(analysis.getClasse().getId_classe());

			analysis.setMatrice(matrice);
			
			analysis.setStopOnLidOpen(chkStopOnLidOpen.isSelected());
			try{
				// A comma is read as the decimal mark, so "1,5" is stored as 1.5; an empty field
				// is stored as -1.0, which setAnalysis later shows as blank.
				if(!txtLimite.getText().trim().isEmpty())
					analysis.setLimite(Double.parseDouble(txtLimite.getText().trim().replaceAll(",", ".")));
				else
					analysis.setLimite(-1.0);

			}catch (Exception e) {
				// The raw text goes into the message before the field is cleared; the rethrow lets
				// the outer catch display it.
				Exception ex = new Exception("Errore nella formattazione del valore del limite"+txtLimite.getText());
				txtLimite.setText("");
				throw ex;
			}
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(this, e.getMessage(), LangTranslator.getString("MBS.organizer.msg.2"), JOptionPane.WARNING_MESSAGE);
			return null;
		}

		// This is the same instance that was passed to setAnalysis, now updated in place.
		return analysis;
	}
	public Integer getIdBacterium(){


		DataComboBoxModel model = (DataComboBoxModel)cmbBacterium.getModel();
		RowSet rs = model.getRowSet();

		String value = rs.getValueOf(cmbBacterium.getSelectedItem(), "id_bacterium").toString();

		try{

			// Only the parse is guarded: a non-numeric id returns null.
			return Integer.parseInt(value);

		}catch (Exception e) {
			return null;
		}

	}
	public Integer getIdProdotto(){
		DataComboBoxModel model = (DataComboBoxModel)cmbProdotto.getModel();
		RowSet rs = model.getRowSet();

		String value = rs.getValueOf(cmbProdotto.getSelectedItem(), "id_prodotto").toString();

		try{
			return Integer.parseInt(value);
		}catch (Exception e) {
			return null;
		}

	}
	public Integer getIdClasse(){
		DataComboBoxModel model = (DataComboBoxModel)cmbClasse.getModel();
		RowSet rs = model.getRowSet();

		String value = rs.getValueOf(cmbClasse.getSelectedItem(), "id_classe").toString();

		try{
			return Integer.parseInt(value);
		}catch (Exception e) {
			return null;
		}

	}
	
	public Boolean getStopOnLidOpen() {
		return chkStopOnLidOpen.isSelected();
	}
	
	public String getNote(){
		
		// Blank or whitespace-only notes are reported as null.
		String value = txt_note.getText().trim();
		if(value.equals("")){
			return null;
		}
		return value;

	}

	public String getMetodoAnalitico(){

		return "Biological Survey";

	}

	public String getCriterio(){
		// After setQualitativa this is the full label with the formatted value, not the bare
		// QUALITATIVO text.
		String value = (String) combo_criterio.getSelectedItem();
		if(value != null && !value.equals(""))
			return value;
		return "";
	}

	public void setCriterio(String criterio) {

		// JComboBox fires an action event here, so selecting the current qualitative label through
		// this method runs the prompt in chooseOption.
		combo_criterio.setSelectedItem(criterio);

	}

	public void setReagente(String reagente) {
	}

	public void setStopOnLidOpen(Boolean value) {
		chkStopOnLidOpen.setSelected(value);
	}
	
	public void setNote(String note){

		txt_note.setText(note);

	}
	public void setIdBacterium(String id){

		// parseInt throws on a non-numeric id. The first record of the one-bacterium row set is
		// offered for selection, and a successful selection reloads the products through the
		// combo's listener.
		RowSet rowSet = DataAccess.getBacteriaRowSetByIdBacterium(Integer.parseInt(id));
		rowSet.addToStringFields("codice");
		rowSet.addToStringFields("denominazione");

		cmbBacterium.setSelectedItem(rowSet.getRecords().get(0));
	}
	public void setProdotto(String id){

		// The combo's rows join matrice and prodotto, so the product is found among them by id.
		RowSet rowSet = ((DataComboBoxModel)cmbProdotto.getModel()).getRowSet();
		// Ids are compared as strings, so "7" matches a stored 7. If several rows match, the last
		// one wins; with no match the selection stays as it was.
		for (Object row : rowSet.getRecords()) {
			if (id.equals("" + rowSet.getValueOf(row, "id_prodotto"))) {
				cmbProdotto.setSelectedItem(row);
			}
		}

	}

	public void setClasseProdotto(String id){

		// Same lookup as setIdBacterium: the first record found for the id becomes the selection.
		RowSet rowSet = DataAccess.getClasseRowSetByIdClasse(Integer.parseInt(id));
		rowSet.addToStringFields("denominazione");

		cmbClasse.setSelectedItem(rowSet.getRecords().get(0));
	}

	public void setReadOnly(boolean b){
		// Inverted here, so true disables the controls. txtLimite is not affected.
		b = !b;

		cmbBacterium.setEnabled(b);
		cmbProdotto.setEnabled(b);
		cmbClasse.setEnabled(b);
		cmbFattoreDiluizione.setEnabled(b);
		combo_criterio.setEnabled(b);
		chkStopOnLidOpen.setEnabled(b);
		btnOpzioniAggiuntive.setEnabled(b);
		// In edit mode the extra-options button is also made visible, and it starts hidden.
		btnOpzioniAggiuntive.setVisible(b);
		txt_note.setEditable(b);

	}
	@Override
	public void actionPerformed(ActionEvent e) {
		// Only btnOpzioniAggiuntive registers this panel as its listener.
		showAdvanced();
	}
	private void showAdvanced(){
		JPanel p = new JPanel();

		JPanel panConfirm = new JPanel();
		((FlowLayout)panConfirm.getLayout()).setAlignment(FlowLayout.RIGHT);
		JButton btnConfirm = new JButton(LangTranslator.getString("MBS.button.label.3"));
		JButton btnClose = new JButton(LangTranslator.getString("MBS.button.label.5"));
		panConfirm.add(btnConfirm);
		panConfirm.add(btnClose);

		btnConfirm.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
			}
		});
		btnClose.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
			}
		});

		p.setLayout(new BorderLayout());
		p.add(panConfirm, BorderLayout.SOUTH);

	}
	public void setQualitativa(double value) {
		this.qualitativaValore = value;
		// Assumes the combo still holds exactly its two entries. The qualitative entry is replaced
		// with a new label showing the value, e.g. 1000 formatted with "0.00E00" gives "1.00E03".
		combo_criterio.removeItemAt(1);
		combo_criterio.addItem(LangTranslator.getString("MBS.matrice.msgC.1", new Object[] {QUALITATIVO,new DecimalFormat("0.00E00").format(value)} ));
		// Selecting the new entry must not ask for the value again.
		settingQualitativa = true;
		combo_criterio.setSelectedIndex(1);
		settingQualitativa = false;
	}
	
	public JComboBox<?> getComboCriterio() {
		return combo_criterio;
	}
	public Double getLimite() {
		try{
			// Unlike getAnalysis, commas are not converted here: "1,5" and an empty field both
			// return null.
			return Double.parseDouble(txtLimite.getText());
		}
		catch (Exception e) {
			return null;
		}
	}
}
