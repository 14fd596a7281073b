/*
 * Provides static access to a SQLite database whose file path comes from the "mbs_db" key of
 * application.properties in the working directory. Nearly every operation takes a single token
 * from a blocking queue, opens a fresh connection and shared statement, runs its SQL, then closes
 * both and returns the token. This keeps callers in one process from overlapping on the shared
 * static connection. Reads go through getRowSet or selectSingleRecord, writes through
 * insertUpdate, executeDeleteSql or executeSql. Most SQL is built by concatenation, with values
 * rendered as literals by extract, extractInt and escapeQuotes, while a few queries bind
 * parameters to a PreparedStatement.
 */
package dataAccess;

import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * All state is static, so every caller in the process shares one properties object, one token
 * queue and one connection slot.
 */
public class DataAccess {
	/**
	 * Stays null until the first getProperties or connectAndLock call triggers loadSettings.
	 */
	protected static Properties properties;
	/**
	 * When no operation is running, the queue holds one object. connectAndLock removes it and
	 * disconnectAndUnlock puts it back, so a second caller blocks in take until the first has
	 * finished.
	 */
	protected static LinkedBlockingQueue<Object> token = null;
	/**
	 * Replaced on every connectAndLock and closed by disconnectAndUnlock. It may only be used
	 * between those two calls, as isFieldExist relies on.
	 */
	protected static Statement statement;
	protected static Connection connection;
	/**
	 * Set true right after the token is taken and false just before it is returned. The catch
	 * blocks read it to decide whether a failed operation still owns the token and must release
	 * it.
	 */
	protected static volatile boolean blocked = false;

	/**
	 * Loads settings lazily, so the first caller pays for reading the file and creating the token
	 * queue.
	 */
	public static Properties getProperties(){
		if(properties == null){
			DataAccess.loadSettings();
		}
		
		return properties;
	}
	
