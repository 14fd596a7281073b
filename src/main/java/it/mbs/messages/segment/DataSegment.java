/*
 * Stores the body with each ò, and any run of è and ì just before it, removed.
 */
package it.mbs.messages.segment;

public class DataSegment extends Segment {

    public DataSegment(String body) {
        super(body.replaceAll("(è|ì|èì|ìè)*ò", ""));
    }
}
