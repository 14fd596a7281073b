/*
 * Combo box model whose items are the records of a RowSet. It keeps the RowSet so that field
 * lookups go to the rows shown.
 */
package commons;

import dataAccess.RowSet;

import javax.swing.DefaultComboBoxModel;

@SuppressWarnings("unchecked")
public class DataComboBoxModel extends DefaultComboBoxModel {
	private RowSet rs;

	/**
	 * Leaves rs null, so getRowSet returns null and findItemByFieldName fails until
	 * updateElementList supplies a RowSet.
	 */
	public DataComboBoxModel(){
		
	}
	
	public DataComboBoxModel(RowSet rs){
		this.rs = rs;
		for(Object o : rs.getRecords()) {
			super.addElement(o);
		}
	}
	
	public void updateElementList(RowSet rs){
		this.rs = rs;
		// Clears the old items first, so the list holds only the new RowSet's records.
		super.removeAllElements();
		for(Object o : rs.getRecords()) {
			super.addElement(o);
		}
	}
	
	public RowSet getRowSet(){
		return rs;
	}
	
	public Object findItemByFieldName(String fieldName, Object value){
		return rs.findItemByFieldName(fieldName, value);
	}
}
