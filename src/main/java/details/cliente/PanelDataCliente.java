/*
 * Shows a read-only summary of one client in one of two grids, a person layout with title, name
 * and address or a company layout with company name, address and contact person. Each grid has a
 * select button that opens a ContainerCliente chooser owned by this panel. A chosen element comes
 * back through selectedElement, and setCliente loads a client directly. Loading looks up the
 * client's address, picks which grid to show from the client type and fills the labels of both
 * grids. It then passes the client, or null, on to the PanConfigurazione that must already be set
 * through setPanConfigurazione.
 */
package details.cliente;

import commons.AbstractDataPanel;
import commons.AbstractTableSelect;
import commons.CommonUtils;

import dataAccess.adapters.RecapitoAdapter;

import datatypes.Cliente;
import datatypes.DataTypes;
import datatypes.Recapito;

import details.operatore.PanelOperatore;

import it.mbs.analyzer.util.LangTranslator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import organizer.PanConfigurazione;

public class PanelDataCliente extends AbstractDataPanel {

	private JLabel lblTitolo;
	private JLabel lblNome;
	private JLabel lblCognome;
	private JLabel lblVia;
	private JLabel lblCitta;
	private JLabel lblProvincia;
	private JLabel lblCAP;
	private JLabel lblStato;
	private JButton btnS;
	private JButton button;
	private JLabel lblDenominazione;
	private JLabel lblViaAz;
	private JLabel lblCittaAz;
	private JLabel lblProvinciaAz;
	private JLabel lblCAPAz;
	private JLabel lblStatoAz;
	private JLabel lblNomeRef;
	private JLabel lblCognomeRef;
	/**
	 * panAZ holds the company layout and panPV the person layout; after a non-null client is
	 * loaded exactly one of them is visible.
	 */
	private JPanel panAZ;
	private JPanel panPV;
	
	/**
	 * Receives every client loaded here, null included; it must be set before the first load
	 * because loadCliente dereferences it without a check.
	 */
	private PanConfigurazione panConfigurazione;
	private JLabel lblNewLabel;
	private JLabel lblIndirizzo;
	private JLabel lblSociet;
	private JLabel label;
	private JLabel lblNewLabel_1;

