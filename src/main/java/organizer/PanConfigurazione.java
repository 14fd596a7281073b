/*
 * Builds a vertical form that gathers an operatore, a cliente, a campione and a matrice into one
 * shared Analysis, with one sub-panel per part above a strip of accept, reset and cancel buttons.
 * Each sub-panel is given a reference to this panel, and the public setters store each part in the
 * Analysis. Each setter, and each load of a whole Analysis, ends with updateLeds. That method
 * turns the four set or unset states into a bit mask and decides which LEDs light up and which
 * configure buttons appear. Accepting writes the Analysis to a temporary file and hands it to the
 * single registered listener.
 */
package organizer;

import dataAccess.adapters.BacteriaAdapter;
import dataAccess.adapters.ProdottoAdapter;

import datatypes.Analysis;
import datatypes.Campione;
import datatypes.Cliente;
import datatypes.Matrice;
import datatypes.Operatore;

import details.campione.PanelDataCampione;
import details.cliente.PanelDataCliente;
import details.matrice.PanDataMatrice;
import details.operatore.PanelOperatore;

import it.mbs.analyzer.util.LangTranslator;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The sub-panels and buttons are created once in the constructor and reused. The analysis field is
 * the one object that every setter changes and that the accept button serialises.
 */
public class PanConfigurazione extends JPanel {
	private PanelDataCampione panCampione;
	
	/**
	 * Only one listener is held. Both accept and reset notify it, so it must be registered before
	 * either button is pressed.
	 */
	private ConfigurazioneListener listener;
	
	/**
	 * Replaces any listener registered earlier instead of adding to a list.
	 */
	public void addListener(ConfigurazioneListener listener) {
		this.listener = listener; 
	}
	public void removeListener(ConfigurazioneListener listener) {
		this.listener = null;
	}
	
