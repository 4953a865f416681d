/*
 * Handles the play/pause button and the button with id notiNext, and does nothing while the track
 * list is empty. Play/pause acts only once the service reports a prepared track: it pauses if
 * playing and resumes otherwise. notiNext is forwarded to the activity's onPlayModeClicked. Any
 * exception is swallowed.
 */
package com.dorrorel.music;

import android.view.View;
import android.view.View.OnClickListener;

import com.dorrorel.videoplayer.R;

 class PlayControlListener  implements OnClickListener  {
    final MusicPlayActivity this$0;

    PlayControlListener(final MusicPlayActivity this$0) {
        super();
        this.this$0 = this$0;
    }
    
        public void onClick(final View view) {
            try {
            	if (this$0.mMusicList == null || this$0.mMusicList.size() == 0) {
	            	return;
	            }
            	switch (view.getId()) {
                    case R.id.musicplaystop:{
		                if (this$0.mService == null | !this$0.mService.isPrepared()) {
		                    return;
		                }
		                if (this$0.mService.isPlaying()) {
		                	this$0.mService.pause();
		                    return;
		                }
		                this$0.mService.play();
		                return;
                    }
                    case R.id.notiNext:
                    	this$0.onPlayModeClicked(view);
                        return;
                }
            } catch (final Exception ex) {  }
        }
    }
