package mimeNex;

import dataAccess.DBListener;

/**
 * 
 * Oggetto che rappresenta una CREAZIONE di una nuova istanza su DB
 *
 */
public class Create extends CRUDAction{

    /**
     * Restituisce un'istanza di un oggetto di tipo {@link Create}.
     * 
     * @param sql la query di creazione sull'oggetto di dominio.
     * @param source la sorgente di questa {@link Create}.
     * 
     * @return la {@link Create} creata.
     */
    public static Create getInstance(String sql, DBListener source) {
        // The source receives the dbResponse callback after the worker thread consumes this
        // action.
        Create c = new Create();
        
        c.setSource(source);
        c.setSql(sql);
        
        return c;
    }
}
