/*
 * Reads the bacteria rows from DataAccess and builds an XML document with one analisi element per
 * row. Each element is named from the row's columns 1 and 2 joined by " - ", with selected fixed
 * at 3. The document is printed to standard output and written to conf.xml.example.
 */
package it.mbs.main;

import dataAccess.DataAccess;
import dataAccess.RowSet;

import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;

public class ReportConfExtractor {

    public static void main(String[] args) throws FileNotFoundException, UnsupportedEncodingException {
        RowSet rs = DataAccess.getBacteriaRowSet();
        Iterator<RowSet.Row> rowIterator = rs.getRecords().iterator();
        StringBuilder sb = new StringBuilder();

        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        sb.append("<root>\n");

        while (rowIterator.hasNext()) {
            RowSet.Row row = rowIterator.next();
            sb.append("<analisi name=\"" + row.get(1) + " - " + row.get(2) + "\" selected=\"3\"/>\n");
        }

        sb.append("</root>");

        System.out.println(sb.toString());


        // The file is created in the working directory, replacing any existing content.
        PrintWriter w = new PrintWriter("conf.xml.example", "UTF-8");
        w.println(sb.toString());
        w.close();
    }

}
