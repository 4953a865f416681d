/*
 * Handles the album-info HTTP response for the music activity. On success it swaps the retry view
 * for the pager and parses a three-element JSON array into the activity's state: index 0 holds an
 * ad list under "guanggao", index 1 the album fields, and index 2 the track list under "items". It
 * then records the album in the history table and asks the activity to redraw the album and ad
 * views. Any parse or later error is routed to onFailure, which shows the retry view and a toast.
 * Both paths dismiss the wait dialog and hide the loading indicator, but only if the dialog is up.
 */
package com.dorrorel.music;

import android.util.Log;
import android.view.View;

import com.net.http.callback.BaseResponseCallback;
import com.dorrorel.View.ToastUtil;
import com.dorrorel.videoplayer.R;
import com.dorrorel.videoplayer.model.PlayItem;
import com.galnovan.json.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

 class InfoCallback extends BaseResponseCallback<String> {
    final MusicPlayActivity this$0;

    InfoCallback(final MusicPlayActivity this$0) {
        super();
        this.this$0 = this$0;
    }
    
		public void onFailure(final com.net.http.request.HttpRequest httpRequest, final String s) {
           if(this$0!=null)
        {
            // The loading indicator is hidden only when the wait dialog was still showing.
            if (this$0.waitDialog.isShowing()) {
                this$0.waitDialog.dismiss();
                this$0.mLoadingProgress.setVisibility(View.GONE);
            }
            // Any exception from these view changes is swallowed, so the callback never throws
            // from here.
            try{
				this$0.findViewById(R.id.musicupdata).setVisibility(View.VISIBLE);
				this$0.mPager.setVisibility(View.GONE);
				this$0.findViewById(R.id.pageindic).setVisibility(View.GONE);
				ToastUtil.show(this$0.getBaseContext(), "\u062a\u0648\u0631\u062f\u0649\u0646 \u062e\u0627\u062a\u0627\u0644\u0649\u0642 \u0643\u06c6\u0631\u06c8\u0644\u062f\u0649", -1, -1);
			}
            catch (Exception e) {
			}
         }
        }
        
		public void onLoading(final long total, final long current) {
        }
        
		public void onStart() {
        }
        
		public void onSuccess(final String s) {
            // Logs the request as mGetURL?id=mAlbumID; for example, a URL ".../info" with id "42"
            // logs ".../info?id=42".
            Log.d("mat", new StringBuilder(String.valueOf(this$0.mGetURL))
		    	.append("?id=").append(this$0.mAlbumID).toString());
            try {
            	this$0.findViewById(R.id.musicupdata)
				.setVisibility(View.GONE);
				this$0.mPager.setVisibility(View.VISIBLE);
				this$0.findViewById(R.id.pageindic).setVisibility(View.VISIBLE);
			} catch (Exception e) {
			}
			try {
			// Every field uses getString, so any missing key throws JSONException and stops
			// parsing, and the retry view shows as on a failed request.
			final JSONArray jsonArray = new JSONArray(s);
			final JSONArray guangGaoArray = jsonArray.getJSONObject(0).getJSONArray("guanggao");
			// Each list is replaced with a new ArrayList before it is filled, so entries from an
			// earlier response never remain. If parsing stops partway, the activity keeps the part
			// already added.
			this$0.mGuangGaoList = new ArrayList();
			for (int i = 0; i < guangGaoArray.length(); ++i) {
			        final MusicGuangGao musicGuangGao = new MusicGuangGao();
			        final JSONObject jsonObject = guangGaoArray.getJSONObject(i);
			        musicGuangGao.setImg(jsonObject.getString("img"));
			        musicGuangGao.setWork_type(jsonObject.getString("work_type"));
			        musicGuangGao.setWork_url(jsonObject.getString("work_url"));
			        this$0.mGuangGaoList.add(musicGuangGao);
			        }
			        final JSONObject albumObject = jsonArray.getJSONObject(1);
			    this$0.mMusicAlmbum = new MusicAlbum();
		        this$0.mMusicAlmbum.setArea(albumObject.getString("area"));
			    this$0.mMusicAlmbum.setCdid(albumObject.getString("cdid"));
		        this$0.mMusicAlmbum.setCdName(albumObject.getString("cdName"));
				this$0.mMusicAlmbum.setCount(albumObject.getString("count"));
				this$0.mMusicAlmbum.setIntro(albumObject.getString("intro"));
				this$0.mMusicAlmbum.setLang(albumObject.getString("lang"));
				this$0.mMusicAlmbum.setPic(albumObject.getString("pic"));
				this$0.mMusicAlmbum.setPubtime(albumObject.getString("pubtime"));
				this$0.mMusicAlmbum.setRating(albumObject.getString("rating"));
				this$0.mMusicAlmbum.setWork_type(albumObject.getString("work_type"));
				this$0.mMusicAlmbum.setWork_url(albumObject.getString("work_url"));
				final JSONArray itemArray = jsonArray.getJSONObject(2).getJSONArray("items");
				// mMusicList is the list that the adapter, the click listener and the service all
				// read, and its order sets the playback positions.
				this$0.mMusicList = new ArrayList();
				for (int j = 0; j < itemArray.length(); ++j) {			       
					final MusicItem musicItem = new MusicItem();
				    final JSONObject itemObject = itemArray.getJSONObject(j);
					musicItem.setCd_id(itemObject.getString("cd_id"));
					musicItem.setDownload(itemObject.getString("download"));
					musicItem.setDownload_count(itemObject.getString("download_count"));
					musicItem.setDownload_url(itemObject.getString("download_url"));
					musicItem.setID(itemObject.getString("ID"));
					musicItem.setSize(itemObject.getString("size"));
					musicItem.setPlaycount(itemObject.getString("playcount"));
					musicItem.setSinggername(itemObject.getString("singgername"));
			        musicItem.setTitle(itemObject.getString("title"));
					musicItem.setUrl(itemObject.getString("url"));
			        this$0.mMusicList.add(musicItem);
				}
				Logger.log("______________________________________------------_________________________");
				// The album is stored as a history entry of type "music", keyed by mAlbumID and
				// stamped with the current time.
				PlayItem item=new PlayItem();
				item.setPicUrl(this$0.mMusicAlmbum.getPic());
				item.setTimeMillis(System.currentTimeMillis());
				item.setTitle(this$0.mMusicAlmbum.getCdName());
				item.setDesc("music");
				item.setType("music");
				item.setUrl(this$0.mGetURL);
				item.setWorkId(this$0.mAlbumID);
				this$0.myDb.addHistory(item);
				// These run only after every field has parsed, so the views are never redrawn from
				// a partly parsed response.
				this$0.UpdateAlbumInfo();
				this$0.SwipAdv();
			}
			catch (final Exception ex) {
				ex.printStackTrace();
				Log.e(this$0.tag, ex.toString());
				// onFailure never reads its request argument, so passing null is accepted.
				onFailure(null, ex.toString());
			}
			try {	
				// Runs after either path. If onFailure has already dismissed the dialog, isShowing
				// is false and this does nothing.
				if (this$0 != null && this$0.waitDialog.isShowing()){
					this$0.waitDialog.dismiss();
					this$0.mLoadingProgress.setVisibility(View.GONE);
				}
			} catch (Exception e) {
			}
        }
    }
