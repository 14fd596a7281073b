package controller.event;

import java.util.EventObject;

/**
 * Event carrying a packed 30-bit color and the component indexes it came with.
 */
public class AnalysisColorUpdateEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private int color;
	private int[] index;

	/**
	 * Event that notifies Listeners on the new color that has been detected.
	 * 
	 * @param source
	 * @param color
	 *            0XRRRGGGBBB 10 bit for each color: 0x3FF = 1023
	 * @param index
	 *            indexes of the components (0=RED; 1=Green; 2=Blue)
	 */
	public AnalysisColorUpdateEvent(Object source, int color, int[] index) {
		super(source);
		this.color = color;
		this.index = index;
	}

	/**
	 * @return the color
	 */
	public int getColor() {
		return color;
	}

	/**
	 * @return the index
	 */
	public int[] getIndex() {
		// Returns the caller's array itself, so changes to it are seen by every holder of this
		// event.
		return index;
	}
}
