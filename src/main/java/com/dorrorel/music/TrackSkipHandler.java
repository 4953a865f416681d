/*
 * Moves the service to the previous or next track when messages with the codes NEXT_TRACK (1) or
 * PREVIOUS_TRACK (2) arrive. The handler runs on the looper of the thread that created it. Any
 * exception from the service call, including one from a null mService, is swallowed.
 */
package com.dorrorel.music;

import android.os.Handler;
import android.os.Message;

 class TrackSkipHandler extends Handler {
    /**
     * Senders must put these codes in message.what, since any other value is ignored.
     */
    static final int NEXT_TRACK = 1;
    static final int PREVIOUS_TRACK = 2;
    final MusicPlayActivity this$0;

    TrackSkipHandler(final MusicPlayActivity this$0) {
        super();
        this.this$0 = this$0;
    }
    
    /**
     * Ignored while the list is empty. PREVIOUS_TRACK calls skip(true), NEXT_TRACK calls
     * skip(false), and other codes do nothing.
     */
    public void handleMessage(final Message message) {
        super.handleMessage(message);
        // Skipping is refused with an empty list, because the service would have nothing to move
        // to.
        if (this$0.mMusicList == null || this$0.mMusicList.size() == 0) {
        	return;
        }
        switch (message.what) {
            case PREVIOUS_TRACK: {
                try {
                	this$0.mService.skip(true);
                    return;
                }
                // ignore
                catch (Exception ex) {
                    return;
                }
            }
            default: {
                return;
            }
            case NEXT_TRACK: {
                try {
                	this$0.mService.skip(false);
                }
                // ignore
                catch (Exception ex2) {}
            }
        }
    }
}
