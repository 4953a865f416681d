/*
 * Shows the detail page for one title, either a movie or a series, chosen by whether the launching
 * intent's "tag" extra equals "movie". onCreate reads the tag, the detail URL and the work id from
 * the intent, shows a waiting layout, and sends a GET to the detail URL. Each request hands this
 * activity to a callback object; bindDetail parses a response, swaps in the detail layout and
 * fills it. The series branch then calls loadEpisodes for the current season. Episode picks start
 * the playback flow with shared intent extras, while the like, share and shortcut actions reuse
 * the bound title, poster and URLs.
 */
package com.dorrorel.videoplayer;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.net.http.HttpClient2;
import com.net.http.request.core.HttpMethod;
import com.net.http.request.core.RequestParams;
import com.dorrorel.View.ToastUtil;
import com.dorrorel.db.BookStore;
import com.dorrorel.share.WeChatShareDialog;
import com.dorrorel.video.view.CategoryBar;
import com.dorrorel.video.view.SeriesSelectListener;
import com.dorrorel.video.view.VideoBriefView;
import com.dorrorel.video.view.VideoSeriesView;
import com.dorrorel.videoplayer.model.Channel;
import com.dorrorel.videoplayer.model.ItemGroup;
import com.dorrorel.videoplayer.model.MovieInfo;
import com.dorrorel.videoplayer.model.Pair;
import com.dorrorel.videoplayer.model.PlayItem;
import com.dorrorel.videoplayer.model.Subscription;
import com.dorrorel.videoplayer.model.VideoInfo;
import com.baidu.mobstat.StatActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.galnovan.json.Logger;
import com.galnovan.json.VideoDetailParser;
import com.galnovan.json.MovieInfoParser;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

/**
 * Video Detail Page
 * 
 */
public class VideoDetailActivity extends StatActivity implements View.OnClickListener, SeriesSelectListener {
	
	/**
	 * Favorite icon: bindDetail sets it to the collect drawable when the title is already stored,
	 * and btn_likeClick switches it between that and the selector drawable.
	 */
	ImageView collectImage;
	/**
	 * Favorites store from BookStore.getInstance; it is keyed by movieTag and workId in both
	 * isFavorite calls.
	 */
	BookStore favoriteManager;
	DisplayImageOptions displayOptions;
	ScrollView scrollView;
	
	/**
	 * Copied from the "tag" extra in onCreate; only the exact value "movie" keeps isMovie true.
	 */
	String movieTag = "";
	/**
	 * From the "strWorkID" extra; sent as the "id" parameter in every request and used as the
	 * favorites key.
	 */
	String workId = "";
	boolean isMovie = true;
	
	/**
	 * Only one of seriesDetail and movieDetail is filled, matching isMovie; onKeyDown nulls both
	 * before finishing.
	 */
	VideoInfo seriesDetail = null;
	MovieInfo movieDetail = null;
	
	/**
	 * Episode items indexed by onSeriesSelected for list type 2; that method returns early while
	 * this or its item list is null.
	 */
	ItemGroup episodeList = null;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	/* UI Components */
	TabPageIndicator seasonIndicator = null;
	CategoryBar siteBar = null;
	VideoSeriesView seriesView = null;
	VideoBriefView briefView = null;
	
	/**
	 * Season key sent as "tvid": requestSeries sets it when given a non-null id, and the series
	 * branch of bindDetail fills it from the chosen season when still null.
	 */
	String currentTvId = null;
	View briefIndicator = null;
	View seriesIndicator = null;
	/**
	 * pageStart and pageEnd go out as the "beg" and "end" episode range, 1 to 60 by default.
	 */
	int pageStart = 1;
	int pageEnd = 60;
	/**
	 * -1 means no season chosen yet; a rebind keeps any index chosen before.
	 */
	int seasonIndex = -1;
	int episodePage = 0;

	String posterUrl = "";
	String title = "";
	ImageView posterView = null;
	LinearLayout refreshLayout = null;
	LinearLayout waitLayout = null;
	
	/**
	 * The "hostUrl" extra; besides the detail request, its directory part is the base of the
	 * episode list URL.
	 */
	String detailUrl = "";
	
