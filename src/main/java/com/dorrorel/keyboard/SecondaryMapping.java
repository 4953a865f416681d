package com.dorrorel.keyboard;

import java.util.HashMap;

/**
 * Other spellings, tried after PrimaryMapping at each length: doubled vowels for the letters
 * with accents, and kh.
 */
final class SecondaryMapping extends HashMap<String, String> {
	SecondaryMapping() {
		put("ee", "\u06d0");
		put("oo", "\u06c6");
		put("uu", "\u06c8");
		put("kh", "\u062e");
	}
}
