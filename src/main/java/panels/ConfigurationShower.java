/*
 * A Swing panel that shows the current configuration: product name, bacterium code with
 * description, and revision number. It also tracks the ids behind them. loadMatrice fills
 * everything from the record looked up by id. The product and bacterium setters replace single
 * entries by id through their adapters. setNewRevision and setRevision adjust the revision counter
 * and label. The getters expose the ids and revision that callers read back after the user edits.
 */
package panels;

import dataAccess.AnalysisCreatorDataAccess;
import dataAccess.adapters.BacteriaAdapter;
import dataAccess.adapters.ProdottoAdapter;

import datatypes.Bacteria;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.util.HashMap;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

public class ConfigurationShower extends JPanel {
	/**
	 * Last record returned by loadMatrice, keyed by column name.
	 */
	private HashMap<String, String> map;
	private JLabel lblRev;
	private JLabel lblBacterium;
	private JLabel lblProdotto;
	/**
	 * Revision counter; the label is updated alongside it but not always to the same value.
	 */
	private int rev;
	private int idProdotto;
	private int idBacterium;
	/**
	 * Id of the loaded record. It is 0 before any load and is set to -1 by setNewRevision when the
	 * flag is passed unchanged.
	 */
	private int idPadre;
	private boolean isRevision;

	/**
	 * Create the panel.
	 */
	public ConfigurationShower() {
		// Two-column grid of three rows: captions on the left, values in the weight-1.0 column on
		// the right, which absorbs extra width.
		setBorder(new TitledBorder(null, "Configurazione corrente",
				TitledBorder.LEADING, TitledBorder.TOP, null,
				SystemColor.textHighlight));
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[] { 74, 0, 0 };
		gridBagLayout.rowHeights = new int[] { 0, 0, 0, 0 };
		gridBagLayout.columnWeights = new double[] { 0.0, 1.0,
				Double.MIN_VALUE };
		gridBagLayout.rowWeights = new double[] { 0.0, 0.0, 0.0,
				Double.MIN_VALUE };
		setLayout(gridBagLayout);

		JLabel lblnProdotto = new JLabel("Prodotto:");
		lblnProdotto.setFont(new Font("Dialog", Font.PLAIN, 11));
		GridBagConstraints gbc_lblnProdotto = new GridBagConstraints();
		gbc_lblnProdotto.anchor = GridBagConstraints.WEST;
		gbc_lblnProdotto.insets = new Insets(0, 0, 5, 5);
		gbc_lblnProdotto.gridx = 0;
		gbc_lblnProdotto.gridy = 0;
		add(lblnProdotto, gbc_lblnProdotto);

		lblProdotto = new JLabel("");
		lblProdotto.setFont(new Font("Dialog", Font.PLAIN, 11));
		GridBagConstraints gbc_lblProdotto = new GridBagConstraints();
		gbc_lblProdotto.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblProdotto.insets = new Insets(0, 0, 5, 0);
		gbc_lblProdotto.gridx = 1;
		gbc_lblProdotto.gridy = 0;
		add(lblProdotto, gbc_lblProdotto);

		JLabel lblnBaterium = new JLabel("Baterium:");
		lblnBaterium.setFont(new Font("Dialog", Font.PLAIN, 11));
		GridBagConstraints gbc_lblnBaterium = new GridBagConstraints();
		gbc_lblnBaterium.anchor = GridBagConstraints.WEST;
		gbc_lblnBaterium.insets = new Insets(0, 0, 5, 5);
		gbc_lblnBaterium.gridx = 0;
		gbc_lblnBaterium.gridy = 1;
		add(lblnBaterium, gbc_lblnBaterium);

		lblBacterium = new JLabel("");
		lblBacterium.setFont(new Font("Dialog", Font.PLAIN, 11));
		GridBagConstraints gbc_lblBacterium = new GridBagConstraints();
		gbc_lblBacterium.insets = new Insets(0, 0, 5, 0);
		gbc_lblBacterium.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblBacterium.gridx = 1;
		gbc_lblBacterium.gridy = 1;
		add(lblBacterium, gbc_lblBacterium);

		JLabel lblnRev = new JLabel("Rev:");
		lblnRev.setFont(new Font("Dialog", Font.PLAIN, 11));
		GridBagConstraints gbc_lblnRev = new GridBagConstraints();
		gbc_lblnRev.anchor = GridBagConstraints.WEST;
		gbc_lblnRev.insets = new Insets(0, 0, 0, 5);
		gbc_lblnRev.gridx = 0;
		gbc_lblnRev.gridy = 2;
		add(lblnRev, gbc_lblnRev);

		lblRev = new JLabel("");
		lblRev.setFont(new Font("Dialog", Font.PLAIN, 11));
		GridBagConstraints gbc_lblRev = new GridBagConstraints();
		gbc_lblRev.anchor = GridBagConstraints.WEST;
		gbc_lblRev.gridx = 1;
		gbc_lblRev.gridy = 2;
		add(lblRev, gbc_lblRev);

	}

