/*
 * Shows one analysis's matrice data as read-only labels on a GridBagLayout form: type, product,
 * limit, criterio, dilution factor, notes and analysis id. setMatrice(Analysis) copies the values
 * from the analysis and its Matrice into those labels. The add button runs configura, which opens
 * a modal ContainerMatrice seeded with the analysis held by the PanConfigurazione; on accept that
 * dialog passes the edited analysis back to the same configuration. setPanConfigurazione must
 * therefore be called before the button can be used. The table-select callbacks are left empty.
 */
package details.matrice;

import commons.AbstractDataPanel;
import commons.AbstractTableSelect;
import commons.CommonUtils;

import dataAccess.DataAccess;

import datatypes.Analysis;
import datatypes.DataTypes;
import datatypes.Matrice;

import details.operatore.PanelOperatore;

import it.mbs.analyzer.util.LangTranslator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

import organizer.PanConfigurazione;

public class PanDataMatrice extends AbstractDataPanel{
	
	//LABLES
	private JLabel lblTipo;
	private JLabel lblClasse;
	private JLabel lblMatrice;
	private JTextArea lblNote;
	private JLabel lblFattoreDiluizione;
	private JLabel lblCriterio;
	/**
	 * Kept from the last setMatrice(Analysis) call, together with the analysis field below.
	 */
	private Matrice matrice;
	/**
	 * Null until setPanConfigurazione is called; configura dereferences it, so a click before then
	 * throws NullPointerException.
	 */
	private PanConfigurazione panConfigurazione;
	private JButton btnCfg;
	private Analysis analysis;
	private JLabel lblIdAnalisi;

	
	/**
	 * Create the panel.
	 */
	public PanDataMatrice() {
		super();
		setName(LangTranslator.getString("MBS.analysis.66"));
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		add(panel, BorderLayout.CENTER);
		GridBagLayout gbl_panel = new GridBagLayout();
		// Four 100-px columns plus a fifth for the button and strut; only columns 1 and 3 have
		// weight 1.0, so value cells stretch and title columns keep their width.
		gbl_panel.columnWidths = new int[]{100, 100, 100, 100, 0, 0};
		gbl_panel.rowHeights = new int[]{30, 30, 25, 25, 25, 25, 0};
		gbl_panel.columnWeights = new double[]{0.0, 1.0, 0.0, 1.0, 0.0, Double.MIN_VALUE};
		// Rows 0 and 5 take the extra vertical space; since the notes area spans rows 4 and 5, it
		// is the part that grows as the panel gets taller.
		gbl_panel.rowWeights = new double[]{1.0, 0.0, 0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE};
		panel.setLayout(gbl_panel);
		
		JLabel label = new JLabel(LangTranslator.getString("MBS.button.idanalisi.1"));
		GridBagConstraints gbc_label = new GridBagConstraints();
		gbc_label.anchor = GridBagConstraints.WEST;
		gbc_label.insets = new Insets(5, 0, 5, 5);
		gbc_label.gridx = 0;
		gbc_label.gridy = 0;
		panel.add(label, gbc_label);
		
		// Wraps the id label in a BorderLayout so it fills cell (1,0) like the bordered value
		// labels in the other rows.
		JPanel panel_1 = new JPanel();
		panel_1.setOpaque(false);
		GridBagConstraints gbc_panel_1 = new GridBagConstraints();
		gbc_panel_1.insets = new Insets(0, 0, 5, 5);
		gbc_panel_1.fill = GridBagConstraints.BOTH;
		gbc_panel_1.gridx = 1;
		gbc_panel_1.gridy = 0;
		panel.add(panel_1, gbc_panel_1);
		panel_1.setLayout(new BorderLayout(0, 0));
		
		lblIdAnalisi = new JLabel();
		panel_1.add(lblIdAnalisi, BorderLayout.CENTER);
		lblIdAnalisi.setBorder(null);
		
		// The leading slash makes the icon path absolute from the classpath root, so the class
		// used here only supplies the class loader.
		btnCfg = new JButton(new ImageIcon(PanelOperatore.class.getResource("/resources/add.png")));
		
		CommonUtils.btnFormat(btnCfg, new Dimension(30,24), false);
		btnCfg.setBorder(null);
		
		GridBagConstraints gbc_btnCfg = new GridBagConstraints();
		gbc_btnCfg.insets = new Insets(0, 0, 5, 0);
		gbc_btnCfg.gridx = 4;
		gbc_btnCfg.gridy = 0;
		panel.add(btnCfg, gbc_btnCfg);
		btnCfg.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// The button's only action; all dialog handling lives in configura.
				configura();
				
			}//EndMethod
		});//End action listener
		
		JLabel lblTipoTitle = new JLabel(LangTranslator.getString("MBS.button.label.17"));
		GridBagConstraints gbc_lblTipoTitle = new GridBagConstraints();
		gbc_lblTipoTitle.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblTipoTitle.insets = new Insets(0, 0, 5, 5);
		gbc_lblTipoTitle.gridx = 0;
		gbc_lblTipoTitle.gridy = 1;
		panel.add(lblTipoTitle, gbc_lblTipoTitle);
		
		lblTipo = new JLabel("");
		lblTipo.setBorder(UIManager.getBorder("TextField.border"));
		GridBagConstraints gbc_lblTipo = new GridBagConstraints();
		// Spans columns 1 to 3, so type fills the whole value area, while rows 2 and 3 split it
		// into two title/value pairs.
		gbc_lblTipo.gridwidth = 3;
		gbc_lblTipo.fill = GridBagConstraints.BOTH;
		gbc_lblTipo.insets = new Insets(0, 0, 5, 5);
		gbc_lblTipo.gridx = 1;
		gbc_lblTipo.gridy = 1;
		panel.add(lblTipo, gbc_lblTipo);
		
		// Keeps column 4 at least 20 px wide under the configure button, which is the only other
		// component in that column.
		Component horizontalStrut = Box.createHorizontalStrut(20);
		GridBagConstraints gbc_horizontalStrut = new GridBagConstraints();
		gbc_horizontalStrut.insets = new Insets(0, 0, 5, 0);
		gbc_horizontalStrut.gridx = 4;
		gbc_horizontalStrut.gridy = 1;
		panel.add(horizontalStrut, gbc_horizontalStrut);
		
		JLabel lblMatriceTitle = new JLabel(LangTranslator.getString("MBS.button.label.18"));
		GridBagConstraints gbc_lblMatriceTitle = new GridBagConstraints();
		gbc_lblMatriceTitle.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblMatriceTitle.insets = new Insets(0, 0, 5, 5);
		gbc_lblMatriceTitle.gridx = 0;
		gbc_lblMatriceTitle.gridy = 2;
		panel.add(lblMatriceTitle, gbc_lblMatriceTitle);
		
		lblMatrice = new JLabel("");
		lblMatrice.setBorder(UIManager.getBorder("TextField.border"));
		GridBagConstraints gbc_lblMatrice = new GridBagConstraints();
		gbc_lblMatrice.fill = GridBagConstraints.BOTH;
		gbc_lblMatrice.insets = new Insets(0, 0, 5, 5);
		gbc_lblMatrice.gridx = 1;
		gbc_lblMatrice.gridy = 2;
		panel.add(lblMatrice, gbc_lblMatrice);
		
		JLabel lblClasseTitle = new JLabel(LangTranslator.getString("MBS.matrice.msg.535"));
		GridBagConstraints gbc_lblClasseTitle = new GridBagConstraints();
		gbc_lblClasseTitle.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblClasseTitle.insets = new Insets(0, 0, 5, 5);
		gbc_lblClasseTitle.gridx = 2;
		gbc_lblClasseTitle.gridy = 2;
		panel.add(lblClasseTitle, gbc_lblClasseTitle);
		
		lblClasse = new JLabel("");
		lblClasse.setBorder(UIManager.getBorder("TextField.border"));
		GridBagConstraints gbc_lblClasse = new GridBagConstraints();
		gbc_lblClasse.fill = GridBagConstraints.BOTH;
		gbc_lblClasse.insets = new Insets(0, 0, 5, 5);
		gbc_lblClasse.gridx = 3;
		gbc_lblClasse.gridy = 2;
		panel.add(lblClasse, gbc_lblClasse);
		
		JLabel lblCriterioTitle = new JLabel(LangTranslator.getString("MBS.button.label.20"));
		GridBagConstraints gbc_lblCriterioTitle = new GridBagConstraints();
		gbc_lblCriterioTitle.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblCriterioTitle.insets = new Insets(0, 0, 5, 5);
		gbc_lblCriterioTitle.gridx = 0;
		gbc_lblCriterioTitle.gridy = 3;
		panel.add(lblCriterioTitle, gbc_lblCriterioTitle);
		
		lblCriterio = new JLabel("");
		lblCriterio.setBorder(UIManager.getBorder("TextField.border"));
		GridBagConstraints gbc_lblCriterio = new GridBagConstraints();
		gbc_lblCriterio.fill = GridBagConstraints.BOTH;
		gbc_lblCriterio.insets = new Insets(0, 0, 5, 5);
		gbc_lblCriterio.gridx = 1;
		gbc_lblCriterio.gridy = 3;
		panel.add(lblCriterio, gbc_lblCriterio);
		
		JLabel lblFattoreTitle = new JLabel(LangTranslator.getString("MBS.matrice.msg.5"));
		GridBagConstraints gbc_lblFattoreTitle = new GridBagConstraints();
		gbc_lblFattoreTitle.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblFattoreTitle.insets = new Insets(0, 0, 5, 5);
		gbc_lblFattoreTitle.gridx = 2;
		gbc_lblFattoreTitle.gridy = 3;
		panel.add(lblFattoreTitle, gbc_lblFattoreTitle);
		
		lblFattoreDiluizione = new JLabel("");
		lblFattoreDiluizione.setBorder(UIManager.getBorder("TextField.border"));
		GridBagConstraints gbc_lblFattoreDiluizione = new GridBagConstraints();
		gbc_lblFattoreDiluizione.fill = GridBagConstraints.BOTH;
		gbc_lblFattoreDiluizione.insets = new Insets(0, 0, 5, 5);
		gbc_lblFattoreDiluizione.gridx = 3;
		gbc_lblFattoreDiluizione.gridy = 3;
		panel.add(lblFattoreDiluizione, gbc_lblFattoreDiluizione);
		
		JLabel lblNoteTitle = new JLabel(LangTranslator.getString("MBS.button.label.23"));
		GridBagConstraints gbc_lblNoteTitle = new GridBagConstraints();
		gbc_lblNoteTitle.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblNoteTitle.insets = new Insets(0, 0, 5, 5);
		gbc_lblNoteTitle.gridx = 0;
		gbc_lblNoteTitle.gridy = 4;
		panel.add(lblNoteTitle, gbc_lblNoteTitle);
		
		// Notes use a non-editable wrapping text area in a scroll pane rather than a JLabel: three
		// rows set the preferred height and longer text scrolls.
		lblNote = new JTextArea();
		lblNote.setLineWrap(true);
		lblNote.setWrapStyleWord(true);
		lblNote.setRows(3);
		lblNote.setEditable(false);
		JScrollPane jsp = new JScrollPane(lblNote);
		lblNote.setBorder(UIManager.getBorder("TextField.border"));
		GridBagConstraints gbc_lblNote = new GridBagConstraints();
		// Spans columns 1 to 3 and rows 4 to 5, so it takes the weighted row 5 as well.
		gbc_lblNote.gridwidth = 3;
		gbc_lblNote.gridheight = 2;
		gbc_lblNote.fill = GridBagConstraints.BOTH;
		gbc_lblNote.insets = new Insets(0, 0, 0, 5);
		gbc_lblNote.gridx = 1;
		gbc_lblNote.gridy = 4;
		panel.add(jsp, gbc_lblNote);
	}//end constructor

	public void setPanConfigurazione(PanConfigurazione panConfigurazione) {
		this.panConfigurazione = panConfigurazione;
	}

	/**
	 * Both selection callbacks are empty: this panel only displays values set through
	 * setMatrice(Analysis).
	 */
	@Override
	public void closeSelect(AbstractTableSelect ts) {	
	}

	@Override
	public void selectedElement(DataTypes dataType) {
	}	
	
	public String getTipo(){
		return lblTipo.getText();
	}

	public void setTipo(String tipo) {
		lblTipo.setText(tipo);
	}

	/**
	 * Returns the label text, not a number: "-" when the limit was -1, otherwise the Double's
	 * string form.
	 */
	public String getClasse(){
		return lblClasse.getText();
	}

	/**
	 * -1 stands for no limit and is shown as "-"; any other value uses Double.toString, so 100
	 * shows "100.0". The comparison unboxes limite, so it must be non-null.
	 */
	public void setLimite(Double limite) {
		if(limite == -1) lblClasse.setText("-");
		else lblClasse.setText(limite.toString());
	}
	public String getMatrice(){
		return lblMatrice.getText();
	}

	public void setMatrice(String nome) {
		lblMatrice.setText(nome);
	}

	public String getNote(){
		return lblNote.getText();
	}

	public void setNote(String note) {
		lblNote.setText(note);
	}
	public String getFattoreDiluizione(){
		return lblFattoreDiluizione.getText();
	}
	public void setFattoreDiluizione(String fattore) {
		lblFattoreDiluizione.setText(fattore);
	}	

	public String getCriterio(){
		return lblCriterio.getText();
	}

	public void setCriterio(String criterio) {
		lblCriterio.setText(criterio);
	}
	
	/**
	 * Fills every label from one analysis: type from the matrice's reference bacteria, product
	 * name from its reference prodotto, and limit, criterio, dilution factor and notes from the
	 * analysis itself. The analysis, its matrice and both references must be non-null.
	 */
	public void setMatrice(Analysis analysis){
		matrice = analysis.getMatrice();
		DataAccess.getProdottoRowSetByIdProdotto(matrice.getId_prodotto());	//accesso ai dati	
		setTipo(matrice.getReferenceBacteria().getDenominazione());
		setLimite(analysis.getLimite());
		setMatrice(matrice.getReferenceProdotto().getNome());
		setCriterio(analysis.getCriterio());
		setFattoreDiluizione(analysis.getFattoreDiDiluizione());
		setNote(analysis.getNote());
		// Stored only after all labels are set, so an exception above leaves the previous analysis
		// in place.
		this.analysis = analysis;
		
		// If reading the id throws NullPointerException, the id label shows " - " instead of a
		// value.
		try{
			lblIdAnalisi.setText(""+analysis.getIdAnalisi());
		}catch(NullPointerException npe){
			lblIdAnalisi.setText(" - ");
			
		}
		
	}

	public void configura() {
		// The dialog is seeded from panConfigurazione.getAnalysis(), not from the analysis shown
		// here, and a new dialog is built on every click.
		ContainerMatrice c = new ContainerMatrice(panConfigurazione.getAnalysis());
		c.setPanConfigurazione(panConfigurazione);
		// The dialog is modal, so this call returns only after Annulla or Accetta has closed it;
		// on Accetta the configuration has already been updated through matriceConfigured.
		c.setVisible(true);
		
	}

	/**
	 * Hides or shows only the configure button; the displayed values stay the same either way.
	 */
	public void showConfigureButton(boolean b) {
		btnCfg.setVisible(b);
		
	}
	


}//End class
