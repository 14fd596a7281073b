/*
 * Removes the leading à[2;21H prefix together with its è/ì run and ò, then every other ò with the
 * è/ì run before it, trims, stores the result and prints it to standard output.
 */
package it.mbs.messages.segment;

import it.mbs.messages.analyzer.PatternAnalyzer;

public class IdAndFirmwareSegment extends Segment {

    public IdAndFirmwareSegment(String body) {
        super(body.replace(PatternAnalyzer.extractMatchedString("^à\\[2;21H(è|ì|èì|ìè)*ò", body), "").replaceAll("(è|ì|èì|ìè)*ò", "").trim());
        String idAndF = body.replace(PatternAnalyzer.extractMatchedString("^à\\[2;21H(è|ì|èì|ìè)*ò", body), "").replaceAll("(è|ì|èì|ìè)*ò", "").trim();
        System.out.println("IdAndFirmwareSegment:" + idAndF);
    }

}
