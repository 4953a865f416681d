/*
 * Caches the views of one mode-1 ChannelVideoAdapter cell, so a recycled cell skips view lookups.
 */
package com.dorrorel.video.view;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ChannelVideoHolder {
	final ChannelVideoAdapter owner;
	ImageView  labelImage, poster;
	TextView duration, hotCount, titleView;
	RelativeLayout itemArea;
	
	ChannelVideoHolder(ChannelVideoAdapter owner)
	{
		this.owner = owner;
	}
}
