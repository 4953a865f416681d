package com.dorrorel.video.view;

/**
 * The player's top-bar buttons: like, share, bright (a hint), download and back.
 */
public interface PlayerCallback {
	void btn_likeClick();
	void btn_shareClick();
	void onBrightnessClick();
	void onDownloadClick();
	void onBackClick();
}
