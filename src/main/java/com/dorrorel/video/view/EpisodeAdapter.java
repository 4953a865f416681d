/*
 * Lists a series' loaded items in a grid, one title per cell, reusing cells through an
 * EpisodeHolder kept in each view's tag. The activity supplies the inflater, and the ItemGroup
 * supplies the items once, at construction.
 */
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
		// Items are read once here. getCount and getView use this list, and a null list gives an
		// empty grid.
		this.episodes = series.getItems();
	}
	public final int getCount() {
		return episodes==null?0:episodes.size();
	}
	public final Object getItem(int position) {
		// Returns null when there is no list; otherwise the position must be in range.
		return episodes==null?null:episodes.get(position);
	}
	public final long getItemId(int position) {
		return position;
	}
	public final View getView(int position, View convertView, ViewGroup parent) {
		EpisodeHolder holder = null;
		if(convertView==null)
		{
			convertView = inflater.inflate(R.layout.detail_gridview_item, null);
			holder = new EpisodeHolder(this);
			holder.titleView = (AlmasTextView)convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		}
		else
		{
			holder = (EpisodeHolder)convertView.getTag();
		}
		// The title must be non-null. Line breaks are removed, so a title such as "Ep\r\n12" shows
		// as "Ep12" on one line.
		Subscription item = (Subscription)episodes.get(position);
		String text = item.getTitle().replace("\n", "");
		text = text.replace("\r", "");
		holder.titleView.setText(text);
		return convertView;
	}

}
