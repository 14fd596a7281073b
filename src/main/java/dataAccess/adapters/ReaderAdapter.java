/*
 * Maps rows of the reader table to Reader objects through static DataAccess calls. Lookups by id,
 * by name or by highest rowid each build a Reader from the id_reader and nome columns, getReaders
 * converts a whole RowSet, and inserts delegate to DataAccess. removeAllReader drops the table
 * itself, so checkTable has to run again before the table is used.
 */
package dataAccess.adapters;

import dataAccess.DataAccess;
import dataAccess.RowSet;

import datatypes.Reader;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReaderAdapter {
	
	public static Reader getReaderById(String id) {
		Reader reader = null;
		// quotes are doubled so the id stays inside the SQL literal
		String sql = new StringBuilder()
		.append("SELECT * FROM reader WHERE id_reader='")
		.append(id == null ? null : id.replace("'", "''"))
		.append("'")
		.toString();
		HashMap<String, String> values = DataAccess.selectSingleRecord(sql);
		// A null or empty map means no row matched, and the method then returns null.
		if (values!=null && values.size()>0) {
			reader = new Reader(values.get("id_reader"), values.get("nome"));
		}
		return reader;
	}

	public static void removeAllReader() throws SQLException {
		
		// DROP TABLE removes the table rather than just its rows, so later queries fail until
		// checkTable recreates it.
		DataAccess.executeDeleteSql("DROP TABLE reader;");
	}

	public static String insertReader(String id, String nome) {
		return DataAccess.insertReader(id, nome);

	}

	public static Reader getReaderByNome(String nome) {
		Reader reader = null;
		String sql = new StringBuilder()
		.append("SELECT * FROM reader WHERE nome='")
		.append(nome == null ? null : nome.replace("'", "''"))
		.append("'")
		.toString();
		HashMap<String, String> values = DataAccess.selectSingleRecord(sql);
		if (values!=null && values.size()>0) {
			reader = new Reader(values.get("id_reader"), values.get("nome"));
		}
		return reader;
	}
	public static Reader getLastReader(String nome) {
		Reader reader = null;
		// Selects the single row with the largest rowid, or none when the table is empty.
		String sql = "SELECT * FROM reader WHERE rowid = (SELECT MAX(rowid) FROM reader);";
		HashMap<String, String> values = DataAccess.selectSingleRecord(sql);
		if (values!=null && values.size()>0) {
			reader = new Reader(values.get("id_reader"), values.get("nome"));
		}
		return reader;
	}

	public static List<Reader> getReaders() {
		List<Reader> readers = new ArrayList<Reader>();
		RowSet readerRowSet = DataAccess.getReaderRowSet();
		if (readerRowSet != null) {
			// Column positions are looked up by name in getFields and used to index each Row; a
			// null RowSet yields an empty list.
			for (dataAccess.RowSet.Row r : readerRowSet.getRecords()) {
				String id = r.get(readerRowSet.getFields().get("id_reader")).toString();
				String nome= r.get(readerRowSet.getFields().get("nome")).toString();
				Reader reader = new Reader(id, nome);
				readers.add(reader);
			}
			
		}
		return readers;
	}

	public static Reader insertReader(String id) {
		String token = "";
		// An empty string is stored as the name, and the Reader is then re-read with the id that
		// DataAccess returns.
		String readerId = DataAccess.insertReader(id, token);
		return ReaderAdapter.getReaderById(readerId);
	}
	
	public void checkTable() {
		try {
			if (!DataAccess.isTableExist("reader")) {
				DataAccess.createReaderTable();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
