/*
 * Bean pairing an int id_classe with a denominazione string and a nullable Long server_id. It
 * implements Serializable directly rather than through DataTypes, and has only getters and
 * setters.
 */
package datatypes;

import java.io.Serializable;

public class Classe implements Serializable{

	private int id_classe;
	private String denominazione;
	private Long server_id;

	public Classe(){

	}

	public int getId_classe(){
		return id_classe;
	}

	public String getDenominazione(){
		return denominazione;
	}

	public void setId_classe(int id){
		this.id_classe=id;
	}

	public void setDenominazione(String denominazione){
		this.denominazione=denominazione;
	}

	public Long getServer_id() {
		return server_id;
	}

	public void setServer_id(Long server_id) {
		this.server_id = server_id;
	}

}
