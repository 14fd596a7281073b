/*
 * Matches a decoded text window against a fixed set of regular expressions and turns the matched
 * text into a typed Segment. The constructor runs lazily through processPattern. It compiles every
 * expression into const_patterns, keyed by its source text, then copies seven of them into
 * patterns with codes 0 to 6. processPattern tries those seven, keeps the code and the trimmed
 * text of the last match, and builds the Segment that code selects. extractMatchedString reads
 * only const_patterns, so processPattern must have run at least once before it is called, or the
 * map is still null.
 */
package it.mbs.messages.analyzer;

import controller.com.serialDevice.communication.TranferByteConstants;

import it.mbs.messages.segment.DataSegment;
import it.mbs.messages.segment.IdAndFirmwareSegment;
import it.mbs.messages.segment.InitSegment;
import it.mbs.messages.segment.ProducerSegment;
import it.mbs.messages.segment.Segment;
import it.mbs.messages.segment.StartSegment;
import it.mbs.messages.segment.StatusSegment;
import it.mbs.messages.segment.StopSegment;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Pattern analyzer class
 *
 */
public class PatternAnalyzer implements TranferByteConstants {

    /**
     * Maps each compiled expression to the code that processPattern switches on; each key is the
     * very Pattern instance stored in const_patterns.
     */
    private static HashMap<Pattern, Integer> patterns;
    /**
     * Created by processPattern only to trigger the constructor, since all the tables are static.
     */
    private static PatternAnalyzer patternAnalyzer;
    /**
     * Keyed by the exact regex source text, so callers of extractMatchedString must pass that same
     * string; an unknown key gives a null Pattern and the lookup fails.
     */
    private static HashMap<String, Pattern> const_patterns;

