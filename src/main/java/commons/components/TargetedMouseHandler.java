package commons.components;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * 
 * A date picker target mouse handler.
 * 
 */
class TargetedMouseHandler implements AWTEventListener {

	private FormDatePicker parent;
	private boolean inside = false;
	/** keeps focus on the component. */
	private boolean mantain_mouse_over = false;

	/**
	 * Simple constructor.
	 *
	 * @param p a FormDatePicker with TargetedMouseHandler
	 */
	public TargetedMouseHandler(FormDatePicker p) {
		super();
		parent = p;
	}

	/**
	 * Keep component highlighted even if the mouse is not over the component.
	 *
	 * @param b boolean
	 */
	public void mantainMouseOver(boolean b) {
		mantain_mouse_over = b;
	}

	@Override
	public void eventDispatched(AWTEvent e) {
		// Exceptions are swallowed so this listener never disrupts event dispatch.
		try{
			if (e instanceof MouseEvent ) {
				if (SwingUtilities.isDescendingFrom((Component) e.getSource(),parent)) {
					MouseEvent m = (MouseEvent) e;

					// The inside flag makes mouseOn run once per entry, even though every event
					// inside is seen.
					if(m.getID() == MouseEvent.MOUSE_ENTERED && !inside ) {
						inside = true;
						parent.mouseOn();
					}

				} else {
					// While a picker popup keeps hovering pinned, events outside leave the pickers
					// visible.
					if (!mantain_mouse_over) {
						inside = false;
						parent.mouseOut();
					}
				}
			}
		}catch(Exception e1) {}
	}
}
