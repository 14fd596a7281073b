/*
 * Holds one campione record as a mutable bean. Its values, dataRicezione and quantita included,
 * stay as unparsed strings, and the related campionamento, cliente and reader records are
 * referenced by Long ids. Equality and hashing use id alone, so an instance whose id is null
 * equals only itself and unsaved copies never merge in sets or maps. toString gives a one-line
 * dump of every field.
 */
package it.mbs.http.dto;

import java.io.Serializable;
import java.util.Objects;

public class CampioneDTO implements Serializable {

    private Long id;
    private String idMR;
    /**
     * Kept as text; no date parsing or format check happens here.
     */
    private String dataRicezione;
    /**
     * Also a string, so any numeric comparison needs the caller to parse it first.
     */
    private String quantita;
    private String numeroCampione;
    /**
     * A String, not a Boolean, so any text may be stored; nothing here limits it to yes or no
     * values.
     */
    private String daRestituire;
    private String noteCampione;
    private String lotto;
    private String tipoProdotto;
    private String unitaMisura;
    private String categoria;
    /**
     * These three fields hold only ids. This class neither loads nor validates the referenced
     * records.
     */
    private Long multireaderId;
    private Long campionamentoId;
    private Long clienteId;

    /**
     * Presets multireaderId; id and every other field start null.
     */
    public CampioneDTO(Long multireaderId) {
        this.multireaderId = multireaderId;
    }

    public CampioneDTO() { }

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

    public String getDataRicezione() {
        return dataRicezione;
    }

    public void setDataRicezione(String dataRicezione) {
        this.dataRicezione = dataRicezione;
    }

    public String getQuantita() {
        return quantita;
    }

    public void setQuantita(String quantita) {
        this.quantita = quantita;
    }

    public String getNumeroCampione() {
        return numeroCampione;
    }

    public void setNumeroCampione(String numeroCampione) {
        this.numeroCampione = numeroCampione;
    }

    public String getDaRestituire() {
        return daRestituire;
    }

    public void setDaRestituire(String daRestituire) {
        this.daRestituire = daRestituire;
    }

    public String getNoteCampione() {
        return noteCampione;
    }

    public void setNoteCampione(String noteCampione) {
        this.noteCampione = noteCampione;
    }

    public String getLotto() {
        return lotto;
    }

    public void setLotto(String lotto) {
        this.lotto = lotto;
    }

    public String getTipoProdotto() {
        return tipoProdotto;
    }

    public void setTipoProdotto(String tipoProdotto) {
        this.tipoProdotto = tipoProdotto;
    }

    public String getUnitaMisura() {
        return unitaMisura;
    }

    public void setUnitaMisura(String unitaMisura) {
        this.unitaMisura = unitaMisura;
    }

    public String getCategoria() {
        return categoria;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }

    public Long getMultireaderId() {
        return multireaderId;
    }

    public void setMultireaderId(Long multireaderId) {
        this.multireaderId = multireaderId;
    }

    public Long getCampionamentoId() {
        return campionamentoId;
    }

    public void setCampionamentoId(Long campionamentoId) {
        this.campionamentoId = campionamentoId;
    }

    public Long getClienteId() {
        return clienteId;
    }

    public void setClienteId(Long clienteId) {
        this.clienteId = clienteId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CampioneDTO campioneDTO = (CampioneDTO) o;
        // A null id on either side returns false, so two new CampioneDTOs with the same lotto and
        // numeroCampione still differ. Ids 12 and 12 match.
        if(campioneDTO.getId() == null || getId() == null) {
            return false;
        }
        return Objects.equals(getId(), campioneDTO.getId());
    }

    @Override
    public int hashCode() {
        // Returns 0 when id is null. Keep id fixed while the object is a key in a hash-based
        // collection, because the hash follows it.
        return Objects.hashCode(getId());
    }

    @Override
    public String toString() {
        // Strings are quoted, id and the three related ids are bare, and nulls print as null.
        return "CampioneDTO{" +
            "id=" + getId() +
            ", idMR='" + getIdMR() + "'" +
            ", dataRicezione='" + getDataRicezione() + "'" +
            ", quantita='" + getQuantita() + "'" +
            ", numeroCampione='" + getNumeroCampione() + "'" +
            ", daRestituire='" + getDaRestituire() + "'" +
            ", noteCampione='" + getNoteCampione() + "'" +
            ", lotto='" + getLotto() + "'" +
            ", tipoProdotto='" + getTipoProdotto() + "'" +
            ", unicaMisura='" + getUnitaMisura() + "'" +
            ", categoria='" + getCategoria() + "'" +
            ", multireader=" + getMultireaderId() +
            ", campionamento=" + getCampionamentoId() +
            ", cliente=" + getClienteId() +
            "}";
    }
}
