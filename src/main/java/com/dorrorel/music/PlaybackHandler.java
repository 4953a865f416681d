package com.dorrorel.music;

import android.os.Handler;
import android.os.Message;

/**
 * The player screen's handler: REFRESH_TIME refreshes the clock and progress and queues the next
 * tick, REFRESH_ADV shows the next ad image, CLOSE_ACTIVITY closes the screen.
 */
class PlaybackHandler extends Handler {
	final MusicPlayActivity this$0;

	PlaybackHandler(final MusicPlayActivity this$0) {
		super();
		this.this$0 = this$0;
	}

	public void handleMessage(final Message message) {
		switch (message.what) {
		case MusicPlayActivity.REFRESH_TIME:
			this$0.queueNextRefresh(this$0.refreshNow());
			break;
		case MusicPlayActivity.REFRESH_ADV:
			this$0.SwipAdv();
			break;
		case MusicPlayActivity.CLOSE_ACTIVITY:
			this$0.finish();
			break;
		}
	}
}
