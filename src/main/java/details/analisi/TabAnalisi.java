/*
 * Shows analyses joined with their samples in a table, filtered through a FiltroAnalisi panel, and
 * lets the user view or delete one. defineDataModel loads the row set and sets date column types
 * and renderers. customizeTable then hides key and detail columns and sets translated headers,
 * reading the row set that defineDataModel stored. The modify action and double-click both open a
 * modal read-only dialog built from the analysis and its related records. Delete refuses running
 * analyses and asks for confirmation before removing.
 */
package details.analisi;

import commons.AbstractTab;
import commons.CommonUtils;

import dataAccess.DataAccess;
import dataAccess.RowSet;
import dataAccess.adapters.AnalysisAdapter;
import dataAccess.adapters.CampioneAdapter;
import dataAccess.adapters.ClasseAdapter;
import dataAccess.adapters.ClienteAdapter;
import dataAccess.adapters.MatriceAdapter;
import dataAccess.adapters.OperatoreAdapter;

import datatypes.Analysis;
import datatypes.Campione;

import it.mbs.analyzer.util.LangTranslator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.util.Date;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import organizer.PanConfigurazione;
import organizer.PanData;

public class TabAnalisi extends AbstractTab {

	/**
	 * Loaded by defineDataModel. customizeTable reads it, so defineDataModel has to run first.
	 */
	private RowSet rs;

	/**
	 * Only modify (relabelled) and delete are usable. The add and report buttons are hidden, which
	 * matches the empty addPerformed and report.
	 */
	public TabAnalisi() {

		super();

		btnAggiungi.setVisible(false);
		btnModifica.setText(LangTranslator.getString("MBS.button.label.33"));
		btnModifica.setEnabled(true);
		btnElimina.setEnabled(true);
		btnReport.setEnabled(false);
		btnReport.setVisible(false);
	}

	@Override
	protected void init() {
		
		// The filter gets this tab so it can look up column indices and install its row filter on
		// this tab's sorter.
		FiltroAnalisi filtro = new FiltroAnalisi(this);
		super.setFilter(filtro);

	}

	protected void defineDataModel() {
		columDataTypes = new HashMap<>();

		rs = DataAccess.getAnalisiAndCampioneRowSet();
		this.createTableModel(rs);

		// Column types are keyed by column index. The receipt date is set to Date.class rather
		// than the row set's reported type, which lines up with the Date bounds that FiltroAnalisi
		// puts on this column.
		columDataTypes.put(getField("data_inizio"), rs.getDataTypeByColumnName("data_inizio")); //$NON-NLS-1$ //$NON-NLS-2$
		columDataTypes.put(getField("data_fine"), rs.getDataTypeByColumnName("data_fine")); //$NON-NLS-1$ //$NON-NLS-2$
		columDataTypes.put(rs.getFields().get("data_ricezione"), Date.class);
		
		// The receipt date uses the default-constructed renderer. The start and end dates use one
		// built with the "yyyy-MM-dd HH:mm:ss" pattern.
		DateRenderer dateRenderer = new DateRenderer();
		DateRenderer datetimeRenderer = new DateRenderer("yyyy-MM-dd HH:mm:ss", LangTranslator.getString("MBS.datetime"));
		table.getColumnModel().getColumn(rs.getFields().get("data_ricezione")).setCellRenderer(dateRenderer);
		table.getColumnModel().getColumn(rs.getFields().get("data_inizio")).setCellRenderer(datetimeRenderer);
		table.getColumnModel().getColumn(rs.getFields().get("data_fine")).setCellRenderer(datetimeRenderer);
	}

	protected void customizeTable() {

		setIdField("id_analisi"); //$NON-NLS-1$

		hideColumn("id_impiegato"); //$NON-NLS-1$
		hideColumn("id_cliente"); //$NON-NLS-1$
		hideColumn("id_campione"); //$NON-NLS-1$
		hideColumn("id_bacterium"); //$NON-NLS-1$
		hideColumn("id_prodotto"); //$NON-NLS-1$
		hideColumn("criterio"); //$NON-NLS-1$
		hideColumn("norma"); //$NON-NLS-1$
		hideColumn("id_procedura_campionamento"); //$NON-NLS-1$

		hideColumn("reagente"); //$NON-NLS-1$
		hideColumn("metodo_analitico"); //$NON-NLS-1$
		hideColumn("descrizione"); //$NON-NLS-1$
		hideColumn("nome_prodotto"); //$NON-NLS-1$

		setColumnSize(rs, "data_ricezione", 70); //$NON-NLS-1$

		setAlias("id_analisi", LangTranslator.getString("MBS.analisi.msg.15")); //$NON-NLS-1$
		setAlias("data_inizio", LangTranslator.getString("MBS.analisi.msg.14")); //$NON-NLS-1$
		setAlias("data_fine", LangTranslator.getString("MBS.analisi.msg.13")); //$NON-NLS-1$
		setAlias("data_ricezione", LangTranslator.getString("MBS.campione.msg.13")); //$NON-NLS-1$
		setAlias("lotto", LangTranslator.getString("MBS.analisi.msg.11")); //$NON-NLS-1$
		setAlias("matrice", LangTranslator.getString("MBS.analisi.msg.10")); //$NON-NLS-1$
		setAlias(
				"tipologia campione", LangTranslator.getString("MBS.analisi.msg.5")); //$NON-NLS-1$
		setAlias(
				"numero", LangTranslator.getString("MBS.tabselect.campioni.6")); //$NON-NLS-1$
		setAlias(
				"nome prodotto", LangTranslator.getString("MBS.analisi.msg.9")); //$NON-NLS-1$
		setAlias(
				"operatore", LangTranslator.getString("MBS.analisi.msg.8")); //$NON-NLS-1$
		setAlias("cliente", LangTranslator.getString("MBS.analisi.msg.7")); //$NON-NLS-1$
		setAlias(
				"metodo_analitico", LangTranslator.getString("MBS.analisi.msg.16")); //$NON-NLS-1$
		setAlias(
				"descrizione", LangTranslator.getString("MBS.analisi.msg.17")); //$NON-NLS-1$
		
		setAlias("risultato", LangTranslator.getString("MBS.report.label.16")); 
	

	}

