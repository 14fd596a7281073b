/*
 * Copies records from the SQLite database named by the mbs_db_upgrade property into the database
 * reached through DataAccess, and can also empty all ten tables of that source database. Every
 * read or delete on the source goes through connectAndLock and disconnectAndUnlock, which share
 * one static connection and statement guarded by a queue holding at most one token, so only one
 * thread at a time uses them. executeUpgrade reads whole source tables and inserts clienti,
 * impiegati, sampling procedures and campioni through DataAccess, keeping maps from old ids to new
 * ones. It then rebuilds each analisi with remapped foreign keys, reusing or creating prodotto,
 * bacteria and matrice rows in the target.
 */
package dataAccess;

import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.LinkedBlockingQueue;

public class DataAccessUpgrade {
    /**
     * Properties object for db details fetching
     */
    protected static Properties properties;

    /**
     * Thread handling stuff
     */
    protected static LinkedBlockingQueue<Object> token= null;

    /**
     * Access objects declaration
     */
    protected static Statement statement;
    /**
     * Shared by all callers and valid only between connectAndLock and disconnectAndUnlock, while
     * the caller holds the token; they are not reset to null after closing.
     */
    protected static Connection connection;
    /**
     * True from the moment connectAndLock takes the token until the next disconnectAndUnlock. The catch
     * blocks read it to decide whether the token must be returned.
     */
    protected static volatile boolean blocked = false;

    // ########### Connection methods ###############################


