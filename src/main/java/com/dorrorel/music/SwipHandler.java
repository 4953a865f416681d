package com.dorrorel.music;

import android.os.Handler;
import android.os.Message;

 class SwipHandler extends Handler {
    final MusicPlayActivity this$0;

    SwipHandler(final MusicPlayActivity this$0) {
        super();
        this.this$0 = this$0;
    }
    
    /**
     * Ignored while the list is empty. Code 2 calls prev(true), code 1 calls prev(false), and
     * other codes do nothing.
     */
    public void handleMessage(final Message message) {
        super.handleMessage(message);
        if (this$0.mMusicList == null || this$0.mMusicList.size() == 0) {
        	return;
        }
        switch (message.what) {
            case 2: {
                try {
                	this$0.mService.prev(true);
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
            // Case order does not matter in a Java switch. Service errors, including a null
            // mService, are swallowed.
            case 1: {
                try {
                	this$0.mService.prev(false);
                }
                // ignore
                catch (Exception ex2) {}
            }
        }
    }
}
