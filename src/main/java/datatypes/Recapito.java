/*
 * Bean for one contact row, referred to by id from both Cliente and Operatore. Every field except
 * the ids is a String and stays null until set. Cliente copies stato and fax from it, while
 * DetailsOperatore shows seven of its fields and leaves fax and stato out.
 */
package datatypes;

/**
 * Bean for the contact data (address, phones, e-mail) of a client or an operator.
 */
public class Recapito extends DataTypes {

	private int id_recapito;
	private String email;
	private String telefono;
	private String via;
	private String citta;
	private String provincia;
	private String cap;
	private String fax;
	/**
	 * Also copied into Cliente's own stato field, so a change here shows there only after it is
	 * copied again.
	 */
	private String stato;
	private String cellulare;
	/**
	 * A Long, so it can be null when unset.
	 */
	private Long server_id;

	public Recapito() {

	}

	public void setId_recapito(int id_recapito) {
		this.id_recapito = id_recapito;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTelefono() {
		return telefono;
	}

	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}

	public String getVia() {
		return via;
	}

	public void setVia(String via) {
		this.via = via;
	}

	public String getCitta() {
		return citta;
	}

	public void setCitta(String citta) {
		this.citta = citta;
	}

	public String getProvincia() {
		return provincia;
	}

	public void setProvincia(String provincia) {
		this.provincia = provincia;
	}

	public String getCap() {
		return cap;
	}

	public void setCap(String cap) {
		this.cap = cap;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getStato() {
		return stato;
	}

	public void setStato(String stato) {
		this.stato = stato;
	}

	public String getCellulare() {
		return cellulare;
	}

	public void setCellulare(String cellulare) {
		this.cellulare = cellulare;
	}

	public Long getServer_id() {
		return server_id;
	}

	public void setServer_id(Long server_id) {
		this.server_id = server_id;
	}
}