	private PanelOperatore panOperatore;
	private PanelDataCliente panCliente;
	private PanDataMatrice panMatrice;
	private JButton btnAccetta;
	private boolean readOnly;  // true if PanConfigurazione is going to display readonly-data
	private JButton btnAnnulla;
	private Analysis analysis;
	private JButton btnReset; // clear currently configured data
	public PanConfigurazione() {
		
		// The single column has weight 1.0 and takes all extra width. Every row weight is 0.0, so
		// the rows keep their preferred heights.
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[2];
		gridBagLayout.rowHeights = new int[6];
		gridBagLayout.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		setLayout(gridBagLayout);

		this.panOperatore = new PanelOperatore();
		// Maximum and preferred size share one value, so the operatore row stays 520 by 70 pixels.
		// The following rows use the same width with heights 135, 240 and 204.
		Dimension size = new Dimension(520, 70);
		this.panOperatore.setMaximumSize(size);
		this.panOperatore.setPreferredSize(size);
		this.panOperatore.setName(LangTranslator.getString("MBS.configuration.label.1"));
		GridBagConstraints gbc_panOperatore = new GridBagConstraints();
		gbc_panOperatore.insets = new Insets(0, 0, 5, 0);
		gbc_panOperatore.fill = GridBagConstraints.BOTH;
		gbc_panOperatore.gridx = 0;
		gbc_panOperatore.gridy = 0;
		add(this.panOperatore, gbc_panOperatore);

		panCliente = new PanelDataCliente();
		panCliente.setName(LangTranslator.getString("MBS.configuration.label.2"));
		panCliente.setPanConfigurazione(this);
		size = new Dimension(520, 135);
		panCliente.setMaximumSize(size);
		panCliente.setPreferredSize(size);
		GridBagConstraints gbc_panCliente = new GridBagConstraints();
		gbc_panCliente.insets = new Insets(0, 0, 5, 0);
		gbc_panCliente.fill = GridBagConstraints.BOTH;
		gbc_panCliente.gridx = 0;
		gbc_panCliente.gridy = 1;
		add(panCliente, gbc_panCliente);

		GridBagConstraints gbc_panCampione = new GridBagConstraints();
		gbc_panCampione.insets = new Insets(0, 0, 5, 0);
		gbc_panCampione.gridx = 0;
		gbc_panCampione.gridy = 2;
		this.panCampione = new PanelDataCampione();
		size = new Dimension(520, 240);
		this.panCampione.setMaximumSize(size);
		this.panCampione.setPreferredSize(size);
		this.panCampione.setName(LangTranslator.getString("MBS.configuration.label.3"));
		gbc_panCampione.fill = GridBagConstraints.BOTH;
		gbc_panCampione.gridx = 0;
		gbc_panCampione.gridy = 2;
		add(this.panCampione, gbc_panCampione);

		this.panMatrice = new PanDataMatrice();
		size = new Dimension(520, 204);
		this.panMatrice.setMaximumSize(size);
		this.panMatrice.setPreferredSize(size);
		// Not being opaque lets the parent's background show through the matrice panel.
		this.panMatrice.setOpaque(false);
		this.panMatrice.setPanConfigurazione(this);

		GridBagConstraints gbc_panMatrice = new GridBagConstraints();
		gbc_panMatrice.insets = new Insets(0, 0, 5, 0);
		gbc_panMatrice.fill = GridBagConstraints.BOTH;
		gbc_panMatrice.gridx = 0;
		gbc_panMatrice.gridy = 3;
		
		add(this.panMatrice, gbc_panMatrice);
		
		// Rows 0 to 3 hold the four sub-panels. Row 4 is this right-aligned FlowLayout strip for
		// the buttons.
		JPanel panAnalisi = new JPanel();
		FlowLayout fl_panAnalisi = (FlowLayout) panAnalisi.getLayout();
		fl_panAnalisi.setAlignment(FlowLayout.RIGHT);
		GridBagConstraints gbc_panAnalisi = new GridBagConstraints();
		gbc_panAnalisi.fill = GridBagConstraints.BOTH;
		gbc_panAnalisi.gridx = 0;
		gbc_panAnalisi.gridy = 4;
		add(panAnalisi, gbc_panAnalisi);
		btnAccetta = new JButton(LangTranslator.getString("MBS.button.label.3"));
		panAnalisi.add(btnAccetta);
		btnAccetta.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ObjectOutputStream oos;
				FileOutputStream fos;
				try {
					// The path is relative to the working directory, so a persistence folder must
					// exist there; otherwise the stream throws and nothing is written.
					fos = new FileOutputStream("persistence"+File.separator+"ana.tmp");
					oos = new ObjectOutputStream(fos);
					oos.writeObject(analysis);
					oos.close();
					fos.close();
					System.out.printf("tmp analysis : persistence"+File.separator+"ana.tmp");
				} catch (IOException ex) {
					ex.printStackTrace();
				}
				// Reached even when writing failed, because the IOException is caught above; the
				// listener still receives the in-memory analysis.
				listener.analysisConfigured(PanConfigurazione.this, analysis);
			}
		});
		btnReset = new JButton(LangTranslator.getString("MBS.button.label.4"));
		panAnalisi.add(btnReset);
		// Stays hidden until a caller enables it through showButtonReset.
		btnReset.setVisible(false);
		btnReset.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				listener.analysisReset(PanConfigurazione.this, analysis);
			}
		});
		
		btnAnnulla = new JButton(LangTranslator.getString("MBS.commonstring.msg.4"));
		btnAnnulla.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// getRoot returns the top-level ancestor. The cast requires this panel to sit
				// inside a Window, and disposing that window closes the whole form.
				Window w = (Window) SwingUtilities.getRoot(PanConfigurazione.this);
				w.dispose();
			}
		});
		
		panOperatore.setPanConfigurazione(this);
		panCampione.setPanConfigurazione(this);
		
		panAnalisi.add(btnAnnulla);	
		// Runs after every sub-panel and button exists, because updateLeds touches all of them. It
		// also creates the analysis, so later updateLeds calls find it non-null.
		reset();
	}

	public void showButtonReset(boolean visible) {
		btnReset.setVisible(visible);
	}
	/**
	 * Clears only the operatore and leaves the other parts of the analysis as they are.
	 */
	public void reset() {
		setOperatore(null);
	}
	
	public void setCliente(Cliente cliente) {
		if (analysis == null) analysis = new Analysis();
		analysis.setCliente(cliente);
		panCampione.setCliente(cliente); // when client is set load client samples..
		updateLeds();
	}
	public void setOperatore(Operatore operatore) {
		if (analysis == null) analysis = new Analysis();
		
		analysis.setOperatore(operatore);
		updateLeds();
	}
	public void setCampione(Campione campione) {
		if (analysis == null) analysis = new Analysis();
		analysis.setCampione(campione);
		updateLeds();
	}
	
	
	/**
	 * Replaces the held analysis and fills each sub-panel from it. Both the analysis and its
	 * matrice must be non-null, since both are dereferenced.
	 */
	public void loadAnalysis(Analysis analysis) {

		this.analysis = analysis;
		
		this.panCampione.setCampione(this.analysis.getCampione());
		this.panCliente.setCliente(this.analysis.getCliente());
		this.panOperatore.setOperatore(this.analysis.getOperatore());
		// The matrice holds only ids for its bacteria and prodotto. The adapters resolve them into
		// full objects here, before the matrice panel receives the analysis.
		this.analysis.getMatrice().setReferenceBacteria(BacteriaAdapter.getBacteriaById(analysis.getMatrice().getId_bacterium()));
		this.analysis.getMatrice().setReferenceProdotto(ProdottoAdapter.getProdottoById(analysis.getMatrice().getId_prodotto()));
		// The leds are refreshed once the matrice panel is filled.
		panMatrice.setMatrice(this.analysis);
		updateLeds();
	}
	

	/*
	 * We add this Matrice to analysis Object and show it in the matrice panel
	 */
	public void setMatrice(Matrice matrice) {
		if (analysis == null) analysis = new Analysis();
		analysis.setMatrice(matrice);
		this.panMatrice.setMatrice(analysis);
		updateLeds();
	}
	
	/**
	 * Sets or clears one bit and returns the new byte. With status 0, set true and pos 3, the mask
	 * 1 << 3 gives 8. Clearing ANDs with the inverted mask, so 8 with set false and pos 3 gives 0.
	 */
	private byte setBit(byte status, boolean set, int pos) {
		if (set) {
			status |= (1 << pos);
		}
		else {
			status &= ~(1 << pos);
		}
		return status;
	}
	
	private byte getBitAt(byte id, int pos) {
		return (byte) (id & (1 << pos));
	}
	
	// bits: 3 = operatore, 2 = cliente, 1 = campione, 0 = matrice
	private void updateLeds() {
		// The mask is rebuilt from zero on every call, so it reflects only the current analysis,
		// which must be non-null. For example, operatore and cliente set with campione and matrice
		// null gives 8 + 4 = 12, which lights the campione row next.
		byte status = 0; // initial state
		status = setBit(status, (this.analysis.getOperatore() != null), 3);
		status = setBit(status, (this.analysis.getCliente() != null), 2);
		status = setBit(status, (this.analysis.getCampione() != null), 1);
		status = setBit(status, (this.analysis.getMatrice() != null), 0);

		// Every configure button and the accept button are hidden first, so each case shows only
		// the ones it needs. A mask from 1 to 7 (operatore missing, another part set) matches no
		// case: all these buttons stay hidden and the LEDs keep their previous state.
		panOperatore.showConfigureButton(false);
		panCliente.showConfigureButton(false);
		panCampione.showConfigureButton(false);
		panMatrice.showConfigureButton(false);
		btnAccetta.setVisible(false);
		
		// Cases follow the fill order operatore, cliente, campione, matrice. The first unset part
		// gets LEDs 0 and 1, earlier parts get LED 2, and readOnly suppresses every button.
		switch (status) {
		
			case 0: // start of configuration, nothing set yet
				panOperatore.switchLed(0, true);
				panOperatore.switchLed(1, true);
				panOperatore.switchLed(2, false);
				panCliente.switchLed(-1, false);
				panCampione.switchLed(-1, false);
				panMatrice.switchLed(-1, false);
				panOperatore.showConfigureButton(!readOnly);
				break;
				
			case 8: // once operatore is set but not cliente
				panOperatore.switchLed(0, false);
				panOperatore.switchLed(1, false);
				panOperatore.switchLed(2, true);
				
				panCliente.switchLed(0, true);
				panCliente.switchLed(1, true);
				panCliente.switchLed(2, false);
				
				panCampione.switchLed(-1, false);
				panMatrice.switchLed(-1, false);
			
				panCliente.showConfigureButton(!readOnly);
				panOperatore.showConfigureButton(!readOnly);
				break;
				
			// Masks 9, 10 and 11 have cliente unset but campione or matrice set. They are
			// displayed like 8, and the later parts are ignored.
			case 9:  // operatore set, cliente not set
			case 10:
			case 11:
				panOperatore.switchLed(-1, false);
				panOperatore.switchLed(2, true);
				panCliente.switchLed(-1, false);
				panCliente.switchLed(0, true);
				panCliente.switchLed(1, true);
				panCampione.switchLed(-1, false);
				panMatrice.switchLed(-1, false);
				panOperatore.showConfigureButton(!readOnly);
				panCliente.showConfigureButton(!readOnly);
				break;
				
			// Mask 13 has matrice set while campione is missing, and is displayed like 12.
			case 12: // operatore and cliente set, campione not set
			case 13:
				panOperatore.switchLed(-1, false);
				panCliente.switchLed(-1, false);
				panCampione.switchLed(-1, false);
				panMatrice.switchLed(-1, false);
				panOperatore.switchLed(2, true);
				panCliente.switchLed(2, true);
				panCampione.switchLed(0, true);
				panCampione.switchLed(1, true);
				panOperatore.showConfigureButton(!readOnly);
				panCliente.showConfigureButton(!readOnly);
				panCampione.showConfigureButton(!readOnly);
				break;
				
			case 14: // everything is set but matrice
				panOperatore.switchLed(-1, false);
				panCliente.switchLed(-1, false);
				panCampione.switchLed(-1, false);
				panMatrice.switchLed(-1, false);
				panOperatore.switchLed(2, true);
				panCliente.switchLed(2, true);
				panCampione.switchLed(2, true);
				panMatrice.switchLed(0, true);
				panMatrice.switchLed(1, true);
				panOperatore.showConfigureButton(!readOnly);
				panCliente.showConfigureButton(!readOnly);
				panCampione.showConfigureButton(!readOnly);
				panMatrice.showConfigureButton(!readOnly);
				break;
			
			case 15: // everything is ready. Accept button available
				panOperatore.switchLed(-1, false);
				panCliente.switchLed(-1, false);
				panCampione.switchLed(-1, false);
				panMatrice.switchLed(-1, false);
				panOperatore.switchLed(2, true);
				panCliente.switchLed(2, true);
				panCampione.switchLed(2, true);
				panMatrice.switchLed(2, true);
				panOperatore.showConfigureButton(!readOnly);
				panCliente.showConfigureButton(!readOnly);
				panCampione.showConfigureButton(!readOnly);
				panMatrice.showConfigureButton(!readOnly);
				// Accept appears only here, when the mask is 15 and the panel is editable.
				btnAccetta.setVisible(!readOnly);
				break;
		}
	}
	
	/*
	 * Sets the panConfigurazione as read only. PanConfigurazione will not have buttons
	 * to configure each part of analysis and will show LEDS to show current configuration status.
	 */
	public void setReadOnly(boolean readOnly) {
		// Refreshing at once hides or shows the configure and accept buttons for the current mask.
		this.readOnly = readOnly;
		updateLeds();
	}
	public AbstractButton getBtnCancel() {
		return btnAnnulla;
	}
	
	public AbstractButton getBtnAccept() {
		return btnAccetta;
	}
	
	public AbstractButton getBtnReset() {
		return btnReset;
	}
	
	/**
	 * Delegates to loadAnalysis, which assigns the field again and fills the sub-panels; a null
	 * analysis fails there.
	 */
	public void setAnalysis(Analysis analysis) {
		this.analysis = analysis;
		loadAnalysis(this.analysis);
	}
	
	
	/**
	 * Reloads every sub-panel from the given analysis, including the matrice panel, and refreshes
	 * the LEDs.
	 */
	public void matriceConfigured(Analysis analysis) {
		setAnalysis(analysis);
		loadAnalysis(analysis);
	}
	public Analysis getAnalysis() { return analysis; }

	
}
