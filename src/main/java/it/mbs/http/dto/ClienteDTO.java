/*
 * Holds one cliente record as a mutable bean of strings, such as p_iva, cf, nome and fax, plus the
 * reader id and a recapitoClienteId link. Equality and hashing use id alone. Two records with the
 * same cf or p_iva but different ids are therefore distinct, and a record with a null id equals
 * only itself. toString prints every field on one line.
 */
package it.mbs.http.dto;

import java.io.Serializable;
import java.util.Objects;

public class ClienteDTO implements Serializable {

    private Long id;
    private String idMR;
    /**
     * Stored as given; neither this field nor cf is checked for format or uniqueness here.
     */
    private String p_iva;
    private String cf;
    private String nome;
    private String cognome;
    private String denominazione;
    private String tipo;
    private String note;
    private String titolo;
    private String fax;
    private String stato;
    /**
     * The recapito text and recapitoClienteId are independent: setting one never updates or clears
     * the other.
     */
    private String recapito;
    private Long multireaderId;
    private Long recapitoClienteId;

    /**
     * Presets multireaderId; every other field, id included, starts null.
     */
    public ClienteDTO(Long multireaderId) {
        this.multireaderId = multireaderId;
    }

    public ClienteDTO() { }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIdMR() {
        return idMR;
    }

    public void setIdMR(String idMR) {
        this.idMR = idMR;
    }

    public String getp_iva() {
        return p_iva;
    }

    public void setp_iva(String p_iva) {
        this.p_iva = p_iva;
    }

    public String getCf() {
        return cf;
    }

    public void setCf(String cf) {
        this.cf = cf;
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

    public String getDenominazione() {
        return denominazione;
    }

    public void setDenominazione(String denominazione) {
        this.denominazione = denominazione;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getTitolo() {
        return titolo;
    }

    public void setTitolo(String titolo) {
        this.titolo = titolo;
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

    public String getRecapito() {
        return recapito;
    }

    public void setRecapito(String recapito) {
        this.recapito = recapito;
    }

    public Long getMultireaderId() {
        return multireaderId;
    }

    public void setMultireaderId(Long multireaderId) {
        this.multireaderId = multireaderId;
    }

    public Long getRecapitoClienteId() {
        return recapitoClienteId;
    }

    /**
     * Stores the parameter into recapitoClienteId unchanged, null included.
     */
    public void setRecapitoClienteId(Long recapitoId) {
        this.recapitoClienteId = recapitoId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ClienteDTO clienteDTO = (ClienteDTO) o;
        // A null id on either side returns false. Ids 9 and 9 match even when nome, cognome or cf
        // differ.
        if(clienteDTO.getId() == null || getId() == null) {
            return false;
        }
        return Objects.equals(getId(), clienteDTO.getId());
    }

    @Override
    public int hashCode() {
        // Returns 0 for a null id. Changing id after the object enters a HashSet or HashMap leaves
        // it under the old hash.
        return Objects.hashCode(getId());
    }

    @Override
    public String toString() {
        // Strings appear in single quotes, ids bare and nulls as null; cf, p_iva and recapito
        // appear in the output exactly as stored.
        return "ClienteDTO{" +
            "id=" + getId() +
            ", idMR='" + getIdMR() + "'" +
            ", p_iva='" + getp_iva() + "'" +
            ", cf='" + getCf() + "'" +
            ", nome='" + getNome() + "'" +
            ", cognome='" + getCognome() + "'" +
            ", denominazione='" + getDenominazione() + "'" +
            ", tipo='" + getTipo() + "'" +
            ", note='" + getNote() + "'" +
            ", titolo='" + getTitolo() + "'" +
            ", fax='" + getFax() + "'" +
            ", stato='" + getStato() + "'" +
            ", recapito='" + getRecapito() + "'" +
            ", multireader=" + getMultireaderId() +
            ", recapitoCliente=" + getRecapitoClienteId() +
            "}";
    }
}
