/*
 * Keyboard built from an XML layout whose keys are PaddedKey objects; keys without an icon get
 * label and preview drawables that paint their text themselves. While keys are parsed, the key
 * whose first code is 10 is remembered, and applyIcons later sets that key's icon from the
 * editor's IME options. applyIcons does nothing until the layout has been parsed, because enterKey
 * is only set during key creation.
 */
package com.dorrorel.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;

import com.dorrorel.res.Drawables;

public final class IconKeyboard
extends Keyboard {
    final void applyIcons(Resources res, int imeOptions) {
        if (this.enterKey == null) return;
        // Including the no-enter-action flag in the mask means a field that sets that flag never
        // equals a named action, so it falls to the return-icon default.
        switch ((EditorInfo.IME_FLAG_NO_ENTER_ACTION | EditorInfo.IME_MASK_ACTION) & imeOptions) {
            default: {
                this.enterKey.icon = res.getDrawable(Drawables.returnIcon);
                this.enterKey.label = null;
                return;
            }
            case EditorInfo.IME_ACTION_GO: {
                this.enterKey.iconPreview = null;
                this.enterKey.icon = null;
                return;
            }
            case EditorInfo.IME_ACTION_SEARCH: {
                this.enterKey.icon = res.getDrawable(Drawables.searchIcon);
                this.enterKey.label = null;
                return;
            }
            case EditorInfo.IME_ACTION_SEND: {
                this.enterKey.iconPreview = null;
                this.enterKey.icon = null;
                return;
            }
            // NEXT, like GO and SEND, clears both the icon and the preview icon, here after
            // leaving the switch.
            case EditorInfo.IME_ACTION_NEXT: 
        }
        this.enterKey.iconPreview = null;
        this.enterKey.icon = null;
    }

    public IconKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }

    @Override
    protected final Keyboard.Key createKeyFromXml(Resources res, Keyboard.Row parent, int x, int y, XmlResourceParser parser) {
        PaddedKey key = new PaddedKey(res, parent, x, y, parser);
        if (key.icon == null) {
            key.icon = new KeyLabelDrawable(key);
            key.iconPreview = new KeyPreviewDrawable(key);
        }
        // Code 10 is the newline character; if several keys carry it, the last one parsed is kept.
        if (key.codes[0] == 10) {
            this.enterKey = key;
        }
        return key;
    }

    private Keyboard.Key enterKey;
}
