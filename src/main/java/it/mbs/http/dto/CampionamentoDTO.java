/*
 * Holds one campionamento record as a mutable bean: numeric id, text idMR, descrizione, norma and
 * the reader id. Equality and hashing rest on id alone, and an instance with a null id equals only
 * itself.
 */
package it.mbs.http.dto;

import java.io.Serializable;
import java.util.Objects;

/**
 * A CampionamentoDTO.
 */
public class CampionamentoDTO implements Serializable {

    private Long id;
    private String idMR;
    private String descrizione;
    private String norma;
    private Long multireaderId;

    /**
     * Presets multireaderId and leaves the other four fields null.
     */
    public CampionamentoDTO(Long multireaderId) {
        this.multireaderId = multireaderId;
    }

    public CampionamentoDTO() {
    }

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

    public String getDescrizione() {
        return descrizione;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    public String getNorma() {
        return norma;
    }

    public void setNorma(String norma) {
        this.norma = norma;
    }

    public Long getMultireaderId() {
        return multireaderId;
    }

    public void setMultireaderId(Long multireaderId) {
        this.multireaderId = multireaderId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CampionamentoDTO campionamentoDTO = (CampionamentoDTO) o;
        // A null id on either side gives false, so unsaved instances never collapse into one set
        // entry. Ids 3 and 3 match even if descrizione differs.
        if(campionamentoDTO.getId() == null || getId() == null) {
            return false;
        }
        return Objects.equals(getId(), campionamentoDTO.getId());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(getId());
    }

    @Override
    public String toString() {
        // Prints every field on one line, with strings in single quotes and nulls as null.
        return "CampionamentoDTO{" +
            "id=" + getId() +
            ", idMR='" + getIdMR() + "'" +
            ", descrizione='" + getDescrizione() + "'" +
            ", norma='" + getNorma() + "'" +
            ", multireader=" + getMultireaderId() +
            "}";
    }
}
