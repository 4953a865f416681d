package com.dorrorel.video.view;

/**
 * Touch events of a VerticalSeekBar: a press starts a seek, lifting or cancelling reports the bar.
 */
public interface SeekBarListener {
	void onSeekStart();
	void onSeekEnd(VerticalSeekBar bar);
}
