/*
 * Lets the user pick a product and a bacterium from two combo boxes filled through DataAccess,
 * then either open an editor for a new analysis configuration or, when that pair already has one,
 * an editor for a revision of it. Continua runs next(), which asks AnalysisCreatorDataAccess
 * whether the pair exists. A match is reported in the red label and swaps Continua for Revisiona.
 * Otherwise the window hosting this panel is replaced by a modal ConfiguratorGUI editor. The "+"
 * buttons open modal UpdProdotto and UpdBacterium dialogs that call update() back on close, and
 * changing either combo resets the buttons and the label.
 */
package panels;

import commons.DataComboBoxModel;

import creator.AnalysisCreator;

import dataAccess.AnalysisCreatorDataAccess;
import dataAccess.DataAccess;
import dataAccess.RowSet;

import java.awt.BorderLayout;
import java.awt.Color;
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
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * 
 * Permette di creare una nuova configurazione di analisi
 *
 */
public class CreateConfiguration extends JPanel implements ActionListener
{
	/**
	 * Both combos use a DataComboBoxModel, whose row set also answers the id lookups in
	 * getIdProdotto and getIdBacterium.
	 */
	private JComboBox comboBoxProdotto;
	private JComboBox comboBoxBacterium;
	private JPanel pan;
	private JButton btnContinua;
	private JButton btnRevisiona;
	private JLabel lblEsitoPositivo;
	/**
	 * Holds the editor built by createRevision; the editor built by next() stays local.
	 */
	private ConfiguratorGUI conf;
	/**
	 * Result of the duplicate check in next(). It is non-empty when the pair already has a
	 * configuration, and createRevision parses its "id_matrice" entry.
	 */
	private HashMap<String, String> values;
	/**
	 * The last dialogs opened by the "+" buttons, kept so that update() can hide and dispose them
	 * when they call back; the references are not cleared afterwards.
	 */
	private UpdBacterium frame;
	private UpdProdotto frameProdotto;
	/**
	 * Handed to each ConfiguratorGUI opened here; it stays null until setTablePanel is called.
	 */
	private AnalysisCreator analysisCreator;