    /**
     * Builds the shared pattern tables on first use
     */
    private PatternAnalyzer () {

        // The null check keeps the shared tables from being rebuilt if another instance is
        // constructed.
        if (patterns == null) {

            const_patterns = new HashMap<String, Pattern>();

            // A leading ^ ties a pattern to the start of the input, because find is used without
            // MULTILINE; the unanchored variants below can match anywhere and are reached only
            // through extractMatchedString.
            const_patterns.put("^\u00f9(S|s)\u00f9[0-9]\u00f9(0|1){8}(\u00e8|\u00ec|\u00e8\u00ec|\u00ec\u00e8)*\u00f2",
                    Pattern.compile("^\u00f9(S|s)\u00f9[0-9]\u00f9(0|1){8}(\u00e8|\u00ec|\u00e8\u00ec|\u00ec\u00e8)*\u00f2"));
            const_patterns.put("^\u00e0\\[26;0H\u00f2", Pattern.compile("^\u00e0\\[26;0H\u00f2"));

            const_patterns.put("\u00f9(S|s)\u00f9[0-9]\u00f9(0|1){8}(\u00e8|\u00ec|\u00e8\u00ec|\u00ec\u00e8)*\u00f2",
                    Pattern.compile("\u00f9(S|s)\u00f9[0-9]\u00f9(0|1){8}(\u00e8|\u00ec|\u00e8\u00ec|\u00ec\u00e8)*\u00f2"));
            const_patterns.put("^\u00f9(S|s)\u00f9[0-9]", Pattern.compile("^\u00f9(S|s)\u00f9[0-9]"));
            // Matches exactly eight consecutive 0 or 1 digits, the same field the status pattern
            // requires.
            const_patterns.put("(0|1){8}+", Pattern.compile("(0|1){8}+"));

            const_patterns.put("^\u00f9[1-8]\u00f9([0-9]+\u00f9){9}(\u00e8|\u00ec|\u00e8\u00ec|\u00ec\u00e8)*\u00f2",
                    Pattern.compile("^\u00f9[1-8]\u00f9([0-9]+\u00f9){9}(\u00e8|\u00ec|\u00e8\u00ec|\u00ec\u00e8)*\u00f2"));

            const_patterns.put("^\u00e0\\[2J(\u00e8|\u00ec|\u00e8\u00ec|\u00ec\u00e8)*\u00f2",
                    Pattern.compile("^\u00e0\\[2J(\u00e8|\u00ec|\u00e8\u00ec|\u00ec\u00e8)*\u00f2"));

            const_patterns.put("^\u00e0\\[2;4H\u00f2([A-Za-z0-9]|\\s|_)+(\u00e8|\u00ec|\u00e8\u00ec|\u00ec\u00e8)*\u00f2",
                    Pattern.compile("^\u00e0\\[2;4H\u00f2([A-Za-z0-9]|\\s|_)+(\u00e8|\u00ec|\u00e8\u00ec|\u00ec\u00e8)*\u00f2"));
            const_patterns.put("^\u00e0\\[2;4H\u00f2", Pattern.compile("^\u00e0\\[2;4H\u00f2"));

            const_patterns.put("([A-Za-z0-9]|\\s|_)+(\u00e8|\u00ec|\u00e8\u00ec|\u00ec\u00e8)*\u00f2",
                    Pattern.compile("([A-Za-z0-9]|\\s|_)+(\u00e8|\u00ec|\u00e8\u00ec|\u00ec\u00e8)*\u00f2"));
            const_patterns.put("^\u00e0\\[2;4H\u00f2([A-Za-z0-9]|\\s|_)+(\u00e8|\u00ec|\u00e8\u00ec|\u00ec\u00e8)*\u00f2",
                    Pattern.compile("^\u00e0\\[2;4H\u00f2([A-Za-z0-9]|\\s|_)+(\u00e8|\u00ec|\u00e8\u00ec|\u00ec\u00e8)*\u00f2"));

            const_patterns.put("^\u00e0\\[2;21H(\u00e8|\u00ec|\u00e8\u00ec|\u00ec\u00e8)*\u00f2\\s*[0-9]+\\s+([A-Za-z0-9]|\\s|_)+(\u00e8|\u00ec|\u00e8\u00ec|\u00ec\u00e8)*\u00f2",
                    Pattern.compile("^\u00e0\\[2;21H(\u00e8|\u00ec|\u00e8\u00ec|\u00ec\u00e8)*\u00f2\\s*[0-9]+\\s+([A-Za-z0-9]|\\s|_)+(\u00e8|\u00ec|\u00e8\u00ec|\u00ec\u00e8)*\u00f2"));
            const_patterns.put("^\u00e0\\[2;21H(\u00e8|\u00ec|\u00e8\u00ec|\u00ec\u00e8)*\u00f2",
                    Pattern.compile("^\u00e0\\[2;21H(\u00e8|\u00ec|\u00e8\u00ec|\u00ec\u00e8)*\u00f2"));
            const_patterns.put("\\s*[0-9]+\\s+([A-Za-z0-9]|\\s|_)+(\u00e8|\u00ec|\u00e8\u00ec|\u00ec\u00e8)*\u00f2",
                    Pattern.compile("\\s*[0-9]+\\s+([A-Za-z0-9]|\\s|_)+(\u00e8|\u00ec|\u00e8\u00ec|\u00ec\u00e8)*\u00f2"));

            const_patterns.put("^\u00e0\\[24;01H(\u00e8|\u00ec|\u00e8\u00ec|\u00ec\u00e8)*\u00f2",
                    Pattern.compile("^\u00e0\\[24;01H(\u00e8|\u00ec|\u00e8\u00ec|\u00ec\u00e8)*\u00f2"));

            const_patterns.put("^\u00e0\\[19;30H\u00f2.*[0-9]+(\u00e8|\u00ec|\u00e8\u00ec|\u00ec\u00e8)*\u00f2",
                    Pattern.compile("^\u00e0\\[19;30H\u00f2.*[0-9]+(\u00e8|\u00ec|\u00e8\u00ec|\u00ec\u00e8)*\u00f2"));
            const_patterns.put("^\u00e0\\[19;30H\u00f2", Pattern.compile("^\u00e0\\[19;30H\u00f2"));
            const_patterns.put("[0-9]+(\u00e8|\u00ec|\u00e8\u00ec|\u00ec\u00e8)*\u00f2",
                    Pattern.compile("[0-9]+(\u00e8|\u00ec|\u00e8\u00ec|\u00ec\u00e8)*\u00f2"));

            // Only the seven entries added below drive processPattern; the other compiled
            // expressions stay reachable by key alone.
            patterns = new HashMap<Pattern, Integer>();

            // value selects the segment type built in processPattern
            patterns.put(const_patterns.get("^\u00f9(S|s)\u00f9[0-9]\u00f9(0|1){8}(\u00e8|\u00ec|\u00e8\u00ec|\u00ec\u00e8)*\u00f2"), 1);
            patterns.put(const_patterns.get("^\u00f9[1-8]\u00f9([0-9]+\u00f9){9}(\u00e8|\u00ec|\u00e8\u00ec|\u00ec\u00e8)*\u00f2"), 0);
            patterns.put(const_patterns.get("^\u00e0\\[2J(\u00e8|\u00ec|\u00e8\u00ec|\u00ec\u00e8)*\u00f2"), 2);

            patterns.put(const_patterns.get("^\u00e0\\[2;4H\u00f2([A-Za-z0-9]|\\s|_)+(\u00e8|\u00ec|\u00e8\u00ec|\u00ec\u00e8)*\u00f2"), 3);

            patterns.put(const_patterns.get("^\u00e0\\[2;21H(\u00e8|\u00ec|\u00e8\u00ec|\u00ec\u00e8)*\u00f2\\s*[0-9]+\\s+([A-Za-z0-9]|\\s|_)+(\u00e8|\u00ec|\u00e8\u00ec|\u00ec\u00e8)*\u00f2"), 4);

            patterns.put(const_patterns.get("^\u00e0\\[24;01H(\u00e8|\u00ec|\u00e8\u00ec|\u00ec\u00e8)*\u00f2"), 6);

            patterns.put(const_patterns.get("^\u00e0\\[19;30H\u00f2.*[0-9]+(\u00e8|\u00ec|\u00e8\u00ec|\u00ec\u00e8)*\u00f2"), 5);

        }
    }

