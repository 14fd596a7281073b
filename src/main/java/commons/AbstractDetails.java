/*
 * Base panel that shows a given list of DataTypes elements.
 */
package commons;

import datatypes.DataTypes;

import java.util.List;

import javax.swing.JPanel;

public abstract class AbstractDetails extends JPanel {

	public abstract void show(List<DataTypes> elements);
	
	
}
