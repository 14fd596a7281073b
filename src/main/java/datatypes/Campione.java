/*
 * Plain bean for one Campione record, with a getter and setter per field and a link to its Cliente
 * held both as id_cliente and as an object reference. equals and hashCode give it value identity
 * over every field except server_id, so two records that differ only in server id are
 * interchangeable in sets and maps.
 */
package datatypes;

import java.io.Serializable;

public class Campione extends DataTypes implements Serializable {

	private int id_campione;
	private String data_ricezione;
	private String quantita;
	private String numero_campione;
	private String da_restituire;
	private String note_campione;
	private String lotto;
	private String tipo_prodotto;
	private String unita_misura;
	private String categoria;
	private int id_cliente;
	private int id_procedura_campionamento;

	/**
	 * Left out of hashCode and equals, unlike every other field.
	 */
	private Long server_id;

	/**
	 * Kept apart from id_cliente: setReferenceCliente does not change id_cliente, and
	 * setId_cliente does not change this reference.
	 */
	private Cliente cliente;

	public Campione(){

	}

	public int getId_campione() {
		return id_campione;
	}

	public void setId_campione(int id_campione) {
		this.id_campione=id_campione;
	}

	public String getData_ricezione() {
		return data_ricezione;
	}

	public void setData_ricezione(String data_ricezione) {
		this.data_ricezione=data_ricezione;
	}

	public String getQuantita() {
		return quantita;
	}

	public void setQuantita(String quantita) {
		this.quantita=quantita;
	}

	public String getNumero_campione() {
		return numero_campione;
	}

	public void setNumero_campione(String numero_campione) {
		this.numero_campione=numero_campione;
	}

	public String getDa_restituire() {
		return da_restituire;
	}

	public void setDa_restituire(String da_restituire) {
		this.da_restituire=da_restituire;
	}

	public String getNote_campione() {
		return note_campione;
	}

	public void setNote_campione(String note_campione) {
		this.note_campione=note_campione;
	}

	public String getLotto() {
		return lotto;
	}

	public void setLotto(String lotto) {
		this.lotto=lotto;
	}

	public String getTipo_prodotto() {
		return tipo_prodotto;
	}

	public void setTipo_prodotto(String tipo_prodotto) {
		this.tipo_prodotto=tipo_prodotto;
	}

	public String getUnita_misura() {
		return unita_misura;
	}

	public void setUnita_misura(String unita_misura) {
		this.unita_misura=unita_misura;
	}

	public String getCategoria() {
		return categoria;
	}

	public void setCategoria(String categoria) {
		this.categoria=categoria;
	}

	public int getId_cliente() {
		return id_cliente;
	}

	public void setId_cliente(int id_cliente) {
		this.id_cliente=id_cliente;
	}

	public int getId_procedura_campionamento(){
		return id_procedura_campionamento;
	}

	public void setId_procedura_campionamento(int id_procedura_campionamento){
		this.id_procedura_campionamento=id_procedura_campionamento;
	}


	/**
	 * Sets reference to parent cliente
	 *
	 * @param c
	 */
	public void setReferenceCliente(Cliente c){
		this.cliente=c;
	}

	/**
	 * returns reference to parent cliente
	 */
	public Cliente getReferenceCliente(){
		return this.cliente;
	}

	public Long getServerId() {

		return server_id;
	}


	public void setServerId(Long id) {

		server_id=id;
	}


	/**
	 * Each step is result = 31*result + field hash, with a null field counting as 0, over the same
	 * fields equals compares, so equal records always hash alike. cliente adds through its own
	 * hashCode. Every field is mutable, so changing one while the object is a key in a hash set or
	 * map leaves it in the wrong bucket.
	 */
	@Override
	public int hashCode() {
		final int prime=31;
		int result=1;
		result=prime*result+((categoria==null)?0:categoria.hashCode());
		result=prime*result+((cliente==null)?0:cliente.hashCode());
		result=prime*result+((da_restituire==null)?0:da_restituire.hashCode());
		result=prime*result+((data_ricezione==null)?0:data_ricezione.hashCode());
		result=prime*result+id_campione;
		result=prime*result+id_cliente;
		result=prime*result+id_procedura_campionamento;
		result=prime*result+((lotto==null)?0:lotto.hashCode());
		result=prime*result+((note_campione==null)?0:note_campione.hashCode());
		result=prime*result+((numero_campione==null)?0:numero_campione.hashCode());
		result=prime*result+((quantita==null)?0:quantita.hashCode());
		result=prime*result+((tipo_prodotto==null)?0:tipo_prodotto.hashCode());
		result=prime*result+((unita_misura==null)?0:unita_misura.hashCode());
		return result;
	}

	/**
	 * Needs the exact same runtime class, so an instance of a subclass is never equal to a plain
	 * Campione.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this==obj) return true;
		if (obj==null) return false;
		if (getClass()!=obj.getClass())
			return false;
		Campione other=(Campione)obj;
		// Each nullable field, cliente included, matches only when both sides are null or equal by
		// equals; the three int ids must be identical.
		if (categoria==null){
			if (other.categoria!=null)
				return false;
		} else if (!categoria.equals(other.categoria))
			return false;
		if (cliente==null){
			if (other.cliente!=null)
				return false;
		} else if (!cliente.equals(other.cliente))
			return false;
		if (da_restituire==null){
			if (other.da_restituire!=null)
				return false;
		} else if (!da_restituire.equals(other.da_restituire))
			return false;
		if (data_ricezione==null){
			if (other.data_ricezione!=null)
				return false;
		} else if (!data_ricezione.equals(other.data_ricezione))
			return false;
		if (id_campione!=other.id_campione)
			return false;
		if (id_cliente!=other.id_cliente)
			return false;
		if (id_procedura_campionamento!=other.id_procedura_campionamento)
			return false;
		if (lotto==null){
			if (other.lotto!=null)
				return false;
		} else if (!lotto.equals(other.lotto))
			return false;
		if (note_campione==null){
			if (other.note_campione!=null)
				return false;
		} else if (!note_campione.equals(other.note_campione))
			return false;
		if (numero_campione==null){
			if (other.numero_campione!=null)
				return false;
		} else if (!numero_campione.equals(other.numero_campione))
			return false;
		if (quantita==null){
			if (other.quantita!=null)
				return false;
		} else if (!quantita.equals(other.quantita))
			return false;
		if (tipo_prodotto==null){
			if (other.tipo_prodotto!=null)
				return false;
		} else if (!tipo_prodotto.equals(other.tipo_prodotto))
			return false;
		if (unita_misura==null){
			if (other.unita_misura!=null)
				return false;
		} else if (!unita_misura.equals(other.unita_misura))
			return false;
		return true;
	}


}