	public PanelDataCliente() {
		setBackground(Color.WHITE);
		
		JPanel body = new JPanel();
		body.setOpaque(false);
		// BoxLayout skips invisible children, so whichever grid is hidden leaves no empty gap in
		// the stack.
		body.setLayout(new BoxLayout(body, BoxLayout.Y_AXIS));
		
		panPV = new JPanel();
		panPV.setBackground(Color.WHITE);
		body.add(panPV);
		GridBagLayout gbl_panPV = new GridBagLayout();
		// Column 0 holds captions, columns 1 to 3 the values and column 4 the select button; only
		// the value columns have weight 1.0, so any extra width is split evenly among them while
		// captions and button keep their preferred width.
		gbl_panPV.columnWidths = new int[]{0, 100, 100, 100, 0, 0};
		gbl_panPV.rowHeights = new int[]{0, 0, 0, 0};
		gbl_panPV.columnWeights = new double[]{0.0, 1.0, 1.0, 1.0, 0.0, Double.MIN_VALUE};
		gbl_panPV.rowWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
		panPV.setLayout(gbl_panPV);
		
		lblNewLabel = new JLabel(LangTranslator.getString("MBS.campione.msg.12"));
		GridBagConstraints gbc_lblNewLabel = new GridBagConstraints();
		gbc_lblNewLabel.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblNewLabel.insets = new Insets(0, 0, 5, 5);
		gbc_lblNewLabel.gridx = 0;
		gbc_lblNewLabel.gridy = 0;
		panPV.add(lblNewLabel, gbc_lblNewLabel);
		
		// Every value label starts with a dotted placeholder and keeps it until a client is
		// loaded.
		lblTitolo = new JLabel("....");
		lblTitolo.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gbc_lblTitolo = new GridBagConstraints();
		gbc_lblTitolo.fill = GridBagConstraints.BOTH;
		gbc_lblTitolo.insets = new Insets(0, 0, 5, 5);
		gbc_lblTitolo.gridx = 1;
		gbc_lblTitolo.gridy = 0;
		panPV.add(lblTitolo, gbc_lblTitolo);

		lblNome = new JLabel("....");
		lblNome.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gbc_lblNome = new GridBagConstraints();
		gbc_lblNome.fill = GridBagConstraints.BOTH;
		gbc_lblNome.insets = new Insets(0, 0, 5, 5);
		gbc_lblNome.gridx = 2;
		gbc_lblNome.gridy = 0;
		panPV.add(lblNome, gbc_lblNome);

		lblCognome = new JLabel("....");
		lblCognome.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gbc_lblCognome = new GridBagConstraints();
		gbc_lblCognome.fill = GridBagConstraints.BOTH;
		gbc_lblCognome.insets = new Insets(0, 0, 5, 5);
		gbc_lblCognome.gridx = 3;
		gbc_lblCognome.gridy = 0;
		panPV.add(lblCognome, gbc_lblCognome);

		// The icon is resolved from the /resources path through PanelOperatore's class; this
		// button and the one in the company grid both open the same chooser.
		btnS = new JButton(new ImageIcon(PanelOperatore.class.getResource("/resources/add.png")));
		CommonUtils.btnFormat(btnS, new Dimension (30, 24), false);
		btnS.setBorder(null);
		btnS.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				apriSelezioneCliente();
				
			}
		});
		GridBagConstraints gbc_btnS = new GridBagConstraints();
		gbc_btnS.insets = new Insets(0, 0, 5, 0);
		gbc_btnS.gridx = 4;
		gbc_btnS.gridy = 0;
		panPV.add(btnS, gbc_btnS);
		
		lblIndirizzo = new JLabel(LangTranslator.getString("MBS.cliente.msg.18"));
		GridBagConstraints gbc_lblIndirizzo = new GridBagConstraints();
		gbc_lblIndirizzo.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblIndirizzo.insets = new Insets(0, 0, 5, 5);
		gbc_lblIndirizzo.gridx = 0;
		gbc_lblIndirizzo.gridy = 1;
		panPV.add(lblIndirizzo, gbc_lblIndirizzo);

		lblVia = new JLabel("....");
		lblVia.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gbc_lblVia = new GridBagConstraints();
		gbc_lblVia.fill = GridBagConstraints.BOTH;
		gbc_lblVia.insets = new Insets(0, 0, 5, 5);
		gbc_lblVia.gridx = 1;
		gbc_lblVia.gridy = 1;
		panPV.add(lblVia, gbc_lblVia);

		lblCitta = new JLabel("....");
		lblCitta.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gbc_lblCitta = new GridBagConstraints();
		gbc_lblCitta.fill = GridBagConstraints.BOTH;
		gbc_lblCitta.insets = new Insets(0, 0, 5, 5);
		gbc_lblCitta.gridx = 2;
		gbc_lblCitta.gridy = 1;
		panPV.add(lblCitta, gbc_lblCitta);

		lblProvincia = new JLabel("....");
		lblProvincia.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gbc_lblProvincia = new GridBagConstraints();
		gbc_lblProvincia.fill = GridBagConstraints.BOTH;
		gbc_lblProvincia.insets = new Insets(0, 0, 5, 5);
		gbc_lblProvincia.gridx = 3;
		gbc_lblProvincia.gridy = 1;
		panPV.add(lblProvincia, gbc_lblProvincia);

		lblCAP = new JLabel("....");
		lblCAP.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gbc_lblCAP = new GridBagConstraints();
		gbc_lblCAP.fill = GridBagConstraints.BOTH;
		gbc_lblCAP.insets = new Insets(0, 0, 0, 5);
		gbc_lblCAP.gridx = 1;
		gbc_lblCAP.gridy = 2;
		panPV.add(lblCAP, gbc_lblCAP);

		lblStato = new JLabel("....");
		lblStato.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gbc_lblStato = new GridBagConstraints();
		gbc_lblStato.fill = GridBagConstraints.BOTH;
		gbc_lblStato.insets = new Insets(0, 0, 0, 5);
		gbc_lblStato.gridx = 2;
		gbc_lblStato.gridy = 2;
		panPV.add(lblStato, gbc_lblStato);
		
		panAZ = new JPanel();
		// Hidden at start, so the person grid is what shows until a client whose type selects the
		// company grid is loaded.
		panAZ.setVisible(false);
		panAZ.setBackground(Color.WHITE);
		body.add(panAZ);
		GridBagLayout gbl_panAZ = new GridBagLayout();
		gbl_panAZ.columnWidths = new int[]{0, 100, 100, 100, 0, 0};
		gbl_panAZ.rowHeights = new int[]{0, 0, 0, 0, 0};
		gbl_panAZ.columnWeights = new double[]{0.0, 1.0, 1.0, 1.0, 0.0, Double.MIN_VALUE};
		gbl_panAZ.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		panAZ.setLayout(gbl_panAZ);
		
		lblSociet = new JLabel(LangTranslator.getString("MBS.cliente.label.123"));
		GridBagConstraints gbc_lblSociet = new GridBagConstraints();
		gbc_lblSociet.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblSociet.insets = new Insets(0, 0, 5, 5);
		gbc_lblSociet.gridx = 0;
		gbc_lblSociet.gridy = 0;
		panAZ.add(lblSociet, gbc_lblSociet);

		lblDenominazione = new JLabel("....");
		lblDenominazione.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gbc_lblDenominazione = new GridBagConstraints();
		// Spans the three value columns, because in this grid the company name takes the place of
		// title, name and surname.
		gbc_lblDenominazione.gridwidth = 3;
		gbc_lblDenominazione.fill = GridBagConstraints.BOTH;
		gbc_lblDenominazione.insets = new Insets(0, 0, 5, 5);
		gbc_lblDenominazione.gridx = 1;
		gbc_lblDenominazione.gridy = 0;
		panAZ.add(lblDenominazione, gbc_lblDenominazione);
		
		button = new JButton(new ImageIcon(PanelOperatore.class.getResource("/resources/add.png")));
		CommonUtils.btnFormat(button, new Dimension (30, 24), false);
		button.setBorder(null);
		button.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				apriSelezioneCliente();

			}
		});
		GridBagConstraints gbc_button = new GridBagConstraints();
		gbc_button.insets = new Insets(0, 0, 5, 0);
		gbc_button.gridx = 4;
		gbc_button.gridy = 0;
		panAZ.add(button, gbc_button);
		
		label = new JLabel(LangTranslator.getString("MBS.cliente.msg.18"));
		GridBagConstraints gbc_label = new GridBagConstraints();
		gbc_label.fill = GridBagConstraints.HORIZONTAL;
		gbc_label.insets = new Insets(0, 0, 5, 5);
		gbc_label.gridx = 0;
		gbc_label.gridy = 1;
		panAZ.add(label, gbc_label);
		
		lblViaAz = new JLabel("....");
		lblViaAz.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gbc_lblViaAz = new GridBagConstraints();
		gbc_lblViaAz.fill = GridBagConstraints.BOTH;
		gbc_lblViaAz.insets = new Insets(0, 0, 5, 5);
		gbc_lblViaAz.gridx = 1;
		gbc_lblViaAz.gridy = 1;
		panAZ.add(lblViaAz, gbc_lblViaAz);
		
		lblCittaAz = new JLabel("....");
		lblCittaAz.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gbc_lblCittaAz = new GridBagConstraints();
		// Unlike the other values, this label fills only vertically and is anchored west, so it
		// keeps its preferred width inside column 2.
		gbc_lblCittaAz.anchor = GridBagConstraints.WEST;
		gbc_lblCittaAz.fill = GridBagConstraints.VERTICAL;
		gbc_lblCittaAz.insets = new Insets(0, 0, 5, 5);
		gbc_lblCittaAz.gridx = 2;
		gbc_lblCittaAz.gridy = 1;
		panAZ.add(lblCittaAz, gbc_lblCittaAz);

		lblProvinciaAz = new JLabel("....");
		lblProvinciaAz.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gbc_lblProvinciaAz = new GridBagConstraints();
		gbc_lblProvinciaAz.fill = GridBagConstraints.BOTH;
		gbc_lblProvinciaAz.insets = new Insets(0, 0, 5, 5);
		gbc_lblProvinciaAz.gridx = 3;
		gbc_lblProvinciaAz.gridy = 1;
		panAZ.add(lblProvinciaAz, gbc_lblProvinciaAz);

		lblCAPAz = new JLabel("....");
		lblCAPAz.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gbc_lblCAPAz = new GridBagConstraints();
		gbc_lblCAPAz.fill = GridBagConstraints.BOTH;
		gbc_lblCAPAz.insets = new Insets(0, 0, 5, 5);
		gbc_lblCAPAz.gridx = 1;
		gbc_lblCAPAz.gridy = 2;
		panAZ.add(lblCAPAz, gbc_lblCAPAz);

		lblStatoAz = new JLabel("....");
		lblStatoAz.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gbc_lblStatoAz = new GridBagConstraints();
		gbc_lblStatoAz.fill = GridBagConstraints.BOTH;
		gbc_lblStatoAz.insets = new Insets(0, 0, 5, 5);
		gbc_lblStatoAz.gridx = 2;
		gbc_lblStatoAz.gridy = 2;
		panAZ.add(lblStatoAz, gbc_lblStatoAz);
		
		lblNewLabel_1 = new JLabel(LangTranslator.getString("MBS.cliente.msg.15"));
		GridBagConstraints gbc_lblNewLabel_1 = new GridBagConstraints();
		gbc_lblNewLabel_1.insets = new Insets(0, 0, 0, 5);
		gbc_lblNewLabel_1.gridx = 0;
		gbc_lblNewLabel_1.gridy = 3;
		panAZ.add(lblNewLabel_1, gbc_lblNewLabel_1);

		lblNomeRef = new JLabel("....");
		lblNomeRef.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gbc_lblNomeRef = new GridBagConstraints();
		gbc_lblNomeRef.fill = GridBagConstraints.BOTH;
		gbc_lblNomeRef.insets = new Insets(0, 0, 0, 5);
		gbc_lblNomeRef.gridx = 1;
		gbc_lblNomeRef.gridy = 3;
		panAZ.add(lblNomeRef, gbc_lblNomeRef);

		lblCognomeRef = new JLabel("....");
		lblCognomeRef.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gbc_lblCognomeRef = new GridBagConstraints();
		gbc_lblCognomeRef.fill = GridBagConstraints.BOTH;
		gbc_lblCognomeRef.insets = new Insets(0, 0, 0, 5);
		gbc_lblCognomeRef.gridx = 2;
		gbc_lblCognomeRef.gridy = 3;
		panAZ.add(lblCognomeRef, gbc_lblCognomeRef);

		add(body, BorderLayout.CENTER);
		
		// Hides only the caption in the first row of the company grid; the company name and the
		// select button in that row stay visible.
		this.lblSociet.setVisible(false);
		
	}

	/**
	 * Builds a new chooser on every click and registers this panel as its owner; selectedElement
	 * is the callback this panel provides for a chosen element.
	 */
	private void apriSelezioneCliente() {
		ContainerCliente containerCliente = new ContainerCliente();
		containerCliente.setOwner(this);
		containerCliente.setVisible(true);

	}
		

	@Override
	public void closeSelect(AbstractTableSelect abstractTableSelect) {

	}

	@Override
	public void selectedElement(DataTypes datatype) {
		setElement(datatype);
		loadCliente(datatype);
	}
	
	/**
	 * Fills the labels from a Cliente and its address and then passes the client to the
	 * configuration panel; a null client resets the labels instead.
	 */
	private void loadCliente(DataTypes data) {

		Cliente cliente = (Cliente) data;

		// A null client resets the person labels, the contact labels and the company name to
		// placeholders. It leaves the company address labels and the visibility of both grids as
		// they were.
		if (cliente == null)
		{

			this.lblNome.setText (" .... ");
			this.lblNomeRef.setText(" .... ");
			this.lblCognome.setText (" ............ ");
			this.lblCognomeRef.setText(" ............ ");
			this.lblTitolo.setText (" ............ ");
			this.lblCAP.setText (" ............ ");
			this.lblVia.setText (" ............ ");
			this.lblProvincia.setText (" ............ ");
			this.lblCitta.setText(" ............ ");
			this.lblStato.setText(" ............ ");
			this.lblDenominazione.setText(" ............ ");


		} else {

			// Address fields come from a separate lookup by the client's address id through
			// RecapitoAdapter on every load.
			Recapito recapito = RecapitoAdapter.getRecapitoById(cliente.getId_recapito());

			// The type is compared, ignoring case, with the translated text of a UI key. A match
			// shows the person grid and any other value shows the company grid; for example, that
			// text written in upper case still selects the person grid.
			if (cliente.getTipo().equalsIgnoreCase(LangTranslator.getString("MBS.button.label.7")))
			{

				this.panAZ.setVisible(false);
				this.panPV.setVisible(true);
			}
			else
			{
				this.panAZ.setVisible(true);
				this.panPV.setVisible(false);
			}



			// Both grids are filled whatever the type, so the hidden grid also holds the current
			// client's values.
			this.lblNome.setText (cliente.getNome());
			this.lblNomeRef.setText(cliente.getNome());
			this.lblCognome.setText (cliente.getCognome());
			this.lblCognomeRef.setText(cliente.getCognome());
			this.lblTitolo.setText (cliente.getTitolo());
			this.lblCAP.setText (recapito.getCap());
			this.lblVia.setText (recapito.getVia());
			this.lblProvincia.setText (recapito.getProvincia());
			this.lblCitta.setText(recapito.getCitta());
			this.lblStato.setText(recapito.getStato());

			this.lblCAPAz.setText(recapito.getCap());
			this.lblViaAz.setText(recapito.getVia());
			this.lblProvinciaAz.setText(recapito.getProvincia());
			this.lblCittaAz.setText(recapito.getCitta());
			this.lblStatoAz.setText(recapito.getStato());
			
			this.lblDenominazione.setText(cliente.getDenominazione());
			
			this.panConfigurazione.setCliente(cliente);
			
			

		}
		
		// This line runs on both branches, so a null client is passed on to the configuration
		// panel as well.
		this.panConfigurazione.setCliente(cliente);
		

	}

	public void setPanConfigurazione(PanConfigurazione panConfigurazione) {
		this.panConfigurazione = panConfigurazione;
	}

	/**
	 * Shows or hides both select buttons together, one in each grid.
	 */
	public void showConfigureButton(boolean b) {
		this.button.setVisible(b);
		this.btnS.setVisible(b);
		
	}
	
	/**
	 * Loads a client without calling setElement, so nothing is stored through the base class on
	 * this path.
	 */
	public void setCliente(Cliente cliente){
		
		this.loadCliente(cliente);
		
	}



}
