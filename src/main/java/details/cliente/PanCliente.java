/*
 * Panel for viewing or editing one client, with a PanDettaglioCliente form plus Save and Close
 * buttons at fixed positions. fillFields(id) loads the client and its contact data into the form
 * and remembers the id. Save updates that client, or inserts a new one when no id was loaded, then
 * reloads the form and notifies the registered PanClienteListeners before the window closes.
 * setReadOnly hides Save and passes the flag to the form.
 */
package details.cliente;

import dataAccess.DBUpdateEvent;
import dataAccess.DataAccess;
import dataAccess.adapters.ClienteAdapter;

import it.mbs.analyzer.util.LangTranslator;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class PanCliente extends JPanel implements ActionListener {
    /**
     * Notified by fireBDChangedEvent; the HashSet ignores duplicate registrations and gives no
     * fixed notification order.
     */
    private HashSet<PanClienteListener> listeners;
    private PanDettaglioCliente panDettaglioCliente;
    /**
     * Null until fillFields or a successful insert sets it. On Save, null selects insert and any
     * other value selects update.
     */
    private Integer id_cliente;
    private JButton btnSave;
    private JButton btnClose;

    public PanCliente(PanClienteListener listener) {
        // With a null layout, every child is positioned by setBounds.
        setLayout(null);
        setPreferredSize(new Dimension(500, 419));
        listeners = new HashSet<PanClienteListener>();

        btnSave = new JButton(LangTranslator.getString("MBS.button.label.15"));
        btnSave.setBounds(263, 381, 98, 26);
        btnSave.addActionListener(this);
        add(btnSave);

        btnClose = new JButton(LangTranslator.getString("MBS.button.label.5"));
        btnClose.addActionListener(this);
        btnClose.setBounds(365, 381, 98, 26);
        add(btnClose);

        panDettaglioCliente = new PanDettaglioCliente();
        panDettaglioCliente.setBounds(12, 12, 474, 350);
        add(panDettaglioCliente);

    }

    public void setReadOnly(boolean b) {
        panDettaglioCliente.readOnly(b);
        btnSave.setVisible(!b);
    }

    public void fillFields(int id) {
        id_cliente = id;
        // One map holds both the client and contact columns, and a key missing from it reaches its
        // setter as null.
        HashMap<String, String> values = DataAccess.getClienteAndRecapitoByIdCliente(id_cliente);

        panDettaglioCliente.setTipo(values.get("tipo"));
        panDettaglioCliente.setNome(values.get("nome"));
        panDettaglioCliente.setCognome(values.get("cognome"));
        panDettaglioCliente.setTitolo(values.get("titolo"));
        panDettaglioCliente.setPIVA(values.get("p_iva"));
        panDettaglioCliente.setCF(values.get("cf"));
        panDettaglioCliente.setDenominazione(values.get("denominazione"));
        panDettaglioCliente.setNote(values.get("note"));
        panDettaglioCliente.setVia(values.get("via"));
        panDettaglioCliente.setCitta(values.get("citta"));
        panDettaglioCliente.setProvincia(values.get("provincia"));
        panDettaglioCliente.setStato(values.get("stato"));
        panDettaglioCliente.setCAP(values.get("cap"));
        panDettaglioCliente.setTelefono(values.get("telefono"));
        panDettaglioCliente.setCellulare(values.get("cellulare"));
        panDettaglioCliente.setEmail(values.get("email"));
        panDettaglioCliente.setFax(values.get("fax"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Every button, Close or Save, ends by closing the window below, unless the save
        // throws.
        if (e.getSource().equals(btnSave)) {
            try {
                HashMap<String, String> valuesDB = panDettaglioCliente.getValuesDB();
                if (id_cliente != null) {
                    // The id travels inside the value map so updateCliente knows which row to
                    // change.
                    valuesDB.put("id_cliente", id_cliente.toString());
                    ClienteAdapter.updateCliente(valuesDB);
                    // Reloading from the database makes the form show the stored values rather
                    // than the typed ones.
                    fillFields(id_cliente);
                    // Event type 1 marks an update and 0 an insert, and result carries the client
                    // id; saving client 42 sends type 1 with result 42.
                    fireBDChangedEvent(1, id_cliente);
                } else {
                    // Keeping the new id makes any later Save on this panel update this row
                    // instead of inserting again.
                    id_cliente = ClienteAdapter.insertCliente(valuesDB);
                    fillFields(id_cliente);
                    fireBDChangedEvent(0, id_cliente);
                }

            } catch (SQLException e1) {
                e1.printStackTrace();
                JOptionPane.showMessageDialog(this, e1.getMessage(), null, JOptionPane.ERROR_MESSAGE);
                // Returning here skips the dispose below, so the window stays open with the user's
                // input.
                return;
            }
        }
        // The root of this panel's component tree is cast to Window, so the panel must be shown
        // inside a window.
        Window f = (Window) SwingUtilities.getRoot(this);
        f.dispose();
    }

    private void fireBDChangedEvent(int type, int result) {
        DBUpdateEvent e = new DBUpdateEvent(this);
        e.setEventType(type);
        e.setResult(result);
        for (PanClienteListener listener : listeners) {
            listener.clienteUpdated(e);
        }
    }

    public void addPanClienteListener(PanClienteListener obj) {
        listeners.add(obj);
    }

    public void removePanClienteListener(PanClienteListener obj) {
        listeners.remove(obj);
    }

}