	/**
	 * Movie detail request: only the work id is sent, and the response goes to a
	 * VideoDetailLoadCallback holding this activity.
	 */
	final void requestMovie(){
		RequestParams params = new RequestParams();
		params.put("id", workId);
		HttpClient2 client = new HttpClient2();
		client.send(HttpMethod.GET, detailUrl, params, new VideoDetailLoadCallback(this));
	}
	
	/**
	 * Series detail request; with a null tvID only "id" is sent and currentTvId stays as it was.
	 */
	void requestSeries(String tvID){
		RequestParams params = new RequestParams();
		params.put("id", workId);
		if(tvID != null){
			currentTvId = tvID;
			params.put("tvid", tvID);
		}
		HttpClient2 client = new HttpClient2();
		client.send(HttpMethod.GET, detailUrl, params, new VideoDetailRequestCallback(this));
	}
	
	/**
	 * Parses the detail response and binds it to the detail layout
	 */
	void bindDetail(String result){
		// The parser is chosen by isMovie, so a series response is never read by MovieInfoParser
		// and the reverse.
		if(isMovie){
			MovieInfoParser parser = new MovieInfoParser(result);
			// A null parse result shows the refresh views instead of the detail layout.
			if(parser.getDetail() != null){
				movieDetail = parser.getDetail();
				Logger.log(parser.getDetail().getTitle());
				try {
					if(movieDetail == null){
						Logger.log("\u6570\u636e\u83b7\u53d6\u6709\u8bef\uff0c\u8bf7\u91cd\u8bd5,videoDetail=null");
					}else{
						// Replaces the waiting layout, so every findViewById below must come after
						// this call or it searches the old layout.
						setContentView(R.layout.video_detail_frame);
						((ImageView)findViewById(R.id.detail_titlebar_back)).setOnClickListener(new MovieBackClickListener(this));
						scrollView = (ScrollView)findViewById(R.id.scroll_view);
						displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
								.cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
								.bitmapConfig(Bitmap.Config.ARGB_8888).build();
						briefView = (VideoBriefView)findViewById(R.id.brief_view);
						briefView.bindSummary(movieDetail);
						// The site bar, its arrow and the "from" label are shown only when the
						// movie lists at least one site.
						if(movieDetail.getSites() != null && movieDetail.getSites().size() > 0){
							siteBar = (CategoryBar)findViewById(R.id.site_list);
							siteBar.setVisibility(View.VISIBLE);
							siteBar.setCategories(this, movieDetail.getSites());
							findViewById(R.id.sites_arrow).setVisibility(View.VISIBLE);
							findViewById(R.id.from).setVisibility(View.VISIBLE);
						}
						collectImage = (ImageView)findViewById(R.id.collect);
						// A failure in the favorites lookup is only logged, leaving the icon as
						// the layout declares it.
						try {
							if(favoriteManager.isFavorite(movieTag, workId)){
								collectImage.setImageResource(R.drawable.collect);
							}
						} catch (Exception e) {
							Logger.log("error:" + e);
						}
						briefIndicator = findViewById(R.id.tab_brief_indicator);
						seriesIndicator = findViewById(R.id.tab_series_indicator);
						posterView = (ImageView)findViewById(R.id.poster_image);
						imageLoader.displayImage(movieDetail.getPosterUrl(), posterView, displayOptions);
						TextView rateView = (TextView)findViewById(R.id.rate);
						// A null, empty or literal "null" rating shows a single space, so the view
						// keeps its text height.
						if(movieDetail.getRate() != null && movieDetail.getRate().length() != 0
								&& !movieDetail.getRate().contentEquals("null")){
							rateView.setText(movieDetail.getRate());
						}else{
							rateView.setText(" ");
						}
						((TextView)findViewById(R.id.title)).setText(movieDetail.getTitle());
						title = movieDetail.getTitle();
						TextView languageView = (TextView)findViewById(R.id.actor);
						if(movieDetail.getLanguage() != null && movieDetail.getLanguage().length() != 0
								&& !movieDetail.getLanguage().contentEquals("null")){
							// Language and publish time follow the same rule as the rating: a real
							// value is appended to the label, otherwise a fixed fallback text is
							// shown.
							languageView.setText("\u062a\u0649\u0644\u0649:" + movieDetail.getLanguage());
						}else{
							languageView.setText("\u062a\u0649\u0644\u0649: \u0646\u0627\u0645\u06d5\u0644\u06c7\u0645");
						}
						TextView pubTimeView = (TextView)findViewById(R.id.pub_time);
						if(movieDetail.getPubTime() != null && movieDetail.getPubTime().length() != 0
								&& !movieDetail.getPubTime().contentEquals("null")){
							pubTimeView.setText("\u06cb\u0627\u0642\u062a\u0649:" + movieDetail.getPubTime());
						}else{
							pubTimeView.setText("\u06cb\u0627\u0642\u062a\u0649: \u0646\u0627\u0645\u06d5\u0644\u06c7\u0645");
						}
						findViewById(R.id.addshortcut).setOnClickListener(this);
						seriesView = (VideoSeriesView)findViewById(R.id.series_view);
						((TextView)findViewById(R.id.tab_series)).setOnClickListener(new MovieSeriesTabClickListener(this));
						((TextView)findViewById(R.id.tab_brief)).setOnClickListener(new MovieBriefTabClickListener(this));
						((LinearLayout)findViewById(R.id.play)).setOnClickListener(new MoviePlayClickListener(this));
						// Movie parts fill the series view; list type 1 below is what
						// onSeriesSelected routes to its movie branch.
						seriesView.showList(this, movieDetail.getParts());
						// List type 1 is the value onSeriesSelected routes to the movie branch, where
						// position indexes the parts list.
						seriesView.setSeriesSelectedListener(this, 1);
					}
				} catch (Exception e) {
					Logger.log("绑定数据错误..." + e);
				}
			}else{
				Logger.log("解析错误");
				showRefresh();
			}
		}else{
			// Series branch: the same layout is filled from VideoDetailParser, then the episode
			// list is fetched separately.
			seriesDetail = new VideoDetailParser(result).getDetail();
			if(seriesDetail != null){
				try {
					setContentView(R.layout.video_detail_frame);
					scrollView = (ScrollView)findViewById(R.id.scroll_view);
					displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
							.cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
							.bitmapConfig(Bitmap.Config.ARGB_8888).build();
					briefView = (VideoBriefView)findViewById(R.id.brief_view);
					briefView.bindDetail(seriesDetail);
					briefIndicator = findViewById(R.id.tab_brief_indicator);
					seriesIndicator = findViewById(R.id.tab_series_indicator);
					posterView = (ImageView)findViewById(R.id.poster_image);
					collectImage = (ImageView)findViewById(R.id.collect);
					try {
						if(favoriteManager.isFavorite(movieTag, workId)){
							collectImage.setImageResource(R.drawable.collect);
						}
					} catch (Exception e) {
						Logger.log("error:" + e);
					}
					((ImageView)findViewById(R.id.detail_titlebar_back)).setOnClickListener(new SeriesBackClickListener(this));
					imageLoader.displayImage(seriesDetail.getPosterUrl(), posterView, displayOptions);
					posterUrl = seriesDetail.getPosterUrl();
					TextView rateView = (TextView)findViewById(R.id.rate);
					if(seriesDetail.getRate() != null && seriesDetail.getRate().length() != 0
							&& !seriesDetail.getRate().contentEquals("null")){
						rateView.setText(seriesDetail.getRate());
					}else{
						rateView.setText(" ");
					}
					((TextView)findViewById(R.id.title)).setText(seriesDetail.getTitle());
					title = seriesDetail.getTitle();
					TextView languageView = (TextView)findViewById(R.id.actor);
					if(seriesDetail.getLanguage() != null && seriesDetail.getLanguage().length() != 0
							&& !seriesDetail.getLanguage().contentEquals("null")){
						languageView.setText("\u062a\u0649\u0644\u0649:" + seriesDetail.getLanguage());
					}else{
						languageView.setText("\u062a\u0649\u0644\u0649: \u0646\u0627\u0645\u06d5\u0644\u06c7\u0645");
					}
					TextView pubTimeView = (TextView)findViewById(R.id.pub_time);
					if(seriesDetail.getPubTime() != null && seriesDetail.getPubTime().length() != 0
							&& !seriesDetail.getPubTime().contentEquals("null")){
						pubTimeView.setText("\u06cb\u0627\u0642\u062a\u0649:" + seriesDetail.getPubTime());
					}else{
						pubTimeView.setText("\u06cb\u0627\u0642\u062a\u0649: \u0646\u0627\u0645\u06d5\u0644\u06c7\u0645");
					}
					((TextView)findViewById(R.id.tab_series)).setOnClickListener(new SeriesTabClickListener(this));
					((TextView)findViewById(R.id.tab_brief)).setOnClickListener(new SeriesBriefTabClickListener(this));
					seasonIndicator = (TabPageIndicator)findViewById(R.id.seasons);
					// Season tabs appear only when the series reports at least one season;
					// otherwise currentTvId stays as requestSeries left it.
					if(seriesDetail.getSeasonCount() > 0){
						seasonIndicator.setVisibility(View.VISIBLE);
						bindCategories(seriesDetail.getSeasons());
						seasonIndicator.setOnTabSelectedListener(new SeasonTabSelectListener(this));
						// default to the last season
						if(seasonIndex == -1){
							// With three seasons and no earlier choice, seasonIndex becomes 2, the
							// last tab.
							seasonIndex = seriesDetail.getSeasons().size() - 1;
						}
						seasonIndicator.setCurrentItem(seasonIndex);
						if(currentTvId == null){
							// An id already set is kept; otherwise the key of the chosen season's
							// Pair becomes the tvid for loadEpisodes.
							currentTvId = ((Pair)seriesDetail.getSeasons().get(seasonIndex)).getKey();
						}
					}
					seriesView = (VideoSeriesView)findViewById(R.id.series_view);
					// The progress indicator shows while the episode request started on the next
					// line is in flight.
					seriesView.setProgressVisibility(View.VISIBLE);
					loadEpisodes();
					((LinearLayout)findViewById(R.id.play)).setOnClickListener(new SeriesPlayClickListener(this));
					findViewById(R.id.addshortcut).setOnClickListener(this);
				} catch (Exception e) {
					Logger.log("绑定数据错误..." + e);
				}
			}else{
				Logger.log("解析错误");
				showRefresh();
			}
		}
	}
	
 
	/**
	 * Handler bound to this activity through DetailHandler.
	 */
	Handler loadHandler = new DetailHandler(this);
	
	
	/**
	 * Tab titles are the value halves of the season Pairs, in list order, so tab i matches
	 * seasons.get(i); any error is logged and leaves the tabs unset.
	 */
	private void bindCategories(ArrayList list){
		try {
			int size = list.size();
         	ArrayList names = new ArrayList();
         	for(int i=0; i<size; i++){
         		names.add(((Pair)list.get(i)).getValue());
         	}
			seasonIndicator.setTabTitles(names);
		} catch (Exception e) {
			Logger.log("bindcategory error:" + e);
		}
	}
	
