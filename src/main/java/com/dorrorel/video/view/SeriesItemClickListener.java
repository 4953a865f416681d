package com.dorrorel.video.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * Parts-grid taps of a movie. Reads the view's listener and listType at click time, since the
 * activity sets them after the grid is filled.
 */
final class SeriesItemClickListener implements AdapterView.OnItemClickListener {
	final VideoSeriesView seriesView;

	SeriesItemClickListener(VideoSeriesView seriesView) {
		this.seriesView = seriesView;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (seriesView.listener != null)
			seriesView.listener.onSeriesSelected(position, seriesView.listType);
	}
}
