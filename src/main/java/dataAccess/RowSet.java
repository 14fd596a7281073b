/*
 * Copies every row of a JDBC ResultSet into memory at construction and turns each column into a
 * Java object chosen from the column's SQL type. The fields map sends each column name to its
 * zero-based position, dataTypes records the class picked for each position, and records holds one
 * Row per result row with its values in column order. A column named data_ricezione is read as
 * yyyy-MM-dd text and parsed into a Date. Lookups by name or value and the array conversions all
 * read this copied data, and no method uses the ResultSet after the constructor.
 */
package dataAccess;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class RowSet {
	
	/**
	 * Maps each column label to its zero-based index. Duplicate labels get suffixes, so the keys
	 * stay unique and each index appears once.
	 */
	private HashMap<String,Integer> fields = new HashMap<String,Integer>();
	private ArrayList<Row> records = new ArrayList<RowSet.Row>();
	/**
	 * Holds the field names whose values Row.toString joins; while it is empty, rows print as
	 * plain lists.
	 */
	private ArrayList<String> fieldsToString = new ArrayList<String>();
	private HashMap<Integer,Class> dataTypes = new HashMap<Integer, Class>();
	
	/**
	 * Row is an inner class so its toString can reach the field map of the enclosing set. Null
	 * values are skipped and the rest are joined with single spaces: fields name and city holding
	 * Ann and null print as Ann. Every name added through addToStringFields must be a column name.
	 */
	public class Row extends ArrayList{
		public String toString(){
			if(fieldsToString.isEmpty()){
				return super.toString();
			}else{
				String str = "";
				for(String field: fieldsToString){
					Object value = this.get(fields.get(field));
					if(value == null){
						continue;
					}
					if(!str.equals("")){
						str += ' ';
					}
					str += value;
				}
				return str;
			}
			
		}
		public Object getValue(int fieldIndex){
			return this.get(fieldIndex);
		}
	}

	/**
	 * Reads the metadata and then every row, which leaves the cursor past the last row.
	 */
	public RowSet(ResultSet rs) throws SQLException{
		
		for(int i=0; i < rs.getMetaData().getColumnCount(); i++){
			String key = rs.getMetaData().getColumnName(i+1);
			String new_key = key;
			// For three columns named id, the first stays id, the second becomes id_1 and the
			// third id_2, because j counts up until the name is unused.
			int j = 0;
			// duplicate column names get a numeric suffix
			do{
				if(j > 0){
					new_key = key + "_" + j;
				}
				j++;
				
			}while(fields.containsKey(new_key));
			
			fields.put(new_key,i);
			// The data_ricezione column is recorded as Date whatever its SQL type, so its value is
			// read as text and parsed in the row loop.
			if("data_ricezione".equals(new_key)){
				dataTypes.put(i, Date.class);
			}else{
				dataTypes.put(i, getType(rs, i));
			}
		}
		
		
		while(rs.next()){
			Row row = new Row();
			
			for(int i =0; i<this.fields.size() ;i++){
				// The text form is read first for every column because both the String branch and
				// the data_ricezione branch use it.
				String value = rs.getString(i+1);

				//Class is used because the methods exposed by the resultset have to be explicitly called.
				if(dataTypes.get(i) == Integer.class){
					// getInt, getLong, getBoolean and getDouble return 0 or false for SQL NULL, so
					// null cells in these columns arrive as those values, not as null.
					row.add(rs.getInt(i+1));	
				}else if(dataTypes.get(i) == Long.class){
					row.add(rs.getLong(i+1));
				}else if(dataTypes.get(i) == Date.class){
					// A null value is replaced by today's date, formatted and then parsed back, so
					// its time part is midnight. Text that cannot be parsed is stored as an empty
					// string instead of a Date.
					if(Integer.valueOf(i).equals(this.fields.get("data_ricezione"))){
						try {
							DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
							if(value == null){
								value = format.format(new Date());
							}
							java.util.Date dataRicezione = format.parse(value);
							row.add(dataRicezione);
						} catch (ParseException e) {
							e.printStackTrace();
							row.add("");
						}
							
					}else{
						// Other date, time and timestamp columns store the java.sql.Date object
						// that getDate returns.
						row.add(rs.getDate(i+1));
					}
					
				}else if (dataTypes.get(i) == Boolean.class){
					row.add(rs.getBoolean(i+1));
				}else if(dataTypes.get(i) == Double.class){
					row.add(rs.getDouble(i+1));
				}else if(dataTypes.get(i) == Byte[].class){
					row.add(toByteObjects(rs.getBytes(i+1)));
				}else{
					// Used for the String and unmapped types. The value read with getString is
					// cast to the column type, or kept as is when the type is unmapped.
					row.add(dataTypes.get(i) == null ? value : dataTypes.get(i).cast(value));
				}
			}
			records.add(row);
		}
	}
	
	public Class<?> getDataTypeByColumnIndex(int index){
		return this.dataTypes.get(index);
	}
	
	public Class<?> getDataTypeByColumnName(String name){
		return this.dataTypes.get(this.fields.get(name));
	}
	
	
	/**
	 * Maps the JDBC type code of a column to the class used to read it; for example DECIMAL gives
	 * Double, so exact decimals are read through getDouble. Codes not listed return null, and such
	 * columns keep their getString text.
	 */
	private Class<?> getType(ResultSet rs, int index) throws SQLException{
		int dataType = rs.getMetaData().getColumnType(index+1);
		switch(dataType){ 
        case Types.LONGNVARCHAR :
        case Types.NCHAR :
        case Types.NVARCHAR :
        case Types.LONGVARCHAR :
        case Types.NULL :
        case Types.CHAR :
        case Types.VARCHAR :
        case Types.SQLXML :
        	return String.class;
        	
        case Types.BIT :
        case Types.BOOLEAN :
        	return Boolean.class;
        	
        case Types.TINYINT :
        case Types.INTEGER :
        case Types.SMALLINT :
        	return Integer.class;
        
        case Types.BIGINT :
        	return Long.class;
        	
        case Types.LONGVARBINARY :
        case Types.VARBINARY :
        case Types.BINARY :
        case Types.BLOB :
        case Types.NCLOB :
        	return Byte[].class;
        	
        case Types.NUMERIC :
        case Types.DECIMAL :
        case Types.FLOAT :
        case Types.REAL :
        case Types.DOUBLE :
        	return Double.class;
        	
        case Types.DATE :
        case Types.TIME :
        case Types.TIMESTAMP :
        	return Date.class;
        	
        default:
        	return null;
                   
        }
	}
	
	/**
	 * Boxes each byte into a Byte array of the same length. A null input, as getBytes gives for an
	 * SQL NULL cell, stays null.
	 */
	private static Byte[] toByteObjects(byte[] bytes){
		if(bytes == null){
			return null;
		}
		Byte[] r = new Byte[bytes.length];
		for(int k = 0; k < bytes.length; k++){
			r[k] = bytes[k];
		}
		return r;
	}
	
	/**
	 * Returns the internal list itself, so changes made by a caller also change this set.
	 */
	public ArrayList<Row> getRecords(){
		return this.records;
	}
	
	public HashMap<String,Integer> getFields(){
		return this.fields;
	}
	
	public void addToStringFields(String field) {
		this.fieldsToString.add(field);
		
	}
	
	/**
	 * indexOf compares by equals, and Row is an ArrayList, so any list with equal contents finds
	 * the first matching row.
	 */
	public Object getValueOf(Object obj, String fieldName) {
		int index = this.records.indexOf(obj);
		if (index > -1) { 
			return this.records.get(index).getValue(this.fields.get(fieldName));
		}
		return null;
	}
	
	/**
	 * Returns the first row whose value in the named column equals the given value, with null
	 * matching null. Returns null when no row matches.
	 */
	public Object findItemByFieldName(String fieldName, Object value) {
		for (int i = 0; i < records.size(); i++) {
			Object curr_value = records.get(i).getValue(this.fields.get(fieldName));
			if (value == null ? curr_value == null : value.equals(curr_value)) {
				return records.get(i);
			}
		}
		return null;
	}
	
	/**
	 * Copies the values into a rows-by-columns array; with no rows, the outer array has length
	 * zero.
	 */
	public Object[][] toBidimensionalArray(){
		Object[][] r = new Object[this.records.size()][this.fields.size()];
		for(int i=0; i < this.records.size(); i++){
			for(int j=0;j<this.fields.size(); j++){
				r[i][j] = this.records.get(i).getValue(j);
			}
		}
		return r;
	}
	
	/**
	 * Puts each name at its column index, so the array follows column order rather than the
	 * iteration order of the map.
	 */
	public String[] getFieldsAsArray(){
		String[] r = new String[this.fields.keySet().size()];
		for(String field : this.fields.keySet()){
			r[this.fields.get(field)] = field;
		}
		return r; 
	}
}