	/**
	 * Called when a network or parse error occurred
	 */
	final void showRefresh(){
		Logger.log("网络错误，无法获取数据");
		refreshLayout = (LinearLayout)findViewById(R.id.layout_refresh);
		waitLayout = (LinearLayout)findViewById(R.id.layout_wait);
		RelativeLayout rel_refresh = (RelativeLayout)findViewById(R.id.rel_refresh);
		rel_refresh.setOnClickListener(new VideoDetailToggleClickListener(this));	
		refreshLayout.setVisibility(View.VISIBLE);
		waitLayout.setVisibility(View.GONE);
	}
	
	
	/**
	 * Loads the episode list of the current season
	 */
	final void loadEpisodes(){
		// Keeps everything up to and including the last slash, so "a/b/detail.php" gives "a/b/"
		// and the list URL "a/b/bofangliebiao.php"; with no slash the path is empty and only the
		// file name remains.
		String path = detailUrl.substring(0, detailUrl.lastIndexOf("/") + 1);
		String episodeUrl = path + "bofangliebiao.php";
		RequestParams params = new RequestParams();
		params.put("id", workId);
		params.put("beg", String.valueOf(pageStart));
		params.put("end", String.valueOf(pageEnd));
		// A null season id is sent as an empty "tvid".
		params.put("tvid", currentTvId == null? "" : currentTvId);
		
		HttpClient2 client = new HttpClient2();
		client.send(HttpMethod.GET, episodeUrl, params, new DetailResponseCallback(this));
		
	}
  
	
	
