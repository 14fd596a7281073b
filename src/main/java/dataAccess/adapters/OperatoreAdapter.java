/*
 * Maps employee rows from the impiegati table to Operatore objects and mirrors inserts, updates
 * and deletes on the remote service. Local writes come first; the remote push happens only when a
 * reader exists and the service is connected. The push sends the recapito before the operator, so
 * the operator DTO can reference the recapito's server id. Server ids returned by add calls are
 * written back to the recapito and impiegati rows, so repeated pushes update rather than
 * duplicate.
 */
package dataAccess.adapters;

import dataAccess.DataAccess;

import datatypes.Operatore;
import datatypes.Reader;
import datatypes.Recapito;

import it.mbs.http.MBSHttpService;
import it.mbs.http.MBSHttpServiceSingleton;
import it.mbs.http.dto.OperatoreDTO;
import it.mbs.http.dto.RecapitoDTO;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

public class OperatoreAdapter {

	/**
	 * The row for id must exist, since the map is read without a check; the id_impiegato value
	 * from the row overwrites the argument set on the line before.
	 */
	public static Operatore getOperatoreById(int id) {
		
		String sql = "SELECT * FROM impiegati WHERE id_impiegato=" + id;
		HashMap<String, String> map = DataAccess.selectSingleRecord(sql);
		Operatore op = new Operatore();
		
		op.setIdOperatore(id);
		op.setIdOperatore(Integer.parseInt(map.get("id_impiegato")));
		op.setIdRecapito(Integer.parseInt(map.get("id_recapito")));
		op.setNome(map.get("nome"));
		op.setCognome(map.get("cognome"));
		op.setPrefisso(map.get("prefisso"));
		op.setQualifica(map.get("qualifica"));
		if (map.get("server_id") != null) {
        	op.setServer_id(Long.parseLong(map.get("server_id")));
        }
		
		return op;
	}
	
	public static int insertOperatore(HashMap<String, String> values) throws SQLException {
		
		//inserisco nel db, e mi faccio tornare l'id
        int id_impiegato = DataAccess.insertImpiegato(values);
        
        MBSHttpService service = MBSHttpServiceSingleton.getInstance();
        boolean isConnected = service.isConnected();

        List<Reader> readers = ReaderAdapter.getReaders();
        // Se trovo il lettore ed e' connesso ...
        if (!readers.isEmpty() && isConnected) {
        	Reader reader = readers.get(0);
        	// Keeps the text before the first underscore, e.g. "3_R1" gives "3", which
        	// insertUpdateOperatore parses as a long.
        	String readerId = reader.getId_reader().split("_")[0];
        	
        	Operatore operatore = getOperatoreById(id_impiegato);
        	Recapito recapito = RecapitoAdapter.getRecapitoById(operatore.getIdRecapito());
        	
        	insertUpdateOperatore(readerId, operatore, recapito);
        	

	    }
        
        return id_impiegato;
		
	}
	
