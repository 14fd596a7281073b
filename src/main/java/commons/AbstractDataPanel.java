/*
 * Base for titled panels that hold one selected DataTypes element; subclasses react when an
 * element is chosen and when a selection table closes.
 */
package commons;

import datatypes.DataTypes;

import javax.swing.border.TitledBorder;

abstract public class AbstractDataPanel extends TitledPanel implements IDataPanel {


	private TitledBorder title;
	private DataTypes element;
	
	public abstract void  selectedElement(DataTypes element );
	public abstract void closeSelect(AbstractTableSelect table);

	@Override
	public void setElement(DataTypes dt) {
		this.element =  dt;
		
	}

	@Override
	public DataTypes getElement() {
		return element;
	}

}
