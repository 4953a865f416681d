/*
 * Turns a tap on a list row into playback. In the online list, row 0 is the album header and is
 * ignored, and later rows are shifted down by one (row 3 plays track 2). The download list has no
 * header, so the row index is played as is. The first tap also loads the list into the service.
 */
package com.dorrorel.music;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

 class MusicItemClickListener  implements OnItemClickListener  {
    final MusicPlayActivity this$0;

    MusicItemClickListener(final MusicPlayActivity this$0) {
        super();
        this.this$0 = this$0;
    }
    
        public void onItemClick(final AdapterView adapterView, final View view, final int position, final long id) {
            try {
            	if(position==0)
            		if(!this$0.mIsFromDownload)
            		return;
            	// Only the first tap hands mMusicList to the service, and it clears mIsFirstTime
            	// so later taps just switch tracks.
            	if (this$0.mIsFirstTime==true) {
            		this$0.mIsFirstTime=false;
                    if (this$0.mService != null) {
                    	this$0.mService.setOnlinePlayList(this$0.mMusicList);
                    	this$0.mService.setFromDownload(this$0.mIsFromDownload);
                    }
                }
            	
            	if (this$0.mIsFromDownload)
	            	this$0.startPlayback(position);
            	else
            		this$0.startPlayback(position-1);
            } catch (final Exception ex) { }
        }
    }
