package com.dorrorel.keyboard;

import java.util.HashMap;

/**
 * Latin (ULY) letters and digraphs to Uyghur letters. Every single letter that starts composing is
 * a key here, since Transliterator.hasMapping looks only at this map.
 */
final class PrimaryMapping extends HashMap<String, String> {
	private static final String[] PAIRS = {
		"a", "\u0627", "b", "\u0628", "c", "\u0686", "d", "\u062f", "e", "\u06d5", "\u00e9", "\u06d0",
		"f", "\u0641", "g", "\u06af", "h", "\u06be", "i", "\u0649", "j", "\u062c", "k", "\u0643",
		"l", "\u0644", "m", "\u0645", "n", "\u0646", "o", "\u0648", "\u00f6", "\u06c6", "p", "\u067e",
		"q", "\u0642", "r", "\u0631", "s", "\u0633", "t", "\u062a", "u", "\u06c7", "\u00fc", "\u06c8",
		"v", "\u06cb", "w", "\u06cb", "x", "\u062e", "y", "\u064a", "z", "\u0632",
		"ch", "\u0686", "gh", "\u063a", "ng", "\u06ad", "sh", "\u0634", "zh", "\u0698",
	};

	PrimaryMapping() {
		for (int i = 0; i < PAIRS.length; i += 2) {
			put(PAIRS[i], PAIRS[i + 1]);
		}
	}
}