	/**
	 * carica i dati della matrice indicata
	 * @param idMatrice
	 */
	public void loadMatrice(int idMatrice) {
		// Each label is filled from the record's "nome", "codice" and "denominazione" entries.
		map = AnalysisCreatorDataAccess.getMatriceByIdMatrice(idMatrice);
		lblProdotto.setText(map.get("nome"));
		lblBacterium.setText(map.get("codice") + " - "
				+ map.get("denominazione"));

		try {
			// A missing or non-numeric revision raises from parseInt and falls back to 0.
			rev = Integer.parseInt(map.get("revision"));
		} catch (Exception e) {
			rev = 0;
		}

		// These ids are not guarded: a missing or non-numeric value throws after the labels and
		// rev have already been updated, and idPadre keeps its previous value.
		idProdotto = Integer.parseInt(map.get("id_prodotto"));
		idBacterium = Integer.parseInt(map.get("id_bacterium"));
		
		lblRev.setText(rev + "");
		// Remembered so a revision saved later can refer back to the loaded record.
		this.idPadre = idMatrice;

	}

	public void setProdotto(String prodotto, int id_prodotto) {
		// The label text comes from the adapter lookup by id; the prodotto name argument is not
		// used.
		this.idProdotto = id_prodotto;
		lblProdotto.setText(ProdottoAdapter.getProdottoById(id_prodotto)
				.getNome());
	}

	public void setBacterium(String bacteriumName, int id_bacterium) {
		idBacterium = id_bacterium;
		Bacteria bacterium = BacteriaAdapter.getBacteriaById(id_bacterium);
		lblBacterium.setText(bacterium.getCodice() + " - "
				+ bacterium.getDenominazione());
	}

	public void setNewRevision(boolean b) {
		// The flag starts false. After loading revision 2, setNewRevision(true) sets the flag and
		// raises rev to 3, showing "3". A second setNewRevision(true) takes this branch: idPadre
		// becomes -1 and the label shows "0", while rev stays 3.
		if (b == isRevision) {
			idPadre = -1;
			lblRev.setText("0");
		} else {
			isRevision = b;
			rev++;
			lblRev.setText(rev + "");
		}
	}

	public int getRevision() {
		return rev;
	}

	/**
	 * @return the idProdotto
	 */
	public int getIdProdotto() {
		return idProdotto;
	}

	/**
	 * @return the idBacterium
	 */
	public int getIdBacterium() {
		return idBacterium;
	}

	public static void main(String[] args) {
		// Standalone demo that shows the panel in a frame and loads the record with id 3.
		JFrame f = new JFrame();
		ConfigurationShower p = new ConfigurationShower();
		JScrollPane sp = new JScrollPane(p);
		f.getContentPane().add(sp);
		f.setVisible(true);

		p.loadMatrice(3);

	}

	/**
	 * ritorna l'id della matrice padre nl caso di una revisione
	 * @return
	 */
	public int getIdPadre() {
		return idPadre;
	}

	public void setRevision(int i) {
		// Whatever i is, the label is set to "0" while rev takes i.
		rev = i;
		lblRev.setText("0");
	}
}
