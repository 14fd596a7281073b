package controller.event;

import java.util.EventObject;

/**
 * Event carrying the current CFU score computed for a station.
 */
public class CurrentScoreUpdateEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private double value;

	/**
	 * The score is fixed at construction; there is no setter.
	 */
	public CurrentScoreUpdateEvent(Object source, double value) {
		super(source);
		this.value = value;
	}

	/**
	 * @return the score
	 */
	public double getValue() {
		return value;
	}
}
