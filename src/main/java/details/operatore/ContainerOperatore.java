package details.operatore;

import commons.AbstractFrameContainer;
import commons.AbstractTableSelect;
import commons.AbstractUpd;

import dataAccess.adapters.OperatoreAdapter;

import datatypes.DataTypes;

import java.awt.Dimension;

/**
 * Operator frame: an operator table, a detail panel and an insert panel.
 */
public class ContainerOperatore extends AbstractFrameContainer {

	private static final long serialVersionUID = 1L;

	@Override
	protected DetailsOperatore initPanDettaglio() {
		return new DetailsOperatore();
	}

	@Override
	protected AbstractUpd initUpdPanel() {
		return new PanelUpdOperatore();
	}

	@Override
	protected AbstractTableSelect initTableSelect() {
		AbstractTableSelect table = new TableSelectOperatore();
		// The frame size is set while the table is built, before the table is returned.
		setSize(new Dimension(486, 470), new Dimension(920, 470));
		return table;
	}

	@Override
	public void cmdChiudi() {
		// Hidden first, then disposed, which also releases the window's native resources.
		setVisible(false);
		dispose();
	}

	@Override
	public DataTypes cmdAccetta() {
		// Fetches the operator again by the selected id rather than taking it from the table row.
		return OperatoreAdapter.getOperatoreById(table.getSelectedId());
	}

	/**
	 * The insert panel's own save inserts the operator, as the operators tab does.
	 */
	@Override
	protected void insert() {
		// doClick runs the insert panel's save listeners on this thread before insert returns.
		getPanInsert().getButtonSave().doClick();
	}

	@Override
	protected DataTypes getAcceptedElement(int id) {
		return OperatoreAdapter.getOperatoreById(id);
	}

}
