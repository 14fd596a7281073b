/*
 * Holds one classe record as a mutable bean: numeric id, text idMR, denominazione and the reader
 * id. Equality and hashing rest on id only, and a null id makes an instance equal to nothing but
 * itself.
 */
package it.mbs.http.dto;

import java.io.Serializable;
import java.util.Objects;

public class ClasseDTO implements Serializable {

    private Long id;
    private String idMR;
    private String denominazione;
    private Long multireaderId;

    /**
     * Presets multireaderId; id, idMR and denominazione start null.
     */
    public ClasseDTO(Long multireaderId) {
        this.multireaderId = multireaderId;
    }

    public ClasseDTO() { }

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

    public String getDenominazione() {
        return denominazione;
    }

    public void setDenominazione(String denominazione) {
        this.denominazione = denominazione;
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
        ClasseDTO classeDTO = (ClasseDTO) o;
        // If either id is null the result is false, so two new ClasseDTOs with the same
        // denominazione stay distinct. Ids 2 and 2 match.
        if(classeDTO.getId() == null || getId() == null) {
            return false;
        }
        return Objects.equals(getId(), classeDTO.getId());
    }

    @Override
    public int hashCode() {
        // Hash of id, or 0 when id is null.
        return Objects.hashCode(getId());
    }

    @Override
    public String toString() {
        return "ClasseDTO{" +
            "id=" + getId() +
            ", idMR='" + getIdMR() + "'" +
            ", denominazione='" + getDenominazione() + "'" +
            ", multireader=" + getMultireaderId() +
            "}";
    }
}
