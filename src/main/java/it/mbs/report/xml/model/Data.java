package it.mbs.report.xml.model;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;

/**
 * JAXB bean holding the analysis rows; each one becomes an analysis element.
 */
public class Data {

    /**
     * A null or empty list writes no analysis elements.
     */
    private List<Analysis> analysis;

    public List<Analysis> getAnalysis() {
        return analysis;
    }

    @XmlElement
    public void setAnalysis(List<Analysis> analysis) {
        this.analysis = analysis;
    }
}
