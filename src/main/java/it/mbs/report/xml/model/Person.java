/*
 * Holds the client person block of the report as a JAXB bean: label, name, surname and title each
 * become a child element through the @XmlElement on their setters. Label carries the section's
 * caption, and a property left null is omitted from the XML.
 */
package it.mbs.report.xml.model;

import javax.xml.bind.annotation.XmlElement;

/**
 * JAXB bean for the client person: title, name, surname and the section label.
 */
public class Person {
    private String label;
    private String name;
    private String surname;
    private String title;

    public String getLabel() {
        return label;
    }

    @XmlElement
    public void setLabel(String label) {
        this.label = label;
    }

    public String getName() {
        return name;
    }

    @XmlElement
    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return surname;
    }

    @XmlElement
    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getTitle() {
        return title;
    }

    @XmlElement
    public void setTitle(String title) {
        this.title = title;
    }
}
