/*
 * Loads sample (campione) rows into Campione objects and keeps the remote service in step with
 * local changes. Insert and update write to the database first, then push the stored row through
 * insertUpdateCampione only when a reader exists and the service is connected. That push first
 * gives the linked cliente and campionamento server ids, creating them remotely when missing. It
 * then adds or updates the sample and writes any new server id back locally.
 */
package dataAccess.adapters;

import dataAccess.DataAccess;
import dataAccess.RowSet;

import datatypes.Campionamento;
import datatypes.Campione;
import datatypes.Cliente;
import datatypes.Reader;
import datatypes.Recapito;

import it.mbs.http.MBSHttpService;
import it.mbs.http.MBSHttpServiceSingleton;
import it.mbs.http.dto.CampionamentoDTO;
import it.mbs.http.dto.CampioneDTO;
import it.mbs.http.dto.ClienteDTO;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

public class CampioneAdapter {
	
	/**
	 * Concatenates the numeric id into the query and returns null when selectSingleRecord yields
	 * null or an empty map, so callers must handle a missing row.
	 */
	public static Campione getCampioneById(int id_campione) {
		Campione campione = null;
		String sql = "SELECT * FROM campione WHERE id_campione=" + id_campione;
		HashMap<String, String> c_map = DataAccess.selectSingleRecord(sql);
    	if (c_map != null && c_map.size() > 0) {
    		campione = createCampioneFromValues(c_map);
    	}
    	return campione;
	}
	
	/**
	 * Integer.parseInt throws NumberFormatException when id_campione, id_cliente or
	 * id_procedura_campionamento is null or not numeric; server_id stays unset when its column is
	 * null.
	 */
	private static Campione createCampioneFromValues(HashMap<String, String> c_map) {
		Campione campione = new Campione();
        campione.setId_campione(Integer.parseInt(c_map.get("id_campione")));
		campione.setData_ricezione(c_map.get("data_ricezione"));
        campione.setQuantita(c_map.get("quantita"));
        campione.setNumero_campione(c_map.get("numero_campione"));
        campione.setDa_restituire(c_map.get("da_restituire"));
        campione.setNote_campione(c_map.get("note_campione"));
        campione.setLotto(c_map.get("lotto"));
        campione.setTipo_prodotto(c_map.get("tipo_prodotto"));
        campione.setUnita_misura(c_map.get("unita_misura"));
        campione.setCategoria(c_map.get("categoria"));
        campione.setId_cliente(Integer.parseInt(c_map.get("id_cliente")));
        campione.setId_procedura_campionamento(Integer.parseInt(c_map.get("id_procedura_campionamento")));
        if (c_map.get("server_id") != null) {
        	campione.setServerId(Long.parseLong(c_map.get("server_id")));
        }
        return campione;
	}
	
	public static Integer insertCampione(HashMap<String, Object> values) {
    	// Inserisco nel DB
    	Integer id_campione = DataAccess.insertCampione(values);
    	
        RowSet rs = DataAccess.getViewCampioneRowSet();
        
        MBSHttpService service = MBSHttpServiceSingleton.getInstance();
        
        RowSet.Row c = rs.getRecords().get(0);
        
        List<Reader> readers = ReaderAdapter.getReaders();
        // Se trovo il lettore ed e' connesso ...
        if (!readers.isEmpty() && service.isConnected()) {
        	Reader reader = readers.get(0);
        	// Reader ids are cut at the first underscore and must start with digits, e.g. "12_A"
        	// gives "12" and then 12L; a non-numeric prefix makes Long.parseLong throw after the
        	// local insert is already done.
        	String readerId = reader.getId_reader().split("_")[0];
        	
        	Campione campione = getCampioneById(id_campione);
        	
        	insertUpdateCampione(Long.parseLong(readerId), campione);
	    }
        return id_campione;
    }
    
    /**
     * The local update runs before any connection check, so the database changes even when the
     * server cannot be reached.
     */
    public static void updateCampione(HashMap<String, Object> values) {
    	// Aggiorno nel DB
    	DataAccess.updateCampione(values);
        
        MBSHttpService service = MBSHttpServiceSingleton.getInstance();

        // values must hold id_campione as an Integer for the cast, and the row must exist, because
        // getCampioneById returns null otherwise.
        Campione campione = getCampioneById((Integer) values.get("id_campione"));
        
        Long server_id = campione.getServerId();
        boolean isConnected = service.isConnected();
        
        List<Reader> readers = ReaderAdapter.getReaders();

        // Se trovo il lettore ed e' connesso ...
        if (!readers.isEmpty() && isConnected) {
        	Reader reader = readers.get(0);
        	String readerId = reader.getId_reader().split("_")[0];
        	
        	insertUpdateCampione(Long.parseLong(readerId), campione);
	    }
        
    }
    
