package details.campione;

import it.mbs.analyzer.util.LangTranslator;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JOptionPane;

/**
 * Closing the sample form while its save button is shown asks whether to save first; yes clicks
 * the save button, so the form's own save listener does the work.
 */
public class PanUpdCampioniWindowListener extends WindowAdapter {

	private JButton saveButton;
	private PanelUpdCampione panel;

	public PanUpdCampioniWindowListener(JButton saveButton, PanelUpdCampione panel) {
		this.saveButton = saveButton;
		this.panel = panel;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		// isVisible is tested first, so the question is asked only while saving is possible;
		// answering no or dismissing the dialog saves nothing.
		if (saveButton.isVisible() && JOptionPane.showConfirmDialog(panel,
				LangTranslator.getString("MBS.campione.msg.37"),
				LangTranslator.getString("MBS.panel.title.2"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			// doClick runs the save listeners on this thread before windowClosing returns.
			saveButton.doClick();
		}
	}
}
