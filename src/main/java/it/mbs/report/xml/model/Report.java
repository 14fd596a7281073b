/*
 * JAXB root of a report document: each of the six sections (head, company, person, sample,
 * analist, operator) is bound as a child element through its annotated setter, and a section left
 * null is left out when marshalled.
 */
package it.mbs.report.xml.model;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Without a name attribute, JAXB derives the root element name from the class, giving report.
 */
@XmlRootElement
public class Report {

    private Head head;
    private Company company;
    private Person person;
    private Sample sample;
    private Analist analist;
    private Operator operator;

    public Head getHead() {
        return head;
    }

    @XmlElement
    public void setHead(Head head) {
        this.head = head;
    }

    public Company getCompany() {
        return company;
    }

    @XmlElement
    public void setCompany(Company company) {
        this.company = company;
    }

    public Person getPerson() {
        return person;
    }

    @XmlElement
    public void setPerson(Person person) {
        this.person = person;
    }

    public Sample getSample() {
        return sample;
    }

    @XmlElement
    public void setSample(Sample sample) {
        this.sample = sample;
    }

    public Analist getAnalist() {
        return analist;
    }

    @XmlElement
    public void setAnalist(Analist analist) {
        this.analist = analist;
    }

    public Operator getOperator() {
        return operator;
    }

    @XmlElement
    public void setOperator(Operator operator) {
        this.operator = operator;
    }

}
