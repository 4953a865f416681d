package com.dorrorel.videoplayer;

import android.view.View;

final class VideoPlayerPlayPauseListener implements View.OnClickListener {
    final VideoViewPlayingActivity activity;

    VideoPlayerPlayPauseListener(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.videoView.isPlaying()) {
            this.activity.playButton.setImageResource(R.drawable.play_btn_style);
            // pausedByUser stays true while paused, so the progress loop keeps polling instead of
            // showing the wait layout.
            this.activity.pausedByUser = true;
            this.activity.videoView.pause();
            return;
        }
        // The icon shows the action the next tap performs.
        this.activity.playButton.setImageResource(R.drawable.pause_btn_style);
        this.activity.pausedByUser = false;
        this.activity.videoView.resume();
    }
}
