/*
 * Reads sampling procedures from the local procedura_campionamento table and pushes them to the
 * server as CampionamentoDTO. A procedure without a server id is added and the returned id is
 * written back to server_id; one that has a server id is updated with it.
 */
package dataAccess.adapters;

import dataAccess.DataAccess;

import datatypes.Campionamento;

import it.mbs.http.MBSHttpService;
import it.mbs.http.MBSHttpServiceSingleton;
import it.mbs.http.dto.CampionamentoDTO;

import java.util.HashMap;

public class CampionamentoAdapter {

		/**
		 * Returns null when the record comes back null or empty; insertUpdateCampionamentoByDomain
		 * dereferences its argument, so a null from here makes it throw.
		 */
		public static Campionamento getProceduraCampionamentoById(int id) {

			Campionamento campionamento = null;
			String sql = "SELECT * FROM procedura_campionamento WHERE id_procedura_campionamento="+id;
			HashMap<String, String> values = DataAccess.selectSingleRecord(sql);
			
			if (values != null && values.size() > 0) {
				campionamento = new Campionamento();
				campionamento.setId_proceduraCampionamento(Integer.parseInt(values.get("id_procedura_campionamento")));
				campionamento.setDescrizione(values.get("descrizione"));
				campionamento.setNorma(values.get("norma"));
				if (values.get("server_id") != null) {
					campionamento.setServer_id(Long.parseLong(values.get("server_id")));
				}

			}
			return campionamento;

		}

		/**
		 * Copies descrizione and norma into a DTO bound to the machine id idMR and returns
		 * whatever the service answers.
		 */
		public static CampionamentoDTO insertUpdateCampionamentoByDomain(Long idMR, Campionamento campionamentoById) {

			MBSHttpService httpService =  MBSHttpServiceSingleton.getInstance();
			CampionamentoDTO campionamento = new CampionamentoDTO(idMR);
			campionamento.setDescrizione(campionamentoById.getDescrizione());
			campionamento.setNorma(campionamentoById.getNorma());
			CampionamentoDTO addCampionamento;
			// A null or 0 server_id means never pushed: add, then store the returned id so the
			// next push updates instead of adding again.
			if (campionamentoById.getServer_id() != null && campionamentoById.getServer_id()!=0) {
				campionamento.setId(campionamentoById.getServer_id());
				addCampionamento= httpService.updateCampionamento(campionamento);
			}
			else {
				addCampionamento =  httpService.addCampionamento(campionamento);
				DataAccess.updateServerIdForTable("procedura_campionamento", "id_procedura_campionamento="+campionamentoById.getId_proceduraCampionamento(), addCampionamento.getId());
			}
			return addCampionamento;
	        
		}

	}
