/*
 * Keeps the title view of one EpisodeAdapter cell for reuse.
 */
package com.dorrorel.video.view;

import com.dorrorel.View.AlmasTextView;

final class EpisodeHolder {
	final EpisodeAdapter owner;
	AlmasTextView titleView;
	
	EpisodeHolder(final EpisodeAdapter owner)
	{
		this.owner = owner;
	}
}
