package commons;

import datatypes.DataTypes;

/**
 * Interface to set and get an element in a Panel
 * methods to get and set the element and closing window of a select
 * when the element is selected
 */

public interface IDataPanel {
	
	public void closeSelect (AbstractTableSelect select);
	
	
	
	/**
	 * Receives the element picked in a select.
	 */
	public void selectedElement(DataTypes obj);
	

	/**
	 * Holds the panel's current element.
	 */
	public void setElement(DataTypes user);
	public DataTypes getElement();

	
	
}
