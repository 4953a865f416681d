/*
 * Runs a keyword search with paged results. Text comes from an EditTextEx driven by
 * KeyboardController. onAction, the keyboard's action callback, resets paging and calls
 * showLoading, which calls requestSearch. requestSearch sends a GET to AppConfig.searchUrl with
 * the page and the encoded keyword, and SearchResponseCallback handles the reply. page,
 * totalPages, results and resultAdapter are fields shared with the helper listeners and that
 * callback. Back hides the keyboard first; a second press clears the results, cancels the pending
 * request and closes the screen.
 */
package com.dorrorel.videoplayer;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.net.http.HttpClient2;
import com.net.http.HttpRequestHandle;
import com.net.http.request.core.HttpMethod;
import com.net.http.request.core.RequestParams;
import com.dorrorel.View.AlmasTextView;
import com.dorrorel.View.ToastUtil;
import com.dorrorel.config.AppConfig;
import com.dorrorel.keyboard.ActionCallback;
import com.dorrorel.keyboard.CandidateView;
import com.dorrorel.keyboard.KeyboardController;
import com.dorrorel.uyghur.EditTextEx;
import com.dorrorel.video.adapter.SearchListAdapter;
import com.dorrorel.video.view.FooterView;
import com.baidu.mobstat.StatActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;

public class SouSuoActivity extends  StatActivity implements View.OnClickListener,ActionCallback {
	ListView resultList;
	KeyboardController keyboardHelper;
	EditTextEx searchText;
	CandidateView candidateView;
	LinearLayout loadingLayout;
	ProgressBar loadingBar;
	AlmasTextView loadingText;
	LinearLayout refreshLayout;
	AlmasTextView refreshButton;
	/**
	 * Cleared at the start of each new search; dropped when the screen closes.
	 */
	ArrayList results;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected boolean pauseOnScroll = false;
	protected boolean pauseOnFling = true;
	private int lastIndex = -1;
	JSONArray resultJson = null;
	/**
	 * 1-based page number, sent as "pagedata".
	 */
	int page = 1;
	int totalPages = 1;
	boolean searching ;
	SearchListAdapter resultAdapter;
	private Button searchButton;
	
	private int lastRequestId = -1;
	/**
	 * Handle of the most recent request, kept so Back can cancel it.
	 */
	HttpRequestHandle requestHandle = null;
	Handler handler = new SearchHandler(this);
	/**
	 * Hides the list and refresh views and shows the spinner before the request goes out. It needs
	 * the views set up in onCreate.
	 */
	final void showLoading() {  
	    	resultList.setVisibility(View.GONE);
	    	loadingLayout.setVisibility(View.VISIBLE);
	    	loadingBar.setVisibility(View.VISIBLE);
	    	refreshLayout.setVisibility(View.GONE);
	    	if(keyboardHelper != null) keyboardHelper.hide();
	    	requestSearch();
	}  

	// shows the "nothing found" state on the first page, otherwise tells the adapter there is no more data
	final void showLoadFailed() {
		if (page == 1) {
			resultList.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
			loadingBar.setVisibility(View.GONE);
			loadingText.setVisibility(View.VISIBLE);
			loadingText.setText("\u0626\u0649\u0632\u062f\u0649\u06af\u06d5\u0646 \u0645\u06d5\u0632\u0645\u06c7\u0646 \u062a\u06d0\u067e\u0649\u0644\u0645\u0649\u062f\u0649....");
			refreshButton.setVisibility(View.VISIBLE);
			refreshLayout.setVisibility(View.VISIBLE);
		} else {
			resultAdapter.setFooterState(FooterView.STATE_RETRY);
		}
	}
	
