/*
 * Builds SQL text by concatenation and runs it through DataAccess to read, insert, update and
 * delete rows of the matrice, bacteria and prodotto tables, and to count analisi rows that point
 * at a matrice. Each insert method passes a second query that selects the largest key of the
 * table, and the value DataAccess returns for it is taken as the new row's id. Matrice objects are
 * mapped to and from matrice rows, with data_inserimento written and read as yyyy-MM-dd and attiva
 * stored as 1 or 0. Free-text values placed inside quoted SQL literals go through escapeSql, while
 * numeric ids are appended unquoted. The importer turns matrice_bck rows into an UPDATE script
 * written to a file rather than run against the database.
 */
package dataAccess;

import datatypes.Analysis;
import datatypes.Matrice;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;

public class AnalysisCreatorDataAccess {



    /**
     * Lists every matrice row joined to its prodotto and bacteria rows, so a matrice row without a
     * matching product or bacterium is left out; the CASE turns the numeric attiva into text, e.g.
     * attiva=1 gives 'true' and 0 or any other value gives 'false'.
     */
    public  static  RowSet getMatriceRowSet(){
        String sql="	SELECT 	id_matrice, 										" +
                "matrice.id_bacterium, 									" +
                "matrice.id_prodotto, 									" +
                "id_padre, 												" +
                "bacteria.codice, 										" +
                "bacteria.denominazione, 								" +
                "prodotto.nome, revision, 								" +
                "data_inserimento, 										" +
                "CASE WHEN attiva=1 THEN  								" +
                "'true' 												" +
                "ELSE 													" +
                "'false' 												" +
                "END AS attiva 											" +
                "FROM matrice INNER JOIN 								" +
                "prodotto ON prodotto.id_prodotto=matrice.id_prodotto 	" +
                "INNER JOIN 											" +
                "bacteria ON bacteria.id_bacterium=matrice.id_bacterium	";
        RowSet rs=DataAccess.getRowSet(sql);
        return rs;

    }

    /**
     * Restituisce l'Id Matrice letto dalla tabella matrice.
     * @param idMatrice l' Id Matrice dell'analisi
     * @return l'Id Matrice
     */
    public  static String getIdConfigurazioneByIdAnalisi(String idMatrice){
        // The query filters on the same id it returns, so the result equals the argument whenever
        // such a row exists; idMatrice is pasted into the SQL unquoted, so it must be numeric
        // text.
        HashMap<String, String> record=DataAccess.selectSingleRecord("SELECT matrice.id_matrice FROM matrice WHERE matrice.id_matrice="+idMatrice);
        return  record.get("id_matrice");
    }


    /**
     * Inserts an active matrice row for the pair, stamped with SQLite's DATETIME('now'); id_padre,
     * revision and data are not listed, so they take whatever the table gives unlisted columns.
     */
    public static int insertMatrice(int idBacterium, int idProdotto) throws SQLException {

        String sql="INSERT INTO matrice( 								" +
                "id_bacterium, 										" +
                "data_inserimento, 									" +
                "attiva,											" +
                "id_prodotto)										" +
                " VALUES (											" +
                " "+idBacterium+",	" +
                " DATETIME('now'),									" +
                " 1,												" +
                " "+ idProdotto +"										" +
                " 	)												";
        // The new id is taken as the largest id_matrice after the insert, which assumes keys grow
        // with each insert; the cast requires DataAccess to hand back an Integer.
        int id_records=(Integer) DataAccess.insertedId(sql, "SELECT MAX(id_matrice) from matrice");
        return id_records;
    }
    public static int getMatriceByProdottoAndBacterium(Integer idProdotto, Integer idBacterium) {
        // Only the active row of the product and bacterium pair is wanted; Integer.parseInt throws
        // NumberFormatException if the id_matrice value is null or not numeric.
        String sql="SELECT id_matrice FROM matrice WHERE id_prodotto="+idProdotto+" AND id_bacterium="+idBacterium+" AND attiva=1";
        return  Integer.parseInt(DataAccess.selectSingleRecord(sql).get("id_matrice"));
    }

