/*
 * JAXB bean for a report head holding title, logo and date as plain strings, each bound as a child
 * element through its annotated setter.
 */
package it.mbs.report.xml.model;

import javax.xml.bind.annotation.XmlElement;

public class Head {
    String title;
    String logo;
    String date;

    public String getTitle() {
        return title;
    }

    @XmlElement
    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogo() {
        return logo;
    }

    @XmlElement
    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDate() {
        return date;
    }

    @XmlElement
    public void setDate(String date) {
        this.date = date;
    }
}