    /**
     * The sample is read before it is deleted so its server id is still known afterwards; when not
     * connected, only the local row is removed.
     */
    public static void deleteCampione(Integer id) throws SQLException {
		MBSHttpService service = MBSHttpServiceSingleton.getInstance();
		Campione campione = getCampioneById(id);
		Long server_id = campione.getServerId();
		DataAccess.deleteCampione(id);
		if (service.isConnected()) {
			service.deleteCampione(server_id);
		}
    }
    
    /**
     * Returns the DTO the server sends back from the update or the add; idMR is the numeric reader
     * id given to every DTO built in this chain.
     */
    public static CampioneDTO insertUpdateCampione(Long idMR, Campione campione) {
    	MBSHttpService service = MBSHttpServiceSingleton.getInstance();
    	
    	CampioneDTO campioneDTO = new CampioneDTO(idMR);
    	
    	campioneDTO.setCategoria(campione.getCategoria());
    	campioneDTO.setUnitaMisura(campione.getUnita_misura());
    	campioneDTO.setTipoProdotto(campione.getTipo_prodotto());
    	campioneDTO.setLotto(campione.getLotto());
    	campioneDTO.setNoteCampione(campione.getNote_campione());
    	// The flag is stored as text: only "1" maps to "Si", and any other value, null included,
    	// maps to "No".
    	String da_restituire = "1".equals(campione.getDa_restituire()) ? "Si" : "No";
    	campioneDTO.setDaRestituire(da_restituire);
    	campioneDTO.setNumeroCampione(campione.getNumero_campione());
    	campioneDTO.setQuantita(campione.getQuantita().toString());
    	campioneDTO.setIdMR(String.valueOf(campione.getId_campione()));

    	SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm");
    	String dataRicezione = campione.getData_ricezione();
    	campioneDTO.setDataRicezione(dataRicezione);

    	// Se il cliente non e' ancora sul server, lo creo
    	Cliente cliente = ClienteAdapter.getClienteById(campione.getId_cliente());
    	Long clienteId = cliente.getServer_id();
    	// A null or 0 server id means the client was never synchronised, so it and its recapito
    	// are sent first and the returned id is used.
    	if (clienteId == null || clienteId == 0) {
    		Recapito recapito = RecapitoAdapter.getRecapitoById(cliente.getId_recapito());
	    	ClienteDTO cliente_created = ClienteAdapter.insertUpdateClienteByDomain(Long.toString(idMR), cliente, recapito);
	    	clienteId = cliente_created.getId();
    	}
    	campioneDTO.setClienteId(clienteId);
    	
    	// Se il campionamento non e' ancora sul server, lo creo
    	Campionamento campionamento = CampionamentoAdapter.getProceduraCampionamentoById(campione.getId_procedura_campionamento());
    	Long campionamentoId = campionamento.getServer_id();
    	// Same rule for the sampling procedure: a missing or zero server id creates it remotely so
    	// the sample can reference it.
    	if (campionamentoId == null || campionamentoId == 0) {
    		CampionamentoDTO campionamento_created = CampionamentoAdapter.insertUpdateCampionamentoByDomain(idMR, campionamento);
    		campionamentoId = campionamento_created.getId();
    	}
    	campioneDTO.setCampionamentoId(campionamentoId);
    	
    	CampioneDTO campioneCreatedUpdated = null;
    	
    	// A non-null, non-zero server id selects update with that id; otherwise the sample is
    	// added.
    	if (campione.getServerId() != null && !(campione.getServerId() == 0L)) {
    		campioneDTO.setId(campione.getServerId());
			campioneCreatedUpdated = service.updateCampione(campioneDTO);
		}
		else {
			campioneCreatedUpdated = service.addCampione(campioneDTO);
			// Saving the returned id on the row matched by id_campione makes the next push of this
			// sample take the update branch.
			DataAccess.updateServerIdForTable("campione", "id_campione="+campione.getId_campione(), campioneCreatedUpdated.getId());		
			Long newServerId = campioneCreatedUpdated.getId();
		}
    	
    	return campioneCreatedUpdated;
    	
    }

}
