package com.dorrorel.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.dorrorel.dialog.SettingDialog;
import com.dorrorel.uyghur.EditTextEx;
import com.dorrorel.uyghur.UyghurTextTest.TextCanvas;
import com.dorrorel.videoplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Keys pressed on the in-app keyboard reach the EditTextEx of a screen. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardControllerTest {
	private Activity activity;
	private EditTextEx field;
	private int actions;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		field = new EditTextEx(activity, null);
		activity.setContentView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	private KeyboardController open() {
		KeyboardController keyboard = new KeyboardController(activity, () -> actions++, field);
		keyboard.onAction();
		shadowOf(Looper.getMainLooper()).idle();
		return keyboard;
	}

	private static void tap(View view, float x, float y) {
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	private static Keyboard.Key key(KeyboardController keyboard, int code) {
		for (Keyboard.Key key : keyboard.keyboardView.getKeyboard().getKeys()) {
			if (key.codes[0] == code) return key;
		}
		throw new AssertionError("no key " + code);
	}

	private static void type(KeyboardController keyboard, int... codes) {
		for (int code : codes) {
			Keyboard.Key key = key(keyboard, code);
			tap(keyboard.keyboardView, key.x + key.width / 2f, key.y + key.height / 2f);
		}
	}

	@Test
	public void uyghurKeysTypeIntoTheField() {
		KeyboardController keyboard = open();
		assertTrue(keyboard.isShowing());
		// salam, a backspace, then a digit from the symbols
		type(keyboard, 1587, 1575, 1604, 1575, 1605, -5, -2, 49);
		assertEquals("\u0633\u0627\u0644\u0627" + "1", field.getText());

		// the go key runs the screen's action and hides the keyboard
		type(keyboard, -3);
		assertEquals(1, actions);
		assertFalse(keyboard.isShowing());

		// key labels are drawn through the native drawer
		TextCanvas canvas = new TextCanvas();
		keyboard.onAction();
		type(keyboard, -2); // back to the letters
		key(keyboard, 1587).icon.draw(canvas);
		assertEquals("\u0633     ", canvas.texts.get(0));
	}

	@Test
	public void latinLettersChosenInSettingsAreTransliterated() {
		SettingDialog dialog = new SettingDialog(activity);
		dialog.show();
		((RadioButton) dialog.findViewById(R.id.keyboard_latin)).performClick();
		assertFalse(dialog.isShowing());

		KeyboardController keyboard = open();
		// "alma": the word-initial vowel takes a hamza; a tap on the strip picks it
		type(keyboard, 'a', 'l', 'm', 'a');
		assertEquals("", field.getText());
		tap(keyboard.candidateView, 5, 5);
		// "kitab" is committed by the space after it
		type(keyboard, 'k', 'i', 't', 'a', 'b', ' ');
		assertEquals("\u0626\u0627\u0644\u0645\u0627\u0643\u0649\u062a\u0627\u0628 ", field.getText());
	}
}
