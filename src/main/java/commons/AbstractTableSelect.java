/*
 * Shows a list to choose a record from, with rows from fills() and column types taken from the
 * RowSet. A single click parses the row id to an int, stores it and calls recordSelected. A double
 * click or modify looks up the element and hands it to the owner. Delete asks the owner to close
 * this list.
 */
package commons;

import dataAccess.RowSet;

import datatypes.DataTypes;

import java.util.HashMap;
import java.util.List;

public abstract class AbstractTableSelect extends AbstractTab {

	private static final long serialVersionUID = 4357444305476741414L;
	private IDataPanel owner;
	private AbstractDetails details;
	private int selectedId = -1;

	public void setOwner(IDataPanel o) {
		this.owner = o;
	}

	public void setDetails(AbstractDetails details) {
		this.details = details;
	}

	public AbstractTableSelect() {
		super();

	}

	@Override
	protected void singleClickPerformed(Object id) {
		// The id must be an integer string: 42 becomes "42", then 42, while null becomes "null"
		// and throws NumberFormatException.
		this.selectedId = Integer.parseInt("" + id);
		recordSelected();
	}

	protected void displayDetails(List<DataTypes> args) {
		this.details.show(args);
	}

	protected abstract void recordSelected();

	public int getSelectedId() {
		return selectedId;
	}

	@Override
	protected void removePerformed(Object object) {
		this.owner.closeSelect(this);
	}

	@Override
	protected void modifyPerformed(Object id) {
		this.owner.selectedElement(getSelectedElement(Integer.parseInt("" + id)));
	}

	protected abstract DataTypes getSelectedElement(int id);

	@Override
	protected void init() {

	}

	@Override
	protected void doubleClickPerformed(Object object) {
		this.modifyPerformed(object);
	}

	@Override
	protected void addPerformed() {
	}

	@Override
	protected void defineDataModel() {
		final RowSet rs = fills();
		// An empty type map leaves column classes to the RowSet and installs no comparators.
		columDataTypes = new HashMap<Integer, Class>();

		createTableModel(rs);
	}

	protected abstract RowSet fills();

	@Override
	protected void customizeTable() {

	}
}
