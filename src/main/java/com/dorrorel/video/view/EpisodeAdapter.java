package com.dorrorel.video.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorrorel.View.AlmasTextView;
import com.dorrorel.videoplayer.R;
import com.dorrorel.videoplayer.VideoDetailActivity;
import com.dorrorel.videoplayer.model.ItemGroup;
import com.dorrorel.videoplayer.model.Subscription;

import java.util.ArrayList;

/**
 * Grid adapter over a series' loaded items; each item is a Subscription whose getTitle() text is
 * shown as the cell title.
 */
public final class EpisodeAdapter extends BaseAdapter {
	VideoDetailActivity activity = null; 
	ItemGroup series = null;
	LayoutInflater inflater = null;
	ArrayList episodes = null;
	public EpisodeAdapter(VideoDetailActivity activity, ItemGroup series)
	{
		this.activity = activity;
		this.series = series;
		inflater = LayoutInflater.from(this.activity);
		this.episodes = series.getItems();
	}
	/**
	 * A null item list is treated as empty, so getView is never asked for a cell.
	 */
	public final int getCount() {
		return episodes==null?0:episodes.size();
	}
	public final Object getItem(int arg0) {
		return episodes==null?null:(Subscription)episodes.get(arg0);
	}
	public final long getItemId(int arg0) {
		return arg0;
	}
	/**
	 * Recycled cells reuse the holder stored in their tag. CR and LF are stripped so the title
	 * stays on one line.
	 */
	public final View getView(int arg0, View arg1, ViewGroup arg2) {
		EpisodeHolder holder = null;
		if(arg1==null)
		{
			LayoutInflater inflater = LayoutInflater.from(activity);
			arg1 = inflater.inflate(R.layout.detail_gridview_item, null);
			holder = new EpisodeHolder(this);
			holder.titleView = (AlmasTextView)arg1.findViewById(R.id.text);
			arg1.setTag(holder);
		}
		else
		{
			holder = (EpisodeHolder)arg1.getTag();
		}
		Subscription item = (Subscription)episodes.get(arg0);
		String text = item.getTitle().replace("\n", "");
		text = text.replace("\r", "");
		holder.titleView.setText(text);
		return arg1;
	}

}
