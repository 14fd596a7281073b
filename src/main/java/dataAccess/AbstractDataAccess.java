package dataAccess;

import mimeNex.CRUDAction;
import mimeNex.Create;
import mimeNex.Delete;
import mimeNex.Read;
import mimeNex.Update;

import dataAccess.event.ActionErrorEvent;
import dataAccess.event.CreateEvent;
import dataAccess.event.RowSetEvent;
import dataAccess.event.SingleRecordEvent;
import dataAccess.event.UpdateEvent;
import dataAccess.event.deleteEvent;

import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Classe astratta per l'accesso a sistemi di storage.
 */
public abstract class AbstractDataAccess implements Runnable {
    /**
     * Unbounded FIFO queue. Producers never wait in put, and the single run thread consumes
     * actions one at a time in arrival order.
     */
    private LinkedBlockingQueue<CRUDAction> dbActionQueue;
    private Properties properties = new Properties();
    private Connection connection;
    
    /**
     * Costruttore.
     * 
     * @param dbPath path del database.
     * @param params parametri eventuali per l'accesso.
     */
    public AbstractDataAccess(String dbPath, String[] params) {
        dbActionQueue = new LinkedBlockingQueue<CRUDAction>();
        try {
            // Relative path, resolved against the working directory. A read failure is only
            // printed, so the object is still built without the "mbs_db" setting.
            properties.load(new FileInputStream("application.properties"));
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
    
    @Override
    public void run() {
        boolean isConnectionOpened = false;
        // Worker loop for the thread running this object; it never returns on its own.
        for (;;) {
                try {
					// Blocks until an action arrives. Each action gets its own connection, opened
					// before it and closed after it.
					CRUDAction action = dbActionQueue.take();
					try {
					    isConnectionOpened = openConnection();
					    consumeAction(action);
					} catch (ClassNotFoundException | SQLException e) {
					    e.printStackTrace();
					}
					finally {
					    if (isConnectionOpened)
						try {
						    isConnectionOpened = closeConnection();
						} catch (SQLException e) {
						    e.printStackTrace();
						}
					}
                         
				} catch (InterruptedException e) {
					// An interrupt is printed and the loop goes back to waiting, so interrupting
					// does not stop the thread.
					e.printStackTrace();
				}

        }
    }
    
    /**
     * Each do* method must return a map with a non-null "sql" entry. Create and update may also
     * add "requerySQL" to read back a value after the write.
     */
    protected abstract HashMap<String, Object> doSelectSingleRecord(Read action);
    
    protected abstract HashMap<String, Object> doSelectAll(Read action);
    
    protected abstract HashMap<String, Object> doUpdate(Update action);
    
    protected abstract HashMap<String, Object> doDelete(Delete action);
    
    protected abstract HashMap<String, Object> doCreate(Create action);
	
    /**
     * Any other CRUDAction type is dropped, and its source gets no response.
     */
    private void consumeAction(CRUDAction action) {
    	if (action instanceof Create) {
    		consumeCreate((Create) action);
    	}
    	else if (action instanceof Read) {
    		consumeRead((Read) action);
    	}
    	else if (action instanceof Update) {
    		consumeUpdate((Update)action);
    	}
    	else if (action instanceof Delete) {
      		consumeDelete((Delete) action);   		
    	}
    }

	private void consumeDelete(Delete action) {
		HashMap<String, Object> params;
		
		params = doDelete(action);
		// Catches Exception because delete declares it, so a missing "sql" entry also reaches the
		// source as an ActionErrorEvent.
		try {
			delete(params.get("sql").toString());
			action.getSource().dbResponse(new deleteEvent(this, action));
		} catch (Exception e) {
			action.getSource().dbResponse(new ActionErrorEvent(this, e, action));
		}
    }

	private void consumeUpdate(Update action) {
		HashMap<String, Object> params;
		String requery;
		
		params = doUpdate(action);
		// "requerySQL" is optional. When it is absent, the requery step in insertUpdate is
		// skipped.
		requery = (params.get("requerySQL") == null) ? null : params.get("requerySQL").toString();
		try {
			// Any value returned by the requery is discarded; the UpdateEvent carries only the
			// action.
			insertUpdate(params.get("sql").toString(), requery);
			action.getSource().dbResponse(new UpdateEvent(this, action));
		} catch (SQLException e) {
			action.getSource().dbResponse(new ActionErrorEvent(this, e, action));
		}
    }

	private void consumeRead(Read action) {
		HashMap<String, Object> params;
		HashMap<String, String> record;
		RowSet rs;
		
		// Single-value reads deliver a column-name map; the others deliver a RowSet.
		if (action.isSingleValue()) {
			params = doSelectSingleRecord(action);
			try {
				record = selectSingleRecord(params.get("sql").toString());
				action.getSource().dbResponse(new SingleRecordEvent(record, this, action));
			} catch (SQLException e) {
				action.getSource().dbResponse(new ActionErrorEvent(this, e, action));
			}
		}
		else {
			params = doSelectAll(action);
			rs = null;
			try {
				rs = getRowSet(params.get("sql").toString());
				action.getSource().dbResponse(new RowSetEvent(rs, this, action));
			} catch (SQLException e) {
				action.getSource().dbResponse(new ActionErrorEvent(this, e, action));
			}
		}
    }

	private void consumeCreate(Create action) {
		HashMap<String, Object> params;
		String requery;
		
		params = doCreate(action);
		requery = (params.get("requerySQL") == null) ? null : params.get("requerySQL").toString();
		try {
			// obj is the first column of the requery's first row, for example a generated key. It
			// is null when no row changed or no requery was given.
			Object obj = insertUpdate(params.get("sql").toString(), requery);
			action.getSource().dbResponse(new CreateEvent(obj, this, action));
		} catch (SQLException e) {
			action.getSource().dbResponse(new ActionErrorEvent(this, e, action));
		}
    }

    
    
    /**
     * Mette un oggetto di tipo {@link CRUDAction} in una coda interna per poi essere consumato nella {@link AbstractDataAccess#run()}
     * 
     * @param o l'oggetto.
     * @throws InterruptedException 
     */
    public void putDBAction(CRUDAction o) throws InterruptedException {
        dbActionQueue.put(o);
    }
    
    private boolean openConnection() throws ClassNotFoundException, SQLException {
        // Loads the SQLite JDBC driver. Without it on the classpath, a ClassNotFoundException
        // reaches run and the action gets no response.
        Class.forName("org.sqlite.JDBC");
        connection = DriverManager.getConnection(new StringBuilder("jdbc:sqlite:").append(properties.getProperty("mbs_db")).toString());
        Statement statement = connection.createStatement();
        // SQLite enforces foreign keys only when they are enabled on each connection, and every
        // action opens a new one.
        statement.execute("PRAGMA foreign_keys=on;");
        statement.close();
        return (!connection.isClosed());
    }
    
    private boolean closeConnection() throws SQLException {
        connection.close();
        return connection.isClosed();
    }
    
    /**
     * Cancella uno o più valori sulla sorgente dati.
     * 
     * @param sql la query da eseguire.
     * @throws SQLException in caso di errore SQL.
     */
    protected void delete(String sql) throws Exception {
        if (sql != null) {
            Statement s = connection.createStatement();
            s.execute(sql);
            s.close();
        }
        else {
            throw new SQLException("Error on sql null");
        }
    }
    
    /**
     * Restituisce un {@link RowSet} con i risultati della query.
     * 
     * @param sql la query da eseguire.
     * @return rs il {@link RowSet}.
     * @throws SQLException in caso di errore SQL.
     */
    protected RowSet getRowSet(String sql) throws SQLException {
        RowSet rowSet = null;
        ResultSet rs = null;
        Statement s = null;
        
        if (sql != null) {
            s = connection.createStatement();
            rs = s.executeQuery(sql);
            rowSet = new RowSet(rs);
            s.close();
        }
        else {
            throw new SQLException("Error on sql null");
        }
        return rowSet;
    }
    
    /**
     * Inserisce o modifica un valore nella sorgente dati.
     * 
     * @param sql la query da eseguire.
     * @param requerySQL la query di interrogazione ai dati meta della transazione (utile per eventuali nuovi incrementali).
     * @return rs l'oggetto di ritorno.
     * @throws SQLException in caso di errore SQL.
     */
    protected Object insertUpdate(String sql, String requerySQL) throws SQLException {
        Statement statement = null;
        Object lastId = null;
        
        if (sql != null) {
            statement = connection.createStatement();
            // The requery runs on the same connection right after the write, and only when at
            // least one row was affected. It must return at least one row, or reading column 1
            // throws.
            if (statement.executeUpdate(sql) > 0 && requerySQL != null) {
                ResultSet rs = statement.executeQuery(requerySQL);
                rs.next();
                lastId = rs.getObject(1);
            }
        }
        else {
            throw new SQLException("Error on sql null");
        }
        return lastId;
    }
    
    /**
     * Restituisce una hashMap che funziona da pair<String,String> per i dati di resultset estratti dalla sorgente dati.
     * 
     * @param sql la query da eseguire.
     * @return {@link HashMap} contente il resultset della query; vuota se la query non produce risultati.
     * 
     * @throws SQLException in caso di errore SQL.
     */
    protected HashMap<String, String> selectSingleRecord(String sql) throws SQLException {
        ResultSet rs = null;
        ResultSetMetaData rsmd;
        Statement statement = null;
        HashMap<String, String> result = null;
        
        if (sql != null) {
            statement = connection.createStatement();
            rs = statement.executeQuery(sql);
            rsmd = rs.getMetaData();
            result = new HashMap<String, String>();
            // Every row is read and same-named columns overwrite earlier ones. With several rows
            // the map holds the last row's values; with none it is empty.
            while (rs.next()) {
                for (int i = 0; i < rsmd.getColumnCount(); i++) {
                    result.put(rsmd.getColumnName(i + 1), rs.getString(i + 1));
                }
            }
        }
        else {
            throw new SQLException("Error on sql null");
        }
        return result;
    }

    /**
     * Cerca la chiave nella hashMap e prepara il dato sotto forma di stringa per la query.
     * 
     * @param map oggetto hashMap contenente i valori delle varie entry.
     * @param key la chiave da cercare all'interno dell'hashMap.
     * 
     * @return 
     * <UL>
     * 	<LI>Se la chiave non è presente o l'oggetto associato è <code>null</code> viene restituito 'NULL'.
     *  <LI>Se l'oggetto associato è una {@link String} viene racchiuso tra ''.
     * 	<LI>Se l'oggetto associato è un'istanza di {@link Date} allora viene trasformato nel formato 'yyyy-MM-dd'.
     * 	<LI>Se l'oggetto associato è un'istanza di {@link Boolean} allora viene trasformato in una stringa ('0' oppure '1').
     * 	<LI>Se l'oggetto associato è un altro tipo viene restituita la sua rappresentazione testuale.	
     * </UL>
     */
    protected static String extract(HashMap<String, ?> map, String key) {
        SimpleDateFormat sdf;
        
        if (map.containsKey(key)) {
            if (map.get(key) == null) {
                // Absent keys and null values both give the unquoted SQL keyword NULL.
                return "NULL";
            }
            if (map.get(key) instanceof String) {
                // Single quotes are doubled so the value stays inside the SQL literal: O'Neil
                // becomes 'O''Neil'.
                return new StringBuilder("'").append(map.get(key).toString().replace("'", "''")).append("'").toString();
            }
            if (map.get(key) instanceof Date) {
                // A new formatter is made per call, since SimpleDateFormat must not be shared
                // across threads. Only the date part is kept.
                sdf = new SimpleDateFormat("yyyy-MM-dd");
                
                return new StringBuilder("'").append(sdf.format(map.get(key))).append("'").toString();
            }
            if (map.get(key) instanceof Boolean) {
                // true becomes '1' and false becomes '0', both quoted.
                return new StringBuilder("'").append((((Boolean)map.get(key)) ? 1 : 0)).append("'").toString();
            }
            // Other types go in unquoted, for example Integer 5 becomes 5.
            return map.get(key).toString();
        }
        return "NULL";
    }
    
    /**
     * Cerca la chiave nella hashMap e prepara il dato sotto forma di stringa per la query.
     * 
     * @param map oggetto hashMap contenente i valori delle varie entry.
     * @param key la chiave da cercare all'interno dell'hashMap.
     * 
     * @return 
     * <UL>
     * <LI>Se il valore associato alla chiave cercata è una Stringa vuota ("") viene restituito 'NULL'.
     * <LI>Altrimenti viene restituito il valore associato alla chiave.
     * </UL>
     */
    protected static String extractInt(HashMap<String, String> map, String key) {
    	// The key must be present with a non-null value. The value is inserted unquoted: "42"
    	// stays 42 and "" becomes NULL.
    	return (map.get(key).equalsIgnoreCase("")) ? "NULL" : map.get(key);
    }
	
}
