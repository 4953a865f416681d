package com.dorrorel.video.view;

import android.widget.ImageButton;
import android.widget.SeekBar;

/**
 * Callbacks raised by the player controls, plus setters that hand the control widgets to the
 * implementer.
 */
public interface PlayerControlListener {
	void onSeekTo(int time);
	void onPlayPause();
	void onVolumeChanged(int volume);
	void onBufferUpdate(int percent);
	void setProgressBar(SeekBar bar);
	void setPlayButton(ImageButton button);
	void setNextButton(ImageButton button);
	void setFullscreenButton(ImageButton button);
}
