/*
 * Holds one bacteria record as a mutable bean with a numeric id, a text idMR, descrizione, norma
 * and the reader id. Equality and hashing use id only, and a null id makes an instance equal to
 * nothing but itself.
 */
package it.mbs.http.dto;

import java.io.Serializable;
import java.util.Objects;

/**
 * A BacteriaDTO.
 */
public class BacteriaDTO implements Serializable {

    private Long id;
    private String descrizione;
    private String norma;
    private String idMR;
    private Long multireaderId;

    /**
     * Sets only multireaderId. Because id stays null, equals matches no other instance until setId
     * runs.
     */
    public BacteriaDTO(Long multireaderId) {
        this.multireaderId = multireaderId;
    }

    public BacteriaDTO() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getIdMR() {
        return idMR;
    }

    public void setIdMR(String idMR) {
        this.idMR = idMR;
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
        BacteriaDTO bacteriaDTO = (BacteriaDTO) o;
        // Ids 7 and 7 are equal regardless of descrizione or norma; if either id is null, the
        // result is false.
        if(bacteriaDTO.getId() == null || getId() == null) {
            return false;
        }
        return Objects.equals(getId(), bacteriaDTO.getId());
    }

    @Override
    public int hashCode() {
        // Returns 0 for a null id. Setting id after insertion into a hash-based collection moves
        // the object to another bucket.
        return Objects.hashCode(getId());
    }

    @Override
    public String toString() {
        return "BacteriaDTO{" +
            "id=" + getId() +
            ", descrizione='" + getDescrizione() + "'" +
            ", norma='" + getNorma() + "'" +
            ", idMR='" + getIdMR() + "'" +
            ", multireader=" + getMultireaderId() +
            "}";
    }
}
