/*
 * Feeds an expandable list in which each ChannelGroup is a group. A group's header shows its title
 * and an icon picked by its type. Its single child row is a grid of all the group's videos. Each
 * child bind builds a fresh ChannelVideoAdapter, with the cell mode and column count chosen by the
 * group id. The header's more view carries the group's type as its tag, so GroupClickListener can
 * pass it to MainActivity.selectChannel. setGroups replaces the group list as a whole, and the
 * item click listener in force at bind time is attached to each grid as it is bound.
 */
package com.dorrorel.video.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;

import com.dorrorel.View.AlmasTextView;
import com.dorrorel.videoplayer.MainActivity;
import com.dorrorel.videoplayer.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class ChannelGroupAdapter extends BaseExpandableListAdapter {
	private android.widget.AdapterView.OnItemClickListener itemClickListener;
	private int maxCount = 0;
	private List groups = new ArrayList();
	private Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	MainActivity activity;

	/**
	 * context must be a MainActivity, since it is cast here for GroupClickListener's use; any
	 * other Context throws ClassCastException.
	 */
	public ChannelGroupAdapter(Context context, ImageLoader imageLoader) {
		this.context = context;
		this.imageLoader = imageLoader;
		maxCount = 18;
		activity = (MainActivity) context;
	}

	private ChannelVideoAdapter createVideoAdapter(ArrayList list, int type) {
		return new ChannelVideoAdapter(context, list,
				type, imageLoader);
	}

	/**
	 * Indexes the group's videos directly, though getChildrenCount reports one child per group.
	 */
	public final Object getChild(int groupPosition, int childPosition) {
		return ((ChannelGroup) groups.get(groupPosition)).videos
				.get(childPosition);
	}

	public final long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public final View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChannelGridHolder holder = null;
		// A fresh row inflates the grid layout and stores its holder in the tag; a recycled row
		// takes the holder back from the tag.
		if (convertView == null) {
			holder = new ChannelGridHolder(this);
			inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.view, null);
			holder.gridView = (MyGridView) convertView
					.findViewById(R.id.GridView_toolbar);
			holder.gridView.setGravity(Gravity.CENTER);
			holder.gridView.setHorizontalSpacing(10);
			convertView.setTag(holder);
		} else {
			holder = (ChannelGridHolder) convertView.getTag();
		}
		// "channel_video" groups use the three-column layout, all others the short-video layout
		if (((ChannelGroup) groups.get(groupPosition)).id
				.contentEquals("channel_video")) {
			holder.gridView.setNumColumns(3);
			// The group's id must be non-null for the check above. A new adapter is built on every
			// bind over the group's own videos list, so the grid shows that list's contents at
			// bind time.
			holder.gridView
					.setAdapter(createVideoAdapter(
							((ChannelGroup) groups.get(groupPosition)).videos,
							0));
		} else {
			holder.gridView.setNumColumns(2);
			holder.gridView
					.setAdapter(createVideoAdapter(
							((ChannelGroup) groups.get(groupPosition)).videos,
							1));
		}
		// The listener is read at bind time, so grids bound before setOnItemClickListener keep the
		// old one until they are rebound.
		holder.gridView.setOnItemClickListener(itemClickListener);
		return convertView;
	}

	/**
	 * Every group has exactly one child: the grid row that holds all of its videos.
	 */
	public final int getChildrenCount(int groupPosition) {
		return 1;
	}

	public final Object getGroup(int groupPosition) {
		// Returns the title string, not the ChannelGroup; getGroupView shows it through toString.
		return ((ChannelGroup) this.groups.get(groupPosition)).title;
	}

	public final int getGroupCount() {
		return groups.size();
	}

	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public final View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.homeitem_header_frame, null);
			GroupHeaderHolder holder = new GroupHeaderHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.img_homeicon);
			holder.moreView = (AlmasTextView) convertView.findViewById(R.id.hot_more);
			holder.titleView = (AlmasTextView) convertView.findViewById(R.id.hot_title);
			convertView.setTag(holder);
		}
		// A position past the end of the current list hides the header instead of reading out of
		// range.
		if (groupPosition >= groups.size()) {
			convertView.setVisibility(View.GONE);
		} else {
			convertView.setVisibility(View.VISIBLE);
			GroupHeaderHolder headerHolder = (GroupHeaderHolder) convertView
					.getTag();
			// The group's type rides on the more view's tag for GroupClickListener. A new listener
			// is attached on each bind.
			headerHolder.moreView
					.setTag(((ChannelGroup) groups.get(groupPosition)).type);
			headerHolder.moreView.setOnClickListener(new GroupClickListener(this));
			headerHolder.titleView.setText(getGroup(groupPosition).toString());
			// type must be non-null. movie, tvplay, tvshow, music and sport each get their own
			// icon, and any other type gets the universal one.
			if (((ChannelGroup) groups.get(groupPosition)).type.contentEquals("movie")) {
				headerHolder.icon.setImageResource(R.drawable.home_icon_movie);
			} else if (((ChannelGroup) groups.get(groupPosition)).type.contentEquals("tvplay")) {
				headerHolder.icon.setImageResource(R.drawable.home_icon_tvplay);
			} else if (((ChannelGroup) groups.get(groupPosition)).type.contentEquals("tvshow")) {
				headerHolder.icon.setImageResource(R.drawable.home_icon_tvshow);
			} else if (((ChannelGroup) this.groups
					.get(groupPosition)).type.contentEquals("music")) {
				headerHolder.icon.setImageResource(R. drawable.home_icon_music);
			} else if (((ChannelGroup) this.groups
					.get(groupPosition)).type.contentEquals("sport")) {
				headerHolder.icon.setImageResource(R. drawable.home_icon_sport);
			} else {
				headerHolder.icon.setImageResource(R.drawable.home_icon_unversal);
			}
		}
		return convertView;
	}

	public final boolean hasStableIds() {
		return true;
	}

	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public final void onGroupCollapsed(int groupPosition) {

	}

	public final void setGroups(List channelGroups) {
		// Keeps the caller's list itself and notifies no observers, so the list view shows the new
		// groups only on its next refresh.
		this.groups = channelGroups;
	}

	public final List getGroups() {
		return this.groups;
	}

	public final void setOnItemClickListener(
			AdapterView.OnItemClickListener listener) {
		this.itemClickListener = listener;
	}
}