	/**
	 * Creates the token queue before reading the file, so the lock exists even when the properties
	 * load fails.
	 */
	protected static void loadSettings()
	{
		// The null check keeps a later reload from replacing the queue while another thread may be
		// waiting on it.
		if (DataAccess.token == null){
			// A capacity of one means the single put below fills the queue, and no second token
			// can ever be added to this queue.
			DataAccess.token = new LinkedBlockingQueue<Object>(1);
			
			try {
				// put on an empty queue with room does not wait, so the InterruptedException
				// branch is only a formality here.
				DataAccess.token.put(new Object());
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		// A new Properties object replaces the old one on every call. If the file cannot be read,
		// the stack trace is printed and properties stays empty, so getProperty("mbs_db") returns
		// null and the JDBC URL is built with the text null.
		properties = new Properties();
		try {
			properties.load(new FileInputStream("application.properties"));
		} catch (IOException ex) {
			ex.printStackTrace();
		}		
	}

	/**
	 * The order of steps matters: settings first, then the token, then the flag, then the
	 * connection. If anything after take throws, blocked is already true, so the caller's catch
	 * block returns the token. The lock is not reentrant, so code holding it must not call another
	 * helper that calls connectAndLock, or that thread waits on itself.
	 */
	protected static void connectAndLock() throws InterruptedException, ClassNotFoundException, SQLException {
		if (properties == null)
			loadSettings();

		// Creates an unbounded queue seeded with one object. This is reached only when properties
		// exists but the token queue does not.
		if (DataAccess.token == null) {
			DataAccess.token = new LinkedBlockingQueue<Object>();
			token.put(new Object());
		}
		
		// Blocks the calling thread until no other operation holds the token.
		DataAccess.token.take();
		DataAccess.blocked = true;

		// Loads the SQLite JDBC driver class so DriverManager can find it. This throws
		// ClassNotFoundException when the driver is not on the classpath.
		Class.forName("org.sqlite.JDBC");
		connection = DriverManager.getConnection( "jdbc:sqlite:" + properties.getProperty("mbs_db"));
		
		statement = connection.createStatement();
		statement.execute("PRAGMA foreign_keys=on;");
	}



	/**
	 * Closes the statement before its connection, then clears blocked and returns the token. If a
	 * close throws, the token is not returned by this call; the caller's catch block sees blocked
	 * still true and calls this method again.
	 */
	private static void disconnectAndUnlock() throws SQLException, InterruptedException {
		
		if (statement != null)
			statement.close();
		
		if (connection != null)
			connection.close();

		try {
			DataAccess.blocked = false;
			// The flag is cleared before put, so a catch block running after a successful release
			// will not try to return the token a second time.
			DataAccess.token.put(new Object());
		} catch (InterruptedException e) {
			DataAccess.blocked = false;
		}
	}

	/**
	 * Runs one statement under the lock and does nothing for null SQL. Any failure releases the
	 * lock if it is held, prints the stack trace and throws a new SQLException with no message or
	 * cause. Callers therefore learn only that the statement failed.
	 */
	public static void executeDeleteSql(String sql) throws SQLException{
		try {
			if (sql != null) {
				connectAndLock();
				statement.execute(sql);
				disconnectAndUnlock();
			}
		} catch (ClassNotFoundException | InterruptedException | SQLException e) {
			 // The check skips the release when the failure came before take, for example an
			 // interrupt while waiting, because that thread never held the token.
			 if(DataAccess.blocked){
				try {
					disconnectAndUnlock();
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}
			e.printStackTrace();
			throw new SQLException();
		}
		
	}
	
	/**
	 * Same flow as executeDeleteSql, except that failures are only printed, so callers cannot tell
	 * success from failure.
	 */
	private static void executeSql(String sql) {
		try {
			if (sql != null) {
				connectAndLock();
				statement.execute(sql);
				disconnectAndUnlock();
			}
		} catch (ClassNotFoundException | InterruptedException | SQLException e) {
			 if(DataAccess.blocked){
				try {
					disconnectAndUnlock();
				} catch (InterruptedException | SQLException e1) {
					e1.printStackTrace();
				}
			}
			e.printStackTrace();
		}
	}

	/**
	 * The table name is inserted into the SQL as written, with no quoting.
	 */
	public static RowSet getTableRowSet(String table) {
		String sql = " SELECT * from "+table;
		return getRowSet(sql);
	}
	
	/**
	 * Integer is concatenated directly. A null idValue yields the text "=null", which compares as
	 * SQL NULL and matches no rows.
	 */
	public static RowSet getTableRowSetByIntField(String table, String idName, Integer idValue){
		String sql = " SELECT * from "+table+" WHERE "+idName+"="+idValue;
		return getRowSet(sql);
	}

	public static RowSet getTableRowSetByStringField(String table, String idName, String idValue){
		// Doubles quotes in the value, so an input of O'Brien becomes the literal 'O''Brien'.
		String sql = " SELECT * from "+table+" WHERE "+idName+"='"+escapeQuotes(idValue)+"'";
		return getRowSet(sql);
	}
	
	
	public static RowSet getBacteriaByCodiceAndDenominazione(String codice, String denominazione){
		// Both values are quoted and escaped the same way and combined with AND, so a row must
		// match both.
		String sql = " SELECT * from bacteria WHERE codice='"+escapeQuotes(codice)+"' AND denominazione='"+escapeQuotes(denominazione)+"'";
		return getRowSet(sql);
	}
	
	/**
	 * Returns null for null SQL or on any failure, so callers that read the result directly need
	 * the query to succeed. The RowSet constructor is the only point where rs can be read, because
	 * disconnectAndUnlock closes the statement, and JDBC closes a statement's ResultSet with it.
	 */
	static RowSet getRowSet(String sql) {
		RowSet rowSet = null;
		try {
			if (sql != null) {
				connectAndLock();
				ResultSet rs = statement.executeQuery(sql);
				rowSet = new RowSet(rs);
				disconnectAndUnlock();
			}
		} catch (ClassNotFoundException | InterruptedException | SQLException e) {
			 if(DataAccess.blocked){
				try {
					disconnectAndUnlock();
				} catch (InterruptedException | SQLException e1) {
					e1.printStackTrace();
				}
			}
			e.printStackTrace();
		}
		return rowSet;
	}

	/**
	 * Binds params to placeholders in order using JDBC's 1-based indexes, so params[0] fills the
	 * first ?. A call with only the SQL argument picks the fixed-arity overload above, because
	 * Java prefers it over varargs.
	 */
	static RowSet getRowSet(String sql, Object... params) {
		RowSet rowSet = null;
		try {
			if (sql != null) {
				connectAndLock();
				// try-with-resources closes the prepared statement before disconnectAndUnlock
				// closes the connection.
				try (PreparedStatement ps = connection.prepareStatement(sql)) {
					for (int i = 0; i < params.length; i++)
						ps.setObject(i + 1, params[i]);
					rowSet = new RowSet(ps.executeQuery());
				}
				disconnectAndUnlock();
			}
		} catch (ClassNotFoundException | InterruptedException | SQLException e) {
			 if(DataAccess.blocked){
				try {
					disconnectAndUnlock();
				} catch (InterruptedException | SQLException e1) {
					e1.printStackTrace();
				}
			}
			e.printStackTrace();
		}
		return rowSet;
	}

	/**
	 * Collects column name to string value pairs. Every row writes over the same keys, so the map
	 * ends up holding the last row. Zero rows give an empty map. Null is returned only for null
	 * SQL or on failure. In a join where two tables share a column name, the later column
	 * overwrites the earlier one.
	 */
	private static HashMap<String, String> selectSingleRecord(String sql, Object... params) {
		HashMap<String, String> result = null;
		try {
			if (sql != null) {
				connectAndLock();
				try (PreparedStatement ps = connection.prepareStatement(sql)) {
					for (int i = 0; i < params.length; i++)
						ps.setObject(i + 1, params[i]);
					ResultSet rs = ps.executeQuery();
					ResultSetMetaData rsmd = rs.getMetaData();
					result = new HashMap<String, String>();
					while (rs.next()) {
						for (int i = 0; i < rsmd.getColumnCount(); i++) {
							// getString turns SQL NULL into a null value, while the key is still
							// present.
							result.put(rsmd.getColumnName(i + 1), rs.getString(i + 1));
						}
					}
				}
				disconnectAndUnlock();
				// Returns only after the token is released. The final return is reached only for
				// null SQL or after a caught failure.
				return result;
			}
		} catch (ClassNotFoundException | InterruptedException | SQLException e) {
			 if(DataAccess.blocked){
				try {
					disconnectAndUnlock();
				} catch (InterruptedException | SQLException e1) {
					e1.printStackTrace();
				}
			}
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Runs the write. If it changed at least one row and requerySQL is given, the method reads the
	 * first column of the query's first row. The result is null when no row changed, when
	 * requerySQL is null, or on any failure, which is only printed. Callers cast the Object
	 * result, so a driver that returns a type other than the expected one raises
	 * ClassCastException there.
	 */
	public static Object insertUpdate(String sql, String requerySQL) {
		Object lastId = null;
		try {
			if (sql != null) {
				connectAndLock();
				if(statement.executeUpdate(sql)>0 && requerySQL != null){
					// The requery runs while the token is still held, so no other caller in this
					// process can write between the update and this read.
					ResultSet rs = statement.executeQuery(requerySQL);
					rs.next();
					lastId = rs.getObject(1);
				}	
				disconnectAndUnlock();
			}
		} catch (ClassNotFoundException | InterruptedException | SQLException e) {
			if(DataAccess.blocked){
				try {
					disconnectAndUnlock();
				} catch (InterruptedException | SQLException e1) {
					e1.printStackTrace();
				}
			}
			e.printStackTrace();
		}

		return lastId;
	}

	/**
	 * insertUpdate for the inserts that declare SQLException: the id read back, or an SQLException
	 * where insertUpdate gave none because the insert failed.
	 */
	static Object insertedId(String sql, String requerySQL) throws SQLException {
		// A null result also comes from a null requerySQL or a write that changed no rows, not
		// only from a failed insert.
		Object id = insertUpdate(sql, requerySQL);
		if (id == null)
			throw new SQLException("Insert failed: no id read back");
		return id;
	}
	

	/**
	 * Same flow and last-row-wins behaviour as the parameterized overload, for SQL that already
	 * contains its values.
	 */
	public static HashMap<String, String> selectSingleRecord(String sql) {
		HashMap<String, String> result = null;
		try {
			if (sql != null) {
				connectAndLock();
				ResultSet rs = statement.executeQuery(sql);
				ResultSetMetaData rsmd = rs.getMetaData();
				result = new HashMap<String, String>();
				while (rs.next()) {
					for (int i = 0; i < rsmd.getColumnCount(); i++) {
						result.put(rsmd.getColumnName(i + 1), rs.getString(i + 1));
					}
				}
				disconnectAndUnlock();
				return result;
			}
		} catch (ClassNotFoundException | InterruptedException | SQLException e) {
			 if(DataAccess.blocked){
				try {
					disconnectAndUnlock();
				} catch (InterruptedException | SQLException e1) {
					e1.printStackTrace();
				}
			}
			e.printStackTrace();
		}

		return result;
	}
	
	/**
	 * Both inserts run in one transaction. The contact row must be inserted first, because the
	 * employee row takes its id_recapito from last_insert_rowid(). The map key "titolo" fills the
	 * prefisso column. The new id is the highest id_impiegato, and the (int) cast requires
	 * insertedId to return an Integer.
	 */
	public static int insertImpiegato(HashMap<String, String> values) throws SQLException{	
		String sql = "BEGIN TRANSACTION;" +
						"INSERT INTO recapito(email, telefono, via, citta, provincia, cap, cellulare) VALUES ("+ 
						extract(values, "email") + ", " + 
						extract(values, "telefono") + ", " + 
						extract(values, "via") + "," + 
						extract(values, "citta") + ", " + 
						extract(values, "provincia") + ", " + 
						extract(values, "cap") + ", " + 
						extract(values, "cellulare") + ");" +
						"INSERT INTO impiegati(nome, cognome, prefisso, qualifica, id_recapito) VALUES ("+ 
						extract(values, "nome") + ", " + 
						extract(values, "cognome") + ", " + 
						extract(values, "titolo") + ", " + 
						extract(values, "qualifica") + ", (select last_insert_rowid()));" +
						"COMMIT;"; 
		return (int) insertedId(sql, "SELECT id_impiegato from impiegati ORDER BY id_impiegato desc LIMIT 1");
	}

	/**
	 * The INNER JOIN means an employee without a matching contact row gives an empty map. The
	 * shared id_recapito column appears once in the result.
	 */
	public static HashMap<String, String>  getImpiegatoAndRecapitoByIdImpiegato(int id_impiegato) {
		String sql = "SELECT * " +
		"FROM impiegati " +
		"INNER JOIN recapito " +
		"ON recapito.id_recapito=impiegati.id_recapito " +
		"WHERE id_impiegato="+ id_impiegato;
	return selectSingleRecord(sql);
	}

	/**
	 * Finds the contact row through a subquery on the employee id, then updates the employee row.
	 * If id_impiegato is missing or not numeric, extractInt yields NULL, both WHERE clauses match
	 * nothing and no row changes. Failures are only printed by insertUpdate.
	 */
	public static void updateImpiegato(HashMap<String, String> values) {
		String sql=
				"BEGIN TRANSACTION;" +
						"UPDATE recapito SET " +
						 "email=" + extract(values, "email") + 
					"," + "					telefono=" + extract(values, "telefono") + 
					"," + "					via=" +  extract(values, "via") + 
					"," + "					citta=" +  extract(values, "citta") + 
					"," + "					provincia="   +  extract(values, "provincia") + 
					"," + "					cap="  +  extract(values, "cap") + 
					"," + "					cellulare=" +  extract(values, "cellulare") + 			
					"				WHERE id_recapito=(SELECT id_recapito FROM impiegati WHERE id_impiegato="+extractInt(values, "id_impiegato")+");" +
					"UPDATE impiegati SET " +
					 "nome=" + extract(values, "nome") + 
				"," + "					cognome=" + extract(values, "cognome") + 
				"," + "					prefisso=" +  extract(values, "titolo") + 
				"," + "					qualifica=" +  extract(values, "qualifica") + 				
				"				WHERE id_impiegato="+extractInt(values, "id_impiegato")+";" +
				"COMMIT;";
		insertUpdate(sql, null);
		
	}
	
	/**
	 * Returns SQL literal text. A missing key or null gives NULL. "it's" gives 'it''s'. A Date is
	 * quoted in yyyy-MM-dd form. Boolean true gives '1'. Any other type, such as an Integer 5,
	 * gives 5 unquoted. A numeric string such as "12" is still quoted as '12'. If anything throws,
	 * the key name itself is returned as the literal text.
	 */
	static String extract(HashMap<String, ? extends Object> map, String key){
		try {
			if(!map.containsKey(key))
				return "NULL";
			
			if(map.get(key) == null){
				return "NULL";
			}
			else if (map.get(key) instanceof String){
				return "'"+escapeQuotes((String) map.get(key))+"'";
			}
			else if (map.get(key) instanceof Date){
				// A new formatter is built on each call rather than shared.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				return "'"+sdf.format(map.get(key))+"'";
			}
			else if (map.get(key) instanceof Boolean){
				return "'"+ (((Boolean) map.get(key)) ? 1 : 0 ) +"'";
			}
			else{
				return map.get(key)+"";
			}
		} catch (Exception e) {
			return key;
		}

	}

	/**
	 * Returns a whole number as text, NULL, or the key. " 42 " gives 42 after trimming and
	 * parsing. Null, "" and "4a" all give NULL. Any other exception, such as a null map, returns
	 * the key name.
	 */
	static String extractInt(HashMap<String, String> map, String key){
		try {
			String value = map.get(key);
			if (value == null || value.equalsIgnoreCase(""))
				return "NULL";
			return String.valueOf(Long.parseLong(value.trim()));
		} catch (NumberFormatException e) {
			return "NULL";
		} catch (Exception e) {
			return key;
		}
	}

	// Doubles single quotes so the value can be placed inside an SQL string literal
	static String escapeQuotes(String value){
		// Null stays null. String concatenation then writes 'null' inside the quotes, which
		// matches the text null, not SQL NULL.
		return value == null ? null : value.replace("'", "''");
	}
	

	public static RowSet getImpiegatoRowSet() {
		String sql = "SELECT * FROM impiegati";
		return getRowSet(sql);
	}
	
	public static RowSet getConfigurazioneRowSet() {
        // Newest configurations come first. The two INNER JOINs drop any configuration whose
        // employee or bacterium row is missing.
        String sql = "SELECT * FROM configurazione INNER JOIN impiegati on configurazione.id_impiegato=impiegati.id_impiegato INNER JOIN bacteria ON configurazione.id_bacterium=bacteria.id_bacterium ORDER BY id_configurazione DESC;";
        return getRowSet(sql);
    }
	
	public static RowSet getConfigurazioneRowSetByIdConfigurazione(String id) {
        String sql = "SELECT * FROM configurazione INNER JOIN impiegati on configurazione.id_impiegato=impiegati.id_impiegato INNER JOIN bacteria ON configurazione.id_bacterium=bacteria.id_bacterium WHERE id_configurazione=? ORDER BY id_configurazione DESC;";
        // The id is bound as a parameter rather than concatenated.
        return getRowSet(sql, id);
    }

	/**
	 * Builds one label per analysis of the sample, in the form "id_analisi-sorgente data_inizio
	 * nome codice". The map key is the 0-based row position, not the analysis id. The query must
	 * succeed, because a null RowSet fails at getRecords. Columns are looked up by name through
	 * the field map to find their position in each record.
	 */
	public static HashMap<Integer, String> getIdAnalisiAndDescrizioneByIdCampione(String idCampione) {
		 
		 String sql = "SELECT analisi.*, bacteria.codice,prodotto.nome FROM analisi INNER JOIN campione ON analisi.id_campione=campione.id_campione "+
		  "INNER JOIN matrice ON matrice.id_matrice=analisi.id_matrice INNER JOIN bacteria ON bacteria.id_bacterium=matrice.id_bacterium "+
		  "INNER JOIN prodotto ON prodotto.id_prodotto=matrice.id_prodotto WHERE campione.id_campione=?";
		HashMap<Integer, String> result = new HashMap<Integer, String>();

			 RowSet queryResult = getRowSet(sql, idCampione);
		
			 for(int i=0; i<queryResult.getRecords().size(); i++){
				 ArrayList r = queryResult.getRecords().get(i);
				 HashMap<String, Integer> f = queryResult.getFields();
				 // In this label, nome is the prodotto name and codice is the bacterium code, both
				 // taken from the joined tables.
				 String lab = r.get(f.get("id_analisi")).toString() + "-" + r.get(f.get("sorgente")) + " " + r.get(f.get("data_inizio")) + " " + r.get(f.get("nome")) + " " + r.get(f.get("codice"));
				 result.put(i, lab);
			 }	 
			return result;
		
		
	}

	/**
	 * Same labels as above, but the GLOB keeps only analyses whose cfu text contains at least one
	 * digit. For example, '120' and '<10' are kept, while 'n/a' and NULL are dropped.
	 */
	public static HashMap<Integer, String> getIdAnalisiAndDescrizioneByIdCampioneForReport(String idCampione) {
		String sql = "SELECT analisi.*, bacteria.codice,prodotto.nome FROM analisi INNER JOIN campione ON analisi.id_campione=campione.id_campione "+
				"INNER JOIN matrice ON matrice.id_matrice=analisi.id_matrice INNER JOIN bacteria ON bacteria.id_bacterium=matrice.id_bacterium "+
				"INNER JOIN prodotto ON prodotto.id_prodotto=matrice.id_prodotto WHERE (analisi.`cfu` GLOB '*[0-9]*' ) AND campione.id_campione=?";
		HashMap<Integer, String> result = new HashMap<Integer, String>();

		RowSet queryResult = getRowSet(sql, idCampione);

		for(int i=0; i<queryResult.getRecords().size(); i++){
			ArrayList r = queryResult.getRecords().get(i);
			HashMap<String, Integer> f = queryResult.getFields();
			String lab = r.get(f.get("id_analisi")).toString() + "-" + r.get(f.get("sorgente")) + " " + r.get(f.get("data_inizio")) + " " + r.get(f.get("nome")) + " " + r.get(f.get("codice"));
			result.put(i, lab);
		}
		return result;
	}

	/**
	 * A missing analysis gives an empty map, so the result is null. A failed query makes
	 * selectSingleRecord return null, and the get call then throws.
	 */
	public static String getIdConfigurazioneByIdAnalisi(String idAnalisi){
		HashMap<String, String> r = selectSingleRecord(
				"SELECT analisi.id_configurazione FROM analisi WHERE analisi.id_analisi=?", idAnalisi);
		return r.get("id_configurazione");
	}
	
	/**
	 * Same lookup in the opposite direction. With several analyses per configuration, the last row
	 * read wins.
	 */
	public static String getIdAnalisiByIdConfigurazione(String idConfigurazione){
		HashMap<String, String> r = selectSingleRecord(
				"SELECT analisi.id_analisi FROM analisi WHERE analisi.id_configurazione=?", idConfigurazione);
		return r.get("id_analisi");
	}
	
	/**
	 * Updates the contact row found through the client's id_recapito, then the client row, in one
	 * transaction. A missing or null denominazione is stored as the empty string rather than NULL.
	 * A missing or non-numeric id_cliente gives NULL in both WHEREs, so nothing changes.
	 */
	public static void updateCliente(HashMap<String, String> values) {
		String sql = "BEGIN TRANSACTION;" +
				"UPDATE recapito SET " +
				"email=" + extract(values, "email") +
				"," + "					telefono=" + extract(values, "telefono") +
				"," + "					via=" + extract(values, "via") +
				"," + "					citta=" + extract(values, "citta") +
				"," + "					provincia=" + extract(values, "provincia") +
				"," + "					stato=" + extract(values, "stato") +
				"," + "					cap=" + extract(values, "cap") +
				"," + "					fax=" + extract(values, "fax") +
				"," + "					cellulare=" + extract(values, "cellulare") +
				"				WHERE id_recapito=(SELECT id_recapito FROM cliente WHERE id_cliente=" + extractInt(values, "id_cliente") + ");" +
				"UPDATE cliente SET " +
				"nome=" + extract(values, "nome") +
				"," + "					cognome=" + extract(values, "cognome") +
				"," + "					titolo=" + extract(values, "titolo") +
				"," + "					p_iva=" + extract(values, "p_iva") +
				"," + "					tipo=" + extract(values, "tipo") +
				"," + "					note=" + extract(values, "note") +
				"," + "					cf=" + extract(values, "cf") +
				"," + "					denominazione=" + (  extract(values, "denominazione").equals("NULL") ? "''" : extract(values, "denominazione")) +
				"				WHERE id_cliente=" + extractInt(values, "id_cliente") + ";" +
				"COMMIT;";
		insertUpdate(sql, null);
	}
	
	/**
	 * Inserts the contact row first so last_insert_rowid() can link the client row to it. A
	 * missing denominazione is stored as the empty string, as in updateCliente. The returned id is
	 * the highest id_cliente, read while the lock is still held.
	 */
	public static int insertCliente(HashMap<String, String> values) throws SQLException{		
		String sql = "BEGIN TRANSACTION;" +
						"								INSERT INTO recapito(												" +
						"																email, 							" +
						"										telefono, 						" +
						"										via, 							" +
						"										citta, 							" +
						"										provincia, 						" +
						"										cap, 							" +
						"										fax, 							" +
						"										stato, 							" +
						"										cellulare		"+
						"										) VALUES (						"+  
						extract(values, "email") + ",  " +  
						extract(values, "telefono") + ", 	" +  
						extract(values, "via") + ",	" +  
						extract(values, "citta") + ",	" +  
						extract(values, "provincia") + ", 	" +  
						extract(values, "cap") + ",	" +  
						extract(values, "fax") + ",	" +  
						extract(values, "stato") + ",	" +  
						extract(values, "cellulare") + ");	" +
						"INSERT INTO cliente(							" +  
						"														"+
						"							nome, 						" +
						"										" +
						"							cognome, 					" +
						"										" +
						"							titolo, 					" +
						"										" +
						"							p_iva, 						" +
						"										" +
						"							tipo, 						" +
						"										" +
						"							note, 						" +
						"										" +
						"							cf, 						" +
						"										" +
						"							denominazione,				" +
						"										" +
						"							id_recapito					" +
						"									) VALUES (				" +  
						extract(values, "nome") + ", 	" +  
						extract(values, "cognome") + ", 	" +  
						extract(values, "titolo") + ", 	" +  
						extract(values, "p_iva") + ", 	"+  
						extract(values, "tipo") + ", 	" +  
						extract(values, "note") + ", 	"+  
						extract(values, "cf") + ", 	" +  
						(extract(values, "denominazione").equals("NULL") ? "''":  extract(values, "denominazione")) + ","
						+ "			(select last_insert_rowid())); 		" +
						"COMMIT;						                             		";
		return (int) insertedId(sql, "SELECT id_cliente from cliente ORDER BY id_cliente DESC LIMIT 1");
	}
	
	public static RowSet getClienteRowSet() {
		// Passing null produces no WHERE clause, so every client is listed.
		return getClienteRowSet(null);		
	}
	
	/**
	 * The LEFT JOIN keeps a client with no contact row, whose contact columns then come back as
	 * null values.
	 */
	public static HashMap<String, String>  getClienteAndRecapitoByIdCliente(int id_cliente) {
		String sql = 
		"	SELECT * 										" +
		"										FROM cliente  									" +
		"									LEFT JOIN recapito  							" +
		"								ON recapito.id_recapito = cliente.id_recapito 		" +
		"			WHERE  															" +
		"										id_cliente="+ id_cliente +"			  					" ;
	
	return selectSingleRecord(sql);
	}

	/**
	 * The tipo parameter is reused to hold the WHERE clause, which is the empty string when no
	 * filter is given.
	 */
	public static RowSet getClienteRowSet(String tipo) {
		if(tipo != null){
			tipo = " WHERE tipo='"+escapeQuotes(tipo)+"'";
		}
		else
			tipo = "";
		
		String sql = "SELECT * FROM cliente "+tipo+" ORDER BY denominazione, cognome, nome";
		return getRowSet(sql);
	}
	
	public static RowSet getProdottoRowSet() {
		String sql = "SELECT * FROM prodotto ORDER BY nome";
		return getRowSet(sql);
	}
	
	public static RowSet getProdottoRowSetByIdProdotto(int id) {
		String sql = "SELECT * FROM prodotto WHERE id_prodotto="+id;
		return getRowSet(sql);
	}
	
	public static RowSet getClasseRowSetByIdClasse(int id) {
		String sql = "SELECT * FROM classe WHERE id_classe="+id;
		return getRowSet(sql);
	}

	public static RowSet getBacteriaRowSet() {
		String sql = "SELECT * FROM bacteria ORDER BY denominazione";
		return getRowSet(sql);
	}

	public static RowSet getActiveBacteriaRowSet() {
		// DISTINCT collapses a bacterium that appears in several active matrice rows into one row.
		String sql = "SELECT DISTINCT bacteria.* FROM bacteria INNER JOIN matrice m ON m.id_bacterium=bacteria.id_bacterium WHERE m.attiva=1 ORDER BY denominazione";
		return getRowSet(sql);
	}

	public static RowSet getProdottoRowSetByIdMatrice(Integer id_matrice) {
		// Returns the distinct product names of the given matrice, only when that matrice is
		// active.
		String sql = "SELECT DISTINCT nome FROM matrice INNER JOIN prodotto ON matrice.id_prodotto=prodotto.id_prodotto WHERE attiva=1 AND matrice.id_matrice=" + id_matrice;
		return getRowSet(sql);
	}
	
	public static RowSet getBacteriaRowSetByIdBacterium(int id) {
		String sql = "SELECT * FROM bacteria WHERE id_bacterium="+id;
		return getRowSet(sql);
	}
	
	public static RowSet getClasseRowSet() {
		String sql = "SELECT * FROM classe ORDER BY denominazione";
		return getRowSet(sql);
	}

	/**
	 * Returns the highest procedure id after the insert, or null when the insert changed nothing
	 * or failed.
	 */
	public static Integer insertProceduraDiCampionamento(HashMap<String, String> valuesDB) {
		String sql ="INSERT " +
				"	INTO procedura_campionamento(							" +
				"										descrizione, 						" +
				"										norma								" +
				"			)VALUES(											" +
				"										"+extract(valuesDB,"descrizione")+",	" +
				"										"+extract(valuesDB,"norma")+"				" +
				"			);								";
		return (Integer) insertUpdate(sql, "SELECT id_procedura_campionamento FROM procedura_campionamento ORDER BY id_procedura_campionamento DESC LIMIT 1");
	}

	public static void updateProceduraDiCampionamento(HashMap<String, String> values) {
		
		 // A missing id gives WHERE id=NULL, which updates nothing.
		 String sql = "UPDATE procedura_campionamento SET 			" +
		"			descrizione="+extract(values,"descrizione")+"," +
		"			norma="+extract(values,"norma")+"				" +
		"		  WHERE id_procedura_campionamento="+extractInt(values, "id_procedura_campionamento")+";";

		insertUpdate(sql,null);
	}
	
	public static RowSet getProceduraCampionamentoRowSet() {
		String sql = "SELECT * FROM procedura_campionamento ORDER BY descrizione;";
		return getRowSet(sql);
	}

	public static RowSet getProceduraCampionamentoRowSetList() {
		// Returns one unnamed column per row. For id 3, descrizione 'A' and norma 'B' it reads '3
		// - A - B'. A NULL descrizione or norma makes the whole value NULL, because || propagates
		// NULL.
		String sql = "SELECT id_procedura_campionamento ||' - '|| descrizione || ' - ' || norma FROM procedura_campionamento ORDER BY descrizione;";
		return getRowSet(sql);
	}
	
	public static HashMap<String, String>  getProceduraCampionamentoByIdProceduraCampionamento(int id) {
		// Goes through selectSingleRecord, so the result is a single map. The method below returns
		// the same row as a RowSet.
		return selectSingleRecord("SELECT * FROM procedura_campionamento WHERE id_procedura_campionamento="+id);
	}
	
	public static RowSet getProceduraCampionamentoByIdProceduraCampionamentoRowSet(int id) {
		return getRowSet("SELECT * FROM procedura_campionamento WHERE id_procedura_campionamento="+id);
	}
	
	public static  RowSet getClienteRowSetByIdCliente(int id) {
		return getRowSet("SELECT * FROM cliente WHERE id_cliente="+id+" ORDER BY denominazione, cognome, nome");
	}
	
	public static  RowSet getOperatoreRowSetByIdOperatore(int id) {
		return getRowSet("SELECT * FROM impiegati WHERE id_impiegato="+id);
	}
	
	/**
	 * Values are Objects, so extract quotes strings, formats Dates and turns Booleans into '1' or
	 * '0'. The sample's product is updated before the configuration, as two separate insertUpdate
	 * calls. Each call takes its own lock and transaction, so the first can succeed while the
	 * second fails.
	 */
	public static void updateConfigurazione(HashMap<String, Object> valuesDB) {
		 String sql = "UPDATE configurazione SET 	" + 
				"	data= "+extract(valuesDB, "data")+"" + 	
				"	,metodo_analitico= "+extract(valuesDB, "metodo_analitico")+"" + 	
				"	,criterio= "+extract(valuesDB, "criterio")+"" + 	
				"	,reagente= "+extract(valuesDB, "reagente")+"" + 	
				"	,descrizione= "+extract(valuesDB, "descrizione")+"" + 	
				"	,note_analisi= "+extract(valuesDB, "note_analisi")+"" + 	
				"	,id_impiegato= "+extract(valuesDB, "id_impiegato")+"" + 	
				"	,id_bacterium= "+extract(valuesDB, "id_bacterium")+"" + 	
				"  , id_prodotto="+extract(valuesDB, "id_prodotto")+"" + 
				"	,id_classe= "+extract(valuesDB, "id_classe")+"" + 			
				"	,diluizione= "+extract(valuesDB, "diluizione")+"" + 	
				"	,identificativo= "+extract(valuesDB, "identificativo")
				+" WHERE id_configurazione= "+extract(valuesDB, "id_configurazione");	
		updateCampioneIdProdotto(valuesDB);
		insertUpdate(sql, null);
	}

	/**
	 * Finds the sample through the configuration when an id_configurazione key exists, and
	 * otherwise by id_campione. The key test uses containsKey, so a key present with a null value
	 * still takes the subquery branch and matches nothing.
	 */
	private static void updateCampioneIdProdotto(HashMap<String, Object> valuesDB) {

		String sql = "UPDATE campione" +
				"	SET  id_prodotto= "+extract(valuesDB, "id_prodotto");
		if (valuesDB.containsKey("id_configurazione"))
			sql += " WHERE id_campione = ("
					+ "SELECT id_campione FROM configurazione WHERE id_configurazione= "
					+ extract(valuesDB, "id_configurazione") + "); ";
		else
			sql += " WHERE id_campione=" + extract(valuesDB, "id_campione");

		insertUpdate(sql, null);
	}

	/**
	 * Every listed column is overwritten. A key missing from the map writes NULL into its column
	 * rather than leaving the value unchanged.
	 */
	public static void updateCampione(HashMap<String, Object> valuesDB) {
		 String sql = "UPDATE campione SET 	" + 
				"	data_ricezione="+extract(valuesDB,"data_ricezione")+"" + 	
				"	,quantita="+extract(valuesDB,"quantita")+"" + 	
				"	,numero_campione="+extract(valuesDB,"numero_campione")+"" + 	
				"	,da_restituire="+extract(valuesDB,"da_restituire")+"" + 	
				"	,note_campione="+extract(valuesDB,"note_campione")+"" + 	
				"	,lotto="+extract(valuesDB,"lotto")+"" + 	
				"	,tipo_prodotto="+extract(valuesDB,"tipo_prodotto")+"" + 	
				"	,unita_misura="+extract(valuesDB,"unita_misura")+"" + 	
				"	,id_procedura_campionamento="+extract(valuesDB,"id_procedura_campionamento")+"" + 	
				"	,id_cliente="+extract(valuesDB,"id_cliente")+"" + 			
				"	,categoria="+extract(valuesDB,"categoria")+"" + 	
				"   WHERE id_campione="+extract(valuesDB,"id_campione")+"";	
		insertUpdate(sql, null);
	}

	/**
	 * As in updateCampione, a missing key sets its column to NULL. A missing id_analisi updates
	 * nothing.
	 */
	public static void updateAnalisi(HashMap<String, String> valuesDB) {
		 String sql = "UPDATE analisi SET 	" + 
				 	"risultato= "+extract(valuesDB, "risultato")+"" + 
					"	,stato= "+extract(valuesDB, "stato")+"" + 	
					"	,data_inizio= "+extract(valuesDB, "data_inizio")+"" + 	
					"	,data_fine= "+extract(valuesDB, "data_fine")+"" + 	
					"	,metodo_analitico= "+extract(valuesDB, "metodo_analitico")+"" + 	
					"	,criterio= "+extract(valuesDB, "criterio")+"" + 	
					"	,reagente= "+extract(valuesDB, "reagente")+"" + 	
					"	,descrizione= "+extract(valuesDB, "descrizione")+"" + 	
					"	,note_analisi= "+extract(valuesDB, "note_analisi")+"" + 	
					"	,id_bacterium= "+extract(valuesDB, "id_bacterium")+""				
					+" WHERE id_analisi= "+extract(valuesDB, "id_analisi");
		insertUpdate(sql, null);
	}
	
	/**
	 * The id is read back as the highest id_campione. A failed or empty insert gives null.
	 */
	public static Integer insertCampione(HashMap<String, Object> valuesDB){
		String sql ="INSERT INTO campione( 							" + 
				"	data_ricezione, 							" + 
				"	quantita, 							" + 
				"	numero_campione, 							" + 
				"	da_restituire, 							" + 
				"	note_campione, 							" + 
				"	lotto, 							" + 
				"	tipo_prodotto, 							" + 
				"	unita_misura, 							" + 
				"	id_procedura_campionamento, 							" + 
				"	id_cliente, 							" + 
				"	categoria )VALUES( 							" + 
				"	"+extract(valuesDB, "data_ricezione")+", 							" + 	
				"	"+extract(valuesDB, "quantita")+", 							" + 	
				"	"+extract(valuesDB, "numero_campione")+", 							" + 
				"	"+extract(valuesDB, "da_restituire")+", 							" + 	
				"	"+extract(valuesDB, "note_campione")+", 							" + 	
				"	"+extract(valuesDB, "lotto")+", 							" + 	
				"	"+extract(valuesDB, "tipo_prodotto")+", 							" + 	
				"	"+extract(valuesDB, "unita_misura")+", 							" + 	
				"	"+extract(valuesDB, "id_procedura_campionamento")+",							" + 
				"	"+extract(valuesDB, "id_cliente")+",							" + 
				"	"+extract(valuesDB, "categoria")+");				";
		return (Integer) insertUpdate(sql, "SELECT id_campione FROM campione ORDER BY id_campione DESC LIMIT 1");
	}

	/**
	 * Two separate deletes run, each with its own lock. If the first throws, the configurations
	 * are not deleted.
	 */
	public static void deleteCampione(Integer id) throws SQLException{		
		executeDeleteSql("DELETE FROM campione WHERE id_campione="+id+";");
		executeDeleteSql(" DELETE FROM configurazione WHERE id_campione="+id);
	}

	public static void deleteCliente(Integer id) throws SQLException{		
		String sql = "DELETE FROM cliente WHERE id_cliente="+id;
		// With foreign keys enabled, a constraint failure here surfaces as the bare SQLException
		// from executeDeleteSql.
		executeDeleteSql(sql);
	}
	
	public static void deleteOperatore(Integer id) throws SQLException{		
		String sql = "DELETE FROM impiegati WHERE id_impiegato="+id;
		executeDeleteSql(sql);		
	}
	
	/**
	 * A key missing from the map inserts NULL into its column. The new id is the highest
	 * id_configurazione, or null on failure.
	 */
	public static Integer insertConfigurazione(HashMap<String, Object> valuesDB){
		String sql = "INSERT INTO configurazione ( 								" + 
			"	data, 								" + 
			"	metodo_analitico, 								" + 
			"	criterio, 								" + 
			"	reagente, 								" + 
			"	note_analisi, 								" + 
			"	id_impiegato, 								" + 
			"	id_bacterium,   id_prodotto,							" + 
			"	id_classe, 								" + 
			"	diluizione, 								" + 
			"	identificativo ) VALUES ( 								" + 
			"	"+extract(valuesDB, "data")+", 								" + 
			"	"+extract(valuesDB, "metodo_analitico")+", 								" + 
			"	"+extract(valuesDB, "criterio")+", 								" + 
			"	"+extract(valuesDB, "reagente")+", 								" + 
			"	"+extract(valuesDB, "note_analisi")+", 								" + 
			"	"+extract(valuesDB, "id_impiegato")+", 								" + 
			"	"+extract(valuesDB, "id_bacterium")+", 								" + 
			" "+extract(valuesDB, "id_prodotto")+", 							" + 
			"	"+extract(valuesDB, "id_classe")+", 								" + 
			"	"+extract(valuesDB, "diluizione")+",							" + 
			"	"+extract(valuesDB, "identificativo")+"); 						";
		return (Integer) insertUpdate(sql, "SELECT id_configurazione FROM configurazione ORDER BY id_configurazione DESC LIMIT 1");			
	}
	
	/**
	 * Inserts an analysis linked through id_matrice and id_campione, and reads the id back with
	 * MAX instead of ORDER BY, with the same result. A missing key inserts NULL.
	 */
	public static Integer insertAnalysis(HashMap<String, String> valuesDB) {
		String sql = "INSERT INTO analisi("+
	            "	sorgente,"+
	            "	parametri,"+
	            "	cfu,"+
	            "	condizione,"+
	            "	stato,"+
	            "	data_inizio,"+
	            "	data_fine,"+
	            "	metodo_analitico,"+
	            "	criterio,"+
	            "	reagente,"+
	            "	descrizione,"+
	            "	note_analisi,"+
	            "	diluizione,"+
	            "	identificativo,"+
	        	"	path_output,"+ 
	            "	id_classe,"+
	            "	id_matrice,"+
	            "	id_campione,"+
	            "	id_impiegato,"+
	            "	limite)"+
	    "	VALUES"+
	    "	("+		
		""+ extract(valuesDB, "sorgente") +", "+
		"	"+ extract(valuesDB, "parametri")+", "+
		"	"+ extract(valuesDB, "cfu")+", "+
		"	"+ extract(valuesDB, "condizione")+", "+
		"	"+ extract(valuesDB, "stato") +", "+
		"	"+ extract(valuesDB, "data_inizio")+", "+
		"	"+ extract(valuesDB, "data_fine")+", "+
		"	"+ extract(valuesDB, "metodo_analitico")+", "+
		"	"+ extract(valuesDB, "criterio")+", "+
		"	"+ extract(valuesDB, "reagente")+","+
		"	"+ extract(valuesDB, "descrizione")+", "+
		"	"+ extract(valuesDB, "note_analisi")+", "+
		"	"+ extract(valuesDB, "diluizione")+", "+
		"	"+ extract(valuesDB, "identificativo")+","+
		"	"+ extract(valuesDB, "path_output")+","+
		"	"+ extract(valuesDB, "id_classe")+", "+
		"	"+ extract(valuesDB, "id_matrice")+", "+
		"	"+ extract(valuesDB, "id_campione")+", "+
		"	"+ extract(valuesDB, "id_impiegato")+","+
		"	"+ extract(valuesDB, "limite")+")" ;
	  return (Integer) insertUpdate(sql, "SELECT MAX(id_analisi) FROM analisi");
	}
	
	/**
	 * Inserts an analysis linked through id_configurazione and id_bacterium, with risultato, a
	 * different column set from insertAnalysis.
	 */
	public static Integer insertAnalisi(HashMap<String, String> valuesDB){
		String sql = "INSERT INTO analisi(" + 
			"   risultato, " + 
			"   stato, 							" + 
			"	data_inizio, 							" + 
			"	data_fine, 							" + 
			"	metodo_analitico, 							" + 
			"	criterio, 							" + 
			"	reagente, 							" + 
			"	descrizione, 							" + 
			"	id_bacterium, 							" + 
			"	note_analisi, 							" + 
			"	id_configurazione, 							" + 
			"	id_campione ) VALUES ( 							" + 	
			"	"+extract(valuesDB, "risultato")+", 						" + 	
			"	"+extract(valuesDB, "stato")+", 							" + 	
			"	"+extract(valuesDB, "data_inizio")+", 							" + 	
			"	"+extract(valuesDB, "data_fine")+", 					" + 	
			"	"+extract(valuesDB, "metodo_analitico")+", 							" + 	
			"	"+extract(valuesDB, "criterio")+", 							" + 	
			"	"+extract(valuesDB, "reagente")+", 						" + 		
			"	"+extract(valuesDB, "descrizione")+", 							" + 	
			"	"+extract(valuesDB, "id_bacterium")+", 						" + 
			"	"+extract(valuesDB, "note_analisi")+",  					" + 
			"	"+extract(valuesDB, "id_configurazione")+",  							" + 	
			"	"+extract(valuesDB, "id_campione")+"  						)" +	
			"; 													" ;
		 return (Integer) insertUpdate(sql, "SELECT id_analisi FROM analisi ORDER BY id_analisi DESC LIMIT 1");
	}
	
	public static RowSet getAnalisiRowSet() {
		// Lists every analysis with its sample, oldest data_inizio first. Shared column names such
		// as id_campione appear twice in the result.
		String sql = "SELECT analisi.*,campione.* FROM analisi INNER JOIN campione ON campione.id_campione=analisi.id_campione ORDER BY data_inizio";
		return getRowSet(sql);
	}

	public static HashMap<String, String> getAnalisiAndCampioneByIdAnalisi(Integer id_analisi) {
		// Both tables contain id_campione, so the map keeps whichever column comes later.
		String sql = "SELECT analisi.*,campione.* FROM analisi INNER JOIN campione ON campione.id_campione=analisi.id_campione WHERE analisi.id_analisi="+id_analisi;
		return selectSingleRecord(sql);
	}
	
	public static HashMap<String, String> getAnalisiAndConfigurazioneByIdConfigurazione(Integer id_configurazione) {
        String sql = "SELECT analisi.*,configurazione.* FROM analisi INNER JOIN configurazione ON configurazione.id_configurazione=analisi.id_configurazione WHERE configurazione.id_configurazione="+id_configurazione;
        return selectSingleRecord(sql);
    }
	
	public static HashMap<String, String> getAnalisiConfigurazioneAndCampioneByIdConfigurazione(Integer id_configurazione) {
        // Across three joined tables, any repeated column name keeps only its last value in the
        // map.
        String sql = "SELECT analisi.*,configurazione.*,campione.* FROM analisi INNER JOIN configurazione ON configurazione.id_configurazione=analisi.id_configurazione INNER JOIN campione ON campione.id_campione=analisi.id_campione WHERE configurazione.id_configurazione="+id_configurazione;
        return selectSingleRecord(sql);
    }

	public static HashMap<String, String> getConfigurazioneByIdConfigurazione(Integer id_configurazione) {
		String sql = "SELECT * FROM configurazione WHERE id_configurazione="+id_configurazione;
		return selectSingleRecord(sql);
	}

	/**
	 * The map key is the expression text, which SQLite uses as the column name when there is no
	 * alias. An empty table gives MAX NULL, so the result is null.
	 */
	public static String getLastConfigurazione() {
		HashMap<String, String> r = selectSingleRecord("SELECT MAX(configurazione.id_configurazione) FROM configurazione");
		return r.get("MAX(configurazione.id_configurazione)");
	}
	
	public static String getLastAnalisi() {
		HashMap<String, String> r = selectSingleRecord("SELECT MAX(analisi.id_analisi) FROM analisi");
		return r.get("MAX(analisi.id_analisi)");
	}

	/**
	 * The value comes back as text. An empty table gives NULL + 1, which is NULL, so the result is
	 * null rather than 1.
	 */
	public static String getNextAnalisi() {
		HashMap<String, String> r = selectSingleRecord("SELECT (MAX(analisi.id_analisi) + 1) AS next_id FROM analisi");
		return r.get("next_id");
	}
	
	public static String getLastCampione() {
		HashMap<String, String> r = selectSingleRecord("SELECT MAX(campione.id_campione) FROM campione");
		return r.get("MAX(campione.id_campione)");
	}

	public static HashMap<String, String> getCampioneByIdCampione(Integer id_campione) {
		String sql = "SELECT * FROM campione WHERE id_campione="+id_campione;
		return selectSingleRecord(sql);
	}

	/**
	 * Reads only the first matching matrice_x row. No match fails at get(0). A name missing from
	 * the field map passes a null index, and unboxing it throws NullPointerException. Each value
	 * keeps whatever object RowSet stored for that column.
	 */
	public static HashMap<String, Object> getAnalisysData(int id_prodotto, int id_bacterium) {
		HashMap<String, Object> values = new HashMap<String, Object>();

		String	sql = "SELECT matrice_x.*, bacteria.codice AS codice, bacteria.denominazione AS denominazione "
				+ "FROM matrice_x INNER JOIN bacteria on bacteria.id_bacterium=matrice_x.id_bacterium WHERE matrice_x.id_prodotto="
				+ id_prodotto
				+ " AND matrice_x.id_bacterium=" + id_bacterium;

		RowSet rs = getRowSet(sql);
		// The raw list is read by index, and each index comes from the name-to-position map below.
		ArrayList r = rs.getRecords().get(0);
		HashMap<String, Integer> f = rs.getFields();
		values.put("id_matrice", r.get(f.get("id_matrice")));
		values.put("id_bacterium", r.get(f.get("id_bacterium")));
		values.put("id_prodotto", r.get(f.get("id_prodotto")));
		values.put("condition", r.get(f.get("condition")));
		values.put("timeout_holding", r.get(f.get("timeout_holding")));
		values.put("timeout_calibration", r.get(f.get("timeout_calibration")));
		values.put("timeout_acquiring", r.get(f.get("timeout_acquiring")));
		values.put("timeout_analysis", r.get(f.get("timeout_analysis")));
		values.put("aggregator_holding", r.get(f.get("aggregator_holding")));
		values.put("aggregator_calibration", r.get(f.get("aggregator_calibration")));
		values.put("aggregator_acquiring", r.get(f.get("aggregator_acquiring")));
		values.put("aggregator_analysis", r.get(f.get("aggregator_analysis")));
		values.put("temperature", r.get(f.get("temperature")));
		values.put("moltiplicatore_r", r.get(f.get("moltiplicatore_r")));
		values.put("moltiplicatore_g", r.get(f.get("moltiplicatore_g")));
		values.put("moltiplicatore_b", r.get(f.get("moltiplicatore_b")));
		values.put("threshold_r_slope", r.get(f.get("threshold_r_slope")));
		values.put("threshold_g_slope", r.get(f.get("threshold_g_slope")));
		values.put("threshold_b_slope", r.get(f.get("threshold_b_slope")));
		values.put("threshold_r_intercept", r.get(f.get("threshold_r_intercept")));
		values.put("threshold_g_intercept", r.get(f.get("threshold_g_intercept")));
		values.put("threshold_b_intercept", r.get(f.get("threshold_b_intercept")));
		values.put("delta_r_slope", r.get(f.get("delta_r_slope")));
		values.put("delta_g_slope", r.get(f.get("delta_g_slope")));
		values.put("delta_b_slope", r.get(f.get("delta_b_slope")));
		values.put("delta_r_intercept", r.get(f.get("delta_r_intercept")));
		values.put("delta_g_intercept", r.get(f.get("delta_g_intercept")));
		values.put("delta_b_intercept", r.get(f.get("delta_b_intercept")));
		values.put("decreasing_r_slope", r.get(f.get("decreasing_r_slope")));
		values.put("decreasing_g_slope", r.get(f.get("decreasing_g_slope")));
		values.put("decreasing_b_slope", r.get(f.get("decreasing_b_slope")));
		values.put("decreasing_r_intercept", r.get(f.get("decreasing_r_intercept")));
		values.put("decreasing_g_intercept", r.get(f.get("decreasing_g_intercept")));
		values.put("decreasing_b_intercept", r.get(f.get("decreasing_b_intercept")));
		values.put("cfu_coefficient_a", r.get(f.get("cfu_coefficient_a")));
		values.put("cfu_coefficient_b", r.get(f.get("cfu_coefficient_b")));
		values.put("codice", r.get(f.get("codice")));
		values.put("denominazione", r.get(f.get("denominazione")));
		values.put("calibration_r", r.get(f.get("calibration_r")));
		values.put("calibration_g", r.get(f.get("calibration_g")));
		values.put("calibration_b", r.get(f.get("calibration_b")));

		return values;
	}
	
	public static RowSet getClienteAndRecapitoRowSet() {
		String sql = "SELECT * FROM cliente INNER JOIN recapito ON recapito.id_recapito=cliente.id_recapito";
		return getRowSet(sql);
	}
	
	public static RowSet getRecapitoRowSet() {
		String sql = "SELECT * FROM recapito";
		return getRowSet(sql);
	}
	
	public static RowSet getImpiegatoAndRecapitoRowSet() {
		String sql = "SELECT * FROM impiegati INNER JOIN recapito ON recapito.id_recapito=impiegati.id_recapito";
		return getRowSet(sql);
	}

	public static RowSet getAnalisiAndCampioneRowSet() {
		// Builds the analysis report with display aliases. A client whose tipo is 'impresa' is
		// shown by denominazione, and any other client as cognome plus nome. risultato is the cfu
		// followed by ' CFU/' and the sample unit, and becomes NULL when either part is NULL.
		// Analyses on inactive matrices are excluded, as are those marked by
		// checkAnalysisIntegrity.
		String sql =
				" SELECT analisi.id_analisi,    " +
				"	analisi.id_impiegato,    " +
				"	campione.id_campione,    " +
				"	bacteria.id_bacterium,    " +
				"	campione.id_cliente,    " +
				"	campione.id_procedura_campionamento,    " +
				"	campione.data_ricezione as data_ricezione,    " +
				"	analisi.data_inizio,    " +
				"	analisi.data_fine,  " +
				"	analisi.metodo_analitico, " +
				"	analisi.descrizione,   " +
				"	campione.lotto,    " +
				"	campione.numero_campione AS numero,    " +
				"	analisi.criterio,    " +
				"	analisi.reagente,    " +
				"	analisi.cfu || ' CFU/' || campione.unita_misura AS risultato,    " +
				"	bacteria.denominazione AS matrice,    " +
				"	tipo_prodotto AS 'tipologia campione',    " +
				"	prodotto.nome AS 'nome prodotto',    " +
				"	norma,    " +
				"	impiegati.cognome || ' ' || impiegati.nome AS operatore,    " +
				"	CASE     " +
				"		WHEN cliente.tipo = 'impresa'    " +
				"			THEN cliente.denominazione    " +
				"		ELSE cliente.cognome || ' ' || cliente.nome    " +
				"		END AS cliente    " +
				"FROM analisi    " +
				"INNER JOIN campione    " +
				"	ON campione.id_campione = analisi.id_campione " +
			"   INNER JOIN procedura_campionamento    " +
				"	ON procedura_campionamento.    " +
				"		id_procedura_campionamento = campione.    " +
				"		id_procedura_campionamento    " +
				"INNER JOIN matrice   " +
					"	ON analisi.id_matrice = matrice.id_matrice " +
				" inner join bacteria on matrice.id_bacterium=bacteria.id_bacterium " +
				" inner join prodotto on matrice.id_prodotto=prodotto.id_prodotto " +

			"   INNER JOIN cliente    " +
				"	ON cliente.id_cliente = campione.id_cliente    " +
				"INNER JOIN impiegati   " +
				"	ON impiegati.id_impiegato = analisi.id_impiegato   " +
				"WHERE matrice.attiva=1 and analisi.descrizione!='stopped because of disconnection'";

		return getRowSet(sql);
	}
	
	public static RowSet getCampioneRowSet(){
		String sql= " SELECT * from campione";
		return getRowSet(sql);
	}

	public static RowSet getViewCampioneRowSet() {
		// Adds nome_client built by the same 'impresa' rule as the report. Newest samples come
		// first, and samples without a matching client are dropped.
		String sql = " SELECT c.*,  	" +
				"	CASE     " +
				"		WHEN cl.tipo = 'impresa'    " +
				"			THEN cl.denominazione    " +
				"		ELSE cl.cognome || ' ' || cl.nome    " +
				"		END AS nome_cliente   " +
				"FROM campione c " +
				"INNER JOIN cliente cl " +
				"ON c.id_cliente=cl.id_cliente " +
				"ORDER BY c.id_campione DESC;";
		return getRowSet(sql);
	}
	
	public static RowSet getCampioneByIdCliente(int id_cliente){
		String sql = "SELECT * FROM campione WHERE id_cliente="+id_cliente;
		return getRowSet(sql);
	}
	
	public static RowSet getCampioneRowSetByIdCampione(int id){
		// campione.tipo_prodotto comes back as tipo_campione, while tipo_prodotto here means
		// prodotto.tipo. Client fields are aliased with a _cliente suffix, and norma comes back as
		// 'norma prodotto'.
		String sql =							 
				" SELECT campione.id_campione AS id_campione,  	" +											
				"	campione.data_ricezione AS data_ricezione,   " +
			"												campione.tipo_prodotto AS tipo_campione,  " +
				"																	campione.id_prodotto AS id_prodotto,  " +
				"									campione.numero_campione,  " +
				"  campione.id_procedura_campionamento AS id_procedura_campionamento,  " +
				"  prodotto.tipo AS tipo_prodotto,  "  +
				"  prodotto.nome AS nome_prodotto,   " +
				"cliente.nome AS nome_cliente, " +
				"cliente.cognome AS cognome_cliente, " +
				"cliente.denominazione AS denominazione_cliente, " +
				"cliente.tipo AS tipo_cliente,  " +
				"  lotto,   " +
				"  quantita,   " +
				"  norma AS 'norma prodotto'   " +
				"  FROM campione   " +
				"  INNER JOIN prodotto ON campione.id_prodotto = prodotto.id_prodotto   " +
				"  INNER JOIN cliente ON cliente.id_cliente=campione.id_cliente   " +
				"  INNER JOIN procedura_campionamento ON procedura_campionamento.id_procedura_campionamento = campione.id_procedura_campionamento  " +
				"WHERE campione.id_campione="+id;
				return getRowSet(sql);
	}


	/**
	 * Same mapping as the two-argument overload, but read from the matrice table by its id. It has
	 * the same failure on a missing row or a missing column.
	 */
	public static HashMap<String, Object> getAnalisysData(int id_matrice) {
		HashMap<String, Object> values = new HashMap<String, Object>();

		String sql = "SELECT matrice.*, bacteria.codice AS codice, bacteria.denominazione AS denominazione "
				+ "FROM matrice INNER JOIN bacteria on bacteria.id_bacterium=matrice.id_bacterium WHERE matrice.id_matrice="
				+ id_matrice;

		RowSet rs = getRowSet(sql);
		ArrayList r = rs.getRecords().get(0);
		HashMap<String, Integer> f = rs.getFields();
		values.put("id_matrice", r.get(f.get("id_matrice")));
		values.put("id_bacterium", r.get(f.get("id_bacterium")));
		values.put("id_prodotto", r.get(f.get("id_prodotto")));

		values.put("condition", r.get(f.get("condition")));
		values.put("timeout_holding", r.get(f.get("timeout_holding")));
		values.put("timeout_calibration", r.get(f.get("timeout_calibration")));
		values.put("timeout_acquiring", r.get(f.get("timeout_acquiring")));
		values.put("timeout_analysis", r.get(f.get("timeout_analysis")));
		values.put("aggregator_holding", r.get(f.get("aggregator_holding")));
		values.put("aggregator_calibration", r.get(f.get("aggregator_calibration")));
		values.put("aggregator_acquiring", r.get(f.get("aggregator_acquiring")));
		values.put("aggregator_analysis", r.get(f.get("aggregator_analysis")));
		values.put("temperature", r.get(f.get("temperature")));
		values.put("moltiplicatore_r", r.get(f.get("moltiplicatore_r")));
		values.put("moltiplicatore_g", r.get(f.get("moltiplicatore_g")));
		values.put("moltiplicatore_b", r.get(f.get("moltiplicatore_b")));
		values.put("threshold_r_slope", r.get(f.get("threshold_r_slope")));
		values.put("threshold_g_slope", r.get(f.get("threshold_g_slope")));
		values.put("threshold_b_slope", r.get(f.get("threshold_b_slope")));
		values.put("threshold_r_intercept", r.get(f.get("threshold_r_intercept")));
		values.put("threshold_g_intercept", r.get(f.get("threshold_g_intercept")));
		values.put("threshold_b_intercept", r.get(f.get("threshold_b_intercept")));
		values.put("delta_r_slope", r.get(f.get("delta_r_slope")));
		values.put("delta_g_slope", r.get(f.get("delta_g_slope")));
		values.put("delta_b_slope", r.get(f.get("delta_b_slope")));
		values.put("delta_r_intercept", r.get(f.get("delta_r_intercept")));
		values.put("delta_g_intercept", r.get(f.get("delta_g_intercept")));
		values.put("delta_b_intercept", r.get(f.get("delta_b_intercept")));
		values.put("decreasing_r_slope", r.get(f.get("decreasing_r_slope")));
		values.put("decreasing_g_slope", r.get(f.get("decreasing_g_slope")));
		values.put("decreasing_b_slope", r.get(f.get("decreasing_b_slope")));
		values.put("decreasing_r_intercept", r.get(f.get("decreasing_r_intercept")));
		values.put("decreasing_g_intercept", r.get(f.get("decreasing_g_intercept")));
		values.put("decreasing_b_intercept", r.get(f.get("decreasing_b_intercept")));
		values.put("cfu_coefficient_a", r.get(f.get("cfu_coefficient_a")));
		values.put("cfu_coefficient_b", r.get(f.get("cfu_coefficient_b")));
		values.put("codice", r.get(f.get("codice")));
		values.put("denominazione", r.get(f.get("denominazione")));
		values.put("calibration_r", r.get(f.get("calibration_r")));
		values.put("calibration_g", r.get(f.get("calibration_g")));
		values.put("calibration_b", r.get(f.get("calibration_b")));

		return values;
	}

	/**
	 * Returns -1 when no active matrice matches or the query fails. With several active matches,
	 * the id from the last row read wins.
	 */
	public static int getActiveIdMatriceByIdProdottoAndIdBacterium(int id_prodotto, int id_bacterium){
		String sql = "SELECT id_matrice " +
				"FROM matrice " +
				"WHERE attiva=1 AND id_prodotto=" + id_prodotto +
				" AND id_bacterium=" + id_bacterium;
		HashMap<String, String> values = selectSingleRecord(sql);
		if (values != null && values.size() > 0)
			return Integer.parseInt(values.get("id_matrice"));
		else
			return -1;
	}

	/**
	 * Failures surface as the bare SQLException thrown by executeDeleteSql.
	 */
	public static void removeAnalisi(int id) throws SQLException{		
		String sql = "DELETE FROM analisi WHERE id_analisi="+id;
		executeDeleteSql(sql);
		
	}

	public static RowSet getProdottoRowSetByIdBacterium(Integer idBacterium) {
		// Returns the full matrice and prodotto columns, one row per active matrice of the
		// bacterium.
		String sql = "SELECT * FROM matrice INNER JOIN prodotto on prodotto.id_prodotto=matrice.id_prodotto WHERE attiva=1 AND matrice.id_bacterium="+idBacterium;
		return getRowSet(sql);
	}

	public static void deleteProceduraDiCampionamento(int id) throws SQLException{		
		String sql = "DELETE FROM procedura_campionamento WHERE id_procedura_campionamento="+id;
		executeDeleteSql(sql);
	}

	/**
	 * A missing sample leaves get returning null, and parseInt(null) throws. That case and any
	 * query failure both end in a null return.
	 */
	public static Integer getIdClienteFromIdCampione(int id_campione) {
		
		try {
			HashMap<String, String> r = selectSingleRecord(
					"SELECT id_cliente FROM campione WHERE id_campione="+id_campione);
			return Integer.parseInt(r.get("id_cliente"));
		} catch (Exception e) {
			return null;
		}		
	}
	
	public static boolean isFieldExist(String tableName, String fieldName) throws SQLException {
		
		boolean isExist = true;
		ResultSet rs = statement.executeQuery("PRAGMA table_info('"+tableName+"')");
		
		while(rs.next()) {
			if(rs.getString(2).equalsIgnoreCase(fieldName))
				return true;		
		}
		return false;
	}
	
	/**
	 * executeSql only prints failures, so an existing reader table leaves this method returning
	 * normally.
	 */
	public static void createReaderTable() throws SQLException{
		String sql = "CREATE TABLE 'reader' ('id_reader' VARCHAR(255) PRIMARY KEY  NOT NULL ,'nome' VARCHAR(255) NOT NULL );";
		executeSql(sql);
	}

	public static void addIdServerColumn(String table) throws SQLException{
		// Quotes the table name and adds a nullable integer server_id column. A failure, such as
		// the column already existing, is only printed.
		String sql = "ALTER TABLE '"+table+"' ADD 'server_id' INTEGER;";
		executeSql(sql);
	}
	
	public static String insertReader(String id, String nome){
		// Both values are escaped before quoting. id_reader is VARCHAR, so MAX compares ids as
		// text, and the cast expects a String back.
		String sql= "	INSERT INTO reader(id_reader, nome) VALUES ('"+escapeQuotes(id)+"', '"+escapeQuotes(nome)+"');";
		 return (String) insertUpdate(sql, "SELECT MAX(id_reader) FROM reader;");
	}
	
	public static RowSet getReaderRowSet(){
		String sql="SELECT * FROM reader ORDER BY nome";
		return getRowSet(sql);
	}

	/**
	 * Takes the lock itself, unlike isFieldExist. Any failure is swallowed, without printing, and
	 * reported as false.
	 */
	public static boolean isTableExist(String tableName) throws SQLException{
		String sql = "PRAGMA table_info('"+tableName+"')";
		boolean exists= false;
		try {
			if (sql != null) {
				connectAndLock();
				ResultSet rs = statement.executeQuery(sql);
				if(rs.next())
					exists=true;
				disconnectAndUnlock();
			}
		} catch (ClassNotFoundException | InterruptedException | SQLException e) {
			 if(DataAccess.blocked){
				try {
					disconnectAndUnlock();
				} catch (InterruptedException | SQLException e1) {
				}
			}
		}
		return exists;
	}

	/**
	 * Holds the lock across the column check and the ALTER so that isFieldExist can use the shared
	 * statement. Because the column is added only when absent, repeated calls leave the schema
	 * unchanged.
	 */
	public static void checkDatabaseExtend() throws  ClassNotFoundException, InterruptedException, SQLException {
		connectAndLock();
		
		// add column colore to Matrice table
		String sql = 	"ALTER TABLE matrice ADD COLUMN colore VARCHAR(255);";
		if(!isFieldExist("matrice", "colore"))
			statement.execute(sql);
		
		disconnectAndUnlock();
	}
	
	/**
	 * Sets every analysis still described as 'running' to the stop message.
	 * getAnalisiAndCampioneRowSet filters out that exact text, so a change to one string must be
	 * matched in the other.
	 */
	public static void checkAnalysisIntegrity() throws  ClassNotFoundException, InterruptedException, SQLException {
		connectAndLock();
		
		String stopMessage = "stopped because of disconnection";
		// mark analyses still flagged as running as stopped
		String sql = "update analisi set descrizione='"+stopMessage+"' where descrizione='running';";
		statement.execute(sql);
		
		disconnectAndUnlock();
	}

	public static void updateServerIdForTable(String table, String whereClause, Long id) {
		// The table name and WHERE clause are inserted as given. A null id concatenates as null
		// and so sets server_id to SQL NULL. Failures are only printed by insertUpdate.
		String sql = "BEGIN TRANSACTION; UPDATE "+table+" SET server_id = "+ id + " WHERE " + whereClause + "; COMMIT;";
		insertUpdate(sql, null);
	}
}
