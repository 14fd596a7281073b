/*
 * Bean for a client row, holding name and tax fields, the id of its contact record and two contact
 * fields copied from that record. Equality compares every field except server_id, so two
 * separately loaded copies of one client compare equal whatever their server_id.
 */
package datatypes;

import java.util.Objects;

/**
 * Bean for a client, a company ("impresa") or a private person ("privato"). Stato and fax belong to
 * the client's recapito row and are copied here for the forms.
 */
public class Cliente extends DataTypes {

	private int id_cliente;
	/**
	 * Id of the linked Recapito row; it takes part in equality, so the same client pointing at
	 * another contact record is a different value.
	 */
	private int id_recapito;
	private String nome;
	private String cognome;
	private String cf;
	private String denominazione;
	private String note;
	private String p_iva;
	private String tipo;
	private String titolo;
	private String stato;
	private String fax;
	/**
	 * A Long, so it can stay null; since equals ignores it, a null on one side and a set value on
	 * the other never make two clients unequal.
	 */
	private Long server_id;

	public Cliente() {

	}

	public int getId_cliente() {
		return id_cliente;
	}

	public void setId_cliente(int id_cliente) {
		this.id_cliente = id_cliente;
	}

	public int getId_recapito() {
		return id_recapito;
	}

	public void setId_recapito(int id_recapito) {
		this.id_recapito = id_recapito;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getCognome() {
		return cognome;
	}

	public void setCognome(String cognome) {
		this.cognome = cognome;
	}

	public String getCf() {
		return cf;
	}

	public void setCf(String cf) {
		this.cf = cf;
	}

	public String getDenominazione() {
		return denominazione;
	}

	public void setDenominazione(String denominazione) {
		this.denominazione = denominazione;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getP_iva() {
		return p_iva;
	}

	public void setP_iva(String p_iva) {
		this.p_iva = p_iva;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public String getTitolo() {
		return titolo;
	}

	public void setTitolo(String titolo) {
		this.titolo = titolo;
	}

	public String getStato() {
		return stato;
	}

	public void setStato(String stato) {
		this.stato = stato;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public Long getServer_id() {
		return server_id;
	}

	public void setServer_id(Long server_id) {
		this.server_id = server_id;
	}

	/**
	 * Same fields as equals; server_id is left out of both, as in Campione.
	 */
	@Override
	public int hashCode() {
		// Hashes the same twelve fields that equals compares, so equal clients share a hash. Every
		// field is mutable, so a Cliente must not change while it is a key in a hash set or map,
		// or lookups miss it.
		return Objects.hash(id_cliente, id_recapito, nome, cognome, cf, denominazione, note, p_iva, tipo, titolo, stato, fax);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		// Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
		// Cliente.
		if (obj == null || getClass() != obj.getClass())
			return false;
		Cliente other = (Cliente) obj;
		// Objects.equals treats two nulls as equal, so two fresh beans with every field unset
		// compare equal.
		return id_cliente == other.id_cliente && id_recapito == other.id_recapito
				&& Objects.equals(nome, other.nome) && Objects.equals(cognome, other.cognome)
				&& Objects.equals(cf, other.cf) && Objects.equals(denominazione, other.denominazione)
				&& Objects.equals(note, other.note) && Objects.equals(p_iva, other.p_iva)
				&& Objects.equals(tipo, other.tipo) && Objects.equals(titolo, other.titolo)
				&& Objects.equals(stato, other.stato) && Objects.equals(fax, other.fax);
	}
}
