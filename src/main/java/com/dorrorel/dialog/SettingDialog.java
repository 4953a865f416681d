/*
 * Shows the stored keyboard type as a checked radio button; a new choice is written to
 * KeyboardController.keyboardType and to the shared preferences, then the dialog closes.
 */
package com.dorrorel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.RadioGroup;

import com.dorrorel.keyboard.KeyboardController;
import com.dorrorel.videoplayer.R;

/**
 * Settings: the keyboard type the search and feedback screens start in, Uyghur letters or Latin
 * letters transliterated. A choice is stored and closes the dialog.
 */
public class SettingDialog extends Dialog implements RadioGroup.OnCheckedChangeListener {

	public SettingDialog(Context context) {
		super(context);
		setTitle(R.string.h5text_keyboard_type);
		setContentView(R.layout.dialog_setting);
		// A missing preference falls back to Uyghur, and any stored value other than TYPE_LATIN is
		// shown as Uyghur.
		int type = context.getSharedPreferences(KeyboardController.PREFS, Context.MODE_PRIVATE)
				.getInt(KeyboardController.PREF_TYPE, KeyboardController.TYPE_UYGHUR);
		RadioGroup group = (RadioGroup) findViewById(R.id.keyboard_type);
		group.check(type == KeyboardController.TYPE_LATIN ? R.id.keyboard_latin : R.id.keyboard_uyghur);
		// Attached after check, so the initial check neither stores a value nor dismisses the
		// dialog.
		group.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		KeyboardController.keyboardType = checkedId == R.id.keyboard_latin
				? KeyboardController.TYPE_LATIN : KeyboardController.TYPE_UYGHUR;
		getContext().getSharedPreferences(KeyboardController.PREFS, Context.MODE_PRIVATE).edit()
				.putInt(KeyboardController.PREF_TYPE, KeyboardController.keyboardType).commit();
		dismiss();
	}
}
