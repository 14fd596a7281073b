/*
 * Shows a table of samples read from a database view and lets the user add, edit, view, delete and
 * report on them, each in its own window. The add and edit windows wrap a PanelUpdCampione whose
 * save button calls saveInsert or saveUpdate. Both methods gather the form values into a map keyed
 * by column name, write it through CampioneAdapter and refresh the table. A sample's client is
 * chosen through a ContainerCliente owned by this tab, which reports back through selectedElement
 * into the shared id_cliente field. For that reason each save clears the field first and reads it
 * after the picker returns.
 */
package details.campione;

import commons.AbstractTab;
import commons.AbstractTableSelect;
import commons.CommonUtils;
import commons.IDataPanel;

import dataAccess.DataAccess;
import dataAccess.RowSet;
import dataAccess.adapters.CampioneAdapter;

import datatypes.Cliente;
import datatypes.DataTypes;

import details.cliente.ContainerCliente;

import it.mbs.analyzer.util.LangTranslator;
import it.mbs.data.campione.details.PanDettaglioReport;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import organizer.PanData;

public class TabCampioni extends AbstractTab implements IDataPanel {
	/**
	 * Client id for the save in progress: set by selectedElement or looked up from the database,
	 * and cleared at the start of each save.
	 */
	private Integer id_cliente;
    private LinkedBlockingQueue<Integer> sharedIdCliente;

	/**
	 * Shows the tab alone in a bare frame with no size set, so it can be run outside the
	 * application.
	 */
	public static void main(String[] args) {
        JFrame f = new JFrame();
        f.getContentPane().add(new TabCampioni());
        f.setVisible(true);
    }

    @Override
    protected void defineDataModel() {
        // The row set both fills the table model and maps column names to indexes; getFields gives
        // the index of data_ricezione so its cells use the date renderer.
        RowSet rs = DataAccess.getViewCampioneRowSet();
        createTableModel(rs);
        AbstractTab.DateRenderer dateRenderer = new AbstractTab.DateRenderer();
        table.getColumnModel().getColumn(rs.getFields().get("data_ricezione")).setCellRenderer(dateRenderer);
    }

    @Override
    protected void customizeTable() {

        // Rows are identified by id_campione; the listed columns are hidden from view, and the
        // aliases below give translated headings to the columns that stay visible.
        setIdField("id_campione");
        hideColumn("id_cliente");
        hideColumn("id_procedura_campionamento"); 
        hideColumn("note_campione");
        hideColumn("data_ricezione");
        hideColumn("nome");
        hideColumn("denominazione");
        hideColumn("quantita");
        hideColumn("categoria");
        hideColumn("da_restituire"); 
        hideColumn("unita_misura");
        
        setAlias("id_campione", LangTranslator.getString("MBS.campione.msg.5"));
        setAlias("numero_campione", LangTranslator.getString("MBS.campione.msg.10"));
        setAlias("lotto", LangTranslator.getString("MBS.campione.msg.9"));
        setAlias("tipo_prodotto", LangTranslator.getString("MBS.campione.msg.1"));
        setAlias("nome_cliente", LangTranslator.getString("MBS.cliente.msg.17"));
    }

    @Override
    protected void doubleClickPerformed(Object id) {
        // A double-click opens the read-only view, not the editor.
        showPerformed(id);
    }

