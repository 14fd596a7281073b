/*
 * Holds the captions of the sample fields in the report as a JAXB bean. Each of its nine String
 * properties becomes a child element through the @XmlElement on its setter. The values are
 * captions only; nothing here formats or checks them.
 */
package it.mbs.report.xml.model;

import javax.xml.bind.annotation.XmlElement;

/**
 * JAXB bean holding the captions of the sample fields.
 */
public class Labels {
    /**
     * Every property starts as null. JAXB leaves out an element whose value is null, so a caption
     * that is never set is absent from the XML rather than empty.
     */
    private String receiving;
    private String number;
    private String quantity;
    private String lot;
    private String type;
    private String category;
    private String sampling;
    private String back;
    private String notes;

    public String getReceiving() {
        return receiving;
    }

    @XmlElement
    public void setReceiving(String receiving) {
        this.receiving = receiving;
    }

    public String getNumber() {
        return number;
    }

    @XmlElement
    public void setNumber(String number) {
        this.number = number;
    }

    public String getQuantity() {
        return quantity;
    }

    @XmlElement
    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getLot() {
        return lot;
    }

    @XmlElement
    public void setLot(String lot) {
        this.lot = lot;
    }

    public String getType() {
        return type;
    }

    @XmlElement
    public void setType(String type) {
        this.type = type;
    }

    public String getCategory() {
        return category;
    }

    @XmlElement
    public void setCategory(String category) {
        this.category = category;
    }

    public String getSampling() {
        return sampling;
    }

    @XmlElement
    public void setSampling(String sampling) {
        this.sampling = sampling;
    }

    public String getBack() {
        return back;
    }

    @XmlElement
    public void setBack(String back) {
        this.back = back;
    }

    public String getNotes() {
        return notes;
    }

    @XmlElement
    public void setNotes(String notes) {
        this.notes = notes;
    }
}
