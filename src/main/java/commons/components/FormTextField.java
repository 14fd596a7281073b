package commons.components;

import it.mbs.analyzer.util.LangTranslator;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * 
 * A user defined component that extends {@link JTextField} with a reset button.
 * 
 */
public class FormTextField extends JTextField {
	
	/** image */
	private ImageIcon reset_icon;
	/**
	 * label
	 */
	private JLabel label;
	/** hover handler, registered only while the field is shown */
	private FrmTxtFldTargetedMouseHandler mouse_handler;
	
	/**
	 * Default constructor.
	 */
	public FormTextField() {
		// BorderLayout lets the reset label sit inside the field, at its east edge.
		setLayout(new BorderLayout());

		reset_icon = new ImageIcon(
				FormTextField.class.getResource("/resources/resetField.png")); //$NON-NLS-1$
		
		label = new JLabel(); 
 		label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// The label starts with no icon, so it shows only while the field is hovered (see
		// mouseOn).
		label.setToolTipText(LangTranslator.getString("MBS.button.label.61"));  //$NON-NLS-1$
		label.setHorizontalAlignment(SwingConstants.LEFT);
		label.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Clicking the label clears the field's text.
				FormTextField.this.setText(""); //$NON-NLS-1$
			}
		});

		mouse_handler = new FrmTxtFldTargetedMouseHandler(
				this);
		
		add(label, BorderLayout.EAST);
	}

	@Override
	public void addNotify() {
		super.addNotify();
		// This is an application-wide listener, so hovering any child counts as hovering the
		// field. It is held only while the field is shown, so a closed form's field is let go.
		Toolkit.getDefaultToolkit().addAWTEventListener(mouse_handler,
				AWTEvent.MOUSE_EVENT_MASK);
	}

	@Override
	public void removeNotify() {
		Toolkit.getDefaultToolkit().removeAWTEventListener(mouse_handler);
		super.removeNotify();
	}
	
	/**
	 * Called when the mouse is over the component.
	 */
	public void mouseOn() {
		label.setIcon(reset_icon);
		label.revalidate();
	}
	
	/**
	 * Called when the mouse is moved  away from the component.
	 */
	public void mouseOut() {
		label.setIcon(null);
		label.revalidate();
	}
}
