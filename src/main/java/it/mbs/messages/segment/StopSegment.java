/*
 * Has no body; stores null, so toString yields an empty string.
 */
package it.mbs.messages.segment;

public class StopSegment extends Segment {

    public StopSegment() {
        super(null);
    }

}
