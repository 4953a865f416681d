/*
 * Supplies the rows of the album's song list. In the online view, row 0 is an album header built
 * from mMusicAlmbum and rows 1..n map to tracks 0..n-1. In the download view (mIsFromDownload)
 * there is no header, and row i is track i. The two row kinds use separate layouts, with view
 * holders kept in each row's tag, so a recycled view is reused only for its own type. Song rows
 * mark the track the service is playing with a different icon.
 */
package com.dorrorel.music;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrorel.View.AlmasTextView;
import com.dorrorel.videoplayer.R;

class MyMusicListAdapter extends BaseAdapter {

    /**
     * Type codes must stay within 0..getViewTypeCount()-1, because ListView uses them to pick the
     * recycle bin for a view.
     */
    final int TYPE_HEADER = 0;
    final int TYPE_SONG = 1;
    final MusicPlayActivity this$0;
	
    MyMusicListAdapter(final MusicPlayActivity this$0) {
        super();
        this.this$0 = this$0;
    }
    
	@Override
	public int getCount() {
		// With no list yet the adapter is empty, so the header is hidden too.
		if (this.this$0.mMusicList == null) {
			return 0;
		}
		if (this.this$0.mIsFromDownload) {
			return this.this$0.mMusicList.size();
		}
		// One extra row is added for the header; for example, 10 tracks give 11 rows.
		return this.this$0.mMusicList.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Rows are never looked up through getItem; getView reads mMusicList directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		if (!this.this$0.mIsFromDownload && position == 0)return this.TYPE_HEADER;
		return this.TYPE_SONG;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MusicPlayActivity.ViewHolder holder=null;
		MusicPlayActivity.ViewHolderTitle holderTitle=null;
		int type= getItemViewType(position);
		// A holder is created only for a new view. A recycled view of the same type already
		// carries its holder in its tag, which the second switch reads back.
		if (convertView == null) {
		    LayoutInflater layoutInflater = (LayoutInflater)this.this$0.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
		    switch (type){
			    case TYPE_HEADER:
			    	convertView = layoutInflater.inflate(R.layout.musicalbuminfolayout, null);
			    	holderTitle = this.this$0.new ViewHolderTitle();
			    	holderTitle.AlbumPic=(ImageView)convertView.findViewById(R.id.AlbumPic);
			    	holderTitle.musicLike=(ImageView)convertView.findViewById(R.id.musicLike);
			    	holderTitle.albumInfoText=(AlmasTextView)convertView.findViewById(R.id.albumInfoText);
			    	holderTitle.albumMusicCount=(AlmasTextView)convertView.findViewById(R.id.albumMusicCount);
			    	holderTitle.albumRating=(AlmasTextView)convertView.findViewById(R.id.albumRating);
			    	holderTitle.albumPubTime=(AlmasTextView)convertView.findViewById(R.id.albumPubTime);
			    	holderTitle.musicAlbumTitle=(AlmasTextView)convertView.findViewById(R.id.musicAlbumTitle);
			    	convertView.setTag(holderTitle);
			    	break;
			    case TYPE_SONG:
			    	convertView = layoutInflater.inflate(R.layout.musiclistitem, null);
					holder = this.this$0.new ViewHolder();				    
					holder.icon = (ImageView)convertView
					    .findViewById(R.id.musicitemicon);
					holder.name = (AlmasTextView)convertView.findViewById(R.id.musicitemname);
					holder.singer = (AlmasTextView)convertView.findViewById(R.id.musicitemsinger);
					holder.size = (TextView)convertView.findViewById(R.id.musicitemsize);
					holder.playcount = (AlmasTextView)convertView.findViewById(R.id.musicplaycount);
					holder.downloadcount = (AlmasTextView)convertView.findViewById(R.id.musicdownloadcount);
					convertView.setTag(holder);
					break;
		    }				
		}
		switch (type){
		case TYPE_HEADER:
			holderTitle= (MusicPlayActivity.ViewHolderTitle)convertView.getTag();
			// The header is rebuilt from the current album on every bind, so a
			// notifyDataSetChanged shows any updated album fields.
			this.this$0.imageLoader.displayImage(this.this$0.mMusicAlmbum.getPic(),holderTitle.AlbumPic,this.this$0.options);
			holderTitle.musicAlbumTitle.setTextColor(Color.WHITE);
			holderTitle.musicAlbumTitle.setText("\u067e\u0649\u0644\u0627\u0633\u062a\u0649\u0646\u0643\u0627 \u0626\u0649\u0633\u0645\u0649:"+this.this$0.mMusicAlmbum.getCdName());
			holderTitle.albumMusicCount
			.setText("\u0646\u0627\u062e\u0634\u0627 \u0633\u0627\u0646\u0649:"+this.this$0.mMusicAlmbum.getCount());
			// A null publish time shows a fixed placeholder word after the label.
			holderTitle.albumPubTime.setText("\u062a\u0627\u0631\u0642\u0649\u062a\u0649\u0644\u063a\u0627\u0646 \u06cb\u0627\u0642\u062a\u0649:"+(this.this$0.mMusicAlmbum.getPubtime()==null?"\u0646\u0627\u0645\u06d5\u0644\u06c7\u0645":this.this$0.mMusicAlmbum.getPubtime()));
			holderTitle.albumRating.setText("\u0646\u0648\u0645\u06c7\u0631\u0649:"+this.this$0.mMusicAlmbum.getRating());
			// An empty or null intro shows a fixed placeholder after the label.
			if(TextUtils.isEmpty(this.this$0.mMusicAlmbum.getIntro()))
			holderTitle.albumInfoText.setText("\u0686\u06c8\u0634\u06d5\u0646\u062f\u06c8\u0631\u06c8\u0644\u0649\u0634\u0649:"+"\u06cb\u0627\u0642\u062a\u0649\u0646\u0686\u06d5 \u064a\u0648\u0642");
			else
			holderTitle.albumInfoText.setText("\u0686\u06c8\u0634\u06d5\u0646\u062f\u06c8\u0631\u06c8\u0644\u0649\u0634\u0649:"+this.this$0.mMusicAlmbum.getIntro());
			// The like button's listener is reattached on each bind because the header view can be
			// recycled.
			holderTitle.musicLike.setOnClickListener(this.this$0.onmusicLikeClicked);
			// mAlbumIsFavorite is refreshed by the like handler before it calls notifyDataSetChanged.
			if(this.this$0.mAlbumIsFavorite)
			{
			holderTitle.musicLike.setImageResource(R.drawable.music_button_collectedalready);
			}
			else
				holderTitle.musicLike.setImageResource(R.drawable.music_button_like);
			break;
			
		case TYPE_SONG:
			// Converts the row to a track index by dropping the header, so row 1 becomes track 0.
			if (!this.this$0.mIsFromDownload) {
		        position--;
			}
			holder =(MusicPlayActivity.ViewHolder) convertView
			.getTag();
			holder.name.setText(this.this$0.mMusicList.get(position).getTitle());
			holder.singer.setText(this.this$0.mMusicList.get(position).getSinggername());
			holder.playcount.setText("\u0642\u0648\u064a\u06c7\u0644\u06c7\u0634 \u0633\u0627\u0646\u0649:"+this.this$0.mMusicList.get(position).getPlaycount());
			holder.downloadcount.setText("\u0686\u06c8\u0634\u06c8\u0631\u06c8\u0644\u06c8\u0634 \u0633\u0627\u0646\u0649:"+this.this$0.mMusicList.get(position).getDownload_count());
			// size stays 0 if the size text does not parse, so the row shows a zero size instead
			// of failing.
			long size = 0L;
			try {
			size = Integer.parseInt(this.this$0.mMusicList.get(position).getSize());
			} catch (final Exception ex) {	}
			holder.size.setText(Formatter.formatFileSize(this.this$0.getBaseContext() , size));
			// The icon is reset to not-playing first, because a recycled row may still show the
			// playing icon.
			holder.icon.setImageResource(R.drawable.musicnotplaying);
			// Before the first playback no row is marked. After that, the service's play position
			// is compared with this track index.
			if (!this.this$0.mIsFirstTime){
		        if (this.this$0.mService != null &&this.this$0.mService != null &&this.this$0.mService.getmPlayPos() == position) {
		        	holder.icon.setImageResource(R.drawable.musicisplaying);
		        }
			}
		    // Download rows hide the play and download counters.
		    if (this.this$0.mIsFromDownload) {
		        try {
		        Formatter.formatFileSize(this.this$0.getBaseContext(), Integer.parseInt(this.this$0.mMusicList.get(position).getSize()));
		    	} catch (final Exception ex2) {}
				holder.size.setText(Formatter.formatFileSize(this.this$0.getBaseContext() , size));
				holder.playcount.setVisibility(View.GONE);
				holder.downloadcount.setVisibility(View.GONE);
		    }
			break;
		}
		return convertView;
	}
}
