package com.dorrorel.keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.inputmethodservice.KeyboardView;

import com.dorrorel.uyghur.EditInput;
import com.dorrorel.uyghur.EditTextEx;
import com.dorrorel.videoplayer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The in-app keyboard of one screen: a KeyboardView with the candidate strip above it, added at the
 * bottom of the activity's content and hidden until it is shown. Keys reach the field through
 * KeyActionListener. It starts in the letters that keyboardType names, as the settings dialog
 * stored it: 0 Uyghur letters, 1 Latin letters transliterated into Uyghur (input mode 5). Mode
 * change swaps letters and symbols, shift swaps Uyghur and Latin letters.
 */
public class KeyboardController {
	public static final String PREFS = "keyboard";
	public static final String PREF_TYPE = "keyboardType";
	public static final int TYPE_UYGHUR = 0;
	public static final int TYPE_LATIN = 1;
	private static final String VOWELS = "\u0627\u06d5\u0648\u06c7\u06c6\u06c8\u06d0\u0649";

	public static int keyboardType = TYPE_UYGHUR;
	static int inputMode = 0;
	static int pressedKeyCode;

	ActionCallback actionCallback;
	final InputHandler inputHandler;
	String composingText = "";
	final KeyboardView keyboardView;
	final CandidateView candidateView;
	private final LinearLayout host;
	private final IconKeyboard uyghurKeyboard;
	private final IconKeyboard latinKeyboard;
	private final IconKeyboard symbolsKeyboard;
	private IconKeyboard lettersKeyboard;
	private List<String> candidates = new ArrayList<String>();

	public KeyboardController(Activity activity, ActionCallback callback, EditTextEx field) {
		actionCallback = callback;
		inputHandler = new InputHandler(field);
		keyboardType = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(PREF_TYPE, TYPE_UYGHUR);
		uyghurKeyboard = newKeyboard(activity, R.xml.keyboard_uyghur);
		latinKeyboard = newKeyboard(activity, R.xml.keyboard_latin);
		symbolsKeyboard = newKeyboard(activity, R.xml.keyboard_symbols);
		candidateView = new CandidateView(activity, this);
		keyboardView = new KeyboardView(activity, null);
		keyboardView.setOnKeyboardActionListener(new KeyActionListener(this));
		host = new LinearLayout(activity);
		host.setOrientation(LinearLayout.VERTICAL);
		host.addView(candidateView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		host.addView(keyboardView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		host.setVisibility(View.GONE);
		activity.addContentView(host, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		lettersKeyboard = keyboardType == TYPE_LATIN ? latinKeyboard : uyghurKeyboard;
		setKeyboard(lettersKeyboard);
	}

	private static IconKeyboard newKeyboard(Activity activity, int xml) {
		IconKeyboard keyboard = new IconKeyboard(activity, xml);
		keyboard.applyIcons(activity.getResources(), EditorInfo.IME_ACTION_NONE);
		return keyboard;
	}

	/** Shows the keyboard as the screen opens. */
	public void init() {
		onAction();
	}

	public boolean isShowing() {
		return host.getVisibility() == View.VISIBLE;
	}

	/** Shows the keyboard. */
	public void onAction() {
		host.setVisibility(View.VISIBLE);
	}

	public void hide() {
		host.setVisibility(View.GONE);
	}

	/** Commits what is being composed, then hides the keyboard. */
	void handleClose() {
		commitComposing();
		hide();
	}

	private void setKeyboard(IconKeyboard keyboard) {
		commitComposing();
		keyboardView.setKeyboard(keyboard);
		inputMode = keyboard == latinKeyboard ? 5 : 0;
		candidateView.setVisibility(inputMode == 5 ? View.VISIBLE : View.GONE);
	}

	/** Candidates for the composed Latin text: its transliteration, then the Latin text itself. */
	void updateCandidates() {
		candidates = new ArrayList<String>();
		if (composingText.length() > 0) {
			StringBuilder word = new StringBuilder();
			String last = null;
			for (String part : Transliterator.transliterate(composingText)) {
				// A vowel that starts the word or follows a vowel is written after a hamza.
				if (VOWELS.indexOf(part) >= 0 && (last == null || VOWELS.indexOf(last) >= 0)) {
					word.append('\u0626');
				}
				word.append(part);
				last = part;
			}
			candidates.add(word.toString());
			candidates.add(composingText);
		}
		candidateView.setSuggestions(candidates);
	}

	final void pickCandidate(int index) {
		if (index < candidates.size()) {
			String candidate = candidates.get(index);
			composingText = "";
			updateCandidates();
			inputHandler.input.insertText(candidate);
		}
	}

	private void commitComposing() {
		if (composingText.length() > 0) {
			pickCandidate(0);
		}
	}

	/** Shift: Uyghur letters and Latin letters. */
	void shift() {
		lettersKeyboard = lettersKeyboard == uyghurKeyboard ? latinKeyboard : uyghurKeyboard;
		setKeyboard(lettersKeyboard);
	}

	/** Mode change: letters and symbols. */
	void changeMode() {
		setKeyboard(keyboardView.getKeyboard() == symbolsKeyboard ? lettersKeyboard : symbolsKeyboard);
	}

	/** Adds a Latin letter to what is being composed. */
	void compose(char c) {
		composingText += c;
		updateCandidates();
	}

	/** Edits the field; a commit first commits what is being composed. */
	final class InputHandler {
		final EditInput input;

		InputHandler(EditInput input) {
			this.input = input;
		}

		void delete() {
			input.deleteBackward();
		}

		void commit(String text) {
			commitComposing();
			input.insertText(text);
		}
	}
}
