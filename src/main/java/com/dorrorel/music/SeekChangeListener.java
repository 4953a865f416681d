/*
 * Maps seek-bar movement to a playback position. The bar runs from 0 to 1000, so progress p seeks
 * to mDuration*p/1000. While the user drags, the REFRESH_TIME updates stop and mFromTouch makes
 * mPosOverride keep the dragged position. On release both are reset and refreshing restarts.
 */
package com.dorrorel.music;

import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

 class SeekChangeListener  implements OnSeekBarChangeListener  {
    final MusicPlayActivity this$0;

    SeekChangeListener(final MusicPlayActivity this$0) {
        super();
        this.this$0 = this$0;
    }
    
        public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
            if (fromUser && this$0.mService != null) {
            	// Example: mDuration 240000 and progress 500 give 240000*500/1000 = 120000.
            	// Multiplying before dividing keeps the integer result exact to whole units, and
            	// 1000L keeps the arithmetic in long.
            	this$0.mPosOverride = this$0.mDuration * progress / 1000L;
            	this$0.mService.seek(this$0.mPosOverride);
                this$0.refreshNow();
                // Changes not made by dragging clear the override at once, so mLrcTime then
                // receives -1.
                if (!this$0.mFromTouch) {
                	this$0.refreshNow();
                	this$0.mPosOverride = -1L;
                }
                this$0.mLrcTime = this$0.mPosOverride;
            }
        }
        
        /**
         * REFRESH_TIME is removed while dragging and sent again on release.
         */
        public void onStartTrackingTouch(final SeekBar seekBar) {
        	this$0.mLastSeekEventTime = 0L;
        	this$0.mFromTouch = true;
        	this$0.mHandler.removeMessages(MusicPlayActivity.REFRESH_TIME);
        }
        
        public void onStopTrackingTouch(final SeekBar seekBar) {
        	this$0.mPosOverride = -1L;
        	this$0.mFromTouch = false;
        	// Sending REFRESH_TIME again restarts the refresh cycle that the drag stopped.
        	this$0.mHandler.sendEmptyMessage(MusicPlayActivity.REFRESH_TIME);
        }
    }