    /**
     * Returns one matrice row with its prodotto and bacteria columns as a column-name to text map;
     * id_prodotto and id_bacterium appear in two tables but the map keeps a single value per name.
     */
    public static HashMap<String, String> getMatriceByIdMatrice(int idMatrice) {
        String sql="SELECT * FROM matrice INNER JOIN prodotto ON prodotto.id_prodotto=matrice.id_prodotto "
                    +"INNER JOIN bacteria ON bacteria.id_bacterium=matrice.id_bacterium "
                    +"WHERE id_matrice="+idMatrice;
        return DataAccess.selectSingleRecord(sql);
    }

    /**
     * Picks the latest revision of the pair: the subquery finds the highest revision for that
     * bacterium and product, and the outer query keeps rows of the pair at that revision, joined
     * to product and bacterium. E.g. revisions 0, 1 and 2 for the pair yield the row with revision
     * 2.
     */
    public static HashMap<String, String> checkMatriceIfRecordExists(Integer idProdotto, Integer idBacterium) {
        String sql="SELECT * FROM matrice " +
                "INNER JOIN prodotto ON prodotto.id_prodotto=matrice.id_prodotto " +
                "INNER JOIN bacteria ON bacteria.id_bacterium=matrice.id_bacterium " +
                "WHERE " +
                "matrice.revision=" +
                "(SELECT MAX(revision) FROM matrice WHERE matrice.id_bacterium=" +
                    idBacterium+ " AND matrice.id_prodotto="+idProdotto+") " +
                "AND " +
                " matrice.id_bacterium="+idBacterium+" " +
                "AND matrice.id_prodotto="+idProdotto+";";
        return DataAccess.selectSingleRecord(sql);
    }

