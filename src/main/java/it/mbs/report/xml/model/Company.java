/*
 * Holds the client company block of the report as a JAXB bean: name, address and label each become
 * a child element through the @XmlElement on their setters. Label carries the section's caption
 * rather than company data.
 */
package it.mbs.report.xml.model;

import javax.xml.bind.annotation.XmlElement;

/**
 * JAXB bean for the client company: name, address and the section label.
 */
public class Company {
    private String name;
    private String address;
    private String label;

    public String getName() {
        return name;
    }

    @XmlElement
    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    @XmlElement
    public void setAddress(String address) {
        this.address = address;
    }

    public String getLabel() {
        return label;
    }

    @XmlElement
    public void setLabel(String label) {
        this.label = label;
    }
}
