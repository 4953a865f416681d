/*
 * Shows the play history read from BookStore in a list and opens the matching screen when a row is
 * tapped. onCreateView reads the history once into historyList, passes that same list to a
 * HistoryAdapter and registers itself as the click listener. onItemClick then reads the tapped
 * entry from historyList by position. The target screen depends on the entry's desc value: video
 * kinds open the detail screen, music kinds the music player, and anything else the advertising
 * screen.
 */
package com.dorrorel.videoplayer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorrorel.music.MusicPlayActivity;
import com.dorrorel.db.BookStore;
import com.dorrorel.fragment.ScrollPauseFragment;
import com.dorrorel.videoplayer.model.PlayItem;
import com.galnovan.json.Logger;

import java.util.ArrayList;
import java.util.List;

public final class HistoryFragment extends ScrollPauseFragment implements AdapterView.OnItemClickListener{
	private BookStore dbHelper;
	private List historyList;
	private HistoryAdapter adapter;
	private Context context;
	private View rootView;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger.log("我来了  历史");
		context = getActivity();
		rootView = inflater.inflate(R.layout.activity_lishi, null);
		ListView localListView = (ListView)rootView.findViewById(R.id.listview_shoucang_movies);

		// If getting the database or running its query throws, an empty list is used, so the
		// adapter and click handler still work with zero rows.
		try {
			dbHelper = BookStore.getInstance(context);
			historyList = dbHelper.getHistory();
		} catch (Exception e) {
			historyList = new ArrayList();
			e.printStackTrace();
		}
		adapter = new HistoryAdapter(this,historyList, context);
		localListView.setOnItemClickListener(this);
		localListView.setAdapter(adapter);

		return rootView;
	}

	@Override
	public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
		try {
			// The size check stops a position beyond the list from throwing, and a null entry is
			// skipped.
			if ((this.historyList != null) && (this.historyList.size() > paramInt)) {

				PlayItem playItem = (PlayItem)this.historyList.get(paramInt);
				if (playItem != null) {
					String tag = playItem.getDesc();
					// movie, tvplay, tvshow and comic fall through to the final else, which opens
					// VideoDetailActivity. A null desc throws here and ends in the catch below,
					// which only logs.
					if (!(tag.contentEquals("movie")) && !(tag.contentEquals("tvplay")) && !(tag.contentEquals("tvshow")) && !(tag.contentEquals("comic"))) {
						if ((tag.contentEquals("music")) || (tag.contentEquals("musicplay"))) {
							Intent localIntent2 = new Intent();
							localIntent2.putExtra("strWorkID", playItem.getWorkId());
							localIntent2.putExtra("tag", tag);
							localIntent2.putExtra("type", "list");
							localIntent2.putExtra("hostUrl", playItem.getUrl());
							localIntent2.setClass(getActivity(), MusicPlayActivity.class);
							startActivity(localIntent2);
						} else {
							Intent autgIntent = new Intent();
							autgIntent.putExtra("tag", tag);
							autgIntent.putExtra("hostUrl", playItem.getUrl());
							autgIntent.putExtra("type", playItem.getType());
							autgIntent.putExtra("strMovieID", playItem.getWorkId());
							autgIntent.putExtra("strMovieName",playItem.getTitle());
							autgIntent.putExtra("strPicurl",playItem.getPicUrl());
							autgIntent.putExtra("strSiteName", "Example Cinema");
							autgIntent.putExtra("strWorkID", playItem.getWorkId());
							autgIntent.setClass(getActivity(), Activity_Advertising.class);
							startActivity(autgIntent);
						}
					} else {
						Intent localIntent1 = new Intent();
						localIntent1.putExtra("strWorkID", playItem.getWorkId());
						localIntent1.putExtra("tag", tag);
						localIntent1.putExtra("hostUrl", playItem.getUrl());
						localIntent1.setClass(getActivity(), VideoDetailActivity.class);
						startActivity(localIntent1);
					}
				}
			}
		} catch (Exception localException) {
			Logger.log("item单击事件出错" + localException.getMessage());
		}
	}
}
