package datatypes;

/**
 * Bean for the row of the reader table: the id is "<server multireader id>_<serial>", the name holds
 * the key of the connection to the server.
 */
public class Reader {

	private String id_reader;
	private String nome;

	/**
	 * Both values are fixed here, and there are no setters.
	 */
	public Reader(String id_reader, String nome) {
		this.id_reader = id_reader;
		this.nome = nome;
	}

	public String getId_reader() {
		return id_reader;
	}

	public String getNome() {
		return nome;
	}
}
