/*
 * Removes the leading à[2;4Hò prefix, then every ò with any è/ì run before it, trims, stores the
 * result and prints it to standard output.
 */
package it.mbs.messages.segment;

import it.mbs.messages.analyzer.PatternAnalyzer;

public class ProducerSegment extends Segment {

    public ProducerSegment(String body) {
        super(body.replace(PatternAnalyzer.extractMatchedString("^à\\[2;4Hò", body), "").replaceAll("(è|ì|èì|ìè)*ò", "").trim());
        String prod = body.replace(PatternAnalyzer.extractMatchedString("^à\\[2;4Hò", body), "").replaceAll("(è|ì|èì|ìè)*ò", "").trim();
        System.out.println("ProducerSegment:" + prod);
    }

}