	/**
	 * On a later page the footer shows a loading state first. Empty or whitespace-only text sends
	 * nothing and only shows a toast.
	 */
	final void requestSearch() {
    	if (page > 1 && resultAdapter != null) {
    		resultAdapter.setFooterState(FooterView.STATE_LOADING);
    	}
    	if(searchText.getText().trim().length()>0){
    		HttpClient2 httpClient = new HttpClient2();
        	RequestParams requestParams = new RequestParams();
        	requestParams.put("pagedata", String.valueOf(page));
        	// The keyword is trimmed and URL-encoded, so "a b" becomes "a+b".
        	requestParams.put("namekey", URLEncoder.encode(searchText.getText().trim()));
    		requestHandle = httpClient.send(HttpMethod.GET, AppConfig.searchUrl,requestParams, new SearchResponseCallback(SouSuoActivity.this));
    	}else{
    		ToastUtil.show(this, "\u0626\u0649\u0632\u062f\u0649\u0645\u06d5\u0643\u0686\u0649 \u0628\u0648\u0644\u063a\u0627\u0646 \u0645\u06d5\u0632\u0645\u06c7\u0646\u0646\u0649 \u0643\u0649\u0631\u06af\u06c8\u0632\u06c8\u06ad!", -1, -1);
    	}
    }
	@Override
	public final void onAction(){
		page = 1;
    	totalPages = 1;
    	if (results != null) {
    		results.clear();
    	}
    	if(searchText.getText().trim().length()>0){
    		showLoading();
    	}else{
    		ToastUtil.show(this, "\u0626\u0649\u0632\u062f\u0649\u0645\u06d5\u0643\u0686\u0649 \u0628\u0648\u0644\u063a\u0627\u0646 \u0645\u06d5\u0632\u0645\u06c7\u0646\u0646\u0649 \u0643\u0649\u0631\u06af\u06c8\u0632\u06c8\u06ad!", -1, -1);
    	}
	}
	//实现 OnClickListener 接口重写的方法
    @Override
    public void onClick(View v) {
    	// Case foot_view_layout has no break and falls through to footview_button. A tap on the
    	// footer layout retries only when the footer is in STATE_VISIBLE; the footer button always
    	// retries.
    	switch (v.getId()) {
			case R.id.foot_view_layout:
				if (resultAdapter == null || resultAdapter.getFooter().getState() != FooterView.STATE_VISIBLE)return;
			case R.id.footview_button:
				requestSearch();
				break;
			default:
				break;
			}
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sousuo);
		AlmasTextView home_title = (AlmasTextView)findViewById(R.id.detail_title);
		home_title.setText("ئىزدەش");
		// MyApplication normally initialises the loader already; this check covers the case where
		// it is not yet initialised.
		if(!imageLoader.isInited()){
			imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		}
		searchButton = (Button) findViewById(R.id.search_button);
		searchButton.setOnClickListener(new SearchRetryListener(this));
		// 实例化主界面UI的相关变量
	    resultList = (ListView) findViewById(R.id.search_listview);
	    if(resultList!=null)resultList.setOnScrollListener(new SearchScrollListener(this,this.imageLoader, this.pauseOnScroll, this.pauseOnFling));
	    // 设置ListView中item的点击监听
	    resultList.setOnItemClickListener(new SearchItemClickListener(this));
	    // 实例化主界面UI的相关变量
	    loadingLayout = (LinearLayout) findViewById(R.id.loading_statebg);
	    loadingLayout.setVisibility(View.GONE);
	    loadingBar = (ProgressBar) findViewById(R.id.loading_state_pb);
	    loadingText = (AlmasTextView) findViewById(R.id.loading_statetxt);
	    loadingText.setText(R.string.loading);
	    refreshButton = (AlmasTextView) findViewById(R.id.loading_refresh);
	    refreshButton.setText(R.string.refresh);
	    refreshLayout = (LinearLayout) findViewById(R.id.loading_refreshBG);
	    refreshLayout.setVisibility(View.GONE);
	    refreshButton.setOnClickListener(new SearchReloadListener(this));
	    searchText = (EditTextEx) findViewById(R.id.keyworkd_text);
	    // The font is loaded once and kept in the static AppConfig.typeface for reuse.
	    if(AppConfig.typeface==null)AppConfig.typeface = Typeface.createFromAsset(getAssets(),"UkijTuzTom.ttf");
	    
	    ImageView detail_titlebar_back;
	    detail_titlebar_back = (ImageView)findViewById(R.id.detail_titlebar_back);
	    detail_titlebar_back.setOnClickListener(new SearchCloseListener(this));
	    
	    // The controller is created before init(), and the typeface is applied to the text field.
	    keyboardHelper = new KeyboardController(this, this,searchText);
	    searchText.setTypeface(AppConfig.typeface);
	    searchText.hideBorder();
	    keyboardHelper.init();
	    searchText.setTextColor(Color.BLACK);//black
	    searchText.setOnClickListener(new SearchToggleListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys other than Back, or any key when there is no keyboard controller, go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && keyboardHelper != null) {
			if(keyboardHelper.isShowing()){
				keyboardHelper.hide();
				return true;
			}else{
				if (results != null) {
					results.clear();
					if (resultAdapter != null) resultAdapter.notifyDataSetChanged();
					resultAdapter = null;
					results = null;
				}
				// Any exception from cancel is ignored, so finish() still runs.
				try{
					if(requestHandle!=null) {
						requestHandle.cancel();
					}
				} catch (Exception e) {
				
				}
				finish();
				return false;
			}
		} 
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("STATE_PAUSE_ON_SCROLL", pauseOnScroll);
		outState.putBoolean("STATE_PAUSE_ON_FLING", pauseOnFling);
	}

	@Override
	protected void onRestoreInstanceState(Bundle state) {

			super.onRestoreInstanceState(state);

			// Returns without reading anything when there is no saved bundle.
			if (state == null)
				return;

			pauseOnScroll = state.getBoolean("STATE_PAUSE_ON_SCROLL", false);
			pauseOnFling = state.getBoolean("STATE_PAUSE_ON_FLING", true);
	
	}
}
