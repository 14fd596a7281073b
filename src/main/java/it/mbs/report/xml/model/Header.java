/*
 * Holds the captions of the analysis table as a JAXB bean. Its six properties share their names
 * with those of Analysis, giving one caption for each value in a row. Each becomes a child element
 * through the @XmlElement on its setter, and a caption left null is omitted from the XML instead
 * of being written empty.
 */
package it.mbs.report.xml.model;

import javax.xml.bind.annotation.XmlElement;

/**
 * JAXB bean holding the column captions of the analysis table.
 */
public class Header {
    private String date;
    private String dilution;
    private String limit;
    private String matrix;
    private String note;
    private String result;

    public String getDate() {
        return date;
    }

    @XmlElement
    public void setDate(String date) {
        this.date = date;
    }

    public String getDilution() {
        return dilution;
    }

    @XmlElement
    public void setDilution(String dilution) {
        this.dilution = dilution;
    }

    public String getLimit() {
        return limit;
    }

    @XmlElement
    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getMatrix() {
        return matrix;
    }

    @XmlElement
    public void setMatrix(String matrix) {
        this.matrix = matrix;
    }

    public String getNote() {
        return note;
    }

    @XmlElement
    public void setNote(String note) {
        this.note = note;
    }

    public String getResult() {
        return result;
    }

    @XmlElement
    public void setResult(String result) {
        this.result = result;
    }
}
