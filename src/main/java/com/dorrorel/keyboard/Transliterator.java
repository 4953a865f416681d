package com.dorrorel.keyboard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class Transliterator {
    private static HashMap secondaryMap = new SecondaryMapping();
    private static final HashMap primaryMap = new PrimaryMapping();

    /**
     * Scans left to right and emits one string per match. The longest prefix of up to six
     * characters found in a map wins. Unmatched characters pass through one at a time.
     */
    public static final List transliterate(String in) {
        ArrayList<String> out = new ArrayList<String>();
        int k = 0;
        while (k < in.length()) {
            // Greedy longest match of up to 6 characters
            int m = k + 6;
            if (m > in.length()) {
                m = in.length();
            }
            // At each length, the primary map is tried before the secondary.
            for (; m > k; --m) {
                String tree = in.substring(k, m);
                String outstring = (String)primaryMap.get(tree);
                if (outstring != null) {
                    out.add(outstring);
                    break;
                }
                outstring = (String)secondaryMap.get(tree);
                if (outstring == null) continue;
                out.add(outstring);
                break;
            }
            // m only reaches k when no prefix matched.
            if (k == m) {
                out.add(in.substring(k, k + 1));
                k = k + 1;
            } else {
                k = m;
            }
        }
        return out;
    }

    /**
     * Checks the primary map only.
     */
    public static final boolean hasMapping(String transStr) {
        return primaryMap.containsKey(transStr);
    }
}
