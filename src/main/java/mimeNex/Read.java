package mimeNex;

import dataAccess.DBListener;

/**
 * 
 * Oggetto che rappresenta una LETTURA di una o più istanze su DB
 *
 */
public class Read extends CRUDAction {
    /**
     * Defaults to false, so getInstance builds a multi-row read answered with a RowSet.
     * setSingleValue(true) asks for a single record map instead.
     */
    private boolean singleValue;

    /**
     * Restituisce un'istanza di un oggetto di tipo {@link Read}.
     * 
     * @param sql la query di lettura sull'oggetto di dominio.
     * @param source la sorgente di questa {@link Read}.
     * 
     * @return la {@link Read} creata.
     */
    public static Read getInstance(String sql, DBListener source) {
        Read c = new Read();
        
        c.setSource(source);
        c.setSql(sql);
        
        return c;
    }
    
    public boolean isSingleValue() {
		return singleValue;
	}

	public void setSingleValue(boolean b) {
		this.singleValue = b;
	}
}
