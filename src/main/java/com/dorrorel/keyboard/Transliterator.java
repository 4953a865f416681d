/*
 * Converts a string into a list of output strings by scanning from left to right. At each position
 * it takes the longest prefix of at most six characters found in the primary or the secondary map.
 * Characters that match nothing are copied through one at a time.
 */
package com.dorrorel.keyboard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class Transliterator {
    private static HashMap<String, String> secondaryMap = new SecondaryMapping();
    private static final HashMap<String, String> primaryMap = new PrimaryMapping();

    public static final List<String> transliterate(String in) {
        ArrayList<String> out = new ArrayList<String>();
        int start = 0;
        // An empty input skips the loop and yields an empty list.
        while (start < in.length()) {
            // Greedy longest match of up to 6 characters
            int end = start + 6;
            if (end > in.length()) {
                end = in.length();
            }
            // At each length the primary map is tried before the secondary one; e.g. for "abc"
            // where only "ab" maps, length 3 fails, length 2 matches, and "c" starts the next
            // step.
            for (; end > start; --end) {
                String chunk = in.substring(start, end);
                String outstring = primaryMap.get(chunk);
                if (outstring != null) {
                    out.add(outstring);
                    break;
                }
                outstring = secondaryMap.get(chunk);
                if (outstring == null) continue;
                out.add(outstring);
                break;
            }
            // end only reaches start when no prefix matched.
            if (start == end) {
                out.add(in.substring(start, start + 1));
                start = start + 1;
            } else {
                start = end;
            }
        }
        return out;
    }

    /**
     * Only exact primary keys count, so a character that appears only inside longer keys, or only
     * in the secondary map, returns false.
     */
    public static final boolean hasMapping(String transStr) {
        return primaryMap.containsKey(transStr);
    }
}
