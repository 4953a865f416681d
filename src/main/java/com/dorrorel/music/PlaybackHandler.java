package com.dorrorel.music;

import android.os.Handler;
import android.os.Message;

/**
 * The player screen's handler: 1 refreshes the clock and progress and queues the next tick, 2
 * shows the next ad image, 3 closes the screen.
 */
class PlaybackHandler extends Handler {
	final MusicPlayActivity this$0;

	PlaybackHandler(final MusicPlayActivity this$0) {
		super();
		this.this$0 = this$0;
	}

	public void handleMessage(final Message message) {
		switch (message.what) {
		case 1:
			this$0.queueNextRefresh(this$0.refreshNow());
			break;
		case 2:
			this$0.SwipAdv();
			break;
		case 3:
			this$0.finish();
			break;
		}
	}
}
