/*
 * Shows one channel's videos in a pull-to-refresh grid, with optional filter tab bars and a sort
 * bar. onCreateView builds the views and gets filter definitions either from CacheManager or over
 * HTTP, rendering them with renderFilters. It then calls loadMovies, which sends a GET for one
 * page built from offset, pageSize and the selected filter values in params. Results and failures
 * return through callbacks and RefreshHandler messages, which switch between the grid, a wait
 * layout and a refresh prompt.
 */
package com.dorrorel.videoplayer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import lib.cache.core.CacheManager;
import com.net.http.HttpClient2;
import com.net.http.request.core.HttpMethod;
import com.net.http.request.core.RequestParams;
import com.dorrorel.fragment.ScrollPauseFragment;
import com.dorrorel.music.MusicPlayActivity;
import com.dorrorel.pull_to_refresh_view.OnFooterRefreshListener;
import com.dorrorel.pull_to_refresh_view.OnHeaderRefreshListener;
import com.dorrorel.pull_to_refresh_view.PullToRefreshView;
import com.dorrorel.video.view.ChannelTabBar;
import com.dorrorel.videoplayer.model.Catalog;
import com.dorrorel.videoplayer.model.VideoItem;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.galnovan.json.FilterGrid;
import com.galnovan.json.Logger;
import com.galnovan.json.VideoListData;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class MoviesGridFragment extends ScrollPauseFragment implements AdapterView.OnItemClickListener,
	OnHeaderRefreshListener, OnFooterRefreshListener {

	/**
	 * Holds the selected filter values by parameter name; loadMovies sends every entry whose value
	 * is not empty.
	 */
	HashMap params = new HashMap();
	VideoItem channel;
	ArrayList filters;
	LayoutInflater inflater;
	ArrayList movies;
	VideoListAdapter gridAdapter;
	PullToRefreshView  refreshView;
	View rootView;
	LinearLayout condsLayout;
	RelativeLayout topLayout;
	/**
	 * 跳过个数
	 */
	int offset = 0;
	/**
	 * Sent as the end parameter, so a request with offset 0 sends beg=0 and end=18.
	 */
	int pageSize = 18;
	CacheManager cacheManager = null;
	/**
	 * Receives status codes (100, -100, 1001, 444) that switch the visible layouts; renderFilters
	 * sends -100 when it fails.
	 */
	Handler handler = new RefreshHandler(this);
	String channelType;
	String hostUrl;
	RelativeLayout listWaitLayout;

	/**
	 * Shared by every filter tab bar. Each bar carries its filter name and index as tags, so one
	 * listener can tell the bars apart.
	 */
	com.viewpagerindicator.OnTabSelectedListener tabListener = new TabSelectListener(this);
	View.OnClickListener sortClickListener = new SortOptionClickListener(this);

	public MoviesGridFragment(String pageKey, VideoItem channel) {
		this.pageKey = pageKey;
		this.channel = channel;
		// The channel type comes from getDate(). Elsewhere getAuthor() supplies the request tag,
		// getDuration() the list URL and getViews() the filter URL.
		channelType = channel.getDate();
	}

	/**
	 * Only catalogs with at least one sub-item get a bar, and each bar gets one extra title added
	 * at its end. For three catalogs with 4, 0 and 2 sub-items, two bars are added, tagged 0 and
	 * 2, with 5 and 3 titles.
	 */
	final void renderFilters(FilterGrid filtersResult) {
		try{
			filters = filtersResult.getConditions();
			int filterSize = filters.size();
			for(int i=0; i<filterSize; i++){
				Catalog filter = (Catalog) filters.get(i);
				ArrayList subItems = filter.getSubItems();
				if(subItems.size() > 0){
					subItems.add("\u06be\u06d5\u0645\u0645\u0649\u0633\u0649");
					TabPageIndicator cond = (TabPageIndicator) inflater.inflate(R.layout.condsbar_movies_grid, null);
					cond.setTabTitles(subItems);
					cond.setTag(R.id.key, filter.getName());
					cond.setTag(R.id.id, Integer.valueOf(i));
					cond.setOnTabSelectedListener(tabListener);
					condsLayout.addView(cond);
				}
			}
			// When no bar was added, the liebiao toggle button is hidden.
			if(condsLayout != null){
				if(condsLayout.getChildCount() == 0){
					rootView.findViewById(R.id.liebiao).setVisibility(View.GONE);
				}
			}

			// The sort bar is built in the top view from the orders list. Any exception in this
			// method, such as from a null result, shows the failure prompt through handler.
			final ArrayList orders = filtersResult.getOrders();
			RelativeLayout topView = (RelativeLayout) rootView.findViewById(R.id.movies_grid_top);
			ChannelTabBar channelTabBar = new ChannelTabBar(getActivity(), topView, channel, orders);
			channelTabBar.setOnTabClickListener(sortClickListener);
		}catch (Exception e) {
			handler.sendEmptyMessage(-100);
		}
	}

	/**
	 * Sends one page request to the channel's list URL, and the response goes to
	 * VideoListCallback. ReloadClickListener calls this again with the current offset and params.
	 */
	final void loadMovies() {
		Logger.log("getData");
		final String listUrl = channel.getDuration();
		// Channels other than channel_video use two columns; channel_video keeps the layout's
		// column count.
		if(!"channel_video".equals(channelType)){
			gridView.setNumColumns(2);
		}

		RequestParams paramter = new RequestParams();
		paramter.put("tag", channel.getAuthor());
		paramter.put("beg", String.valueOf(offset));
		paramter.put("end", String.valueOf(pageSize));

		if(params != null){
			final Iterator iter = params.entrySet().iterator();
			while (iter.hasNext()) {
				final Map.Entry entry = (Map.Entry) iter.next();
				// Empty values are skipped, so with params {a="", b="x"} only b=x is sent. Values
				// must be Strings, or the cast throws.
				if(!"".equals(entry.getValue()) && ((String) entry.getValue()).length() != 0){
					paramter.put((String)entry.getKey(), (String)entry.getValue());
				}
			}
		}
		// A new client is made for each request, and init and configure run before send.
		final HttpClient2 httpClient =  new HttpClient2();
		httpClient.init();
		httpClient.configure();
		httpClient.send(HttpMethod.GET,listUrl, paramter, new VideoListCallback(this));
	}

	@Override
	public final void onHeaderRefresh() {
		// Both pulls post their task with a 500 ms delay: the header runs ReloadVideoListTask and the
		// footer runs LoadNextPageTask.
		refreshView.postDelayed(new ReloadVideoListTask(this), 500L);
	}

	@Override
	public final void onFooterRefresh() {
		refreshView.postDelayed(new LoadNextPageTask(this), 500L);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// movies is created here, before any view exists, so the size check in onItemClick sees an
		// empty list rather than null before data arrives.
		movies = new ArrayList();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger.log("onCreateView" + channel.getAuthor());
		this.inflater = inflater;
		rootView = inflater.inflate(R.layout.activity_movies_grid, null);
		listWaitLayout = (RelativeLayout) rootView.findViewById(R.id.rel_list_layoutwait);
		cacheManager = CacheManager.getInstance(getActivity());
		condsLayout = (LinearLayout) rootView.findViewById(R.id.conds);
		topLayout = (RelativeLayout) rootView.findViewById(R.id.movies_grid_top);
		refreshView = (PullToRefreshView) rootView.findViewById(R.id.main_pull_refresh_view);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		// gridView is a field inherited from ScrollPauseFragment. It must be set before
		// loadMovies, which changes its column count.
		super.gridView = (GridView) rootView.findViewById(R.id.gv_movies_grid);
		super.gridView.setOnItemClickListener(this);
		ImageButton liebiao = (ImageButton) rootView.findViewById(R.id.liebiao);
		liebiao.setOnClickListener(new ToggleVisibilityListener(this));
		gridView.setOnTouchListener(new HideOnTouchListener(this));

		Logger.log("getCondsData");
		final String FilterUrl = channel.getViews();
		Logger.log("FilterUrl" + FilterUrl);
		// A missing filter URL, including the literal string "null", means no filter bars. The top
		// bar is shown instead, with a sort bar built from a null order list.
		if ((FilterUrl == null) || ("null".equals(FilterUrl)) || (FilterUrl.length() == 0)) {
			Logger.log("我是空");
			topLayout.setVisibility(View.VISIBLE);
			ChannelTabBar channelTabBar = new ChannelTabBar(getActivity(), topLayout, channel, null);
			channelTabBar.setOnTabClickListener(sortClickListener);
		}else{
			// Filters are cached under channel.getAuthor(). A miss fetches them through
			// FilterGridCallback, and a hit renders them at once.
			FilterGrid filterResult = (FilterGrid)this.cacheManager.get(channel.getAuthor());
			if (filterResult == null) {
				RequestParams filterParameter = new RequestParams();
				filterParameter.put("tag", channel.getAuthor());
				HttpClient2 httpClient = new HttpClient2();
				httpClient.send(HttpMethod.GET, FilterUrl, filterParameter, new FilterGridCallback(this));
			}else {
				renderFilters(filterResult);
			}
		}
		// The list request is sent whether or not the filters are still loading.
		loadMovies();

		gridAdapter = new VideoListAdapter(this, getActivity());
		gridView.setAdapter(gridAdapter);
		// Image loading pauses during scroll or fling according to the inherited pauseOnScroll and
		// pauseOnFling flags.
		gridView.setOnScrollListener(new PauseOnScrollListener(imageLoader, pauseOnScroll, pauseOnFling));
		return rootView;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		try {
			Logger.log("position " + position);
			// The target screen depends on the channel tag, not on the tapped item. Video kinds
			// open the detail screen, music kinds the music player, and anything else the
			// advertising screen with the item's title and image.
			if ((movies != null) && (movies.size() > position)) {
				final VideoListData.VideoItem movie = (VideoListData.VideoItem) movies.get(position);
				String tag = channel.getAuthor();
				if ((tag.contentEquals("movie")) || (tag.contentEquals("tvplay")) || (tag.contentEquals("tvshow")) || (tag.contentEquals("comic"))) {
					Intent intent = new Intent();
					// REORDER_TO_FRONT brings an existing instance of the target activity forward
					// instead of starting a new one.
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					intent.putExtra("strWorkID", movie.getId());
					intent.putExtra("tag", tag);
					intent.putExtra("hostUrl", hostUrl);
					intent.setClass(getActivity(), VideoDetailActivity.class);
					startActivity(intent);
				} else if ((tag.contentEquals("music")) || (tag.contentEquals("musicplay"))) {
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					intent.putExtra("strWorkID", movie.getId());
					intent.putExtra("tag", tag);
					intent.putExtra("type", "list");
					intent.putExtra("hostUrl", hostUrl);
					intent.setClass(getActivity(), MusicPlayActivity.class);
					startActivity(intent);
				} else {

					Intent locationIntent = new Intent();
					locationIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					locationIntent.putExtra("tag", tag);
					locationIntent.putExtra("hostUrl", hostUrl);
					locationIntent.putExtra("xiangxiyemianurl", hostUrl);
					locationIntent.putExtra("type", channel.getDate());
					locationIntent.putExtra("strMovieID", movie.getId());
					locationIntent.putExtra("strMovieName",movie.getTitle());
					locationIntent.putExtra("strPicurl",movie.getImgUrl());
					locationIntent.putExtra("strSiteName", "Example Cinema");
					locationIntent.putExtra("strWorkID", movie.getId());
					locationIntent.setClass(getActivity(), Activity_Advertising.class);
					startActivity(locationIntent);
				}
			}
		} catch (Exception e) {
			Logger.log("item单击事件出错" + e.getMessage());
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public final void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
	}
}
