package commons.components;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;
import java.util.HashSet;

import javax.swing.SwingUtilities;

/**
 * Utility class for triggering mouseOver/Out on any JComponent.<br> An instance
 * of this class must be put in the AwtListener.
 * 
 */
public class MouseOverHandler implements AWTEventListener {

	/**
	 * Component to be listened.
	 */
	private Component c;

	/**
	 * Flag indication if the component pointer is actually over the component.
	 */
	private boolean inside = false;
	/** keeps focus on the component. */
	private boolean mantain_mouse_over = false;
	/**
	 * A HashSet notifies each handler at most once; the constructor registers exactly one.
	 */
	private HashSet<IMouseOverHandler> listeners;

	/**
	 * Constructor.
	 *
	 * @param c Component to be listened
	 * @param handler handler notified of mouseOver/Out events
	 */
	public MouseOverHandler(Component c, IMouseOverHandler handler) {
		super();
		this.c = c;
		listeners = new HashSet<IMouseOverHandler>();
		listeners.add(handler);
	}

	/**
	 * Keep the component as mouseOver.
	 *
	 * @param b
	 */
	public void keepMouseOver(boolean b) {
		mantain_mouse_over = b;
	}

	@Override
	public void eventDispatched(AWTEvent e) {
		if (e.getSource() instanceof Component) {
			if (SwingUtilities.isDescendingFrom((Component) e.getSource(), c)) {
				// This cast assumes the listener was registered for mouse events only.
				MouseEvent m = (MouseEvent) e;
				if (m.getID() == MouseEvent.MOUSE_ENTERED && !inside) {
					inside = true;
					fireMouseEvent(c, MouseEvent.MOUSE_ENTERED);
				}
			} else {
				// While hovering is not kept, every event from outside the component fires a
				// mouse-out to all handlers, not only the first one.
				if (!mantain_mouse_over) {
					inside = false;
					fireMouseEvent(c, MouseEvent.MOUSE_EXITED);
				}
			}
		}
	}

	/**
	 * Any id other than MOUSE_ENTERED is treated as an exit.
	 */
	private void fireMouseEvent(Component c, int mouseEvent) {
		if (mouseEvent == MouseEvent.MOUSE_ENTERED) {
			for (IMouseOverHandler l : listeners) {
				l.onMouseOver(c);
			}
		} else {
			for (IMouseOverHandler l : listeners) {
				l.onMouseOut(c);
			}
		}
	}

}
