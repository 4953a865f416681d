/*
 * Routes key events from a KeyboardView to the controller. Cancel runs the optional action
 * callback and then closes, while delete, shift and mode change map to controller calls. Other
 * keys are either added to a transliteration composition in mode 5 or committed directly as one
 * character. Presses only record the pressed code in a static field on the controller class, and
 * release, text and swipe events are ignored.
 */
package com.dorrorel.keyboard;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;

final class KeyActionListener implements KeyboardView.OnKeyboardActionListener {
    final KeyboardController controller;

    KeyActionListener(KeyboardController controller) {
        this.controller = controller;
    }

    @Override
    public final void onKey(int primaryCode, int[] keyCodes) {
            // The callback runs before the keyboard is closed.
            if (primaryCode == Keyboard.KEYCODE_CANCEL) {
                if (this.controller.actionCallback != null) {
                    this.controller.actionCallback.onAction();
                }
                this.controller.handleClose();
            } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
                // In mode 5 with composing text pending, backspace trims the
                // last composed character; with nothing composed it deletes from the field.
                if (KeyboardController.inputMode == 5 && this.controller.composingText.length() > 0) {
                    this.controller.composingText = this.controller.composingText.substring(0, this.controller.composingText.length() - 1);
                    this.controller.updateCandidates();
                } else {
                    this.controller.inputHandler.delete();
                }
            } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
                this.controller.shift();
            } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
                // Codes 57419 and 57421 produce no input.
                this.controller.changeMode();
            } else if (primaryCode != 57419 && primaryCode != 57421) {
                // Even in mode 5, only a character that is itself a primary-map key is composed;
                // any other character is committed at once.
                if (KeyboardController.inputMode == 5 && Transliterator.hasMapping(Character.toString((char)primaryCode))) {
                    this.controller.compose((char)primaryCode);
                    return;
                }
                this.controller.inputHandler.commit(Character.toString((char)primaryCode));
            }
    }

    @Override
    public final void onPress(int primaryCode) {
        // This is a static field, so the last pressed code is shared by every listener and kept
        // until the next press.
        KeyboardController.pressedKeyCode = primaryCode;
    }

    @Override
    public final void onRelease(int primaryCode) {
    }

    @Override
    public final void onText(CharSequence charSequence) {
    }

    @Override
    public final void swipeDown() {
    }

    @Override
    public final void swipeLeft() {
    }

    @Override
    public final void swipeRight() {
    }

    @Override
    public final void swipeUp() {
    }
}
