/*
 * Reads a classe row by id and pushes a Classe to the remote service, adding it when it has no
 * server id and updating it otherwise.
 */
package dataAccess.adapters;

import dataAccess.DataAccess;

import datatypes.Classe;

import it.mbs.http.MBSHttpService;
import it.mbs.http.MBSHttpServiceSingleton;
import it.mbs.http.dto.ClasseDTO;

import java.util.HashMap;

public class ClasseAdapter {

	/**
	 * Returns null when no row matches; server_id stays unset when its column is null.
	 */
	public static Classe getClasseById(int id) {
    	String sql = "SELECT * FROM classe WHERE id_classe=" + id;
    	HashMap<String, String> c_map = DataAccess.selectSingleRecord(sql);
    	Classe classe = null;
    	if (c_map != null && c_map.size() > 0) {
    		classe = new Classe();
    		classe.setId_classe(Integer.parseInt(c_map.get("id_classe")));
        	classe.setDenominazione(c_map.get("denominazione"));
        	if (c_map.get("server_id") != null) {
        		classe.setServer_id(Long.parseLong(c_map.get("server_id")));
        	}
    	}
    	return classe;
    }
	
	/**
	 * readerId must be a numeric string. A null or a zero server id both lead to add, and the
	 * returned id is then written into the classe row so later calls update instead.
	 */
	public static ClasseDTO insertUpdateByDomain(String readerId, Classe oldClasse) {
		MBSHttpService service = MBSHttpServiceSingleton.getInstance();
		
		ClasseDTO newClasse = new ClasseDTO(Long.parseLong(readerId));
		newClasse.setDenominazione(oldClasse.getDenominazione());
		ClasseDTO classeDtoCreated = null;
		
		// Se esiste già sul server allora update, altrimenti create su server
		if (oldClasse.getServer_id() != null) {
			if (!(oldClasse.getServer_id() == 0L)) {
				newClasse.setId(oldClasse.getServer_id());
				classeDtoCreated = service.updateClasse(newClasse);
			}
			else {
				classeDtoCreated = service.addClasse(newClasse);
				DataAccess.updateServerIdForTable("classe", "id_classe="+oldClasse.getId_classe(), classeDtoCreated.getId());
			}
		}
		else {
			classeDtoCreated = service.addClasse(newClasse);
			DataAccess.updateServerIdForTable("classe", "id_classe="+oldClasse.getId_classe(), classeDtoCreated.getId());
		}
		return classeDtoCreated;
	}
	
}
