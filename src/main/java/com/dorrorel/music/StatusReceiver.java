/*
 * Updates the activity's controls in response to the playback service's broadcasts, and ignores
 * them until mService is set. A track change redraws the list, buttons and track info and restarts
 * the refresh cycle. Cache, prepared and play-state changes update the pause button, the buffer
 * progress and the loading indicator. A repeat-mode change updates its button. A kill action stops
 * the service and asks the handler to close the activity. A warn action hides loading and shows a
 * toast. Shuffle-mode changes and unknown actions do nothing.
 */
package com.dorrorel.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dorrorel.View.ToastUtil;

 class StatusReceiver extends BroadcastReceiver {
    final MusicPlayActivity this$0;

    StatusReceiver(final MusicPlayActivity this$0) {
        super();
        this.this$0 = this$0;
    }
    
		public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            try {
				if (this$0.mService != null) {
				    if (action.equals("de.example.musicplayer.metachanged")) {
				    	// The list is redrawn so that the playing icon moves to the new track.
				    	this$0.musicListViewAdapter.notifyDataSetChanged();

				        this$0.setPauseButtonImage();
				        this$0.updateTrackInfo();
				        // The value refreshNow returns is passed to queueNextRefresh to schedule
				        // the next update.
				        this$0.queueNextRefresh(this$0.refreshNow());
				    }
				    else if (action.equals("de.example.musicplayer.cachechanged")) {
				    	this$0.setPauseButtonImage();
				        // The secondary progress shows buffering on the 0..1000 bar, so a cache
				        // percent of 45 gives 450. A missing extra gives -10.
				        this$0.mProgress.setSecondaryProgress(10 * intent.getIntExtra("cachepercent", -1));
				        // Loading stays visible until the service reports a prepared track.
				        if (!this$0.mService.isPrepared()) {
				        	this$0.mLoadingProgress.setVisibility(View.VISIBLE);
				        }
				        else {
				        	this$0.mLoadingProgress.setVisibility(View.GONE);
				        }
				    }
				    else if (action.equals("de.example.musicplayer.preparedchanged")) {
				    	this$0.setPauseButtonImage();
				        if (!this$0.mService.isPrepared()) {
				        	this$0.mLoadingProgress.setVisibility(View.VISIBLE);
				        }
				        else {
				        	this$0.mLoadingProgress.setVisibility(View.GONE);
				        }
				    }
				    else if (action.equals("de.example.musicplayer.playstatechanged")) {
				    	this$0.setPauseButtonImage();
				    }
				    else if (!action.equals("de.example.musicplayer.shufflemodechanged")) {
				        if (action.equals("com.repeatmodechanged")) {
				        	this$0.setRepeatModeButton();
				        }
				        else if (action.equals("com.dorrorel.music.killactivity")) {
				        	try{
				        		this$0.stopService(new Intent(this$0, MusicService.class));
				        		// The service is stopped before CLOSE_ACTIVITY is posted to the
				        		// handler.
				        		if(this$0.mHandler!=null)
							        this$0.mHandler.sendEmptyMessage(MusicPlayActivity.CLOSE_ACTIVITY);
				        	}
					        catch (Exception e) {
							}
					    }
				        else if (action.equals("com.dorrorel.music.warnuser")) {		        	
					        // The loading indicator is hidden before the fixed toast message is
					        // shown.
					        this$0.mLoadingProgress.setVisibility(View.GONE);
					       
					       ToastUtil.show(this$0.getBaseContext(), "\u062e\u0627\u062a\u0627\u0644\u0649\u0642 \u0643\u06c6\u0631\u06c8\u0644\u062f\u0649", -1, -1);
				        }
				    }
				}
			} catch (final Exception ex2) {}
        }
    }
