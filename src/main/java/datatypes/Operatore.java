/*
 * Bean for an operator row, with camelCase ids unlike the other beans. idRecapito points at the
 * Recapito holding the address and phones, which DetailsOperatore shows alongside these fields.
 */
package datatypes;

/**
 * Bean for an operator (a row of the impiegati table).
 */
public class Operatore extends DataTypes {

	private int idOperatore;
	/**
	 * Defaults to 0 until set; the operator's contact fields live only in the Recapito row this id
	 * refers to.
	 */
	private int idRecapito;
	private String nome;
	private String cognome;
	private String prefisso;
	private String qualifica;
	/**
	 * A Long, so it can be null when unset.
	 */
	private Long server_id;

	public Operatore() {

	}

	public int getIdOperatore() {
		return idOperatore;
	}

	public void setIdOperatore(int idOperatore) {
		this.idOperatore = idOperatore;
	}

	public int getIdRecapito() {
		return idRecapito;
	}

	public void setIdRecapito(int idRecapito) {
		this.idRecapito = idRecapito;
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

	public String getPrefisso() {
		return prefisso;
	}

	public void setPrefisso(String prefisso) {
		this.prefisso = prefisso;
	}

	public String getQualifica() {
		return qualifica;
	}

	public void setQualifica(String qualifica) {
		this.qualifica = qualifica;
	}

	public Long getServer_id() {
		return server_id;
	}

	public void setServer_id(Long server_id) {
		this.server_id = server_id;
	}
}
