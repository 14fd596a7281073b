/*
 * Wraps a DetailsCampione panel and adds a button that opens a sample picker for the current
 * client. The picker is owned by this panel and hands its choice back through selectedElement.
 * That method stores the choice as the element, shows it in the details panel and passes it to the
 * PanConfigurazione. setPanConfigurazione must be called before any sample is loaded, because
 * every load forwards the sample there.
 */
package details.campione;

import commons.AbstractDataPanel;
import commons.AbstractTableSelect;
import commons.CommonUtils;

import datatypes.Campione;
import datatypes.Cliente;
import datatypes.DataTypes;

import details.operatore.PanelOperatore;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;

import organizer.PanConfigurazione;

public class PanelDataCampione extends AbstractDataPanel {

	private DetailsCampione panel;

	private Cliente cliente;

	private PanConfigurazione panConfigurazione;

	private JButton btnS;
	
	public PanelDataCampione() {
		
		panel = new DetailsCampione();
		panel.setOpaque(false);
		panel.setBorder(null);
		GridBagLayout gridBagLayout = (GridBagLayout) panel.getLayout();
		// Column 0 has a 100-pixel minimum width, columns 1 and 3 share the spare width equally,
		// and column 4 holds the picker button.
		gridBagLayout.columnWidths = new int[] {100, 0, 0, 0, 0};
		gridBagLayout.columnWeights = new double[]{0.0, 1.0, 0.0, 1.0, 0.0};
		this.add(panel, BorderLayout.CENTER);
		
		btnS = new JButton();
		this.add(panel, BorderLayout.CENTER);
		
		btnS = new JButton(new ImageIcon(PanelOperatore.class.getResource("/resources/add.png")));
		CommonUtils.btnFormat(btnS, new Dimension(30, 24), false);
		btnS.setBorder(null);
		btnS.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				apriSelezioneCampione();
			}
		});
		GridBagConstraints gbc_btnS = new GridBagConstraints();
		gbc_btnS.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnS.insets = new Insets(0, 0, 5, 0);
		gbc_btnS.gridx = 4;
		gbc_btnS.gridy = 0;
		panel.add(btnS, gbc_btnS);
		
		// A 20-pixel strut in row 1 of column 4 keeps that column at least 20 pixels wide even
		// when the button is hidden.
		Component horizontalStrut = Box.createHorizontalStrut(20);
		GridBagConstraints gbc_horizontalStrut = new GridBagConstraints();
		gbc_horizontalStrut.insets = new Insets(0, 0, 5, 0);
		gbc_horizontalStrut.gridx = 4;
		gbc_horizontalStrut.gridy = 1;
		panel.add(horizontalStrut, gbc_horizontalStrut);
	}	

	@Override
	public void closeSelect(AbstractTableSelect abstractTableSelect) {
		
	}

	@Override
	public void selectedElement(DataTypes datatype) {
		setElement(datatype);
		loadCampione(datatype);
	}
	
	/**
	 * The data must be a Campione; it reaches the details panel as a one-element list.
	 */
	private void loadCampione(DataTypes data){
		LinkedList<DataTypes> args = new LinkedList<DataTypes>();
		args.add(data);
		panel.show(args);
		panConfigurazione.setCampione((Campione) data);
	}
	
	private void apriSelezioneCampione(){
		ContainerCampione containerCampione = new ContainerCampione(cliente);
		containerCampione.setSize(650, 470);
		CommonUtils.centerWindowOnScreen(containerCampione);
		containerCampione.setOwner(this);	
		containerCampione.setVisible(true);
	}
	
	public void setCliente(Cliente cliente){
		this.cliente = cliente;
	}

	public void setPanConfigurazione(PanConfigurazione panConfigurazione) {
		this.panConfigurazione = panConfigurazione;
	}

	/**
	 * Hides or shows only the picker button; its column keeps the strut's width.
	 */
	public void showConfigureButton(boolean b) {
		btnS.setVisible(b);
	}

	public void setCampione(Campione campione) {
		loadCampione(campione);
	}
}
