package mimeNex;

import dataAccess.DBListener;

/**
 * 
 * Oggetto base di un'azione (CREAZIONE, LETTURA, AGGIORNAMENTO, CANCELLAZIONE) su DB
 *
 */
public abstract class CRUDAction {
    /**
     * source e sql restano null finché non vengono impostati; qui nessuno dei due è controllato.
     */
    private DBListener source;
    private String sql;

    public DBListener getSource() {
        return source;
    }

    public void setSource(DBListener source) {
        this.source = source;
    }

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }
}
