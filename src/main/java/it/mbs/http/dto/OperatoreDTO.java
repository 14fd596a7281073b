/*
 * Carries one operator record: a numeric id, an idMR string, nome and cognome, prefisso and
 * qualifica, plus the Long ids of a linked multireader and a linked recapito record. Everything
 * goes through plain getters and setters. Equality and hashing depend only on id, so distinct
 * instances whose id is still null are never equal to each other.
 */
package it.mbs.http.dto;

import java.io.Serializable;
import java.util.Objects;

/**
 * A OperatoreDTO.
 */
public class OperatoreDTO implements Serializable
{
	
	/**
	 * The only field read by equals and hashCode; it stays null until setId is called.
	 */
	private Long id;	
    private String idMR;
    private String nome;
    private String cognome;
    private String prefisso;
    private String qualifica;

    /**
     * Links are held as raw Long ids, not as object references.
     */
    private Long multireaderId;

    private Long recapitoOperatoreId;
    
    
    /**
     * Sets only the multireader link; every other field starts null.
     */
    public OperatoreDTO(Long multireaderId){
    	
    	this.multireaderId=multireaderId;
    }

    /**
     * Leaves every field null, so all values have to arrive through the setters.
     */
    public OperatoreDTO() {
	}

	public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getIdMR()
    {
        return idMR;
    }

    public void setIdMR(String idMR)
    {
        this.idMR = idMR;
    }

    public String getNome()
    {
        return nome;
    }

    public void setNome(String nome)
    {
        this.nome = nome;
    }

    public String getCognome()
    {
        return cognome;
    }

    public void setCognome(String cognome)
    {
        this.cognome = cognome;
    }

    public String getPrefisso()
    {
        return prefisso;
    }

    public void setPrefisso(String prefisso)
    {
        this.prefisso = prefisso;
    }

    public String getQualifica()
    {
        return qualifica;
    }

    public void setQualifica(String qualifica)
    {
        this.qualifica = qualifica;
    }

    public Long getMultireaderId()
    {
        return multireaderId;
    }

    public void setMultireaderId(Long multireaderId)
    {
        this.multireaderId = multireaderId;
    }

    public Long getRecapitoOperatoreId()
    {
        return recapitoOperatoreId;
    }

    /**
     * The parameter is called recapitoId, but it is stored in recapitoOperatoreId.
     */
    public void setRecapitoOperatoreId(Long recapitoId)
    {
        this.recapitoOperatoreId = recapitoId;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        OperatoreDTO operatoreDTO = (OperatoreDTO) o;
        // If either id is null the result is false, even when both are null. Only the identity
        // check above can match an instance that has no id.
        if (operatoreDTO.getId() == null || getId() == null)
        {
            return false;
        }
        // Both ids are non-null at this point, so this is a plain Long value comparison.
        return Objects.equals(getId(), operatoreDTO.getId());
    }

    @Override
    public int hashCode()
    {
        // Objects.hashCode gives 0 for a null id. This stays consistent with equals because equal
        // objects always share the same non-null id.
        return Objects.hashCode(getId());
    }

    @Override
    public String toString()
    {
        // The two link ids are printed under the shorter labels "multireader" and "recapito".
        return "OperatoreDTO{" + "id=" + getId() + ", idMR='" + getIdMR() + "'" + ", nome='" + getNome() + "'" + ", cognome='" + getCognome() + "'" + ", prefisso='" + getPrefisso() + "'" + ", qualifica='" + getQualifica() + "'" + ", multireader=" + getMultireaderId() + ", recapito=" + getRecapitoOperatoreId() + "}";
    }
}
