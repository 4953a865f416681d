/*
 * Holds the grid view of one ChannelGroupAdapter child row for reuse.
 */
package com.dorrorel.video.view;

final class ChannelGridHolder {
	final ChannelGroupAdapter owner;
	MyGridView gridView;
	ChannelGridHolder(ChannelGroupAdapter owner)
	{
		this.owner = owner;
	}	
}