    @Override
    protected void addPerformed() {
    	// Each add opens a separate frame; closing it disposes only that frame.
    	JFrame f = new JFrame();
        f.setTitle(LangTranslator.getString("MBS.panel.title.2"));
        f.setIconImage((new ImageIcon(PanData.class.getResource("/resources/campioni.png"))).getImage());
        final PanelUpdCampione p = new PanelUpdCampione();
        p.setBtnVisible(true, false);
        p.setVisible(true);
        // Until the first save succeeds, this button inserts; saveInsert then swaps this handler
        // for one that updates.
        p.getSaveButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent arg0) {
                try {
                    saveInsert(p);
                } catch (Exception e) {
                    // Validation and database errors appear as a warning with the exception's own
                    // text, placed over the button.
                    JOptionPane.showMessageDialog((Component) arg0.getSource(), e.getMessage(), LangTranslator.getString("MBS.exception.label.3"), JOptionPane.WARNING_MESSAGE);
                }
            }
        });
        f.getContentPane().add(p);
        f.setResizable(false);
        f.setSize(new Dimension(600, 390));
        f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        CommonUtils.centerWindowOnScreen(f);
        f.addWindowListener(new PanUpdCampioniWindowListener(p.getSaveButton(), p));
        f.setVisible(true);
    }


    @Override
    protected void modifyPerformed(Object id) {
        // An empty string counts the same as no selection.
        if (id == null || id.equals("")) {
            JOptionPane.showMessageDialog(SwingUtilities.getRoot(this), LangTranslator.getString("MBS.commonstring.msg.2"), LangTranslator.getString("MBS.commonstring.msg.1"), JOptionPane.WARNING_MESSAGE);
        } else {
            JFrame f = new JFrame();
            f.setTitle(LangTranslator.getString("MBS.panel.title.1"));
            f.setIconImage((new ImageIcon(PanData.class.getResource("/resources/campioni.png"))).getImage());
            final PanelUpdCampione p = new PanelUpdCampione();
            // Loads the chosen sample into the form by id; saveUpdate later reads that id back
            // through getIdCampione.
            p.fillFields((Integer) id);
            p.setBtnVisible(true, false);
            p.getSaveButton().addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent arg0) {
                    try {

                        saveUpdate(p);
                    } catch (Exception e) {
                        JOptionPane.showMessageDialog((Component) arg0.getSource(), e.getMessage(), LangTranslator.getString("MBS.exception.label.3"), JOptionPane.WARNING_MESSAGE);
                    }
                }
            });
            p.setVisible(true);
            f.getContentPane().add(p);
            f.setResizable(false);
            f.setSize(new Dimension(600, 390));
            f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            CommonUtils.centerWindowOnScreen(f);
            f.addWindowListener(new  PanUpdCampioniWindowListener(p.getSaveButton(), p));
            f.setVisible(true);
        }
    }

    /**
     * Asks the user to pick a client before saving; the chosen id arrives in selectedElement and
     * is stored in id_cliente. Answering no, or choosing none, aborts the save without inserting.
     */
    public void saveInsert(PanelUpdCampione panCampione) throws Exception {
        // Cleared so that a client picked during an earlier save cannot carry over into this one.
        id_cliente = null;
        ContainerCliente contCliente = null;
        int res = JOptionPane.showConfirmDialog(this, LangTranslator.getString("MBS.exception.label.100"), LangTranslator.getString("MBS.exception.label.3"), JOptionPane.YES_NO_OPTION);
        if (res == JOptionPane.YES_OPTION) {
            contCliente = new ContainerCliente();
            // the chosen client comes back through selectedElement
            contCliente.setOwner(this);
            contCliente.setVisible(true);
        }
        // No, or the picker closed without a choice: no sample is saved without its client.
        if (id_cliente == null) {
            JOptionPane.showMessageDialog(this, LangTranslator.getString("MBS.exception.label.101"), LangTranslator.getString("MBS.exception.label.3"), JOptionPane.WARNING_MESSAGE);
            return;
        }

        //verifica campi relativi al campione
        if(panCampione.getIdProceduraDiCampionamento()==null ) throw new Exception(LangTranslator.getString("MBS.exception.label.102"));

        
        HashMap<String, Object> values = new HashMap<String, Object>();
        try {
            // If the date text cannot be parsed, the stack trace is printed and data_ricezione is
            // left out of the map, while the insert still goes ahead.
            if (panCampione.getDataRicezione() == null) {
                panCampione.setDataRicezione(null);
            }
            values.put("data_ricezione", panCampione.getDataRicezione());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        values.put("quantita", panCampione.getQuantita());
        values.put("numero_campione", panCampione.getNumero());
        // The flag is stored as the text "1" or "0".
        values.put("da_restituire", (panCampione.isDaRestituire() ? "1" : "0"));
        //Note
        values.put("note_campione", panCampione.getNote());
        values.put("lotto", panCampione.getLotto());
        values.put("tipo_prodotto", panCampione.getTipoProdotto());
        values.put("unita_misura", panCampione.getUnitaDiMisura());
        values.put("categoria", panCampione.getCategoria());
        //Chiave Esterna mantenuta relativa al Cliente
        values.put("id_cliente", id_cliente);
        //Chiave Esterna mantenuta relativa alla Procedura di campionamento
        values.put("id_procedura_campionamento", panCampione.getIdProceduraDiCampionamento());

        // The form keeps the new id, so the update below finds the saved record.
        panCampione.fillFields(CampioneAdapter.insertCampione(values));
        refresh();
        // Removes the insert handler so that later clicks on the same button update the saved
        // sample instead of inserting another copy.
        for (int i = 0; i < panCampione.getSaveButton().getActionListeners().length; i++) {
            panCampione.getSaveButton().removeActionListener(panCampione.getSaveButton().getActionListeners()[i]);
        }
        //Una volta salvato il campione, è ora possibile modificarlo
        panCampione.getSaveButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent arg0) {
                try {
                    saveUpdate(panCampione);
                } catch (Exception e) {
                    JOptionPane.showMessageDialog((Component) arg0.getSource(), e.getMessage(), LangTranslator.getString("MBS.exception.label.3"), JOptionPane.WARNING_MESSAGE);
                }

            }
        });


    }

    public void saveUpdate(PanelUpdCampione panCampione) throws Exception {
        // Cleared first, then taken from the client stored with the sample when there is one.
        id_cliente = null;
        ContainerCliente contCliente = null;
        Integer id_campione = panCampione.getIdCampione();
        
        
        // With no sample id, the lookup is skipped and the update goes ahead with a null client.
        if (id_campione != null) {
            id_cliente = DataAccess.getIdClienteFromIdCampione(id_campione);
            // Only a sample with no client on record asks for one. After Yes, the save continues
            // with whatever id selectedElement set, which is still null if the picker returned no
            // choice.
            if (id_cliente == null) {
                int res = JOptionPane.showConfirmDialog(this, LangTranslator.getString("MBS.exception.label.100"), LangTranslator.getString("MBS.configuration.msg.3"), JOptionPane.YES_NO_OPTION);
                if (res == JOptionPane.YES_OPTION) {
                    contCliente = new ContainerCliente();
                    // the chosen client comes back through selectedElement
                    contCliente.setOwner(this);
                    contCliente.setVisible(true);
                } else {
                    JOptionPane.showMessageDialog(this, LangTranslator.getString("MBS.exception.label.101"), LangTranslator.getString("MBS.exception.label.3"), JOptionPane.WARNING_MESSAGE);
                    return;
                }
            }
        }

        //verifica campi relativi al campione
        if(panCampione.getIdProceduraDiCampionamento()==null ) throw new Exception(LangTranslator.getString("MBS.exception.label.102"));

        
        HashMap<String, Object> values = new HashMap<String, Object>();
        try {
            // Same parse handling as in saveInsert: on a ParseException, data_ricezione is left
            // out of the map.
            if(panCampione.getDataRicezione() == null){
                panCampione.setDataRicezione(null);
            }
            values.put("data_ricezione", panCampione.getDataRicezione());
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        values.put("quantita", panCampione.getQuantita());

        values.put("numero_campione", panCampione.getNumero());

        values.put("da_restituire", (panCampione.isDaRestituire() ? "1" : "0"));
        //Note
        values.put("note_campione", panCampione.getNote());
        values.put("lotto", panCampione.getLotto());
        values.put("tipo_prodotto", panCampione.getTipoProdotto());
        values.put("unita_misura", panCampione.getUnitaDiMisura());
        values.put("categoria", panCampione.getCategoria());
        //Chiave Esterna mantenuta relativa al Cliente
        values.put("id_cliente", id_cliente);
        // Chiave Esterna mantenuta relativa alla Procedura di campionamento
        values.put("id_procedura_campionamento", panCampione.getIdProceduraDiCampionamento());
        //chiave primaria
        values.put("id_campione", panCampione.getIdCampione());
        // The button keeps this handler, so every later click updates the same record again.
        CampioneAdapter.updateCampione(values);
        refresh();
    }

    protected void showPerformed(Object id) {
        // Read-only view: unlike the add and edit frames, it gets no save handler and no window
        // listener.
        if (id == null || id.equals("")) {
            JOptionPane.showMessageDialog(SwingUtilities.getRoot(this), LangTranslator.getString("MBS.commonstring.msg.2"), LangTranslator.getString("MBS.commonstring.msg.1"), JOptionPane.WARNING_MESSAGE);
        } else {
            JFrame f = new JFrame();
            f.setTitle(LangTranslator.getString("MBS.panel.title.3"));
            f.setIconImage((new ImageIcon(PanData.class.getResource("/resources/campioni.png"))).getImage());
            final PanelUpdCampione p = new PanelUpdCampione();
            p.fillFields((Integer) id);
            p.setBtnVisible(true, true);
            p.setReadOnly(true);
            p.setVisible(true);
            f.getContentPane().add(p);
            f.setResizable(false);
            f.setSize(new Dimension(600, 390));
            f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            CommonUtils.centerWindowOnScreen(f);
            f.setVisible(true);
        }
    }

    @Override
    protected void removePerformed(Object id) {
        if (id == null || id.equals("")) {
            JOptionPane.showMessageDialog(SwingUtilities.getRoot(this), LangTranslator.getString("MBS.commonstring.msg.2"), LangTranslator.getString("MBS.commonstring.msg.1"), JOptionPane.WARNING_MESSAGE);
        } else {
            try {
                // The confirmation text is built from the tab's label and the sample id.
                int risp = JOptionPane.showConfirmDialog(this, LangTranslator.getString("MBS.confirm.label.19", LangTranslator.getString("MBS.tab.label.44"), id),
                        LangTranslator.getString("MBS.campione.msg.19"), JOptionPane.YES_NO_OPTION);
                if (risp == JOptionPane.YES_OPTION) {
                    // The id must be an Integer. A failed cast, a failed delete or any other
                    // exception ends in one generic message with no parent window, and the table
                    // is then not refreshed.
                    CampioneAdapter.deleteCampione((Integer) id);
                    refresh();
                }
            } catch (Exception e) {
                JOptionPane.showMessageDialog(null, LangTranslator.getString("MBS.campione.msg.6"));
            }
        }
    }

    @Override
    protected void init() {
    	// The filter panel is bound to this tab.
    	FiltroCampioni filtro = new FiltroCampioni(this);
        super.setFilter(filtro);
    }

	/**
	 * Nothing happens when the picker closes; an id_cliente still null is what tells a save that
	 * no client was chosen.
	 */
	@Override
	public void closeSelect(AbstractTableSelect abstractTableSelect) {
		
	}

	@Override
	public void selectedElement(DataTypes datatype) {
		// Callback from the client picker: the element must be a Cliente, and its id is what the
		// pending save reads.
		id_cliente = ((Cliente)datatype).getId_cliente();
		
	}

	/**
	 * This tab keeps no current element: setElement ignores its argument and getElement returns
	 * null.
	 */
	@Override
	public void setElement(DataTypes element) {
		
	}

	@Override
	public DataTypes getElement() {
		return null;
	}

	@Override
	protected void report(Object id) {
		// Prints the id to standard output before any check.
		System.out.println("REPORT " + id);
        if (id == null || id.equals("")) {
            JOptionPane.showMessageDialog(SwingUtilities.getRoot(this), LangTranslator.getString("MBS.commonstring.msg.2"), LangTranslator.getString("MBS.commonstring.msg.1"), JOptionPane.WARNING_MESSAGE);
        } else {
    		// btnReport, inherited from AbstractTab, is passed on to the report panel.
    		openModalFrame(LangTranslator.getString("MBS.report.title.1"), new PanDettaglioReport((Integer) id, btnReport));
        }
	}
	
	private void openModalFrame(String title, JPanel p){
        // The dialog's owner is this tab's root component cast to Window; the dialog is resizable,
        // sized to the panel's preferred size and centered on screen.
        JDialog f = new JDialog((Window) SwingUtilities.getRoot(this), title);
        f.getContentPane().add(p);
        f.setResizable(true);
        f.setSize(p.getPreferredSize());
        f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        CommonUtils.centerWindowOnScreen(f);
        f.setVisible(true);
	}
}