	/**
	 * Returns the server's operator DTO; recapito must be the record referenced by
	 * operatore.getIdRecapito().
	 */
	public static OperatoreDTO insertUpdateOperatore(String readerId, Operatore operatore, Recapito recapito) {
	
		MBSHttpService service = MBSHttpServiceSingleton.getInstance();
		
	    RecapitoDTO recapitoDTO = new RecapitoDTO();
	    recapitoDTO.setEmail(recapito.getEmail());
	    recapitoDTO.setTelefono(recapito.getTelefono());
	    recapitoDTO.setVia(recapito.getVia());
	    recapitoDTO.setCitta(recapito.getCitta());
	    recapitoDTO.setProvincia(recapito.getProvincia());
	    recapitoDTO.setCap(recapito.getCap());
	    recapitoDTO.setFax(recapito.getFax());
	    recapitoDTO.setStato(recapito.getStato());
	    recapitoDTO.setCellulare(recapito.getCellulare());
	    
	    String id_recapito = String.valueOf(operatore.getIdRecapito());
	    recapitoDTO.setIdRecapito(operatore.getIdRecapito());
	    recapitoDTO.setIdMR(readerId);
	    
	    Long id = null;
	    
	    // A null or 0 server id means the recapito was never sent, so it is created and its new id
	    // saved; otherwise it is updated and its existing id kept.
	    if (recapito.getServer_id() != null && !(recapito.getServer_id() == 0L)) {
	    	id = recapito.getServer_id();
	    	recapitoDTO.setId(id);
	    	RecapitoDTO updatedRecapito = service.updateRecapito(recapitoDTO);
	    }
	    else {
	    	RecapitoDTO created = service.addRecapito(recapitoDTO);
	    	id = created.getId();
	    	DataAccess.updateServerIdForTable("recapito", "id_recapito="+id_recapito, created.getId());
	    }
	
	    OperatoreDTO operatoreDTO = new OperatoreDTO(Long.parseLong(readerId));
	    operatoreDTO.setNome(operatore.getNome());
	    operatoreDTO.setCognome(operatore.getCognome());
	    operatoreDTO.setPrefisso(operatore.getPrefisso());
	    operatoreDTO.setQualifica(operatore.getQualifica());
	    operatoreDTO.setRecapitoOperatoreId(id);
	    operatoreDTO.setIdMR(String.valueOf(operatore.getIdOperatore()));
	    
	
	    OperatoreDTO finalResult = null;
	    // Se esiste già sul server allora update, altrimenti create su server
	    if (operatore.getServer_id() != null && !(operatore.getServer_id() == 0L)) {
	    	operatoreDTO.setId(operatore.getServer_id());
	    	finalResult = service.updateOperatore(operatoreDTO);
	    }
	    else {
	    	finalResult = service.addOperatore(operatoreDTO);
	    	// The local row is matched by id_impiegato in impiegati, the same key getOperatoreById
	    	// reads.
	    	DataAccess.updateServerIdForTable("impiegati", "id_impiegato="+operatore.getIdOperatore(), finalResult.getId());
	    }
	    
	    return finalResult;
	
	}
	
	/**
	 * The database update runs before the connection is checked, so local changes persist when the
	 * server is unreachable.
	 */
	public static void updateOperatore(HashMap<String,String> valuesDB) {
		
        MBSHttpService service = MBSHttpServiceSingleton.getInstance();

    	// update nel DB
        DataAccess.updateImpiegato(valuesDB);

        boolean isConnected = service.isConnected();
        
        List<Reader> readers = ReaderAdapter.getReaders();
        // Se trovo il lettore ed e' connesso ...
        if (!readers.isEmpty() && isConnected) {
        	
        	Reader reader = readers.get(0);
        	String readerId = reader.getId_reader().split("_")[0];

        	// valuesDB must carry id_impiegato as a numeric string to reload the updated row.
        	Operatore operatore = getOperatoreById(Integer.parseInt(valuesDB.get("id_impiegato")));
        	Recapito recapito = RecapitoAdapter.getRecapitoById(operatore.getIdRecapito());
        	
        	insertUpdateOperatore(readerId, operatore, recapito);
            
        }
		
	}
	
	public static void deleteOperatore(Integer id) throws SQLException {
		
		MBSHttpService service = MBSHttpServiceSingleton.getInstance();
		// Operator and recapito are read before the local delete so their server ids survive it.
		Operatore operatore = getOperatoreById(id);
		Recapito recapito = RecapitoAdapter.getRecapitoById(operatore.getIdRecapito());
        //la rimuovo dal db
        DataAccess.deleteOperatore(id);
        
        if (service.isConnected()) {
        	Long impiegatiServerId = operatore.getServer_id();
        	Long server_id_recapito = recapito.getServer_id();
        	// The operator is removed remotely before its recapito, the reverse of the order in
        	// which the push creates them.
        	service.deleteOperatore(impiegatiServerId);
        	service.deleteRecapito(server_id_recapito);
        }
	}
	
}