    /**
     * Adds a matrice row copying id_padre, bacterium, product, revision, attiva and data from the
     * Matrice; data_inserimento is formatted as yyyy-MM-dd, so any time of day is dropped, and a
     * null data becomes the quoted text null because escapeSql returns null and concatenation
     * prints it.
     */
    public static int insertMatrixRevision(Matrice configuration) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String sql="	INSERT INTO matrice(							" +
                        "id_padre,										" +
                        "id_bacterium,									" +
                        "id_prodotto,									" +
                        "revision,										" +
                        "data_inserimento,								" +
                        "attiva,										" +
                        "data											" +
                    ")VALUES(											" +
                        ""+configuration.getId_padre()+",				"+
                            "		"+
                        ""+configuration.getId_bacterium()+",			"+
                            "		"+
                        ""+configuration.getId_prodotto()+",			"+
                            "		"+
                        ""+configuration.getRevision()+",				"+
                            "		'"+
                        ""+sdf.format(configuration.getData_inserimento())+"',			"+
                            "		"+
                        ""+(configuration.isAttiva()?"1":"0")+",			"+
                            "		'"+
                        ""+escapeSql(configuration.getData())+"'			"+
                        ");												"+
                        "";
        // Concatenating with an empty string turns whatever object insertUpdate returns into text,
        // so any numeric type whose text fits an int parses.
        int id_record=Integer.parseInt(""+ DataAccess.insertUpdate(sql, "SELECT MAX(id_matrice) FROM matrice;"));
        return id_record;
    }

    /**
     * Changes only data and attiva of the row matching getId_matrice; ids, revision and dates stay
     * as stored. attiva goes in as the quoted text '1' or '0', and the returned number is the
     * table's largest id_matrice, not necessarily the updated row's id.
     */
    public static int updateMatrixRevision(Matrice configuration) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String sql="UPDATE matrice SET "+
                    "data='"+escapeSql(configuration.getData())+"', "+
                    " attiva='"+ (configuration.isAttiva()?"1":"0")+"' " +
                    " WHERE id_matrice="+configuration.getId_matrice()+"";

        int id_record=Integer.parseInt(""+ DataAccess.insertUpdate(sql, "SELECT MAX(id_matrice) FROM matrice LIMIT 1;"));
        return id_record;
    }
    /**
     * Reads matrice_bck rows 1 to 111 one by one, copies their numeric columns into a DataMatrix
     * and appends an UPDATE per row that stores the matrix text in data and copies id_bacterium
     * and id_prodotto under the same id. condition and the three threshold slopes are set to fixed
     * values rather than read from the row. A null or non-numeric column makes parseInt or
     * parseDouble throw, which ends the import before any file is written; otherwise the script is
     * written once after the loop and null is returned.
     */
    public static Matrice importer(){
        String script="";
        for(int i=1; i<112; i++){
            String sql="SELECT * FROM matrice_bck WHERE id_matrice="+i;
            HashMap<String, String> values=DataAccess.selectSingleRecord(sql);
            Matrice conf=new Matrice();
            DataMatrix matrix=new DataMatrix();
            matrix.setCondition(56.455);
            matrix.setSmoothing(Integer.parseInt(values.get("smoothing")));
            matrix.setAggregator_acquiring(Integer.parseInt(values.get("aggregator_acquiring")));
            matrix.setAggregator_analysis(Integer.parseInt(values.get("aggregator_analysis")));
            matrix.setAggregator_calibration(Integer.parseInt(values.get("aggregator_calibration")));
            matrix.setAggregator_holding(Integer.parseInt(values.get("aggregator_holding")));
            matrix.setCalibration_r(Integer.parseInt(values.get("calibration_r")));
            matrix.setCalibration_g(Integer.parseInt(values.get("calibration_g")));
            matrix.setCalibration_b(Integer.parseInt(values.get("calibration_b")));
            matrix.setCfu_coefficient_a(Double.parseDouble(values.get("cfu_coefficient_a")));
            matrix.setCfu_coefficient_b(Double.parseDouble(values.get("cfu_coefficient_b")));
            matrix.setDecreasing_r_slope(Double.parseDouble(values.get("decreasing_r_slope")));
            matrix.setDecreasing_g_slope(Double.parseDouble(values.get("decreasing_g_slope")));
            matrix.setDecreasing_b_slope(Double.parseDouble(values.get("decreasing_b_slope")));
            matrix.setDecreasing_r_intercept(Double.parseDouble(values.get("decreasing_r_intercept")));
            matrix.setDecreasing_g_intercept(Double.parseDouble(values.get("decreasing_g_intercept")));
            matrix.setDecreasing_b_intercept(Double.parseDouble(values.get("decreasing_b_intercept")));
            matrix.setDelta_r_intercept(Double.parseDouble(values.get("delta_r_intercept")));
            matrix.setDelta_g_intercept(Double.parseDouble(values.get("delta_g_intercept")));
            matrix.setDelta_b_intercept(Double.parseDouble(values.get("delta_b_intercept")));
            matrix.setDelta_r_slope(Double.parseDouble(values.get("delta_r_slope")));
            matrix.setDelta_g_slope(Double.parseDouble(values.get("delta_g_slope")));
            matrix.setDelta_b_slope(Double.parseDouble(values.get("delta_b_slope")));
            matrix.setMoltiplicatore_r(Double.parseDouble(values.get("moltiplicatore_r")));
            matrix.setMoltiplicatore_g(Double.parseDouble(values.get("moltiplicatore_g")));
            matrix.setMoltiplicatore_b(Double.parseDouble(values.get("moltiplicatore_b")));
            matrix.setSmoothing(Integer.parseInt(values.get("smoothing")));
            matrix.setTemperature(Integer.parseInt(values.get("temperature")));
            matrix.setThreshold_r_intercept(Double.parseDouble(values.get("threshold_r_intercept")));
            matrix.setThreshold_g_intercept(Double.parseDouble(values.get("threshold_g_intercept")));
            matrix.setThreshold_b_intercept(Double.parseDouble(values.get("threshold_b_intercept")));
            matrix.setThreshold_r_slope(0.0009);
            matrix.setThreshold_g_slope(0.0009);
            matrix.setThreshold_b_slope(0.0009);
            matrix.setTimeout_acquiring(Integer.parseInt(values.get("timeout_acquiring")));
            matrix.setTimeout_analysis(Integer.parseInt(values.get("timeout_analysis")));
            matrix.setTimeout_calibration(Integer.parseInt(values.get("timeout_calibration")));
            matrix.setTimeout_holding(Integer.parseInt(values.get("timeout_holding")));
            // matrix is turned into text by its toString, so the data column receives exactly what
            // DataMatrix.toString produces.
            script+="UPDATE matrice SET "+
                                "	data='"+matrix+"', "+
                                "	id_bacterium="+values.get("id_bacterium")+", "+
                                "	id_prodotto="+values.get("id_prodotto")+" "+
                                "	WHERE id_matrice="+i+";\n";
        }
        // PrintWriter creates or truncates the target file; if it cannot be opened the stack trace
        // is printed and the built script is discarded.
        File f=new File("D:\\export.sql");
        try {
            PrintWriter writer=new PrintWriter(f);
            writer.println(script);
            writer.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Sets the mbs_db property to a local SQLite file, then loads the configurations of matrice
     * ids 5, 6 and 7 into three Analysis objects; nothing is printed or saved.
     */
    public static void main(String[] args){
        String dbname="C:\\Users\\utente\\Desktop\\Nuova cartella (2)\\mbs_ristrutturato.sqlite";
        DataAccess.getProperties().setProperty("mbs_db", dbname);
        Analysis a1=new Analysis();
        Analysis a2=new Analysis();
        Analysis a3=new Analysis();
        a1.setMatrice(getConfigurationByIdMatrice(5));
        a2.setMatrice(getConfigurationByIdMatrice(6));
        a3.setMatrice(getConfigurationByIdMatrice(7));


    }

    public static Matrice getConfigurationByIdMatrice(int id) {
        // ORDER BY revision ASC LIMIT 1 keeps the lowest revision if several rows share the id.
        String selectConfigurationQuery="SELECT * FROM matrice WHERE  id_matrice="+id+" ORDER BY revision ASC LIMIT 1";
        HashMap<String, String> values=DataAccess.selectSingleRecord(selectConfigurationQuery);
        Matrice conf=new Matrice();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Every numeric column goes through Integer.parseInt, so a null id_padre or revision
        // throws NumberFormatException.
        conf.setId_matrice(Integer.parseInt(values.get("id_matrice")));
        conf.setId_padre(Integer.parseInt(values.get("id_padre")));
        conf.setId_bacterium(Integer.parseInt(values.get("id_bacterium")));
        conf.setId_prodotto(Integer.parseInt(values.get("id_prodotto")));
        conf.setRevision(Integer.parseInt(values.get("revision")));
        try {
            // parse reads only the leading yyyy-MM-dd part, so a value with a time after the date
            // still parses; a value that does not start with a date is only logged and
            // data_inserimento stays unset.
            conf.setData_inserimento(sdf.parse(values.get("data_inserimento")));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // attiva is true only for the exact text 1, so '1.0' or 'true' read as false, and a null
        // column makes equals throw NullPointerException.
        conf.setAttiva(values.get("attiva").equals("1"));
        conf.setData(values.get("data"));
        return conf;

    }

    public static boolean isMatrixRecordInUse(int id){
        String sql="SELECT COUNT(*) AS records FROM analisi WHERE id_matrice="+id;
        // Any count other than the text 0 means the matrice is referenced, e.g. 3 analisi rows
        // give true.
        return  !DataAccess.selectSingleRecord(sql).get("records").equals("0");
    }

    /**
     * Creates a first matrice row: id_padre is fixed at -1 and revision at 0 whatever the Matrice
     * holds, while bacterium, product, date, attiva and data come from it as in
     * insertMatrixRevision.
     */
    public static int insertMatrix(Matrice configuration) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String sql="	INSERT INTO matrice(							" +
                "id_padre,										" +
                "id_bacterium,									" +
                "id_prodotto,									" +
                "revision,										" +
                "data_inserimento,								" +
                "attiva,										" +
                "data											" +
                ")VALUES(											" +
                "-1,				"+
                "		"+
                ""+configuration.getId_bacterium()+",			"+
                "		"+
                ""+configuration.getId_prodotto()+",			"+
                "		"+
                "0,				"+
                "		'"+
                ""+sdf.format(configuration.getData_inserimento())+"',			"+
                "		"+
                ""+(configuration.isAttiva()?"1":"0")+",			"+
                "		'"+
                ""+escapeSql(configuration.getData())+"'			"+
                ");												";

        int id_record=Integer.parseInt(""+ DataAccess.insertUpdate(sql, "SELECT MAX(id_matrice) FROM matrice;"));
        return id_record;
    }

    public static void deleteMatrix(int id_matrice) throws SQLException {
        // No isMatrixRecordInUse check is made here, so any such check is left to the caller.
        DataAccess.executeDeleteSql("DELETE FROM matrice WHERE id_matrice="+id_matrice);
    }
    public static int insertBacterium(String codice, String denominazione) {
        // Both values are escaped and quoted, e.g. a denominazione d'acqua is sent as d''acqua and
        // stored as d'acqua; the new id is read back as the largest id_bacterium.
        String sql="	INSERT INTO bacteria(codice, denominazione) VALUES ('"+escapeSql(codice)+"', '"+escapeSql(denominazione)+"');";
        int id_records=Integer.parseInt(""+ DataAccess.insertUpdate(sql, "SELECT MAX(id_bacterium) FROM bacteria;"));
        return id_records;
    }

    public static int insertProdotto(String nome) {
        // nome is escaped the same way, and the new id is read back as the largest id_prodotto.
        String sql="	INSERT INTO prodotto(nome) VALUES ('"+escapeSql(nome)+"');";
        int id_records=Integer.parseInt(""+ DataAccess.insertUpdate(sql, "SELECT MAX(id_prodotto) FROM prodotto;"));
        return id_records;
    }

    public static void deleteProdotto(int id_prodotto) throws SQLException {
        // matrice rows still pointing at this product are not touched here; getMatriceRowSet's
        // inner join would then leave them out.
        DataAccess.executeDeleteSql("DELETE FROM prodotto WHERE id_prodotto="+id_prodotto);
    }

    public static void deleteBacterium(int id_bacterium) throws SQLException {
        // As with products, matrice rows pointing at this bacterium are left as they are.
        DataAccess.executeDeleteSql("DELETE FROM bacteria WHERE id_bacterium="+id_bacterium);
    }

    public static RowSet getListBacteria() {
        // Each bacterium becomes one text item through SQLite's || operator, e.g. id 4, codice EC,
        // denominazione Escherichia coli gives 4 - EC - Escherichia coli; a null codice or
        // denominazione makes the whole item null.
        String sql="	SELECT 	" +
                        "id_bacterium || ' - ' || codice || ' - ' || denominazione AS item " +
                        "FROM bacteria";
        RowSet rs=DataAccess.getRowSet(sql);
        return rs;
    }
    public static RowSet getListProdotto() {
        // Same item format for products, e.g. id 2 and nome Latte give 2 - Latte.
        String sql="	SELECT 	" +
                "id_prodotto || ' - '  || nome AS item " +
                "FROM prodotto";
        RowSet rs=DataAccess.getRowSet(sql);
        return rs;
    }

    // Raddoppia gli apici singoli per poter inserire il valore in un letterale SQL; null resta null.
    private static String escapeSql(String value){
        return value==null ? null : value.replace("'", "''");
    }


}
