/*
 * Bundles four lists (analyses, campione, cliente and operatore) into one serializable object,
 * with value equality over all four lists. The setters copy what they are given, but the fields
 * are public, so callers can also assign them directly and skip the copy.
 */
package it.mbs.http.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MultireaderDataDTO implements Serializable
{

	/**
	 * Fixed version id for Java serialization; a serialized instance only deserializes against a
	 * class declaring the same id.
	 */
	private static final long serialVersionUID = 1L;
			
	//////////////////////
	// Attributi
	//////////////////////		
	public List<AnalysisDTO> analysis;	
	public List<CampioneDTO> campione;
	public List<ClienteDTO> cliente;
	public List<OperatoreDTO> operatore;
	
	
	
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MultireaderDataDTO other = (MultireaderDataDTO) obj;
		// Each list is compared null-safely: two nulls match, null against non-null differs, and
		// otherwise List.equals compares the elements pairwise in order.
		if (analysis == null)
		{
			if (other.analysis != null)
				return false;
		}
		else if (!analysis.equals(other.analysis))
			return false;
		if (campione == null)
		{
			if (other.campione != null)
				return false;
		}
		else if (!campione.equals(other.campione))
			return false;
		if (cliente == null)
		{
			if (other.cliente != null)
				return false;
		}
		else if (!cliente.equals(other.cliente))
			return false;
		if (operatore == null)
		{
			if (other.operatore != null)
				return false;
		}
		else if (!operatore.equals(other.operatore))
			return false;
		return true;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// A null list adds 0, so an instance with all four lists null hashes to 31^4 = 923521 (1
		// becomes 31, 961, 29791, then 923521).
		result = prime * result + ((analysis == null) ? 0 : analysis.hashCode());
		result = prime * result + ((campione == null) ? 0 : campione.hashCode());
		result = prime * result + ((cliente == null) ? 0 : cliente.hashCode());
		result = prime * result + ((operatore == null) ? 0 : operatore.hashCode());
		return result;
	}

	@Override
	public String toString()
	{
		return "MultireaderDataDTO [analysis=" + analysis + ", campione=" + campione + ", cliente=" + cliente + ", operatore=" + operatore + "]";
	}

	/**
	 * @param campioneList
	 *            the campione to set
	 */
	public void setCampione(List<CampioneDTO> campioneList)
	{
		// Copies into a fresh ArrayList, so later changes to the caller's list do not show here
		// (the elements themselves are shared). A null argument makes addAll throw
		// NullPointerException after the field has already been replaced by an empty list.
		this.campione = new ArrayList<CampioneDTO>();
		this.campione.addAll(campioneList);
	}

	/**
	 * @param analysisList
	 *            the analysis to set
	 */
	public void setAnalysis(List<AnalysisDTO> analysisList)
	{
		// Same copy-on-set behaviour as setCampione, including the empty list left behind on a
		// null argument.
		this.analysis = new ArrayList<AnalysisDTO>();
		this.analysis.addAll(analysisList);
	}

	/**
	 * @param clienteList
	 *            the cliente to set
	 */
	public void setCliente(List<ClienteDTO> clienteList)
	{
		// Same copy-on-set behaviour as setCampione.
		this.cliente = new ArrayList<ClienteDTO>();
		this.cliente.addAll(clienteList);
	}

	/**
	 * @param operatoreList
	 *            the operatore to set
	 */
	public void setOperatore(List<OperatoreDTO> operatoreList)
	{
		// Same copy-on-set behaviour as setCampione.
		this.operatore = new ArrayList<OperatoreDTO>();
		this.operatore.addAll(operatoreList);
	}

		
}
