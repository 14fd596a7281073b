/*
 * Loads clients from the local database and synchronises them, with their contact record
 * (recapito), with the remote service. Insert and update write locally first and push only when a
 * reader exists and the service is connected. The push sends the recapito before the client,
 * because the client DTO needs the recapito's server id. Each one is added when its server id is
 * null or 0 and updated otherwise, and added ids are written back locally. Delete reads both
 * records before removing the local row, so their server ids can still be sent.
 */
package dataAccess.adapters;

import dataAccess.DataAccess;

import datatypes.Cliente;
import datatypes.Reader;
import datatypes.Recapito;

import it.mbs.http.MBSHttpService;
import it.mbs.http.MBSHttpServiceSingleton;
import it.mbs.http.dto.ClienteDTO;
import it.mbs.http.dto.RecapitoDTO;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

public class ClienteAdapter {

	public static Cliente getClienteById(int id) {
		
    	// The LEFT JOIN brings stato and fax from the linked recapito and still returns the client
    	// when no recapito matches, leaving those two values null.
    	String sql = "SELECT cliente.*, recapito.stato, recapito.fax FROM cliente LEFT JOIN recapito ON recapito.id_recapito=cliente.id_recapito WHERE id_cliente=" + id;
    	HashMap<String, String> c_map = DataAccess.selectSingleRecord(sql);
    	
    	Cliente cliente = null;
    	
    	if (c_map != null && c_map.size() > 0) {
    		cliente = createClientFromMapValues(c_map);
    	}
    	
    	return cliente;
	}

	/**
	 * id_cliente and id_recapito must be numeric strings; Integer.parseInt throws on null or
	 * non-numeric values.
	 */
	public static Cliente createClientFromMapValues(HashMap<String, String> c_map) {
		Cliente cliente = new Cliente();
		cliente.setId_cliente(Integer.parseInt(c_map.get("id_cliente")));
		cliente.setId_recapito(Integer.parseInt(c_map.get("id_recapito")));
    	cliente.setNome(c_map.get("nome"));
    	cliente.setCognome(c_map.get("cognome"));
    	cliente.setCf(c_map.get("cf"));
    	cliente.setDenominazione(c_map.get("denominazione"));
    	cliente.setNote(c_map.get("note"));
    	cliente.setP_iva(c_map.get("p_iva"));
    	cliente.setTipo(c_map.get("tipo"));
    	cliente.setTitolo(c_map.get("titolo"));
    	cliente.setStato(c_map.get("stato"));
    	cliente.setFax(c_map.get("fax"));
    	if (c_map.get("server_id") != null) {
    		cliente.setServer_id(Long.parseLong(c_map.get("server_id")));
    	}
    	return cliente;
	}
	
	public static int insertCliente(HashMap<String, String> values) throws SQLException {
		
		MBSHttpService service = MBSHttpServiceSingleton.getInstance();
		
        //inserisco nel db, e mi faccio tornare l'id
        int id_cliente = DataAccess.insertCliente(values);
        
        // Ottengo i readers associati
        List<Reader> readers = ReaderAdapter.getReaders();
        // Se trovo il lettore ed e' connesso ...
        if (!readers.isEmpty() && service.isConnected()) {
        	Reader reader = readers.get(0);

        	// Keeps the text before the first underscore, e.g. "7_X" becomes "7", which
        	// insertUpdateClienteByDomain later parses as a long.
        	String readerId = reader.getId_reader().split("_")[0];

        	Cliente cliente = getClienteById(id_cliente);
        	Recapito recapito = RecapitoAdapter.getRecapitoById(cliente.getId_recapito());
        	
        	insertUpdateClienteByDomain(readerId, cliente, recapito);
        }
        
        return id_cliente;
		
	}
	
	/**
	 * Returns the server's client DTO; recapito must be the record referenced by
	 * cliente.getId_recapito(), since the local recapito id written back is taken from the client.
	 */
	public static ClienteDTO insertUpdateClienteByDomain(String readerId, Cliente cliente, Recapito recapito) {
		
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
	    
	    String id_recapito = String.valueOf(cliente.getId_recapito());
	    recapitoDTO.setIdRecapito(cliente.getId_recapito());
	    recapitoDTO.setIdMR(readerId);
	    
	    Long id = null;
	    
	    // A non-null, non-zero server id updates the existing remote recapito and reuses that id.
	    // Otherwise a new recapito is created and its id is stored on the local row.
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
	    
	    ClienteDTO clienteDTO = new ClienteDTO(Long.parseLong(readerId));
	    clienteDTO.setNome(cliente.getNome());
	    clienteDTO.setCognome(cliente.getCognome());
	    clienteDTO.setTitolo(cliente.getTitolo());
	    clienteDTO.setp_iva(cliente.getP_iva());
	    clienteDTO.setTipo(cliente.getTipo());
	    clienteDTO.setNote(cliente.getNote());
	    clienteDTO.setCf(cliente.getCf());
	    clienteDTO.setDenominazione(cliente.getDenominazione());
	    clienteDTO.setRecapitoClienteId(id);
	    clienteDTO.setIdMR(String.valueOf(cliente.getId_cliente()));
	    
	    ClienteDTO finalResult = null;
	    
	    if (cliente.getServer_id() != null && !(cliente.getServer_id() == 0L)) {
	    	clienteDTO.setId(cliente.getServer_id());
	    	finalResult = service.updateCliente(clienteDTO);
	    }
	    else {
	    	finalResult = service.addCliente(clienteDTO);
	    	// Writing the new id back makes later pushes of this client update rather than add
	    	// again.
	    	DataAccess.updateServerIdForTable("cliente", "id_cliente="+cliente.getId_cliente(), finalResult.getId());
	    }
	    
	    return finalResult;
		
	}
	
	/**
	 * values must include id_cliente as a numeric string, which is used to reload the stored
	 * client after the update.
	 */
	public static void updateCliente(HashMap<String,String> values) throws SQLException {
		
    	// update nel DB
        DataAccess.updateCliente(values);
        
        MBSHttpService service = MBSHttpServiceSingleton.getInstance();
        
        // Ottengo i readers associati
        List<Reader> readers = ReaderAdapter.getReaders();
        // Se trovo il lettore ed e' connesso ...
        if (!readers.isEmpty() && service.isConnected()) {
        	Reader reader = readers.get(0);
        	String readerId = reader.getId_reader().split("_")[0];

        	Cliente cliente = getClienteById(Integer.parseInt(values.get("id_cliente")));
        	Recapito recapito = RecapitoAdapter.getRecapitoById(cliente.getId_recapito());
        	
        	insertUpdateClienteByDomain(readerId, cliente, recapito);
        	
        }
        
	}
	
	public static void deleteCliente(Integer idCliente) throws SQLException {
		MBSHttpService service = MBSHttpServiceSingleton.getInstance();
		
		Cliente cliente = getClienteById(idCliente);
		Recapito recapito = RecapitoAdapter.getRecapitoById(cliente.getId_recapito());
		
        DataAccess.deleteCliente(idCliente);
		
        // Remote deletes run only when connected, client before recapito; otherwise only the local
        // delete happens.
        if (service.isConnected()) {
        	Long clienteServerId = cliente.getServer_id();
        	service.deleteCliente(clienteServerId);
        	service.deleteRecapito(recapito.getServer_id());
        }
	}
	
}
