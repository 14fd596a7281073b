package dataAccess;

import java.util.EventObject;

/**
 * Interfaccia di comunicazione con la classe Database.
 */
public interface DBListener {


    /**
     *	Riceve la risposta inviata dal database.
     *
     *	@param e l'evento di risposta.
     */

     void dbResponse(EventObject e);




}
