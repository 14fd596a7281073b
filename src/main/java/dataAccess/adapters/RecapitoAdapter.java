/*
 * Loads one recapito row by its integer id and copies its columns into a Recapito.
 * createRecapitoFromMapValues is public, so any caller holding a column map can reuse the same
 * mapping.
 */
package dataAccess.adapters;

import dataAccess.DataAccess;

import datatypes.Recapito;

import java.util.HashMap;

public class RecapitoAdapter {
	
	public static Recapito getRecapitoById(int id) {
		String sql = new StringBuilder()
			.append("SELECT * FROM recapito WHERE id_recapito=")
			.append(id)
			.toString();
		HashMap<String, String> values = DataAccess.selectSingleRecord(sql);
		Recapito recapito = null;
		if (values!=null && values.size()>0) {
			recapito = createRecapitoFromMapValues(values);
		}
		return recapito;
	}

	public static Recapito createRecapitoFromMapValues(HashMap<String, String> values) {
		Recapito recapito = new Recapito();
		// id_recapito must be present and numeric, or parseInt throws; server_id is parsed only
		// when present and otherwise keeps its default.
		recapito.setId_recapito(Integer.parseInt(values.get("id_recapito")));
		recapito.setCap(values.get("cap"));
		recapito.setCellulare(values.get("cellulare"));
		recapito.setCitta(values.get("citta"));
		recapito.setEmail(values.get("email"));
		recapito.setFax(values.get("fax"));
		recapito.setProvincia(values.get("provincia"));
		recapito.setStato(values.get("stato"));
		recapito.setTelefono(values.get("telefono"));
		recapito.setVia(values.get("via"));
		if (values.get("server_id") != null)
			recapito.setServer_id(Long.parseLong(values.get("server_id")));
		return recapito;
	}
}
