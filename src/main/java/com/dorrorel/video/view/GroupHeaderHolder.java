/*
 * Caches the icon, title and more views of one ChannelGroupAdapter group header.
 */
package com.dorrorel.video.view;

import android.widget.ImageView;

import com.dorrorel.View.AlmasTextView;

final class GroupHeaderHolder {
	final ChannelGroupAdapter owner;
	ImageView icon;
	AlmasTextView titleView;
	AlmasTextView moreView;
	GroupHeaderHolder(final ChannelGroupAdapter owner) {
		this.owner = owner;
	}
}