	protected void addPerformed() {

	}

	/**
	 * Parses the id as an int, so a non-numeric id throws NumberFormatException. The analysis is
	 * loaded first. Then its sample, the sample's client, its matrix, its operator and its class
	 * are fetched by id and attached, so the panel receives a fully populated object.
	 */
	protected void modifyPerformed(Object id) {

		JDialog dialog = new JDialog(((JFrame) SwingUtilities.getRoot(this)),LangTranslator.getString("MBS.analisi.msg.4"), //$NON-NLS-1$
						true);

		PanConfigurazione pan = new PanConfigurazione();

		dialog.setIconImage(new ImageIcon(PanData.class
				.getResource("/resources/provette.png")).getImage()); //$NON-NLS-1$

		Analysis analysis = AnalysisAdapter.getAnalysis(Integer.parseInt(id
				.toString()));

		Campione campione = CampioneAdapter.getCampioneById(analysis
				.getIdCampione());
		campione.setReferenceCliente(ClienteAdapter.getClienteById(campione
				.getId_cliente()));
		analysis.setCampione(campione);
		analysis.setCliente(campione.getReferenceCliente());
		analysis.setMatrice(MatriceAdapter.getMatriceById(analysis
				.getId_matrice()));
		analysis.setOperatore(OperatoreAdapter.getOperatoreById(analysis
				.getIdImpiegato()));
		analysis.setClasse(ClasseAdapter.getClasseById(analysis.getId_classe()));

		pan.loadAnalysis(analysis);

		// The view is read-only: the cancel button is relabelled, and accept and cancel are moved
		// into a right-aligned, non-floating toolbar at the bottom.
		pan.setReadOnly(true);
		pan.getBtnCancel().setText(LangTranslator.getString("MBS.button.label.5")); //$NON-NLS-1$

		JToolBar toolBar = new JToolBar();
		toolBar.setLayout(new FlowLayout(FlowLayout.RIGHT));
		toolBar.add(pan.getBtnAccept());
		toolBar.add(pan.getBtnCancel());
		toolBar.setFloatable(false);

		dialog.getContentPane().add(pan, BorderLayout.CENTER);
		dialog.getContentPane().add(toolBar, BorderLayout.SOUTH);
		dialog.getContentPane().add(pan);

		dialog.setResizable(false);

		Dimension screenDimension = Toolkit.getDefaultToolkit()
				.getScreenSize();
		// Width is fixed. Height is the screen height minus 80, capped at 770: a 1080-pixel screen
		// gives 770, and a 768-pixel screen gives 688.
		int dialogWidth = 575;
		int dialogHeight = (int) screenDimension.getHeight() - 80;
		if (dialogHeight > 770)
			dialogHeight = 770;
		dialog.setSize(dialogWidth, dialogHeight);

		dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE );

		CommonUtils.centerWindowOnScreen(dialog);

		// The dialog is modal, so this call blocks until the dialog is closed, and
		// DISPOSE_ON_CLOSE releases it then.
		dialog.setVisible(true);

	}

	/**
	 * A null or empty id only shows a warning. An analysis whose description is "running", in any
	 * case, is refused with a warning. Otherwise the user confirms, the analysis is removed and
	 * the table is refreshed. Any exception during confirmation or removal is shown as a warning
	 * instead of propagating.
	 */
	protected void removePerformed(Object id) {

		if (id != null && !id.equals("")) { //$NON-NLS-1$
			if (AnalysisAdapter.getAnalysis(Integer.parseInt(id.toString()))
					.getDescription().equalsIgnoreCase("running")) { //$NON-NLS-1$
				JOptionPane.showMessageDialog(SwingUtilities.getRoot(this),
						 LangTranslator.getString("MBS.analisi.msg.18"), //$NON-NLS-1$
								LangTranslator.getString("MBS.analisi.msg.2"), JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$
					return;
			}
			try {

				int res;
				res = JOptionPane.showConfirmDialog(this,  LangTranslator.getString("MBS.confirm.label.19",new Object[]{LangTranslator.getString("MBS.tab.label.33"),id.toString()}), LangTranslator.getString("MBS.campione.msg.19"), //$NON-NLS-1$
						JOptionPane.YES_NO_OPTION);

				if (res == JOptionPane.YES_OPTION) {
					DataAccess.removeAnalisi(Integer.parseInt(id.toString()));
					this.refresh();
				}
			} catch (Exception e) {
				JOptionPane.showMessageDialog(SwingUtilities.getRoot(this),
						LangTranslator.getString("MBS.analisi.msg.1"),
								 LangTranslator.getString("MBS.analisi.msg.2"), JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$

			}
		} else
			JOptionPane.showMessageDialog(SwingUtilities.getRoot(this), 
					LangTranslator.getString("MBS.commonstring.msg.2"), 
					LangTranslator.getString("MBS.commonstring.msg.1"),JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$
	}

	protected void report(Object id) {
		
	}

	/**
	 * Double-click opens the same read-only view as the modify button.
	 */
	protected void doubleClickPerformed(Object id) {
		this.modifyPerformed(id);
	}

}
