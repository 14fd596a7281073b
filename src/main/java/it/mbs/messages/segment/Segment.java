/*
 * Base for parsed segments holding the cleaned body text; toString returns it, or an empty string
 * when the body is null.
 */
package it.mbs.messages.segment;

import controller.com.serialDevice.communication.TranferByteConstants;

public abstract class Segment implements TranferByteConstants {
    protected String body;

    public Segment(String body) {
        this.body = body;
    }

    public String toString() {
        if (body == null) {
            return "";
        }
        return body;
    }
}
