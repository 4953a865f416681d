package com.dorrorel.video.view;

/**
 * Told which grid item was tapped. listType 1 means position indexes the movie's parts list,
 * 2 the episode list of a series.
 */
public interface SeriesSelectListener {
	void onSeriesSelected(int position, int listType);
}
