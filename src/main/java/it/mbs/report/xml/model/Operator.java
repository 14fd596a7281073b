/*
 * JAXB bean holding an operator signature and a label, both strings bound as child elements
 * through their annotated setters.
 */
package it.mbs.report.xml.model;

import javax.xml.bind.annotation.XmlElement;

public class Operator {
    private String signature;
    private String label;

    public String getSignature() {
        return signature;
    }

    @XmlElement
    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getLabel() {
        return label;
    }

    @XmlElement
    public void setLabel(String label) {
        this.label = label;
    }
}
