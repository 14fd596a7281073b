/*
 * Window for browsing and creating clients. It supplies a client details panel, a
 * PanDettaglioCliente edit form and a TableSelectCliente, and it turns a row id into a client
 * object through ClienteAdapter. insert() saves the edit form's values as a new client.
 */
package details.cliente;

import commons.AbstractFrameContainer;
import commons.AbstractTableSelect;
import commons.AbstractUpd;

import dataAccess.DataAccess;
import dataAccess.adapters.ClienteAdapter;

import datatypes.DataTypes;

import java.awt.Dimension;
import java.sql.SQLException;
import java.util.HashMap;

import javax.swing.JOptionPane;

public class ContainerCliente extends AbstractFrameContainer {

    private static final long serialVersionUID = 7650498665913818859L;

    @Override
    protected DetailsCliente initPanDettaglio() {
        return new DetailsCliente();
    }

    @Override
    protected AbstractUpd initUpdPanel() {
        return new PanDettaglioCliente();
    }

    @Override
    protected AbstractTableSelect initTableSelect() {
        AbstractTableSelect table;
        table = new TableSelectCliente();
        setSize(new Dimension(486, 470), new Dimension(920, 470));
        return table;
    }

    @Override
    public void cmdChiudi() {
        // The window is hidden first, then disposed so its native resources are released.
        setVisible(false);
        dispose();
    }

    @Override
    public DataTypes cmdAccetta() {
        return ClienteAdapter.getClienteById(table.getSelectedId());
    }

    @Override
    protected void insert() {
        // This cast holds only while the insert panel is the PanDettaglioCliente that initUpdPanel
        // returns.
        HashMap<String, String> valuesDB = ((PanDettaglioCliente) getPanInsert()).getValuesDB();
        try {
            DataAccess.insertCliente(valuesDB);
        } catch (SQLException e) {
            // A failed insert is printed to the console and shown in an error dialog, then
            // swallowed, so callers get no failure signal.
            e.printStackTrace();
            JOptionPane.showMessageDialog(null,
                    "Errore durante l'inserimento del cliente: " + e.getMessage(),
                    "Errore", JOptionPane.ERROR_MESSAGE);
        }
    }

    public static void main(String[] args) {
        ContainerCliente cont = new ContainerCliente();
        cont.setVisible(true);
    }

    @Override
    protected DataTypes getAcceptedElement(int id) {
        return ClienteAdapter.getClienteById(id);
    }

}
