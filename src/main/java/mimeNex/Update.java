package mimeNex;

import dataAccess.DBListener;

/**
 * 
 * Oggetto che rappresenta una MODIFICA di una istanza su DB
 *
 */
public class Update extends CRUDAction {
    
    /**
     * Restituisce un'istanza di un oggetto di tipo {@link Update}.
     * 
     * @param sql la query di modifica sull'oggetto di dominio.
     * @param source la sorgente di questa {@link Update}.
     * 
     * @return la {@link Update} creata.
     */
    public static Update getInstance(String sql, DBListener source) {
        // The source receives the dbResponse callback after the worker thread consumes this
        // action.
        Update c = new Update();
        
        c.setSource(source);
        c.setSql(sql);
        
        return c;
    }

}
