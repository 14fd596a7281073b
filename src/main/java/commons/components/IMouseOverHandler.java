package commons.components;

import java.awt.Component;

/**
 * 
 * Interface for handling mouseOver/Out events.
 * 
 */
public interface IMouseOverHandler {
	
	/**
	 * Called when component is currently hovered.
	 *
	 * @param c the Component to repaint with the style for mouseOver condition.
	 */
	public void onMouseOver(Component c);
	
	/**
	 * Called when component is not any more hovered.
	 *
	 * @param c the Component to repaint with the style for mouseOut condition.
	 */
	public void onMouseOut(Component c);
}
