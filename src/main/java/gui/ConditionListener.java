/*
 * Declares two callbacks: one receives a Condition, the other closes a modal pane.
 */
package gui;

import condition.Condition;

public interface ConditionListener {
	public void setCondition(Condition c);
	public void closeModalPane();
}
