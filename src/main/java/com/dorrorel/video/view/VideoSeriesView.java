/*
 * Compound view on a detail screen that shows either a series' episodes or a list of items in a
 * three-column grid. showSeries builds an EpisodeAdapter over the group's loaded items and, when
 * the total exceeds 60, fills a tab strip with episode ranges. showList instead puts a
 * DetailGridAdapter over a given list. Both attach a click handler that is given this view. The
 * progress bar, the stored listener and the list type are each set through their own calls.
 */
package com.dorrorel.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dorrorel.video.adapter.DetailGridAdapter;
import com.dorrorel.videoplayer.R;
import com.dorrorel.videoplayer.VideoDetailActivity;
import com.dorrorel.videoplayer.model.ItemGroup;
import com.galnovan.json.Logger;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class VideoSeriesView extends LinearLayout {
	MyGridView gridView = null;
	RelativeLayout tabArea = null;
	TabPageIndicator rangeIndicator = null;
	VideoDetailActivity activity = null;
	Context context;
	EpisodeAdapter adapter = null;
	SeriesSelectListener listener = null;
	/**
	 * Stays -1 until setSeriesSelectedListener stores a value.
	 */
	int listType =  -1;
	ProgressBar progressBar;
	public VideoSeriesView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context =context;
	    this.initViews();
	}

	public VideoSeriesView(Context context) {
		super(context);
		this.context =context;
		this.initViews();
	}
	private void initViews()
	{
		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.video_series_layout, this);
		gridView = (MyGridView) this.findViewById(R.id.tvshow_list);
		tabArea = (RelativeLayout) this.findViewById(R.id.series_tab_area);
		rangeIndicator = (TabPageIndicator) this.findViewById(R.id.series_sorts);
		progressBar = (ProgressBar)findViewById(R.id.progressBar1);
	}
	// one tab per 60 episodes
	private void setupTabs(ItemGroup series ,int selectedPage,com.viewpagerindicator.OnTabSelectedListener listener)
	{		
		tabArea.setVisibility(View.VISIBLE);
		int count =series.getCount();
		int left = count % 60;
		// Labels are 1-based inclusive ranges, and the last tab ends at the total. Example: 130
		// items gives 2 full tabs plus one for the remainder of 10, labelled 1--60, 61--120 and
		// 121--130, while 120 items gives just two tabs.
		int tabs = count / 60 + (left >0?1:0);	
		ArrayList<String> headers = new ArrayList<String>();	
		for(int ii=0;ii<tabs;ii++)
		{		
			if(ii==tabs-1)
			{
				String header=""+(ii*60+1)+"--"+count;
				headers.add(header);
			}
			else
			{
				String header=""+(ii*60+1)+"--"+((ii+1)*60);
				headers.add(header);
			}
		}
		this.rangeIndicator.setTabTitles(headers);
		this.rangeIndicator.setOnTabSelectedListener(listener);
		// selectedPage picks the highlighted tab, and tab selections go to the caller's listener.
		this.rangeIndicator.setCurrentItem(selectedPage);
	}
	public final void setProgressVisibility(int visible)
	{
		if(progressBar!=null)
			progressBar.setVisibility(visible);
	}
	/**
	 * Only stores the listener and list type; nothing here redraws the grid.
	 */
	public final void setSeriesSelectedListener(SeriesSelectListener listener, int listType)
	{
		this.listType=listType;
		this.listener = listener;
	}
	public final void showSeries(VideoDetailActivity activity, ItemGroup series, com.viewpagerindicator.OnTabSelectedListener listener,int selectedPage)
	{	
		// A null series changes nothing. The log line compares the total from getCount with the
		// number of items loaded so far.
		if(series==null) return;
		int count = series.getCount();
		Logger.log("total="+count+" currentcount="+series.getItems().size());
		this.activity = activity;
		// With a zero count the grid keeps whatever adapter it already had.
		if(count>0)
		{
			// Tabs are set up only above 60 items; a smaller series leaves the tab area's
			// visibility as it was.
			if(count>60)
			{
				setupTabs(series,selectedPage,listener); 
			}	
			// A new EpisodeAdapter is made on each call, reading the group's items as they are at
			// that moment.
			adapter = new EpisodeAdapter(this.activity,series);				
			gridView.setVisibility(View.VISIBLE);
			gridView.setNumColumns(3);			
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new SeriesItemClickHandler(this));					
		}	
	}
	public final void showList(VideoDetailActivity activity, ArrayList subscriptions)
	{
		// Touches neither the tab area nor the stored activity, so tabs from an earlier showSeries
		// stay as they were.
		DetailGridAdapter vodAdapter = new DetailGridAdapter(activity,subscriptions);		
		gridView.setVisibility(View.VISIBLE);
		gridView.setNumColumns(3);			
		gridView.setAdapter(vodAdapter);
		gridView.setOnItemClickListener(new SeriesItemClickListener(this));
	}
	
}
