/*
 * Lets the user seek with the progress bar. While dragging, the refresh loop and the overlay hide
 * are paused so the bar is not pulled back; on release the player seeks and both restart.
 */
package com.dorrorel.videoplayer;

import android.util.Log;
import android.widget.SeekBar;

final class VideoPlayerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final VideoViewPlayingActivity activity;

    VideoPlayerSeekBarListener(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int position, boolean fromUser) {
        // Runs for user drags and for the loop's setProgress alike, keeping currentTimeText in
        // step with the thumb.
        this.activity.videoView.showCacheInfo(false);
        VideoViewPlayingActivity.updateTimeText(this.activity.currentTimeText, position);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        this.activity.hideHandler.removeMessages(2);
        this.activity.uiHandler.removeMessages(1);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        this.activity.videoView.seekTo(progress);
        Log.v("VideoViewPlayingActivity", "seek to " + progress);
        this.activity.hideHandler.removeMessages(2);
        // After a seek, the overlays are rescheduled to hide 3000 ms after release.
        this.activity.hideHandler.sendEmptyMessageDelayed(2, 3000);
        this.activity.uiHandler.sendEmptyMessage(1);
    }
}
