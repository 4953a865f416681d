/*
 * Keyboard key that keeps its XML label in displayLabel, padded with five trailing spaces, and
 * clears label.
 */
package com.dorrorel.keyboard;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;

public final class PaddedKey extends Keyboard.Key {
    public PaddedKey(Resources resources, Keyboard.Row row, int x, int y, XmlResourceParser xmlResourceParser) {
        super(resources, row, x, y, xmlResourceParser);
        if (this.displayLabel != null) {
            this.displayLabel = this.displayLabel + "     ";
        }
        this.label = null;
    }

    /**
     * The field initialiser runs after the super constructor, so it captures the label parsed from
     * XML before the constructor clears it.
     */
    public CharSequence displayLabel = this.label;
}
