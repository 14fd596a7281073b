package datatypes;

import java.io.Serializable;

/**
 * Bean for a product, the thing a matrix is made for.
 */
public class Prodotto implements Serializable {

	/**
	 * 0 until set; Matrice links a product both by this id and by reference.
	 */
	private int id_prodotto;
	private String nome;

	public Prodotto() {

	}

	public int getId_prodotto() {
		return id_prodotto;
	}

	public void setId_prodotto(int id_prodotto) {
		this.id_prodotto = id_prodotto;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}
}
