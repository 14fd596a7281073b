/*
 * Callback for code that is told when sampling procedures change in the database.
 */
package details.campione;

import dataAccess.DBUpdateEvent;

public interface PanProceduraDiCampionamentoListener {
	
	public void proceduraDiCampionamentoUpdated(DBUpdateEvent dbe);
}
