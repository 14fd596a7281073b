/*
 * Carries one recapito between this application and the sync server as a plain bean. Jackson reads
 * and writes each getter and setter pair as a JSON property of the same name. MBSHttpService sends
 * it by POST to /recapitos and by PUT to /recapitos/{id}, and the POST answer carries back the
 * server id. Properties in the server's answer that this bean lacks are ignored by that service's
 * mapper.
 */
package it.mbs.http.dto;

import java.io.Serializable;

/**
 * Transfer object for a recapito (address and contacts of a client or an operator); idMR holds the
 * multireader id, idRecapito the local id.
 */
public class RecapitoDTO implements Serializable {

    /**
     * This is the server id. It stays null until a POST answer sets it. PUT puts it in the path,
     * and deleteRecapito skips a null or 0 id because such a row was never sent.
     */
    private Long id;
    private String idMR;
    /**
     * The local id is an Integer while the server id is a Long; the two are kept apart and never
     * compared here.
     */
    private Integer idRecapito;
    private String email;
    private String telefono;
    private String cellulare;
    private String fax;
    private String via;
    private String citta;
    private String provincia;
    private String cap;
    private String stato;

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

    public Integer getIdRecapito() {
        return idRecapito;
    }

    public void setIdRecapito(Integer idRecapito) {
        this.idRecapito = idRecapito;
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

    public String getCellulare() {
        return cellulare;
    }

    public void setCellulare(String cellulare) {
        this.cellulare = cellulare;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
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

    public String getStato() {
        return stato;
    }

    public void setStato(String stato) {
        this.stato = stato;
    }
}
