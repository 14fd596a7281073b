/*
 * Keeps only the digits matched before an è/ì run and ò, with that run and ò removed and trimmed.
 */
package it.mbs.messages.segment;

import it.mbs.messages.analyzer.PatternAnalyzer;

public class StartSegment extends Segment {

    public StartSegment(String body) {
        super(PatternAnalyzer.extractMatchedString("[0-9]+(è|ì|èì|ìè)*ò", body).replaceAll("(è|ì|èì|ìè)*ò", "").trim());
    }

}
