/*
 * Drives the "More apps" web page through Robolectric's WebView shadow. The test acts as the
 * browser engine: it pushes history entries and calls the fragment's own WebViewClient by hand. It
 * then checks that the wait layout covers each page load, that the back, forward and home buttons
 * walk that history, and that a load error brings up the retry panel.
 */
package com.dorrorel.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorrorel.test.AppTestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MoreWebFragmentTest {
	/**
	 * The first page the fragment loads; home returns to it, and the error callback reports it as
	 * the failing URL.
	 */
	static final String APPS = "http://catalog.videoapi.example/web/apps.html";

	@Before
	public void setUp() throws Exception {
		AppTestEnv.setUp();
	}

	@Test
	public void pageLoadsWithBackHomeForwardAndRetry() {
		MainActivity a = MainActivityTest.start();
		MainActivityTest.pick(a, "More apps");
		MoreWebFragment f = (MoreWebFragment) a.currentFragment;
		WebView web = f.webView;
		ShadowWebView engine = shadowOf(web);
		WebViewClient client = engine.getWebViewClient();
		assertEquals(APPS, engine.getLastLoadedUrl());
		assertEquals(View.VISIBLE, f.mainWaitLayout.getVisibility());
		// what the WebView does as the page comes in, and as a link in it is followed
		engine.pushEntryToHistory(APPS);
		client.onPageFinished(web, APPS);
		assertEquals(View.GONE, f.mainWaitLayout.getVisibility());
		engine.pushEntryToHistory("http://catalog.videoapi.example/clip/401.html");
		// With two entries pushed, prev steps back to the first one and next returns to the clip
		// page the shadow last recorded.
		f.rootView.findViewById(R.id.btn_prev).performClick();
		assertEquals(APPS, web.getUrl());
		f.rootView.findViewById(R.id.btn_next).performClick();
		assertEquals("http://catalog.videoapi.example/clip/401.html", web.getUrl());
		f.rootView.findViewById(R.id.btn_home).performClick();
		assertEquals(APPS, web.getUrl());
		// Home loads the first page again, so the wait layout shows until the next onPageFinished
		// call.
		assertEquals(View.VISIBLE, f.mainWaitLayout.getVisibility());

		client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", APPS);
		assertEquals(View.VISIBLE, f.refreshLayout.getVisibility());
		f.rootView.findViewById(R.id.rel_refresh).performClick();
		// Retry reloads the current page rather than loading a URL, so the shadow counts exactly
		// one reload, and the error panel gives way to the loading panel.
		assertEquals(1, engine.getReloadInvocations());
		assertEquals(View.GONE, f.refreshLayout.getVisibility());
		assertEquals(View.VISIBLE, f.loadingLayout.getVisibility());
	}
}