	@Override
	public final void onSeriesSelected(int position, int listType) {
		try {
			if(listType == 1){
				Logger.log("电影"+position+"tag "+movieTag);
				Intent intent = new Intent();
				Logger.log("HostUrl:" + movieDetail.getUrl() + "tag " + movieTag);
				intent.putExtra("hostUrl", movieDetail.getUrl());
				intent.putExtra("tag", movieTag);
				intent.putExtra("strMovieID", ((Channel)movieDetail.getParts().get(position)).getId() );
				intent.putExtra("strMovieName", movieDetail.getTitle());
				intent.putExtra("strPicurl", movieDetail.getPosterUrl());
				intent.putExtra("strSiteName", "Example Kino");
				intent.putExtra("strWorkID",workId);
				intent.putExtra("xiangxiyemianurl",detailUrl);
				intent.setClass(this, Activity_Advertising.class);
				startActivity(intent);
			}else if(listType == 2){
				// Guards a tap that arrives before the episode list has been set.
				if(episodeList == null || episodeList.getItems() == null) {
					Logger.log("series is null");
					return;
				}
				Logger.log("连续剧"+position+"tag "+movieTag);
				Intent intent = new Intent();
				intent.putExtra("hostUrl", seriesDetail.getUrl());
				intent.putExtra("type", movieTag);
				intent.putExtra("tag", movieTag);
				intent.putExtra("strMovieID", ((Subscription)episodeList.getItems().get(position)).getId());
				intent.putExtra("strMovieName", seriesDetail.getTitle());
				intent.putExtra("strPicurl", seriesDetail.getPosterUrl());
				intent.putExtra("strSiteName", "Example Kino");
				intent.putExtra("strWorkID",workId);
				intent.putExtra("xiangxiyemianurl",detailUrl);
				intent.setClass(this, Activity_Advertising.class);
				startActivity(intent);
			}

		} catch (Exception e) {
			Logger.log("error:" + e);
		}
	}

