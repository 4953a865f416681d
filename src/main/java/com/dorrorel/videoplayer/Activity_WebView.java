/*
 * Displays a web page in a WebView under a title bar, with a progress bar and refresh and wait
 * layouts. onCreate reads the start address and the title from the Intent extras hostUrl and name,
 * falls back to built-in values when either is absent, wires the WebView to helper clients built
 * with this activity, and loads the address. requestPageInfo sends the current url to a server as
 * a GET request and keeps the returned handle in httpRequest, so a later call or closePage can
 * cancel it. Back moves through the WebView history and closes the page only when there is no
 * earlier page.
 */
package com.dorrorel.videoplayer;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.net.http.request.core.HttpMethod;
import com.dorrorel.View.AlmasTextView;
import com.baidu.mobstat.StatActivity;

import java.net.URLEncoder;

public class Activity_WebView extends StatActivity
{
	/**
	 * Placeholder values: onCreate replaces both from the Intent extras or the fallbacks.
	 */
	private String hostUrl = "";
	private String pageName = "\u062a\u0627\u067e\u0642\u06c7 \u0643\u0649\u0646\u0648\u062e\u0627\u0646\u0649\u0633\u0649";
	WebView webView = null;
	SeekBar progressBar = null;
	LinearLayout refreshLayout = null;
	LinearLayout waitLayout = null;
	/**
	 * Sent by requestPageInfo; this class never changes it from the empty string, so any real
	 * value is set from outside this class.
	 */
	String url = "";
	RelativeLayout mainWaitLayout;
	com.net.http.HttpRequestHandle httpRequest = null;
	/**
	 * Starts true; markLoaded is the only method here that clears it.
	 */
	boolean loading = true;
	String videoName = "";
	String videoUrl = "";
	Handler handler = new WebViewHandler(this);

	/**
	 * Releases the WebView before finishing, in the order stop loading, remove child views,
	 * destroy, and then sets the field to null so onKeyDown takes its null branch. Exceptions
	 * during cleanup are only logged, so finish is still reached.
	 */
	final void closePage()
	{
		try
		{
			if(webView!=null)
			{
				this.webView.stopLoading();
				this.webView.removeAllViews();
				this.webView.destroy();
				this.webView=null;
			}
			if(httpRequest!=null){
				httpRequest.cancel();
			}
		}
		catch (Exception e)
		{
			com.galnovan.json.Logger.log("back error:"+e);
		}
		finish();
		System.gc();
		System.gc();
	}

	// cancels a running request and asks the server about the current url
	void requestPageInfo()
	{
		try
		{
			// Only a request that is not finished is cancelled before being
			// replaced by the new one.
			if(httpRequest!=null && !httpRequest.isFinished())
			{
				httpRequest.cancel();
			}
			com.net.http.HttpClient2 client = new com.net.http.HttpClient2();
			com.net.http.request.core.RequestParams params = new com.net.http.request.core.RequestParams();
			// Encoded so the whole page address travels as the value of a single query parameter.
			params.put("url", URLEncoder.encode(url));
			httpRequest = client.send(HttpMethod.GET, "http://service.example/webpage.php", params, new WebPageResponseHandler(this));
		}
		catch (Exception e)
		{
			// Only when building or sending the request throws does handler receive -100.
			handler.sendEmptyMessage(-100);
		}
	}

	void markLoaded()
	{
		loading = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_webview);
		this.hostUrl = this.getIntent().getStringExtra("hostUrl");
		if(hostUrl==null){
			hostUrl = "http://portal.example";
		}
		this.pageName = this.getIntent().getStringExtra("name");
		if(pageName==null){
			pageName = "\u062a\u0627\u067e\u0642\u06c7 \u0643\u0649\u0646\u0648\u062e\u0627\u0646\u0649\u0633\u0649";
		}
		webView = (WebView) findViewById(R.id.mwebview);
		webView.setWebChromeClient(new WebViewProgressClient(this));
		webView.setWebViewClient(new CustomWebViewClient(this));
		webView.getSettings().setUserAgentString("Android");
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setPluginsEnabled(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);

		progressBar = (SeekBar)findViewById(R.id.webviewSeekBar);
		progressBar.setEnabled(false);
		progressBar.setMax(100);
		// With a maximum of 100, the bar starts at 10 before the page reports any progress.
		progressBar.setProgress(10);
		
		AlmasTextView title = (AlmasTextView) findViewById(R.id.detail_title);
		refreshLayout = (LinearLayout) findViewById(R.id.layout_refresh);
		waitLayout = (LinearLayout) findViewById(R.id.layout_wait);
		mainWaitLayout=(RelativeLayout) findViewById(R.id.mainWaitLayout);
		title.setText(pageName);

		// 设置返回按钮事件
		ImageView backButton = (ImageView) findViewById(R.id.detail_titlebar_back);
		backButton.setOnClickListener(new WebViewClickListener(this));
		
		RelativeLayout refreshButton = (RelativeLayout) findViewById(R.id.rel_refresh);
		refreshButton.setOnClickListener(new RetryClickListener(this));

		webView.loadUrl(hostUrl);
		webView.setDownloadListener(new WebDownloadListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if((keyCode == KeyEvent.KEYCODE_BACK))
		{
			if(webView!=null){
				// With history, back goes one page back and the activity stays open. With no
				// history, or once closePage has nulled the WebView, the page closes.
				if(this.webView.canGoBack()==true){
					this.webView.goBack();
				}else{
					this.closePage();
				}
			}else{
				this.closePage();
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
