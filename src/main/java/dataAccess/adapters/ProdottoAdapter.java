/*
 * Looks up a single product by id or by name and returns null when no row matches.
 */
package dataAccess.adapters;

import dataAccess.DataAccess;

import datatypes.Prodotto;

import java.util.HashMap;

public class ProdottoAdapter {
	
	/**
	 * Only id_prodotto and nome are copied into the Prodotto.
	 */
	public static Prodotto getProdottoById(int id_prodotto) {
		  
    	String sql = "SELECT * FROM prodotto WHERE id_prodotto="+id_prodotto;
    	HashMap<String, String> pr_map = DataAccess.selectSingleRecord(sql);
    	
    	Prodotto prodotto = null;    	
    	if (pr_map != null && pr_map.size() > 0) {
    		prodotto = new Prodotto();
    		prodotto.setId_prodotto(Integer.parseInt(pr_map.get("id_prodotto")));
    		prodotto.setNome(pr_map.get("nome"));    		
    	}    	
    	return prodotto;
    }
	
	public static Prodotto getProdottoByNome(String nome) {
		  
    	// Doubling single quotes keeps the name inside the SQL literal, e.g. l'olio becomes
    	// 'l''olio'; a null nome throws NullPointerException.
    	String sql = "SELECT * FROM prodotto WHERE nome='"+nome.replace("'", "''")+"'";
    	HashMap<String, String> pr_map = DataAccess.selectSingleRecord(sql);
    	
    	Prodotto prodotto = null;    	
    	if (pr_map != null && pr_map.size() > 0) {
    		prodotto = new Prodotto();
    		prodotto.setId_prodotto(Integer.parseInt(pr_map.get("id_prodotto")));
    		prodotto.setNome(pr_map.get("nome"));    		
    	}    	
    	return prodotto;
    }

}
