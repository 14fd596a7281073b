package mimeNex;

import dataAccess.DBListener;

/**
 * 
 * Oggetto che rappresenta una CANCELLAZIONE di un'istanza su DB
 *
 */
public class Delete extends CRUDAction {
    
    /**
     * Restituisce un'istanza di un oggetto di tipo {@link Delete}.
     * 
     * @param sql la query di cancellazione sull'oggetto di dominio.
     * @param source la sorgente di questa {@link Delete}.
     * 
     * @return la {@link Delete} creata.
     */
    public static Delete getInstance(String sql, DBListener source) {
        // The source receives the dbResponse callback after the worker thread consumes this
        // action.
        Delete c = new Delete();
        
        c.setSource(source);
        c.setSql(sql);
        
        return c;
    }
}