    /**
     * Extract matched string by regex pattern
     *
     * @param regex key of a registered pattern
     * @param source string
     * @return extracted string
     */
    public static String extractMatchedString(String regex, String source){

        // Only the first match is used, and later occurrences in source are ignored.
        Matcher m = const_patterns.get(regex).matcher(source);
        String dataStr = null;
        if (m.find()) {
            // Trimming removes surrounding whitespace, so a match of " 12 " is returned as "12".
            dataStr=source.substring(m.start(), m.end()).trim();
        }

        // Null when nothing matches, so callers must check the result before using it.
        return dataStr;

    }

    /**
     * Check if it recognizes some patterns and act according to that
     *
     */
    public static Segment processPattern (String source) {

        Segment segment = null;
        String dataStr = null;
        int res = -1;

        // Lazy creation fills the static tables on the first call; without it the loop below would
        // iterate a null map.
        if (patternAnalyzer == null)
            patternAnalyzer = new PatternAnalyzer();

        // every pattern is tried; the last match found wins
        for (Pattern p : patterns.keySet()){

            Matcher m = p.matcher(source);

            // HashMap iteration order is not insertion order, so when several patterns match, the
            // code that survives depends on the map's internal ordering rather than on the order
            // of the put calls.
            if (m.find()) {

                res = patterns.get(p).intValue();
                // res and dataStr are always set together, so the extracted text always belongs to
                // the pattern whose code is kept.
                dataStr=source.substring(m.start(), m.end()).trim();

            }

        }

        switch (res) {

            case -1:
                // Only a literal space triggers the retry, and the retry strips every whitespace
                // character. For example, "ab c" becomes "abc", which has no space left, so
                // recursion ends after at most one extra call.
                if (source.indexOf(" ")!=-1){
                    segment = processPattern(source.replaceAll("\\s",""));
                } else {
                    segment = null;
                }
                break;
            case 0:
                segment = new DataSegment(dataStr);
                break;
            case 1:
                segment = new StatusSegment(dataStr);
                break;
            case 2:
                segment = new InitSegment(dataStr);
                break;
            case 3:
                segment = new ProducerSegment(dataStr);
                break;
            case 4:
                segment = new IdAndFirmwareSegment(dataStr);
                break;
            case 5:
                segment = new StartSegment(dataStr);
                break;
            case 6:
                // The stop segment carries no payload, so the matched text is not passed on.
                segment = new StopSegment();
                break;
            default:
                break;

        }


        // Null when neither the original source nor its whitespace-stripped form matched any of
        // the seven patterns.
        return segment;
    }

}
