/*
 * Lists the samples (campioni) of one client in a selectable table and shows the chosen sample's
 * details. fills() loads the rows for the stored client id, and customizeTable() hides and renames
 * columns. recordSelected() looks up the picked row's id and passes the sample to displayDetails.
 * setIdCliente switches to another client and reloads, and reports are switched off.
 */
package details.campione;

import commons.AbstractTableSelect;

import dataAccess.DataAccess;
import dataAccess.RowSet;
import dataAccess.adapters.CampioneAdapter;

import datatypes.Campione;
import datatypes.DataTypes;

import it.mbs.analyzer.util.LangTranslator;

import java.util.LinkedList;
import java.util.List;

public class TableSelectCampione extends AbstractTableSelect {

    /**
     * Client whose samples fills() loads; it is replaced through setIdCliente.
     */
    private int id_cliente;

    public TableSelectCampione(int id_cliente) {
        // The report action is both disabled and hidden, which matches the empty report(Object)
        // below.
        btnReport.setEnabled(false);
        btnReport.setVisible(false);
        this.id_cliente = id_cliente;
    }

    protected void recordSelected() {
        // The details view gets a one-element list holding the full Campione read back by id, not
        // the table row itself.
        Campione campione = CampioneAdapter.getCampioneById(getSelectedId());
        List<DataTypes> args = new LinkedList<>();
        args.add(campione);
        displayDetails(args);
    }

    @Override
    protected void customizeTable() {
        // Declares id_campione as the column that identifies rows for selection.
        setIdField("id_campione");
        hideColumn("id_prodotto");
        hideColumn("numero");
        hideColumn("tipologia_campionamento");
        hideColumn("id_procedura_campionamento");
        hideColumn("nome_cliente");
        hideColumn("cognome_cliente");
        hideColumn("denominazione_cliente");
        hideColumn("quantita");
        hideColumn("da_restituire");
        hideColumn("note_campione");
        hideColumn("unita_misura");
        hideColumn("id_cliente");
        hideColumn("categoria");
        hideColumn("data_ricezione");
        setAlias("id_campione", LangTranslator.getString("MBS.campione.msg.5"));
        setAlias("data_ricezione", LangTranslator.getString("MBS.tabselect.campioni.1"));
        setAlias("numero_campione", LangTranslator.getString("MBS.tabselect.campioni.2"));
        setAlias("lotto", LangTranslator.getString("MBS.tabselect.campioni.3"));
        setAlias("categoria", LangTranslator.getString("MBS.tabselect.campioni.4"));
        setAlias("tipo_prodotto", LangTranslator.getString("MBS.tabselect.campioni.5"));
        setAlias("nome", LangTranslator.getString("MBS.campione.msg.4"));
        setAlias("cognome", LangTranslator.getString("MBS.campione.msg.3"));
        setAlias("denominazione", LangTranslator.getString("MBS.campione.msg.2"));
        setAlias("tipo", LangTranslator.getString("MBS.campione.msg.1"));

        // Moves the view column at index 0 to index 3 in the column model; the data model keeps
        // its own column order.
        table.getColumnModel().moveColumn(0, 3);
    }

    @Override
    protected RowSet fills() {
        return DataAccess.getCampioneByIdCliente(id_cliente);
    }

    @Override
    protected void report(Object object) {
    }

    public int getIdCliente() {
        return id_cliente;
    }

    @Override
    protected DataTypes getSelectedElement(int id) {
        return CampioneAdapter.getCampioneById(id);
    }

    public void setIdCliente(int id_cliente) {
        // Assigned before refresh() is called, because fills() reads this field to choose the
        // rows.
        this.id_cliente = id_cliente;
        refresh();
    }

}
