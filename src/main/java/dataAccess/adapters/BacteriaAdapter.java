/*
 * Reads bacterium rows from the local bacteria table and pushes them to the server as BacteriaDTO.
 * A bacterium without a server id is added and the returned id is written back to server_id; one
 * that has a server id is updated.
 */
package dataAccess.adapters;

import dataAccess.DataAccess;

import datatypes.Bacteria;

import it.mbs.http.MBSHttpService;
import it.mbs.http.MBSHttpServiceSingleton;
import it.mbs.http.dto.BacteriaDTO;

import java.util.HashMap;

public class BacteriaAdapter {

		/**
		 * Returns null when the record comes back null or empty, so callers that dereference the
		 * result throw for an unknown id.
		 */
		public static Bacteria getBacteriaById(int id) {

			Bacteria bacteria = null;
			String sql = "SELECT * FROM bacteria WHERE id_bacterium="+id;
			HashMap<String, String> values = DataAccess.selectSingleRecord(sql);
			
			if (values != null && values.size() > 0) {
				bacteria = new Bacteria();
				bacteria.setId_bacterium(Integer.parseInt(values.get("id_bacterium")));
				bacteria.setCodice(values.get("codice"));
				bacteria.setDenominazione(values.get("denominazione"));
				if (values.get("server_id") != null) {
					bacteria.setServer_id(Long.parseLong(values.get("server_id")));
				}

			}
			return bacteria;
		}

		/**
		 * The DTO takes denominazione as descrizione and codice as norma.
		 */
		public static BacteriaDTO insertUpdateBacteria(  Long idMR, Bacteria bacteria) {
			MBSHttpService httpService =  MBSHttpServiceSingleton.getInstance();
			
			BacteriaDTO bacteriaToInsert = new BacteriaDTO(idMR);
			bacteriaToInsert.setDescrizione(bacteria.getDenominazione());
			bacteriaToInsert.setNorma(bacteria.getCodice());
			BacteriaDTO addBacteria;
			// A null or 0 server_id means the bacterium was never pushed, so it is added and the
			// id the server returns is stored locally.
			if (bacteria.getServer_id() != null && bacteria.getServer_id()!=0) {
				bacteriaToInsert.setId(bacteria.getServer_id());
				addBacteria= httpService.updateBacteria(bacteriaToInsert);
			}
			else {		
				addBacteria = httpService.addBacterium(bacteriaToInsert);
				DataAccess.updateServerIdForTable("bacteria", "id_bacterium="+bacteria.getId_bacterium(), addBacteria.getId());
			}
			return addBacteria;
		
		}

	}
