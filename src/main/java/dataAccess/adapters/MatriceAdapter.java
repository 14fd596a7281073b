/*
 * Builds a Matrice from its database row, resolving the linked product and bacterium through their
 * own adapters.
 */
package dataAccess.adapters;

import dataAccess.DataAccess;

import datatypes.Matrice;

import java.awt.Color;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;

public class MatriceAdapter {

	public static Matrice getMatriceById(int id_matrice) {
		
    	String sql = "SELECT * FROM matrice WHERE id_matrice=" + id_matrice;
    	HashMap<String, String> m_map = DataAccess.selectSingleRecord(sql);
    	
    	Matrice matrice = null;
    	
    	if (m_map != null && m_map.size() > 0) {
    		matrice = new Matrice();
        	// Dates are read as yyyy-MM-dd. A value that does not parse is printed and
        	// data_inserimento is left unset, while the rest of the object is still filled.
        	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        	
	        matrice.setId_matrice(Integer.parseInt(m_map.get("id_matrice")));
	        matrice.setId_padre(Integer.parseInt(m_map.get("id_padre")));
	        matrice.setId_bacterium(Integer.parseInt(m_map.get("id_bacterium")));
	        matrice.setId_prodotto(Integer.parseInt(m_map.get("id_prodotto")));
	        matrice.setReferenceProdotto(ProdottoAdapter.getProdottoById(Integer.parseInt(m_map.get("id_prodotto"))));
	        matrice.setReferenceBacteria(BacteriaAdapter.getBacteriaById(Integer.parseInt(m_map.get("id_bacterium"))));
	        matrice.setRevision(Integer.parseInt(m_map.get("revision")));
	        // Color.decode accepts decimal, octal or hex text such as "#FF0000"; a null or empty
	        // value leaves the colour unset.
	        if(m_map.get("colore") != null && !m_map.get("colore").isEmpty())
	        	matrice.setColore(Color.decode(m_map.get("colore")));
	        try {
				matrice.setData_inserimento(sdf.parse(m_map.get("data_inserimento")));
			} catch (ParseException e) {
				e.printStackTrace();
			}
	        // Only the text "1" counts as active.
	        matrice.setAttiva("1".equals(m_map.get("attiva")));
	        matrice.setData(m_map.get("data"));
	        
    	}
    	
    	return matrice;
    	
	}

}
