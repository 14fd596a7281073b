package commons.components;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * A FormTextField target mouse handler.
 * 
 */
class FrmTxtFldTargetedMouseHandler implements AWTEventListener {

	private FormTextField parent;
	
	private boolean inside = false;
	/** keeps focus on the component. */
	private boolean mantain_mouse_over = false;

	/**
	 * Simple constructor.
	 *
	 * @param p a FormTextField with TargetedMouseHandler
	 */
	public FrmTxtFldTargetedMouseHandler(FormTextField p) {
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
		try {			
			if (e instanceof MouseEvent ) {
				// isDescendingFrom also returns true for the parent itself.
				if (SwingUtilities.isDescendingFrom((Component) e.getSource(),parent)) {
					MouseEvent m = (MouseEvent) e;

					// The inside flag makes mouseOn run once per entry, not on every event inside.
					if(m.getID() == MouseEvent.MOUSE_ENTERED && !inside ) {
						inside = true;
						parent.mouseOn();
					}
				} else {
					// Every event outside the field calls mouseOut, not just the first, unless
					// hovering is pinned.
					if (!mantain_mouse_over) {
						inside = false;						
						parent.mouseOut();
					}
				}
			}			
		} catch (Exception e1) {}
	}
}
