/*
 * Shows a home page built from a list of playlists, fetched from the fragment's url or taken from
 * CacheManager. onCreateView calls loadHome, which either binds a cached menu at once or sends a
 * GET whose HomeRequestCallback stores the result and calls bindHomeData. bindHomeData turns the
 * playlist with id index_flash into an auto-advancing banner header and every other playlist into
 * an expanded group of the ExpandableListView. It then posts 100 or -100 to uiHandler, whose
 * HomeHandler reveals either the content or the retry layout. Banner state sits in package-private
 * fields that BannerHandler and BannerClickListener read.
 */
package com.dorrorel.videoplayer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import lib.cache.core.CacheManager;
import com.net.http.HttpClient2;
import com.net.http.request.core.HttpMethod;
import com.net.http.request.core.RequestParams;
import com.dorrorel.fragment.ScrollPauseFragment;
import com.dorrorel.music.MusicPlayActivity;
import com.dorrorel.video.view.ChannelGroup;
import com.dorrorel.video.view.ChannelGroupAdapter;
import com.dorrorel.video.view.ChannelVideoAdapter;
import com.dorrorel.videoplayer.model.MovieDetail;
import com.dorrorel.videoplayer.model.Playlist;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.galnovan.json.Logger;
import com.galnovan.json.SliceMenu;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class HomeFragment extends ScrollPauseFragment implements
		AdapterView.OnItemClickListener {
	RelativeLayout homeScrollView = null;
	private LinkedHashMap cacheMap = null;
	ArrayList homeList;
	ChannelGroupAdapter sectionAdapter = null;
	CacheManager cache = null;
	RelativeLayout waitLayout = null;
	View rootView;
	private View headerView = null;
	private View placeholderView = null;
	private Context context;

	private String url = "";

	/**
	 * uiHandler receives 100 on success and -100 on failure, posted by loadHome, bindHomeData and
	 * HomeRequestCallback.
	 */
	Handler uiHandler = new HomeHandler(HomeFragment.this);

	public HomeFragment() {
	}

	public HomeFragment(String page, String url) {
		this.url = url;
		pageKey = page;
	}

	// 加载首页
	final void loadHome() {
		try {
			// HomeRequestCallback stores "HomeTime" with an expiry of 10800. While it is
			// returned, no request is sent.
			SliceMenu home = (SliceMenu) cache.get("HomeTime");
			// A cached menu is bound synchronously; a sent request binds later from the callback,
			// with the fresh result on success or the "Home" entry on failure.
			if (home != null) {
				homeList = home.getSlices();
				bindHomeData();
				return;
			} else {
				HttpClient2 client = new HttpClient2();
				RequestParams params = new RequestParams();
				client.send(HttpMethod.GET, url, params, new HomeRequestCallback(HomeFragment.this));
			}
		} catch (Exception e) {
			// Any exception here, a failed cast of the cached object included, ends in the retry
			// layout.
			Logger.log("绑定首页数据错误:" + e);
			uiHandler.sendEmptyMessage(-100);
		}
	}

	/**
	 * When siteName is "browser", the item opens in Activity_WebView; otherwise pubDate picks the
	 * screen: movie, tvplay, tvshow and comic go to VideoDetailActivity, music and musicplay go to
	 * MusicPlayActivity, and any other value goes to Activity_Advertising. Every branch passes the
	 * summary as hostUrl.
	 */
	final void openItem(MovieDetail md) {
		if (!md.getSiteName().contentEquals("browser")) {
			String type = md.getPubDate();
			if (type.contentEquals("movie") || type.contentEquals("tvplay")
					|| type.contentEquals("tvshow")
					|| type.contentEquals("comic")) {
				Intent intent = new Intent();
				intent.putExtra("strWorkID", md.getId());
				intent.putExtra("tag", md.getPubDate());
				intent.putExtra("hostUrl", md.getSummary());
				intent.setClass(context, VideoDetailActivity.class);
				startActivity(intent);
			} else if (type.contentEquals("music")
					|| type.contentEquals("musicplay")) {

				Intent intent = new Intent();
				intent.putExtra("strWorkID", md.getId());
				intent.putExtra("tag", md.getPubDate());
				intent.putExtra("type", "list");
				intent.putExtra("hostUrl", md.getSummary());
				intent.setClass(context, MusicPlayActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.putExtra("hostUrl", md.getSummary());
				intent.putExtra("type", md.getPubDate());
				intent.putExtra("strMovieID", md.getLanguage());
				intent.putExtra("strMovieName", md.getTitle());
				// strPicurl is filled from getType, the same getter bindHomeData uses as the
				// banner image URL.
				intent.putExtra("strPicurl", md.getType());
				intent.putExtra("strSiteName", "Example Media");
				intent.putExtra("strWorkID", md.getId());
				intent.setClass(context, Activity_Advertising.class);
				startActivity(intent);
			}
		} else {
			Intent intent = new Intent();
			intent.putExtra("hostUrl", md.getSummary());
			intent.setClass(context, Activity_WebView.class);
			intent.putExtra("name", md.getTitle());
			startActivity(intent);
		}
	}

	final void bindHomeData() {

		// 绑定首页Banner
		int sectionCount = homeList.size();
		// An empty list posts -100 and leaves the list view untouched.
		if (sectionCount > 0) {
			sectionAdapter = new ChannelGroupAdapter(context, imageLoader);
			listView = (ExpandableListView) rootView
					.findViewById(R.id.expandableListView);
			listView.setGroupIndicator(null);
			List<ChannelGroup> groups = sectionAdapter.getGroups();
			for (int j = 0; j < sectionCount; j++) {
				if (((Playlist) homeList.get(j)).getId().contentEquals(
						"index_flash")) {
					// headerView is created only once, so the banner is built at most once per
					// fragment instance even if bindHomeData runs again.
					if (headerView == null) {
						LayoutInflater mInflater = (LayoutInflater) context
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						headerView = mInflater.inflate(R.layout.home_top, null);
						listView.addHeaderView(headerView, null, false);

						// 显示首页的Banner
						Playlist itemList = (Playlist) homeList.get(j);
						try {
							bannerData = itemList
									.getItems();
							int bannerCount = bannerData.size();
							Logger.log("guanggaolist:" + bannerCount);
							// One dot indicator and one page view are made per banner entry, at
							// the same indices as bannerData, and each page's tag holds its index
							// for BannerClickListener.
							bannerIndicators = new ImageView[bannerCount];
							LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.FILL_PARENT, 200);
							viewPager = (ViewPager) headerView.findViewById(R.id.pager);
							indicatorLayout = (LinearLayout) headerView
									.findViewById(R.id.ll_pager_num);
							bannerPosition = 0;

							for (int i = 0; i < bannerCount; i++) {
								ImageView iv = new ImageView(context);
								LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
										8, 8);
								iv.setLayoutParams(mParams);
								bannerIndicators[i] = iv;
								// The first dot starts selected, matching bannerPosition 0.
								if (i == 0) {
									bannerIndicators[i]
											.setBackgroundResource(R.drawable.selectedflag);
								} else {
									bannerIndicators[i]
											.setBackgroundResource(R.drawable.unselectedflag);
								}

								ImageView image = new ImageView(context);
								image.setLayoutParams(Params);
								image.setImageResource(R.drawable.top_default_bg);
								image.setScaleType(ImageView.ScaleType.FIT_XY);
								bannerViews.add(image);
								image.setOnClickListener(new BannerClickListener(HomeFragment.this));
								image.setTag(Integer.valueOf(i));
								indicatorLayout.addView(iv);
							}
							bannerAdapter = new ViewPagerAdapter(HomeFragment.this);
							viewPager.setAdapter(bannerAdapter);
							ImageLoader bannerLoader = ImageLoader
									.getInstance();
							DisplayImageOptions bannerOptions = new DisplayImageOptions.Builder()
									.cacheInMemory(true).cacheOnDisc(true)
									.imageScaleType(ImageScaleType.EXACTLY)
									.bitmapConfig(Bitmap.Config.ARGB_8888)
									.build();
							// Pages start with top_default_bg, and ImageLoader then replaces each
							// one with the image at the entry's getType URL, cached in memory and
							// on disc.
							for (int i = 0; i < bannerCount; i++) {
								ImageView image = (ImageView) bannerViews.get(i);
								bannerLoader.displayImage(
										((MovieDetail) bannerData.get(i)).getType(),
										image, bannerOptions);
							}
							// Starts the five-second auto-advance once all pages exist.
							bannerHandler.sendEmptyMessageDelayed(1, 5000);
							viewPager
									.setOnPageChangeListener(new PageChangeListener(HomeFragment.this));
						} catch (Exception e) {
							Logger.log("BindGuangGao error:"
									+ e);
						}
					}
				} else {
					// Non-banner playlists map name, description, id and items onto a group's
					// title, type, id and videos.
					ChannelGroup group = new ChannelGroup();
					group.title = ((Playlist) homeList.get(j))
							.getName();
					group.type = ((Playlist) homeList.get(j))
							.getDescription();
					group.id = ((Playlist) homeList.get(j))
							.getId();
					group.videos = ((Playlist) homeList
							.get(j)).getItems();
					groups.add(group);
				}
			}
			// The fragment receives item clicks and resolves them in onItemClick through
			// ChannelVideoAdapter.
			sectionAdapter.setOnItemClickListener(this);
			sectionAdapter.setGroups(groups);
			listView.setAdapter(sectionAdapter);
			listView.clearFocus();
			// Image loading pauses during scroll or fling according to the inherited pauseOnScroll
			// and pauseOnFling flags.
			PauseOnScrollListener listener = new PauseOnScrollListener(
					imageLoader, pauseOnScroll, pauseOnFling);
			listView.setOnScrollListener(listener);
			int groupCount = sectionAdapter.getGroupCount();
			// Every group is expanded up front, so all sections show without taps.
			for (int i = 0; i < groupCount; i++) {
				listView.expandGroup(i);
			}
			listView.clearFocus();
			uiHandler.sendEmptyMessage(100);
		} else {
			uiHandler.sendEmptyMessage(-100);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 获取管理类
		if(rootView==null){
			// rootView is kept across view recreation, so a returning fragment reuses the inflated
			// layout and loadHome runs again against it.
			rootView = inflater.inflate(R.layout.activity_home, null);
		}
		waitLayout = (RelativeLayout) rootView
				.findViewById(R.id.rel_waitlayout);
		rootView.findViewById(R.id.detail_titlebar).setVisibility(View.GONE);
		homeScrollView = (RelativeLayout) rootView
				.findViewById(R.id.home_scrollview);
		context = getActivity();
		cache = CacheManager.getInstance(context);
		loadHome();
		return rootView;
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Once homeList is nulled, bindHomeData needs loadHome or the callback to refill it before
		// it can run.
		if (homeList != null) {
			homeList.clear();
			homeList = null;
		}

	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Logger.log("onItemClick Laile.....");
		ChannelVideoAdapter va = (ChannelVideoAdapter) parent.getAdapter();
		// The position goes to the group's ChannelVideoAdapter, which returns the MovieDetail for
		// openItem.
		openItem(va.getVideo(position));
	}

	@Override
	public void onResume() {
		super.onResume();
	
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
	}

	/**
	 * Banner state read by BannerHandler and BannerClickListener: bannerPosition indexes
	 * bannerViews, which run parallel to bannerData.
	 */
	ImageView[] bannerIndicators;
	LinearLayout indicatorLayout;
	int bannerPosition = 0;
	ViewPagerAdapter bannerAdapter = null;
	ArrayList bannerViews = new ArrayList();
	ArrayList bannerData = null;
	ViewPager viewPager = null;
	Handler bannerHandler = new BannerHandler(HomeFragment.this);

}
