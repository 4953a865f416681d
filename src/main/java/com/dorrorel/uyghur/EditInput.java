/*
 * Two editing operations that EditTextEx forwards to its TextEngine.
 */
package com.dorrorel.uyghur;

public interface EditInput {
	void deleteBackward();
	void insertText(String text);
}
