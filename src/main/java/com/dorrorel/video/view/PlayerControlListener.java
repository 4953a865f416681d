package com.dorrorel.video.view;

import android.widget.ImageButton;
import android.widget.SeekBar;

/**
 * Callbacks raised by the player's bottom bar: its buttons (each toggle gets its button, to change
 * the icon) and the drags on its progress bar.
 */
public interface PlayerControlListener {
	void skipBack(int position);
	void onProgressDragStart();
	void onProgressDragged(int position);
	void skipForward(int position);
	void onProgressDragEnd(SeekBar bar);
	void toggleScaling(ImageButton button);
	void togglePlayPause(ImageButton button);
	void toggleVolumeBar(ImageButton button);
}
