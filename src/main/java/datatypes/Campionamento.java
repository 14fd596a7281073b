/*
 * Plain bean for a Campionamento record: an int id, descrizione and norma strings, and a server
 * id, each with only a getter and setter.
 */
package datatypes;

public class Campionamento extends DataTypes {

	private int id_proceduraCampionamento;
	private String descrizione;
	private String norma;

	/**
	 * A Long rather than a long, so it reads null until setServer_id is called.
	 */
	private Long server_id;

	public Campionamento(){

	}


	public String getDescrizione() {
		return descrizione;
	}

	public void setDescrizione(String descrizione) {
		this.descrizione=descrizione;
	}

	public String getNorma() {
		return norma;
	}

	public void setNorma(String norma) {
		this.norma=norma;

	}

	public int getId_proceduraCampionamento(){
		return id_proceduraCampionamento;
	}


	public void setId_proceduraCampionamento(int id_proceduraCampionamento){
		this.id_proceduraCampionamento=id_proceduraCampionamento;
	}


	public Long getServer_id() {
		return server_id;
	}


	public void setServer_id(Long server_id) {
		this.server_id = server_id;
	}



}