	/**
	 * Handler bound to this activity through VideoDetailParseHandler.
	 */
	Handler bindHandler = new VideoDetailParseHandler(this);
	
	
	@Override
	public void onClick(View v) {
		int key = v.getId();
		if(key == R.id.addshortcut){
			
			Toast.makeText(this,"创建成功0",Toast.LENGTH_LONG).show();		
			Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			// 获取当前应用名称
			String packageName = getPackageName();
			
			getPackageManager();
			try
			{
				imageLoader.getDiscCache();
			}
			catch(Exception ex)
			{
				Logger.log("无法初始化ImageLoaderCache" + ex);
			}
			
			Toast.makeText(this,"创建成功1",Toast.LENGTH_LONG).show();	
			
			// title is empty until bindDetail runs, so the shortcut name comes from the loaded
			// detail.
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
				 
				// 获取当前应用的图标
				Drawable drawable = getResources().getDrawable(R.drawable.ic_launcher);
				// 转换成Bitmap
				Bitmap bitmap = null;
				if (drawable instanceof BitmapDrawable) {
					BitmapDrawable bd = (BitmapDrawable) drawable;
					bitmap = bd.getBitmap();
				}
				// The launcher bitmap is drawn stretched into a square of the system app icon
				// size; a 96 px size gives a 96 by 96 ARGB bitmap whatever the source dimensions.
				int size = (int) getResources().getDimension(android.R.dimen.app_icon_size);
				Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(result);
				Paint paint = new Paint();
				paint.setDither(true);
				paint.setFilterBitmap(true);
				Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
				Rect dst = new Rect(0, 0, size, size);
				canvas.drawBitmap(bitmap, src, dst, paint);
				// 将图标与快捷方式关联
				shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, result);
		    
		    // The "duplicate" extra set to true asks the launcher to allow another shortcut with
		    // the same name.
		    shortcut.putExtra("duplicate", true);
		    
			// 设置关联程序
			// The shortcut reopens this page: the full class name, and the extras it was opened with.
			ComponentName component = new ComponentName(packageName, packageName + "." + getLocalClassName());
		    // Copying this activity's extras gives the shortcut the same tag, hostUrl and
		    // strWorkID, so onCreate can repeat the same request.
		    shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_MAIN).setComponent(component).putExtras(getIntent()));
		    sendBroadcast(shortcut);
		    
		    Toast.makeText(this,"创建成功",Toast.LENGTH_LONG).show();	
			
		}
		
	}
	
	
	
	/**
	 * Toggles the favorite. Removal passes an item carrying only the work id; adding stores the
	 * time, tag, title, URL and the poster of whichever detail isMovie selects. All errors are
	 * caught and printed.
	 */
	public void btn_likeClick(View view) {
		  
		Logger.log("btn_likeClick");
		try {
			PlayItem item = new PlayItem();
			
			if(favoriteManager.isFavorite(movieTag, workId) ){
				collectImage.setImageResource(R.drawable.detail_collect_ico_selector);
				
				item.setWorkId(workId);
				favoriteManager.removeFavorite(item);
				ToastUtil.show(this, getString(R.string.deleted));
			}else{
				// Stored time is the current wall-clock millis when the favorite is added.
				item.setTimeMillis(System.currentTimeMillis());
				item.setType(movieTag);
				item.setDesc(movieTag);
				item.setTitle(title);
				item.setWorkId(workId);
				item.setUrl(detailUrl);
				
				if(isMovie)
					item.setPicUrl(movieDetail.getPosterUrl());
				else
					item.setPicUrl(seriesDetail.getPosterUrl());
				
				
				collectImage.setImageResource(R.drawable.collect);
				favoriteManager.addFavorite(item);
				ToastUtil.show(this, getString(R.string.shoucang));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Builds a share item from the bound detail. The URL appends fixed query parameters to the
	 * detail's own URL: for a URL "u" and work id 42 it becomes "u?id=42&movieid=-1&type=webplay".
	 */
	public void btn_shareClick(View view){
		
		Logger.log("btn_shareClick");
		
		PlayItem item = new PlayItem();
		
		item.setWorkId(workId);
		item.setTimeMillis(System.currentTimeMillis());
		item.setType(movieTag);
		item.setTitle(title);
		item.setWorkId(workId);
		
		if(isMovie){
			item.setPicUrl(movieDetail.getPosterUrl());
			item.setUrl(movieDetail.getUrl() + "?id=" + workId + "&movieid=-1&type=webplay");
		}else{
			item.setPicUrl(seriesDetail.getPosterUrl());
			item.setUrl(seriesDetail.getUrl() + "?id=" + workId + "&movieid=-1&type=webplay");
		}
		
		
		// The item is handed to WeChatShareDialog, together with this activity and the fixed
		// argument 1.
		WeChatShareDialog dialog = new WeChatShareDialog(this, 1, item);
	    dialog.show();
				
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(
				R.layout.wait_layout
				);
		movieTag = getIntent().getStringExtra("tag");
		
		// Any tag other than "movie" is treated as a series.
		if(!"movie".contentEquals(movieTag)){
			isMovie = false;
		}
		detailUrl = getIntent().getStringExtra("hostUrl");
		workId = getIntent().getStringExtra("strWorkID");
	
		// The favorites store is set before the request goes out, since bindDetail reads it once
		// the response is parsed.
		favoriteManager = BookStore.getInstance(this);
		
		if(isMovie){
			requestMovie();
		}else{
			// currentTvId is still null here, so the first series request carries only the work
			// id.
			requestSeries(currentTvId);
		}
		
		// Initialize ShareSDK
		ShareSDK.initSDK(this);

	}
	
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Stop ShareSDK
		ShareSDK.stopSDK(this);
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			try {
				imageLoader = null;
				displayOptions = null;
				seriesDetail = null;
				movieDetail = null;
				this.finish();

			} catch (Exception e) {
				Logger.log("Activity Detail Back Error:" + e);
			}
			return false;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}


	
	
}