	/**
	 * 
	 * Costruttore
	 */
	public CreateConfiguration() 
	{
		// Row 0 holds the form, is at least 150 pixels high and takes all spare height through its
		// weight of 1.0; row 1 holds the toolbar.
		GridBagLayout gblContiner = new GridBagLayout();
		gblContiner.columnWidths = new int[]{197, 0};
		gblContiner.rowHeights = new int[]{150, 31, 0};
		gblContiner.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gblContiner.rowWeights = new double[]{1.0, 0.0, Double.MIN_VALUE};
		setLayout(gblContiner);
		
		pan = new JPanel();
		pan.setBorder(new TitledBorder(new LineBorder(new Color(184, 207, 229)), "Aggiungi una nuova configurazione", TitledBorder.LEADING, TitledBorder.TOP, null, SystemColor.textHighlight));
		GridBagConstraints gbc_pan = new GridBagConstraints();
		
		// Column 1, with the combos, takes the spare width; row 2, with the message label, takes
		// the spare height and is at least 75 pixels high.
		GridBagLayout gbl_pan = new GridBagLayout();
		gbl_pan.columnWidths = new int[]{0, 0, 0, 0};
		gbl_pan.rowHeights = new int[]{0, 0, 75, 0};
		gbl_pan.columnWeights = new double[]{0.0, 1.0, 0.0, Double.MIN_VALUE};
		gbl_pan.rowWeights = new double[]{0.0, 0.0, 1.0, Double.MIN_VALUE};
		pan.setLayout(gbl_pan);
		
		JLabel lblProdotto = new JLabel("prodotto:");
		lblProdotto.setFont(new Font("Dialog", Font.PLAIN, 11));
		GridBagConstraints gbc_lblProdotto = new GridBagConstraints();
		gbc_lblProdotto.insets = new Insets(0, 0, 5, 5);
		gbc_lblProdotto.anchor = GridBagConstraints.WEST;
		gbc_lblProdotto.gridx = 0;
		gbc_lblProdotto.gridy = 0;
		pan.add(lblProdotto, gbc_lblProdotto);
		
		comboBoxProdotto = new JComboBox(new DataComboBoxModel());
		comboBoxProdotto.setFont(new Font("Dialog", Font.PLAIN, 11));
		// Registering this panel sends every selection change to the reset branch of
		// actionPerformed, because a combo is neither of the two buttons tested there.
		comboBoxProdotto.addActionListener(this);
		GridBagConstraints gbc_comboBox = new GridBagConstraints();
		gbc_comboBox.fill = GridBagConstraints.HORIZONTAL;
		gbc_comboBox.insets = new Insets(0, 0, 5, 5);
		gbc_comboBox.gridx = 1;
		gbc_comboBox.gridy = 0;
		pan.add(comboBoxProdotto, gbc_comboBox);

		JButton btnAddProdotto = new JButton("+");
		btnAddProdotto.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				aggiungiProdotto();
			}
		});
		GridBagConstraints gbc_btnAddProu = new GridBagConstraints();
		gbc_btnAddProu.insets = new Insets(0, 0, 5, 0);
		gbc_btnAddProu.gridx = 2;
		gbc_btnAddProu.gridy = 0;
		pan.add(btnAddProdotto, gbc_btnAddProu);
		
		JLabel lblBacterium = new JLabel("bacterium:");
		lblBacterium.setFont(new Font("Dialog", Font.PLAIN, 11));
		GridBagConstraints gbc_lblBacterium = new GridBagConstraints();
		gbc_lblBacterium.anchor = GridBagConstraints.WEST;
		gbc_lblBacterium.insets = new Insets(0, 0, 5, 5);
		gbc_lblBacterium.gridx = 0;
		gbc_lblBacterium.gridy = 1;
		pan.add(lblBacterium, gbc_lblBacterium);
		
		comboBoxBacterium = new JComboBox(new DataComboBoxModel());
		comboBoxBacterium.setFont(new Font("Dialog", Font.PLAIN, 11));
		comboBoxBacterium.addActionListener(this);
		GridBagConstraints gbc_comboBox_1 = new GridBagConstraints();
		gbc_comboBox_1.insets = new Insets(0, 0, 5, 5);
		gbc_comboBox_1.fill = GridBagConstraints.HORIZONTAL;
		gbc_comboBox_1.gridx = 1;
		gbc_comboBox_1.gridy = 1;
		pan.add(comboBoxBacterium, gbc_comboBox_1);

		JButton btnAddBacterium = new JButton("+");
		btnAddBacterium.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				aggiungiBacterium();
			}
		});
		GridBagConstraints gbc_btnAddBacterium = new GridBagConstraints();
		gbc_btnAddBacterium.insets = new Insets(0, 0, 5, 0);
		gbc_btnAddBacterium.gridx = 2;
		gbc_btnAddBacterium.gridy = 1;
		pan.add(btnAddBacterium, gbc_btnAddBacterium);
		
		// Shows the exception messages from next(), including the HTML notice for a duplicate; the
		// label spans all three columns.
		lblEsitoPositivo = new JLabel("");
		lblEsitoPositivo.setVerticalAlignment(SwingConstants.TOP);
		lblEsitoPositivo.setHorizontalAlignment(SwingConstants.CENTER);
		lblEsitoPositivo.setPreferredSize(new Dimension(9999, 24));
		lblEsitoPositivo.setFont(new Font("Dialog", Font.PLAIN, 11));
		GridBagConstraints gbc_lblEsitoPositivo = new GridBagConstraints();
		gbc_lblEsitoPositivo.gridwidth = 3;
		gbc_lblEsitoPositivo.fill = GridBagConstraints.BOTH;
		gbc_lblEsitoPositivo.insets = new Insets(0, 0, 0, 5);
		gbc_lblEsitoPositivo.gridx = 0;
		gbc_lblEsitoPositivo.gridy = 2;
		pan.add(lblEsitoPositivo, gbc_lblEsitoPositivo);
		gbc_pan.insets = new Insets(0, 0, 5, 0);
		gbc_pan.fill = GridBagConstraints.HORIZONTAL;
		gbc_pan.anchor = GridBagConstraints.NORTH;
		gbc_pan.gridx = 0;
		gbc_pan.gridy = 0;
		add(pan, gbc_pan);
		
		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(false);
		toolBar.setLayout(new FlowLayout(FlowLayout.RIGHT));
		GridBagConstraints gbc_toolBar = new GridBagConstraints();
		gbc_toolBar.fill = GridBagConstraints.BOTH;
		gbc_toolBar.gridx = 0;
		gbc_toolBar.gridy = 1;
		add(toolBar, gbc_toolBar);
		
		btnContinua = new JButton("Continua");
		btnContinua.addActionListener(this);
		toolBar.add(btnContinua);
		
		btnRevisiona = new JButton("Revisiona");
		// Stays hidden until next() finds an existing configuration for the chosen pair.
		btnRevisiona.setVisible(false);
		btnRevisiona.addActionListener(this);
		toolBar.add(btnRevisiona);
		
		JButton btnAnnulla = new JButton("Annulla");
		btnAnnulla.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				cmdAnnulla();
			}
		});
		toolBar.add(btnAnnulla);
		
		lblEsitoPositivo.setForeground(Color.red);

		// The combos are filled only after the buttons and the label exist, since actionPerformed
		// uses them if loading fires a combo event.
		fillProdotto();
		fillBacterium();
	}

	/**
	 * costruzione del form per aggiungere un nuovo bacterium
	 */
	protected void aggiungiBacterium() {

		// The dialog is modal, so setVisible blocks until update() hides it from its Chiudi
		// button. Closing it through the window control hides it without calling update(), so the
		// combos are not reloaded.
		frame = new UpdBacterium();
		frame.setConfigurator(this);
		frame.setTitle("Aggiorna bacterium");
		frame.setModal(true);
		frame.setVisible(true);
	}

	/**
	 * costruzione del form per aggiungere un nuovo prodotto
	 */
	protected void aggiungiProdotto() {

		// Same modal flow as aggiungiBacterium; the call returns once the product dialog is
		// hidden.
		frameProdotto = new UpdProdotto();
		frameProdotto.setConfigurator(this);
		frameProdotto.setTitle("Aggiorna prodotto");
		frameProdotto.setModal(true);
		frameProdotto.setVisible(true);
	}

	/**
	 * Set the product combo box list
	 */
	private void fillProdotto() 
	{
		// Each call gives the combo a fresh row set, and the "nome" field is registered on it
		// before the model takes it.
		RowSet rowSet = DataAccess.getProdottoRowSet();
		rowSet.addToStringFields("nome");
		((DataComboBoxModel) comboBoxProdotto.getModel()).updateElementList(rowSet);
	}
	
	/**
	 * Set the bacterium list
	 */
	private void fillBacterium() 
	{
		// Both "codice" and "denominazione" are registered before the model is loaded from the row
		// set.
		RowSet rowSet = DataAccess.getBacteriaRowSet();
		rowSet.addToStringFields("codice");
		rowSet.addToStringFields("denominazione");
		((DataComboBoxModel) comboBoxBacterium.getModel()).updateElementList(rowSet);
	}

	/**
	 * returns the selected item id in product combo box
	 */
	public Integer getIdProdotto() 
	{
		// The selected item is mapped back to its row in the model's row set to read
		// "id_prodotto". Only the parse is guarded, so a non-numeric value gives null, while an
		// exception from the lookup or from toString reaches the caller; in next() that is the
		// catch block.
		DataComboBoxModel model = (DataComboBoxModel) comboBoxProdotto.getModel();
		RowSet rs = model.getRowSet();
		String value = rs.getValueOf(comboBoxProdotto.getSelectedItem(),"id_prodotto").toString();
		
		try 
		{
			return Integer.parseInt(value);
		} 
		catch (Exception e) 
		{
			return null;
		}
	}

	/**
	 * returns the selected item id in bacterium combo box
	 */
	public Integer getIdBacterium() 
	{
		// Same lookup as getIdProdotto, reading "id_bacterium".
		DataComboBoxModel model = (DataComboBoxModel) comboBoxBacterium.getModel();
		RowSet rs = model.getRowSet();
		String value = rs.getValueOf(comboBoxBacterium.getSelectedItem(),"id_bacterium").toString();
		
		try 
		{
			return Integer.parseInt(value);
		} 
		catch (Exception e) 
		{
			return null;
		}
	}

	/**
	 * Shows the panel alone in a frame with no AnalysisCreator set, so any editor opened from it
	 * receives null.
	 */
	public static void main(String[] args) 
	{
		JFrame f = new JFrame();
		f.getContentPane().add(new CreateConfiguration());
		f.setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) 
	{
		// Sources are compared with equals against the two toolbar buttons. Any other source is
		// one of the combos, since the "+" and Annulla buttons have their own listeners, and a
		// combo change restores Continua so that the new pair can be checked.
		if (e.getSource().equals(btnContinua))
			next();
		else if (e.getSource().equals(btnRevisiona))
			createRevision();
		else 
		{
			btnContinua.setVisible(true);
			btnRevisiona.setVisible(false);
			lblEsitoPositivo.setText("");
		}
	}

	/**
	 * chiusura della questa finesta e apertura della finestra successiva per aggiungere una nuova configurazione
	 */
	private void next() 
	{
		try 
		{
			// The ids are read again here and passed on; a non-empty map means a configuration for
			// this product and bacterium already exists, and its "id_matrice" is kept in values
			// for createRevision. values is cleared first, so a lookup that throws leaves no id from
			// an earlier press for the catch below to offer as a revision.
			values = null;
			values = AnalysisCreatorDataAccess.checkMatriceIfRecordExists(getIdProdotto(), getIdBacterium());
			// An empty map means the pair is new. Otherwise the message is HTML, which the JLabel
			// renders as a short list.
			if (values.size() > 0) 
			{
				throw new Exception("<html><dl style='margin:0px'>"
						+ "<dt><b>Configurazione già esistente:<b></dt>"
						+ "<dd> - ID: " + values.get("id_matrice") + "</dd>"
						+ "<dd> - <span>Per procedere è necessario eliminare la configurazione precedente oppure creare una revisione della stessa</span></dd>"
						+ "</dl></html>");
			}
			
			// The dialog is owned by the window hosting this panel, which is disposed further
			// down; setModal is called before setVisible so that showing the dialog blocks until
			// the editor closes.
			final JDialog dialog = new JDialog((Window)SwingUtilities.getRoot(this), "Inserimento nuova configurazione di analisi");
			ConfiguratorGUI gui = new ConfiguratorGUI();
			gui.setTablePanel(analysisCreator);

			dialog.getContentPane().setLayout(new BorderLayout());
			dialog.getContentPane().add(gui, BorderLayout.CENTER);

			// crea la configurazione
			gui.createConfiguration(getIdProdotto(), getIdBacterium());
			gui.setCreate(true);

			JToolBar toolbar = new JToolBar();
			toolbar.setLayout(new FlowLayout(FlowLayout.RIGHT));
			toolbar.add(gui.getAcceptButton());
			toolbar.add(gui.getCancelButton());
			
			// Only a cancel listener is added here, and it hides and disposes the editor dialog.
			gui.getCancelButton().addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					dialog.setVisible(false);
					dialog.dispose();
				}
			});

			toolbar.setFloatable(false);
			
			// Putting gui into the scroll pane moves it out of the content pane, and the scroll
			// pane then takes the CENTER slot, so the editor is shown scrollable.
			JScrollPane sp = new JScrollPane(gui);
			dialog.getContentPane().add(sp, BorderLayout.CENTER);
			dialog.getContentPane().add(toolbar, BorderLayout.SOUTH);

			// same size as the editor opened for a revision or a modification
			dialog.setSize(new Dimension(900, 700));
			// This is the same root window that owns the dialog; it is disposed before the modal
			// editor appears, so this panel is no longer shown.
			Window w = (Window) SwingUtilities.getRoot(this);	
			w.setVisible(false);
			w.dispose();
			dialog.setModal(true);

			ConfiguratorGUI.centreWindow(dialog);
			dialog.setVisible(true);

		}
		catch (Exception ex)
		{
			// Any failure ends here; Revisiona is made visible only when the duplicate check
			// filled values with an existing "id_matrice", which createRevision depends on.
			lblEsitoPositivo.setText(ex.getMessage());
			boolean duplicate = values != null && values.get("id_matrice") != null;
			btnContinua.setVisible(!duplicate);
			btnRevisiona.setVisible(duplicate);
		}
	}

	/**
	 * Crea un revisione di una configurazione già esistente
	 */
	private void createRevision() 
	{
		// The cast requires the panel's root to be a JDialog and throws ClassCastException
		// otherwise. The local frame shadows the field of the same name, so update() never touches
		// this editor.
		JDialog frame = new JDialog((JDialog)SwingUtilities.getRoot(this));
		Window w =(Window) SwingUtilities.getRoot(this);
		w.setVisible(false);
		w.dispose();

		frame.setModal(true);
		frame.getContentPane().setLayout(new BorderLayout());
		frame.setTitle("Inserimento nuova configurazione di analisi");
		conf = new ConfiguratorGUI();
		JToolBar bar = new JToolBar();
		bar.setFloatable(false);
		bar.setLayout(new FlowLayout(FlowLayout.RIGHT));
		bar.add(conf.getAcceptButton());
		bar.add(conf.getCancelButton());
		
		// The listener can capture the local frame because the variable is never reassigned.
		conf.getCancelButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				frame.setVisible(false);
				frame.dispose();
			} 
		});

		JScrollPane sp = new JScrollPane(conf);
		frame.getContentPane().add(sp,BorderLayout.CENTER);
		frame.getContentPane().add(bar, BorderLayout.SOUTH);
		frame.setSize(new Dimension(900, 700));					
		ConfiguratorGUI.centreWindow(frame);
		// values was filled by the duplicate check in next(), the only path that makes Revisiona
		// visible; its "id_matrice" text is parsed and the stored configuration is loaded into the
		// editor.
		conf.loadConfiguration(AnalysisCreatorDataAccess.getConfigurationByIdMatrice(Integer.parseInt(values.get("id_matrice"))));
		conf.setTablePanel(analysisCreator);			
		conf.setRevision(true);
		// The loaded content is laid out before the modal setVisible blocks.
		frame.revalidate();
		frame.setVisible(true);

	}
	
	/**
	 *	Chiude questa finestra
	 */
	public void cmdAnnulla() 
	{
		// Disposes the whole window hosting this panel, not just the panel.
		Window w = (Window) SwingUtilities.getRoot(this);
		w.setVisible(false);
		w.dispose();
	}
	
	/**
	 * Called back from Chiudi in UpdBacterium and UpdProdotto. Hiding the modal dialog lets
	 * aggiungiBacterium or aggiungiProdotto return. Both combos are reloaded whichever dialog
	 * called, so entries added or deleted there appear.
	 */
	public void update() 
	{
		if (frame != null)
		{
			frame.setVisible(false);
			frame.dispose();
		}
		
		if (frameProdotto != null)
		{
			frameProdotto.setVisible(false);
			frameProdotto.dispose();
		}

		fillBacterium();
		fillProdotto();
	}

	/**
	 * Call this before Continua or Revisiona is pressed, otherwise the editors receive a null
	 * AnalysisCreator.
	 */
	public void setTablePanel(AnalysisCreator analysisCreator)
	{
		this.analysisCreator = analysisCreator;
	}
}
