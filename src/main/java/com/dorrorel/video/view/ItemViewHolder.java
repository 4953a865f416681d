package com.dorrorel.video.view;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches the views of one long-video cell (mode 0, channel_video_item), kept in the cell's tag.
 */
final class ItemViewHolder {
	final ChannelVideoAdapter owner;
	TextView badgeText, titleText, subtitleText, timeText;
	RelativeLayout container;
	ImageView iconImage, coverImage;

	ItemViewHolder(ChannelVideoAdapter owner)
	{
		this.owner = owner;
	}
}
