/*
 * Tests the in-app web screen by building it from an intent and then acting as the WebView itself.
 * This is needed because Robolectric's WebView records loadUrl but runs no page. open builds the
 * screen and picks up the client the screen installed. finishLoading replays the history entry and
 * the client's start and finish callbacks. tapLink asks the client before loading anything. The
 * tests check the title, which layouts are visible, the intent that starts the player, and
 * back-key handling.
 */
package com.dorrorel.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dorrorel.dialog.ActionDialog;
import com.dorrorel.res.ResIds;
import com.dorrorel.test.AppTestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** In-app web pages as the drawer's help button and the title bar's portal button open them. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
	/**
	 * Passed in as the name extra and expected back as the title.
	 */
	private static final String HELP = "\u0633\u0649\u0633\u062a\u06d0\u0645\u0627 \u064a\u0627\u0631\u062f\u06d5\u0645\u0686\u0649\u0633\u0649";
	private Activity_WebView screen;
	private WebView web;
	private ShadowWebView shadow;
	/**
	 * The client the screen set on its WebView; the tests call its callbacks by hand.
	 */
	private WebViewClient client;

	@Before
	public void setUp() throws Exception {
		AppTestEnv.setUp();
	}

	private void open(Intent intent) {
		// setClass fixes the target, so callers supply only the extras.
		intent.setClass(RuntimeEnvironment.getApplication(), Activity_WebView.class);
		screen = Robolectric.buildActivity(Activity_WebView.class, intent).setup().get();
		web = (WebView) screen.findViewById(R.id.mwebview);
		shadow = shadowOf(web);
		// Read after setup(), so it is the client the screen installed rather than one from before
		// creation.
		client = shadow.getWebViewClient();
		// Completes the screen's own first load here, so every test starts on a finished page.
		finishLoading(shadow.getLastLoadedUrl());
	}

	/** What the WebView does for a page it loads: history, then the client's callbacks. */
	private void finishLoading(String url) {
		// Back handling and getOriginalUrl read the history pushed here, one entry per finished
		// load.
		shadow.pushEntryToHistory(url);
		client.onPageStarted(web, url, null);
		client.onPageFinished(web, url);
	}

	/** A tap on a link: the client is asked first, and unless it takes the load the WebView loads it. */
	private void tapLink(String url) {
		// A true return means the screen handled the link itself, so nothing is loaded or
		// recorded.
		if (!client.shouldOverrideUrlLoading(web, url)) {
			web.loadUrl(url);
			finishLoading(url);
		}
	}

	private String title() {
		return ((TextView) screen.findViewById(R.id.detail_title)).getText().toString();
	}

	@Test
	public void helpPageOpensWithItsTitleOffersItsVideoLinksAndBackStepsThroughItsHistory() {
		open(new Intent().putExtra("hostUrl", "http://help.appsite.example").putExtra("name", HELP));
		assertEquals(HELP, title());
		assertEquals("http://help.appsite.example", shadow.getLastLoadedUrl());
		assertEquals(View.VISIBLE, web.getVisibility());
		// After onPageFinished the page is shown and the waiting layout is hidden.
		assertEquals(View.GONE, screen.mainWaitLayout.getVisibility());

		// the server's page links to clip 401, a video: the app asks to play it
		tapLink("http://help.appsite.example/clip/401.html");
		// The clip's name and video URL are not in the link, so they reach the screen only after
		// the tap. The dialog therefore comes later, and waitFor covers that gap.
		AppTestEnv.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ActionDialog);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		// okLayout confirms playing; only then is the player activity started.
		ask.findViewById(ResIds.okLayout).performClick();
		Intent play = shadowOf(screen).getNextStartedActivity();
		assertEquals(Activity_Player.class.getName(), play.getComponent().getClassName());
		assertEquals("local", play.getStringExtra("tag"));
		assertEquals("Clip 1", play.getStringExtra("strMovieName"));
		assertEquals("http://catalog.videoapi.example/media/v1.mp4", play.getStringExtra("strvideosource"));

		// back: the previous page, then the screen closes
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("http://help.appsite.example", web.getOriginalUrl());
		assertFalse(screen.isFinishing());
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// onKeyDown is called directly, as the back key would call it. The screen's own handling
		// chooses between going back and finishing. isFinishing turns true once finish() runs,
		// even though the activity is not destroyed here.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void portalOpensUnderTheDefaultTitleAndALoadErrorOffersRetry() {
		// No name extra is given, so the title falls back to the screen's default text checked
		// below.
		open(new Intent().putExtra("hostUrl", "http://appwap.appsite.example/"));
		assertEquals("\u062a\u0627\u067e\u0642\u06c7 \u0643\u0649\u0646\u0648\u062e\u0627\u0646\u0649\u0633\u0649", title());
		assertEquals("http://appwap.appsite.example/", shadow.getLastLoadedUrl());

		// The four-argument onReceivedError is called with a connection error for the page itself.
		client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "down", "http://appwap.appsite.example/");
		assertEquals(View.VISIBLE, screen.refreshLayout.getVisibility());
		// On error, the page is hidden behind the refresh layout.
		assertEquals(View.GONE, web.getVisibility());
		// Retrying hides the refresh layout. The WebView's visibility is checked only after the
		// reload has been completed by hand.
		screen.findViewById(R.id.rel_refresh).performClick();
		assertEquals(View.GONE, screen.refreshLayout.getVisibility());
		finishLoading("http://appwap.appsite.example/");
		assertEquals(View.VISIBLE, web.getVisibility());
	}
}
