/*
 * Bean for one bacterium row. It is Serializable, as it must be for a Matrice that holds one in
 * referenceBacteria to serialize by default.
 */
package datatypes;

import java.io.Serializable;

/**
 * Bean for a bacterium, with its code and name.
 */
public class Bacteria implements Serializable {

	private int id_bacterium;
	private String codice;
	private String denominazione;
	/**
	 * A Long rather than an int like the id, so it can stay null when no value has been set.
	 */
	private Long server_id;

	public Bacteria() {

	}

	public int getId_bacterium() {
		return id_bacterium;
	}

	public void setId_bacterium(int id_bacterium) {
		this.id_bacterium = id_bacterium;
	}

	public String getCodice() {
		return codice;
	}

	public void setCodice(String codice) {
		this.codice = codice;
	}

	public String getDenominazione() {
		return denominazione;
	}

	public void setDenominazione(String denominazione) {
		this.denominazione = denominazione;
	}

	public Long getServer_id() {
		return server_id;
	}

	public void setServer_id(Long server_id) {
		this.server_id = server_id;
	}
}
