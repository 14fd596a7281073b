/*
 * Re-saves every row of the analisi table through AnalysisAdapter, tagging each one with the given
 * reader id and a RESET status. executeSync loads the whole table and passes it to syncAnalisi
 * with deep save on, then prints the elapsed milliseconds. A row that fails is printed and
 * skipped, so later rows still run.
 */
package it.mbs.http;

import dataAccess.DataAccess;
import dataAccess.RowSet;
import dataAccess.adapters.AnalysisAdapter;
import dataAccess.adapters.AnalysisStatus;

import datatypes.Analysis;

import java.sql.SQLException;
import java.util.ArrayList;

public class SyncServerDataService {

    public static boolean checkConnection(MBSHttpService httpService) { return httpService.checkConnection(); }

    public static void executeSync(Long idMR) throws SQLException {
        long start1 = System.currentTimeMillis();
        RowSet analisiRowSet = DataAccess.getTableRowSet("analisi");
        syncAnalisi(idMR, analisiRowSet, true);
        long end1 = System.currentTimeMillis();
        System.out.println("Execute Sync in " + (end1 - start1) + " ms");
    }

    private static void syncAnalisi(Long idMR, RowSet analisiRowSet, boolean deepSave) {
        ArrayList<RowSet.Row> records = analisiRowSet.getRecords();
        for (RowSet.Row record : records) {
            try {
                // The column index comes from the row set's field map. A missing column or a
                // non-Integer value throws here, and the catch below handles it for this row only.
                Integer idAnalisi = (Integer) record.get(analisiRowSet.getFields().get("id_analisi"));
                Analysis analysis = AnalysisAdapter.getAnalysis(idAnalisi);
                AnalysisAdapter.insertUpdateAnalysis(analysis, idMR, deepSave, AnalysisStatus.RESET, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