    /**
     * Load settings from file (only if necessary)
     */
    protected static void loadSettings() {
        // Initialize token (only if necessary)
        if (token == null) {
            // Capacity 1, so the queue works as a binary lock: take empties it, and the put made
            // on release fills it again.
            token = new LinkedBlockingQueue<>(1);
            try {
                // The queue is empty here, so put does not block.
                token.put(new Object());    // allow 1 thread at a time
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Load properties from file
        properties = new Properties();
        try {
            // Relative path, resolved against the working directory. On failure the error is only
            // printed and properties stays empty, so getProperty later returns null and the URL
            // becomes "jdbc:sqlite:null".
            properties.load(new FileInputStream("application.properties"));
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Blocks until the token is free, then opens a new connection and statement into the shared
     * fields; every successful call must be paired with disconnectAndUnlock or later callers wait
     * in take forever.
     */
    protected static void connectAndLock() throws InterruptedException, ClassNotFoundException, SQLException {
        // Settings are loaded lazily, on the first connection only.
        if (properties == null)
            loadSettings();

        // Reached only when properties was set without loadSettings creating the token; the queue
        // still starts with one element, so take admits one caller.
        if (token == null) {
            token = new LinkedBlockingQueue<>();
            token.put(new Object());    // start semaphore with 1 token
        }

        // Take token
        token.take();
        // Set right after the token is taken, so any later failure in this method (missing driver,
        // bad path) leaves blocked true and the caller's catch block returns the token.
        blocked = true;
        // Connect
        Class.forName("org.sqlite.JDBC");
        connection = DriverManager.getConnection("jdbc:sqlite:"+properties.getProperty("mbs_db_upgrade")); // create connection
        statement  = connection.createStatement();
        statement.execute("PRAGMA foreign_keys=on;");   // needed to check foreign keys
    }

    /**
     * Disconnect from the db and release the connection
     */
    private static void disconnectAndUnlock() throws SQLException, InterruptedException {
        // The null checks cover the case where connectAndLock failed before assigning these fields
        // on the first call.
        if (statement != null)
            statement.close();
        if (connection != null)
            connection.close();

        // If either close above throws, this point is not reached: blocked stays true and the
        // token is not returned, so the caller's catch block calls this method again.
        try {
            blocked = false;
            // The token was taken by connectAndLock, so the queue is empty and put does not block.
            token.put(new Object()); // release token
        } catch (InterruptedException e) {blocked = false;}
    }

    // ########## Database-action methods #############################

    /**
     * Execute a Sql query and convert the ResultSet to a RowSet
     * @param sql the Sql String
     * @return the RowSet
     */
    static RowSet getRowSet(String sql){
        // Stays null when sql is null or any step fails; callers must handle a null result.
        RowSet rowSet = null;
        try {
            if (sql!=null) {
                connectAndLock();
                ResultSet rs = statement.executeQuery(sql);
                // The RowSet is built before disconnecting because closing the connection also
                // closes the ResultSet.
                rowSet = new RowSet(rs);
                disconnectAndUnlock();
            }
        } catch (ClassNotFoundException | InterruptedException | SQLException e) {
            // A second disconnect closes the statement and connection again and puts the token
            // back, so the next caller is not left waiting.
            if (blocked) { // smth wrong on connection or disconnection
                try { disconnectAndUnlock(); } catch (InterruptedException | SQLException e1) {e1.printStackTrace();}
            }
            e.printStackTrace();
        }
        return rowSet;
    }


    /**
     * Unlike getRowSet, failures are rethrown as a new SQLException without the original cause,
     * which is only printed; a SQLException from the second disconnect attempt escapes directly.
     */
    public static void executeDeleteSql(String sql) throws SQLException {
        try {
            if (sql!=null) {
                connectAndLock();
                statement.execute(sql);
                disconnectAndUnlock();
            }
        } catch (ClassNotFoundException | InterruptedException | SQLException e) {
            if (blocked) { // smth wrong on connection or disconnection
                try { disconnectAndUnlock(); } catch (InterruptedException e1) {e1.printStackTrace();}
            }
            e.printStackTrace();
            throw new SQLException();
        }
    }

    /**
     * Escape single quotes so a value can be placed inside a quoted SQL string literal
     */
    private static String escapeSql(String value) {
        // Doubles each quote, so "O'Brien" becomes "O''Brien". Null stays null, and concatenating
        // it yields the text 'null' rather than SQL NULL.
        return value == null ? null : value.replace("'", "''");
    }


    //********* Methods used for upgrade *******************************************************************************
    public static RowSet getTableRowSet(String table) {
        // The table name is concatenated unquoted and unescaped; callers here pass fixed names.
        String sql = " SELECT * from "+table;
        return getRowSet(sql);
    }

    public static RowSet getTableRowSetByIntField(String table, String idName, Integer idValue) {
        // A null idValue yields "=null", which SQL never matches, so the result has no rows.
        String sql = " SELECT * from "+table+" WHERE "+idName+"="+idValue;
        return getRowSet(sql);
    }

    public static RowSet getTableRowSetByStringFieldNewDB(String table, String idName, String idValue) {
        String sql = " SELECT * from "+table+" WHERE "+idName+"='"+escapeSql(idValue)+"'";
        // Reads through DataAccess.getRowSet, i.e. the target database, not this class's
        // connection.
        return DataAccess.getRowSet(sql);
    }

    public static RowSet getBacteriaByCodiceAndDenominazioneNewDB(String codice, String denominazione) {
        String sql = " SELECT * from bacteria WHERE codice='"+escapeSql(codice)+"' AND denominazione='"+escapeSql(denominazione)+"'";
        return DataAccess.getRowSet(sql);
    }

    public static int insertMatriceNewDB(int idBacterium, int idProdotto, String data) throws SQLException {
        // The tabs are only whitespace inside the SQL. The new row gets id_padre -1, the current
        // time, attiva 0 and revision 0, and links the given bacterium and product.
        String sql = "INSERT INTO matrice( \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\tid_padre, \t\t\t\t\t\t\t\t\t\t\t\t\t\tid_bacterium, \t\t\t\t\t\t\t\t\t\t\t\t\tdata_inserimento, \t\t\t\t\t\t\t\t\t\t\t\tattiva,\t\t\t\t\t\t\t\t\t\t\t\t\t\t\trevision,\t\t\t\t\t\t\t\t\t\t\t\t\t\tdata,\t\t\t\t\t\t\t\t\t\t\t\t\t\tid_prodotto)\t\t\t\t\t\t VALUES (\t\t\t\t\t\t\t\t\t\t\t\t\t\t -1,\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t " +
                idBacterium + ",\t" +
                " DATETIME('now'),\t\t\t\t\t\t\t\t\t\t\t\t" +
                " 0,\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t" +
                " 0,\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t" +
                " '" + escapeSql(data) + "'," +
                " " + idProdotto + "\t\t\t\t\t\t \t)\t";
        // The new id is taken as the largest id_matrice after the insert; the cast needs
        // insertedId to return an Integer.
        return (Integer) DataAccess.insertedId(sql,"SELECT MAX(id_matrice) from matrice");
    }

    public static int insertProdottoNewDB(String nome){
        String sql = "\tINSERT INTO prodotto(nome) VALUES ('"+escapeSql(nome)+"');";
        // The result of insertUpdate is turned into text and parsed: a return of 12 gives "12" and
        // then 12, while null gives "null" and a NumberFormatException.
        return Integer.parseInt(""+DataAccess.insertUpdate(sql, "SELECT MAX(id_prodotto) FROM prodotto;"));
    }

    public static int insertBacteriumNewDB(String codice, String denominazione){
        String sql = "\tINSERT INTO bacteria(codice, denominazione) VALUES ('"+escapeSql(codice)+"', '"+escapeSql(denominazione)+"');";
        // Same id retrieval as insertProdottoNewDB, using the largest id_bacterium.
        return Integer.parseInt(""+DataAccess.insertUpdate(sql, "SELECT MAX(id_bacterium) FROM bacteria;"));
    }
    //******************************************************************************************************************
    //***** Methods used to reset db ***********************************************************************************
    public static void deleteAll() throws SQLException {
        // Each DELETE opens and closes its own connection with no surrounding transaction, so if
        // one throws, the tables cleared before it stay empty and the rest are untouched. With
        // foreign keys on, changing the order may make a delete fail.
        String sql = "DELETE FROM analisi; ";
        executeDeleteSql(sql);

        sql = "DELETE FROM campione; ";
        executeDeleteSql(sql);

        sql = "DELETE FROM classe; ";
        executeDeleteSql(sql);

        sql = "DELETE FROM cliente; ";
        executeDeleteSql(sql);

        sql = "DELETE FROM impiegati; ";
        executeDeleteSql(sql);

        sql = "DELETE FROM matrice; ";
        executeDeleteSql(sql);

        sql = "DELETE FROM procedura_campionamento;";
        executeDeleteSql(sql);

        sql = "DELETE FROM prodotto; ";
        executeDeleteSql(sql);

        sql = "DELETE FROM recapito; ";
        executeDeleteSql(sql);

        sql = "DELETE FROM bacteria; ";
        executeDeleteSql(sql);
    }
    //******************************************************************************************************************
    //***** Mehtods used for upgrade ***********************************************************************************
    public static void executeUpgrade() throws SQLException {
        //get rowsets from old db
        RowSet campioneRowSet = getTableRowSet("campione");
        // Each getTableRowSet call takes and releases the lock separately; if one returns null,
        // the getRecords calls below throw NullPointerException.
        RowSet analisiRowSet = getTableRowSet("analisi");
        RowSet clienteRowSet = getTableRowSet("cliente");
        RowSet impiegatoRowSet = getTableRowSet("impiegati");
        RowSet recapitoRowSet = getTableRowSet("recapito");

        // Maps from source primary key to the key DataAccess assigned in the target, used to
        // rewrite foreign keys of campioni and analisi.
        Map<Integer,Integer> idClienteMap = new HashMap<>();
        Map<Integer,Integer> idImpiegatoMap = new HashMap<>();
        Map<Integer,Integer> idCampioneMap = new HashMap<>();

        //insert clienti
        ArrayList<RowSet.Row> records = clienteRowSet.getRecords();
        // Contact rows are loaded once and shared by the cliente and impiegato loops below.
        ArrayList<RowSet.Row> recordsRecapito = recapitoRowSet.getRecords();
        for(RowSet.Row record: records){
            HashMap<String, String> values = new HashMap<>();
            // Linear search per cliente for the recapito with the same id. If none matches,
            // recordRecapito stays null and the first get below throws NullPointerException, so
            // every id_recapito must exist.
            Integer idRecapito = (Integer) record.get(clienteRowSet.getFields().get("id_recapito"));
            RowSet.Row recordRecapito = null; //recapito
            for(RowSet.Row recordR: recordsRecapito){
                if(idRecapito.equals(recordR.get(recapitoRowSet.getFields().get("id_recapito")))){
                    recordRecapito = recordR;
                    break;
                }
            }

            // Contact fields and cliente fields go into one map, so DataAccess.insertCliente
            // receives the person and the address together.
            values.put("email", (String)(recordRecapito.get(recapitoRowSet.getFields().get("email"))));
            values.put("telefono", (String)recordRecapito.get(recapitoRowSet.getFields().get("telefono")));
            values.put("via", (String)recordRecapito.get(recapitoRowSet.getFields().get("via")));
            values.put("citta", (String)recordRecapito.get(recapitoRowSet.getFields().get("citta")));
            values.put("provincia", (String)recordRecapito.get(recapitoRowSet.getFields().get("provincia")));
            values.put("cap", (String)recordRecapito.get(recapitoRowSet.getFields().get("cap")));
            values.put("fax", (String)recordRecapito.get(recapitoRowSet.getFields().get("fax")));
            values.put("stato", (String)recordRecapito.get(recapitoRowSet.getFields().get("stato")));
            values.put("cellulare", (String)recordRecapito.get(recapitoRowSet.getFields().get("cellulare")));

            values.put("nome", (String)(record.get(clienteRowSet.getFields().get("nome"))));
            values.put("cognome", (String)record.get(clienteRowSet.getFields().get("cognome")));
            values.put("titolo", (String)record.get(clienteRowSet.getFields().get("titolo")));
            values.put("p_iva", ((String)record.get(clienteRowSet.getFields().get("p_iva"))));
            values.put("tipo", (String)record.get(clienteRowSet.getFields().get("tipo")));
            values.put("note", (String)record.get(clienteRowSet.getFields().get("note")));
            values.put("cf", (String)record.get(clienteRowSet.getFields().get("cf")));
            values.put("denominazione", (String)record.get(clienteRowSet.getFields().get("denominazione")));
            int idCliente = DataAccess.insertCliente(values);
            // Example: source cliente 4 inserted as 17 stores 4 -> 17; a campione with id_cliente
            // 4 is later written with 17.
            idClienteMap.put((Integer) record.get(clienteRowSet.getFields().get("id_cliente")),idCliente);
        }

        //insert impiegati
        records = impiegatoRowSet.getRecords();
        for(RowSet.Row record: records){
            HashMap<String, String> values = new HashMap<>();
            // Same recapito lookup and the same non-null precondition as for clienti.
            Integer idRecapito = (Integer) record.get(impiegatoRowSet.getFields().get("id_recapito"));
            RowSet.Row recordRecapito = null; //recapito
            for(RowSet.Row recordR: recordsRecapito){
                if(idRecapito.equals(recordR.get(recapitoRowSet.getFields().get("id_recapito")))){
                    recordRecapito = recordR;
                    break;
                }
            }

            values.put("email", (String)recordRecapito.get(recapitoRowSet.getFields().get("email")));
            values.put("telefono", (String)recordRecapito.get(recapitoRowSet.getFields().get("telefono")));
            values.put("via", (String)recordRecapito.get(recapitoRowSet.getFields().get("via")));
            values.put("citta", (String)recordRecapito.get(recapitoRowSet.getFields().get("citta")));
            values.put("provincia", (String)recordRecapito.get(recapitoRowSet.getFields().get("provincia")));
            values.put("cap", (String)recordRecapito.get(recapitoRowSet.getFields().get("cap")));
            values.put("fax", (String)recordRecapito.get(recapitoRowSet.getFields().get("fax")));
            values.put("stato", (String)recordRecapito.get(recapitoRowSet.getFields().get("stato")));
            values.put("cellulare", (String)recordRecapito.get(recapitoRowSet.getFields().get("cellulare")));

            values.put("nome", (String)record.get(impiegatoRowSet.getFields().get("nome")));
            values.put("cognome", (String)record.get(impiegatoRowSet.getFields().get("cognome")));
            // The source column prefisso is stored under the key titolo, the same key used for
            // clienti.
            values.put("titolo", (String)record.get(impiegatoRowSet.getFields().get("prefisso")));
            values.put("qualifica", (String)record.get(impiegatoRowSet.getFields().get("qualifica")));

            int idImpiegato = DataAccess.insertImpiegato(values);
            idImpiegatoMap.put((Integer) record.get(impiegatoRowSet.getFields().get("id_impiegato")),idImpiegato);
        }

        //insert procedure di campionamento
        RowSet proceduraRowSet = getTableRowSet("procedura_campionamento");
        Map<Integer,Integer> idProceduraMap = new HashMap<>();
        // Procedures must be inserted before campioni, which look up their new ids in
        // idProceduraMap.
        for(RowSet.Row record: proceduraRowSet.getRecords()){
            HashMap<String, String> values = new HashMap<>();
            values.put("descrizione", (String)record.get(proceduraRowSet.getFields().get("descrizione")));
            values.put("norma", (String)record.get(proceduraRowSet.getFields().get("norma")));
            idProceduraMap.put((Integer) record.get(proceduraRowSet.getFields().get("id_procedura_campionamento")), DataAccess.insertProceduraDiCampionamento(values));
        }

        //insert campioni
        records = campioneRowSet.getRecords();
        for(RowSet.Row record: records){
            // Values stay as Objects, without String casts, so the source column types are passed
            // to insertCampione unchanged.
            HashMap<String, Object> values = new HashMap<>();

            values.put("data_ricezione", record.get(campioneRowSet.getFields().get("data_ricezione")));
            values.put("quantita", record.get(campioneRowSet.getFields().get("quantita")));
            values.put("numero_campione", record.get(campioneRowSet.getFields().get("numero_campione")));
            values.put("da_restituire", record.get(campioneRowSet.getFields().get("da_restituire")));
            values.put("note_campione", record.get(campioneRowSet.getFields().get("note_campione")));
            values.put("lotto", record.get(campioneRowSet.getFields().get("lotto")));
            values.put("tipo_prodotto", record.get(campioneRowSet.getFields().get("tipo_prodotto")));
            values.put("unita_misura", record.get(campioneRowSet.getFields().get("unita_misura")));
            values.put("categoria", record.get(campioneRowSet.getFields().get("categoria")));
            //foreign key
            values.put("id_cliente",idClienteMap.get(record.get(campioneRowSet.getFields().get("id_cliente"))));
            values.put("id_procedura_campionamento",idProceduraMap.get(record.get(campioneRowSet.getFields().get("id_procedura_campionamento"))));

            Integer idCampione = DataAccess.insertCampione(values);
            idCampioneMap.put((Integer) record.get(campioneRowSet.getFields().get("id_campione")),idCampione);
        }

        //insert analisi
        records = analisiRowSet.getRecords();
        // Runs last because each analisi needs the new campione and impiegato ids; for each one it
        // reads its matrice, prodotto and bacteria from the source by id.
        for(RowSet.Row record: records){
            //inserisco matrice

            //getting matriceRowset
            Integer idMatrice = (Integer) record.get(analisiRowSet.getFields().get("id_matrice"));
            // get(0) below needs this query to return a row; an unknown id_matrice makes it throw.
            RowSet matriceRowSetById = getTableRowSetByIntField("matrice", "id_matrice",idMatrice);

            Integer idProdotto = (Integer) matriceRowSetById.getRecords().get(0).get(matriceRowSetById.getFields().get("id_prodotto"));
            RowSet prodottoRowSetById = getTableRowSetByIntField("prodotto", "id_prodotto", idProdotto);
            Integer idBacterium = (Integer) matriceRowSetById.getRecords().get(0).get(matriceRowSetById.getFields().get("id_bacterium"));
            RowSet bacteriaRowSetById = getTableRowSetByIntField("bacteria", "id_bacterium", idBacterium);
            // The matrice data field is copied only when a new matrice has to be inserted.
            String data = (String)matriceRowSetById.getRecords().get(0).get(matriceRowSetById.getFields().get("data"));

            //get Id prodotto
            //getting name prod from old db and look for corresponding prod in the new one
            String nomeProdotto = (String) prodottoRowSetById.getRecords().get(0).get(prodottoRowSetById.getFields().get("nome"));

            // Products are matched by name in the target; example: source prodotto 3 named "Latte"
            // reuses the target id of an existing "Latte" or inserts it and takes the new largest
            // id.
            RowSet prodottoNewDB = getTableRowSetByStringFieldNewDB("prodotto","nome", nomeProdotto);
            if (prodottoNewDB != null && prodottoNewDB.getRecords().size()>0) //if exists
                idProdotto = (Integer) prodottoNewDB.getRecords().get(0).get(prodottoNewDB.getFields().get("id_prodotto"));
            else //if not exists
                idProdotto = insertProdottoNewDB(nomeProdotto);

            //get Id bacterium
            //getting coddice and denominazione bacteria from old db and look for corresponding bacterium in the new one
            String codBacteria = (String)bacteriaRowSetById.getRecords().get(0).get(bacteriaRowSetById.getFields().get("codice"));
            String denBacteria = (String)bacteriaRowSetById.getRecords().get(0).get(bacteriaRowSetById.getFields().get("denominazione"));
            // Bacteria are matched on both codice and denominazione together, not on the source
            // id.
            RowSet bacteriaNewDB = getBacteriaByCodiceAndDenominazioneNewDB(codBacteria, denBacteria);
            if (bacteriaNewDB != null && bacteriaNewDB.getRecords().size()>0) //if exists
                idBacterium = (Integer) bacteriaNewDB.getRecords().get(0).get(bacteriaNewDB.getFields().get("id_bacterium"));
            else //if not exists
                idBacterium = insertBacteriumNewDB(codBacteria, denBacteria);

            //get id active matrice, if not exist insert new
            int idMatriceDb = DataAccess.getActiveIdMatriceByIdProdottoAndIdBacterium(idProdotto, idBacterium);
            // -1 means no active matrice links this product and bacterium in the target, so one is
            // inserted; otherwise the existing one is reused.
            if (idMatriceDb == -1)
                idMatriceDb = insertMatriceNewDB(idBacterium, idProdotto, data);

            HashMap<String, String> values = new HashMap<>();
            values.put("sorgente",(String)record.get(analisiRowSet.getFields().get("sorgente")));
            values.put("parametri",(String)record.get(analisiRowSet.getFields().get("parametri")));
            values.put("cfu",(String)record.get(analisiRowSet.getFields().get("cfu")));
            values.put("condizione",(String)record.get(analisiRowSet.getFields().get("condizione")));
            values.put("stato",(String)record.get(analisiRowSet.getFields().get("stato")));
            values.put("data_inizio",(String)record.get(analisiRowSet.getFields().get("data_inizio")));
            values.put("data_fine",(String)record.get(analisiRowSet.getFields().get("data_fine")));
            values.put("metodo_analitico",(String)record.get(analisiRowSet.getFields().get("metodo_analitico")));
            values.put("criterio",(String)record.get(analisiRowSet.getFields().get("criterio")));
            values.put("reagente",(String)record.get(analisiRowSet.getFields().get("reagente")));
            values.put("descrizione",(String)record.get(analisiRowSet.getFields().get("descrizione")));
            values.put("note_analisi",(String)record.get(analisiRowSet.getFields().get("note_analisi")));
            values.put("diluizione",(String)record.get(analisiRowSet.getFields().get("diluizione")));
            values.put("identificativo",(String)record.get(analisiRowSet.getFields().get("identificativo")));
            values.put("path_output",(String) record.get(analisiRowSet.getFields().get("path_output")));
            // The cast needs a non-null Double; a null limite makes it throw.
            values.put("limite",Double.toString((Double)record.get(analisiRowSet.getFields().get("limite"))));

            values.put("id_matrice", Integer.toString(idMatriceDb));
            // id_classe is copied unchanged, with no map, unlike the other foreign keys.
            values.put("id_classe", Integer.toString((Integer)record.get(analisiRowSet.getFields().get("id_classe"))));
            Integer idCampione = idCampioneMap.get(record.get(analisiRowSet.getFields().get("id_campione")));
            // An analisi whose id_campione or id_impiegato was not migrated gives a null map
            // value, and toString then throws NullPointerException.
            values.put("id_campione", idCampione.toString());
            Integer idImpiegato = idImpiegatoMap.get(record.get(analisiRowSet.getFields().get("id_impiegato")));
            values.put("id_impiegato", idImpiegato.toString());

            DataAccess.insertAnalysis(values);
        }
    }

    public static RowSet getAnalisiRowSet(){
        // Each row holds the analisi columns followed by those of its campione, ordered by
        // data_inizio; analisi without a matching campione are left out by the inner join.
        String sql = "SELECT analisi.*,campione.* FROM analisi INNER JOIN campione ON campione.id_campione=analisi.id_campione ORDER BY data_inizio";

        return getRowSet(sql);
    }


}
