/*
 * Feeds a grid with one text cell per Channel from the list passed in, showing each channel name
 * with line breaks removed. Cells are inflated once and then reused through a GridItemHolder kept
 * in the view tag, so the text view is looked up only on first inflation.
 */
package com.dorrorel.video.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorrorel.View.AlmasTextView;
import com.dorrorel.videoplayer.R;
import com.dorrorel.videoplayer.VideoDetailActivity;
import com.dorrorel.videoplayer.model.Channel;

import java.util.ArrayList;

public final class DetailGridAdapter extends BaseAdapter {
	VideoDetailActivity activity  = null;
	ArrayList           items     = null;
	LayoutInflater      inflater  = null;

	public DetailGridAdapter(VideoDetailActivity activity, ArrayList itemList) {
		this.activity = activity;
		this.items = itemList;
		this.inflater = LayoutInflater.from(activity);
	}

	public final int getCount() {
		// A null list counts as empty, so the grid shows no cells.
		return this.items == null ? 0 : this.items.size();
	}

	public final Object getItem(int position) {
		return this.items == null ? null : this.items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View view, ViewGroup parent) {
		GridItemHolder holder;
		if (view == null) {
			view = LayoutInflater.from(this.activity).inflate(R.layout.detail_gridview_item, null);
			holder = new GridItemHolder(this);
			holder.textView = (AlmasTextView) view.findViewById(R.id.text);
			view.setTag(holder);
		} else {
			holder = (GridItemHolder) view.getTag();
		}

		// Every list entry must be a Channel, or this cast fails.
		Channel channel = (Channel) this.items.get(position);
		
		// Removing both break characters keeps a name on one line, e.g. "A\r\nB" is shown as "AB".
		holder.textView.setText(channel.getName().replace("\n", "").replace("\r", ""));
		
		return view;
	}
}
