/*
 * Discards its argument and stores null, so toString yields an empty string.
 */
package it.mbs.messages.segment;

public class InitSegment extends Segment {

    public InitSegment(String body) {
        super(null);
    }

}
