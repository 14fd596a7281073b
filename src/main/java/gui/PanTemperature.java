/*
 * Combo box offering 30, 37 and 44 degrees Celsius, converting between the selected index and the
 * temperature.
 */
package gui;

import java.awt.SystemColor;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class PanTemperature extends JPanel {
	private JComboBox comboBox;

	/**
	 * Create the panel.
	 */
	public PanTemperature() {
		setBorder(new TitledBorder(null, "Temperatura", TitledBorder.LEADING, TitledBorder.TOP, null, SystemColor.textHighlight));
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		
		String[] model = {
				"30\u00B0C",
				"37\u00B0C",
				"44\u00B0C",
		};
		
		comboBox = new JComboBox(model);
		add(comboBox);

	}
	
	
	public int getTemperature() {
		
		// Indices follow the order of the model array, so the array and both switches must change
		// together; -1 means nothing is selected.
		switch(comboBox.getSelectedIndex()) {
			case 0:
				return 30;
			case 1:
				return 37;
			case 2:
				return 44;
			default:
				return -1;
		}
	}
	
	
	public void setTemperature(int temp) {
		switch(temp) {
		case 30:
			comboBox.setSelectedIndex(0);
			break;
		case 37:
			comboBox.setSelectedIndex(1);	
			break;
		case 44:
			comboBox.setSelectedIndex(2);			
			break;	
		// Any other temperature leaves the current selection unchanged.
		default:
		}
	}
}
