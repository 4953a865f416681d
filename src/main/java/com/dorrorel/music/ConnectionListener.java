/*
 * Binds the music activity to its playback service. When the service connects, the activity stores
 * the service, marks itself bound, and checks whether the service already holds the same album. It
 * then hands the album id and URL to the service. For the download list on its first run, it also
 * loads the track list into the service and starts playback at the position passed in the intent.
 * Disconnection only clears the bound flag.
 */
package com.dorrorel.music;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

  class ConnectionListener  implements ServiceConnection  {  
    final MusicPlayActivity this$0;

    ConnectionListener(final MusicPlayActivity this$0) {
        super();
        this.this$0 = this$0;
    }
    
		public void onServiceConnected(final ComponentName componentName, final IBinder binder) {
            this$0.mService = ((MusicService.MusicBinder)binder).getService();
            this$0.mBound = true;
            
            try {
				// Any exception from this comparison is swallowed, which leaves mRepeatAlbum and
				// mIsFirstTime as they were.
				if (this$0.mService.getmAlbumID().equals(this$0.mAlbumID))
				{
					this$0.mRepeatAlbum=true;
					this$0.mIsFirstTime=false;
				}
			} catch (final Exception ex) {}
    		// The album id and URL are written only after the comparison above, so that comparison
    		// is made against the service's previous album.
    		this$0.mService.setmAlbumID(this$0.mAlbumID);
    		this$0.mService.setmGetURL(this$0.mGetURL);
            if (this$0.mIsFromDownload && this$0.getIntent().getStringExtra("type").equals("fromNotitfication")) {
            	this$0.mService.setOnlinePlayList(this$0.mMusicList);
            }
            // mIsFirstTime is cleared before playback starts, so a later reconnect does not reload
            // the list and restart the track.
            if (this$0.mIsFromDownload && this$0.mIsFirstTime) {
            	this$0.mIsFirstTime=false;
                if (this$0.mService != null) {
                	this$0.mService.setOnlinePlayList(this$0.mMusicList);
                	this$0.mService.setFromDownload(this$0.mIsFromDownload);
                    this$0.startPlayback(this$0.getIntent().getIntExtra("position", 0));
                }
            }
            Log.d("mat", new StringBuilder("service from download")
			.append(this$0.mService.isFromDownload()).toString());
           

        }
		public void onServiceDisconnected(final ComponentName componentName) {
            this$0.mBound = false;
        }
    }
