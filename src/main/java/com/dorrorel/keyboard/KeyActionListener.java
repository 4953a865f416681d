package com.dorrorel.keyboard;

import android.inputmethodservice.KeyboardView;

final class KeyActionListener implements KeyboardView.OnKeyboardActionListener {
    final KeyboardController service;

    KeyActionListener(KeyboardController controller) {
        this.service = controller;
    }

    @Override
    public final void onKey(int primaryCode, int[] keyCodes) {
            // -3 is Keyboard.KEYCODE_CANCEL; the callback runs before the keyboard is closed.
            if (primaryCode == -3) {
                if (this.service.actionCallback != null) {
                    this.service.actionCallback.onAction();
                }
                this.service.handleClose();
            } else if (primaryCode == -5) {
                // -5 is KEYCODE_DELETE. In mode 5 with composing text pending, backspace trims the
                // last composed character; with nothing composed it deletes from the field.
                if (KeyboardController.inputMode == 5 && this.service.composingText.length() > 0) {
                    this.service.composingText = this.service.composingText.substring(0, this.service.composingText.length() - 1);
                    this.service.updateCandidates();
                } else {
                    this.service.inputHandler.delete();
                }
            } else if (primaryCode == -1) {
                // -1 is KEYCODE_SHIFT.
                this.service.shift();
            } else if (primaryCode == -2) {
                // -2 is KEYCODE_MODE_CHANGE. Codes 57419 and 57421 produce no input.
                this.service.changeMode();
            } else if (primaryCode != 57419 && primaryCode != 57421) {
                // In mode 5, characters that pass this check go to composing instead of being
                // committed.
                if (KeyboardController.inputMode == 5 && Transliterator.hasMapping(Character.toString((char)primaryCode))) {
                    this.service.compose((char)primaryCode);
                    return;
                }
                this.service.inputHandler.commit(Character.toString((char)primaryCode));
            }
    }

    @Override
    public final void onPress(int primaryCode) {
        // onPress fires before onKey, so this holds the current key while onKey runs.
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
