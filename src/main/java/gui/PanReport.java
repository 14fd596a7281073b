/*
 * Dialog panel that lists a sample's analyses as checkboxes and, on save, builds a WHERE clause
 * over the ids in the analisi list, looks up the configuration id of the first one and passes both
 * to generateReport before closing its window. The sample id must be given to the constructor
 * before the detail panel is built, since that panel loads the analyses for it. Close disposes the
 * window without building anything; a missing id or clause shows an error and leaves the window
 * open.
 */
package gui;

import dataAccess.DataAccess;

import it.mbs.analyzer.util.LangTranslator;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

public class PanReport extends JPanel implements ActionListener {
	private static final long serialVersionUID = 1L;
	private final ButtonGroup buttonGroup = new ButtonGroup();
	private JButton button;
	private JComboBox<Object> comboBox;
	private JButton btnSave;
	private JButton btnClose;
	private PanDettaglioReport panel;
	/**
	 * Sample id read by PanDettaglioReport when it loads the analyses; stays null if the
	 * constructor gets null.
	 */
	public String idCampione;	
	/**
	 * Analysis ids that buildWhereClause joins and whose first element selects the configuration
	 * id.
	 */
	private ArrayList<String > analisi = new ArrayList<String >();
	private static Properties properties;
	/**
	 * Loads application.properties from the working directory into the shared static properties;
	 * on an IOException the stack trace is printed and properties stays empty, since it is created
	 * before the load.
	 */
	private static void loadSettings()
	{
		properties = new Properties();
		try
		{
			properties.load(new FileInputStream("application.properties"));
		} 
		catch (IOException ex)
		{
			ex.printStackTrace();
		}

	}
	public PanReport(String id) {
		
		// Must run before PanDettaglioReport is built below, because its constructor reads
		// idCampione.
		if(id != null)
			idCampione = id;
		
		// Absolute layout: every child gets explicit bounds, with the detail panel on top and the
		// two buttons along the bottom right.
		this.setLayout(null);
		
		panel = new PanDettaglioReport();
		panel.setBounds(12, 5, 496, 192);
		
		add(panel);
		
		btnSave = new JButton(LangTranslator.getString("MBS.button.label.33"));
		btnSave.setBounds(308, 208, 98, 26);
		btnSave.addActionListener(this);
		add(btnSave);
		
		btnClose = new JButton(LangTranslator.getString("MBS.button.label.5"));
		btnClose.addActionListener(this);
		btnClose.setBounds(410, 208, 98, 26);
		add(btnClose);

	}
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Any source other than the close button is handled as save.
		if (e.getSource().equals(btnClose))
		{
			Window w = (Window) SwingUtilities.getRoot(PanReport.this);
			w.dispose();
		} else
		{
			String where = buildWhereClause();		
			// An empty analisi list yields a null id, which the check below reports.
			String id = this.analisi.isEmpty() ? null : DataAccess.getIdConfigurazioneByIdAnalisi(this.analisi.get(0));
			if (where == null || id == null)
			{
				JOptionPane.showMessageDialog(SwingUtilities.getRoot(PanReport.this),
						LangTranslator.getString("MBS.gui.msg.4"),
						LangTranslator.getString("MBS.gui.msg.5"),
						JOptionPane.ERROR_MESSAGE);
				return;
			}
			generateReport(id, where);
			Window w = (Window) SwingUtilities.getRoot(PanReport.this);
			w.dispose();
		}
	}
	/**
	 * Joins the ids with OR: ids 4 and 7 give "WHERE analisi.id_analisi=4 OR
	 * analisi.id_analisi=7", with a double space, and no ids give "WHERE analisi.id_analisi=-1".
	 */
	private String buildWhereClause() {

		String result = "";
		if (analisi.size() > 0)
			result = "WHERE analisi.id_analisi=";
		else result = "WHERE analisi.id_analisi=-1";
		
		for (int i = 0; i < analisi.size(); i++) {
			result += analisi.get(i);
			if (i != analisi.size() - 1)
				result += " OR " + " analisi.id_analisi=" ;
		}

		return result;
	}

	
	private void generateReport(String idConf, String whereClause) {

	}

	class PanDettaglioReport extends JPanel {
		public PanDettaglioReport() {
			setBorder(new TitledBorder(null, LangTranslator.getString("MBS.gui.msg.3"),
					TitledBorder.LEADING, TitledBorder.TOP, null, null));
			GridBagLayout gridBagLayout = new GridBagLayout();
			gridBagLayout.columnWidths = new int[]{76, 97, 0, 0, 0};
			gridBagLayout.rowHeights = new int[]{0, 0, 0, 0, 0, 0, 0};
			gridBagLayout.columnWeights = new double[]{0.0, 1.0, 0.0, 1.0,
					Double.MIN_VALUE};
			gridBagLayout.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0,
					0.0, Double.MIN_VALUE};
			setLayout(gridBagLayout);

				
			JLabel lblPrefisso = new JLabel(LangTranslator.getString("MBS.report.msg.4"));
			GridBagConstraints gbc_lblPrefisso = new GridBagConstraints();
			gbc_lblPrefisso.fill = GridBagConstraints.HORIZONTAL;
			gbc_lblPrefisso.insets = new Insets(0, 0, 5, 5);
			gbc_lblPrefisso.gridx = 0;
			gbc_lblPrefisso.gridy = 0;
			add(lblPrefisso, gbc_lblPrefisso);

				
			// The sample's analyses, one checkbox each, labelled "id-description".
			HashMap<Integer, String> analisi = DataAccess.getIdAnalisiAndDescrizioneByIdCampione(idCampione);
			
			// Reads keys 0 to size-1 in turn, so labels come out in key order and each checkbox
			// sits one grid row below the previous, under the caption in row 0.
			for (int i = 0; i < analisi.size(); i++)
			{
					String lab = analisi.get(i);
					JCheckBox chkAnalisi = new JCheckBox(lab);
					GridBagConstraints gbc_rdbtnrdbTutti = new GridBagConstraints();
					gbc_rdbtnrdbTutti.fill = GridBagConstraints.HORIZONTAL;
					gbc_rdbtnrdbTutti.insets = new Insets(0, 0, 5, 5);
					gbc_rdbtnrdbTutti.gridx = 0;
					gbc_rdbtnrdbTutti.gridy = i + 1;
					chkAnalisi.addItemListener(new ItemListenerChecked());
					add(chkAnalisi, gbc_rdbtnrdbTutti);

				}

			}
		}
		public class ItemListenerChecked implements ItemListener
		{

			@Override
			public void itemStateChanged(ItemEvent e) {
				JCheckBox source = (JCheckBox)e.getItemSelectable();
				if (e.getStateChange() == ItemEvent.DESELECTED)
				{
					
					source.getText().split("-");
					
				}
				else
				{	
					source.getText().split("-");
				}
			}
		}
}
