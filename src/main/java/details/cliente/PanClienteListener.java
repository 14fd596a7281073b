/*
 * Callback PanCliente invokes after each successful client insert or update.
 */
package details.cliente;

import dataAccess.DBUpdateEvent;

public interface PanClienteListener {

	public void clienteUpdated(DBUpdateEvent e);

}
