/*
 * Toggles the current album in the favorites table when the like button is tapped. An album
 * already marked as a favorite is removed by its id. Otherwise, a "music" entry built from the
 * album's picture, name and URL is added to both history and favorites. Afterwards
 * mAlbumIsFavorite is re-read from the table and the list is redrawn, so the header icon matches
 * the stored state even if the toggle threw.
 */
package com.dorrorel.music;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.dorrorel.View.ToastUtil;
import com.dorrorel.videoplayer.R;
import com.dorrorel.videoplayer.model.PlayItem;
import com.galnovan.json.Logger;

	class MusicLikeListener implements OnClickListener {
		final MusicPlayActivity this$0;

		MusicLikeListener(final MusicPlayActivity music) {
			super();
			this$0 = music;
		}

		public void onClick(View view) {
			Logger.log("btn_likeClick");
			try {
				PlayItem playItem = new PlayItem();
				if (this$0.myDb.isFavorite("music", this$0.mAlbumID)) {
					// Removal needs only the work id, while adding below fills in the full entry.
					playItem.setWorkId(this$0.mAlbumID);
					this$0.myDb.removeFavorite(playItem);
					ToastUtil.show(this$0, this$0.getString(R.string.deleted));
				} else {
					playItem.setPicUrl(this$0.mMusicAlmbum.getPic());
					playItem.setTimeMillis(System.currentTimeMillis());
					playItem.setTitle(this$0.mMusicAlmbum.getCdName());
					playItem.setDesc("music");
					playItem.setType("music");
					playItem.setUrl(this$0.mGetURL);
					playItem.setWorkId(this$0.mAlbumID);
					this$0.myDb.addHistory(playItem);
					this$0.myDb.addFavorite(playItem);
					ToastUtil.show(this$0, this$0.getString(R.string.shoucang));
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
			this$0.mAlbumIsFavorite = this$0.myDb.isFavorite("music",
					this$0.mAlbumID);

			this$0.musicListViewAdapter.notifyDataSetChanged();
			Log.d(this$0.tag, "mAlbumIsFavorite     " + this$0.mAlbumIsFavorite);

		}
	}
