/*
 * JAXB bean grouping a header, a data block and a comment string; the annotations sit on the
 * setters, so each property becomes a child element named after it.
 */
package it.mbs.report.xml.model;

import javax.xml.bind.annotation.XmlElement;

public class Analist {

    private Header header;
    private Data data;
    private String comment;

    public String getComment() {
        return comment;
    }

    @XmlElement
    public void setComment(String comment) {
        this.comment = comment;
    }

    public Header getHeader() {
        return header;
    }

    @XmlElement
    public void setHeader(Header header) {
        this.header = header;
    }

    public Data getData() {
        return data;
    }

    @XmlElement
    public void setData(Data data) {
        this.data = data;
    }

}
