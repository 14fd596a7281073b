/*
 * Keeps the status field, ù, S or s, ù, a digit, ù and eight 0/1 characters, and decodes its digit
 * and bit pattern.
 */
package it.mbs.messages.segment;

import it.mbs.messages.analyzer.PatternAnalyzer;

import util.CommonUtils;

public class StatusSegment extends Segment {
    public StatusSegment(String body) {
        super(PatternAnalyzer.extractMatchedString("ù(S|s)ù[0-9]ù(0|1){8}(è|ì|èì|ìè)*ò", body).replaceAll("(è|ì|èì|ìè)*ò", "").trim());
    }

    public int getValue() {
        String value = PatternAnalyzer.extractMatchedString("^ù(S|s)ù[0-9]", body).replaceAll("ù", "");
        // Example: body ùSù3ù10000000 gives ùSù3, then S3 with ù removed, then 3.
        return Integer.parseInt(value.substring(1));
    }

    public byte getStatus() {
        String status = PatternAnalyzer.extractMatchedString("(0|1){8}+", body).replaceAll("ù", "");
        // Reversed so the character at position i of the field becomes bit index 7-i: 10000000
        // reverses to 00000001, setting only index 7.
        status = new StringBuilder(status).reverse().toString();
        byte b = 0;
        for (int i = status.length() - 1; i >= 0; i--) {
            if (status.charAt(i) == '1') {
                b = CommonUtils.setBitOn(b, i);
            }
        }

        return b;
    }

}
