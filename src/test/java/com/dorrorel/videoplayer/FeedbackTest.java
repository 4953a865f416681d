/*
 * Checks the feedback screen: text typed through the screen's keyboard is submitted, and the toast
 * after each attempt shows the outcome. The server's record of received feedback shows what was
 * actually sent. setUp clears that record and clicks the edit box. submit() resets the toasts,
 * taps send and waits for the next toast.
 */
package com.dorrorel.videoplayer;

import static org.junit.Assert.assertEquals;

import com.dorrorel.test.AppTestEnv;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.CatalogServer;

/** Feedback typed on the screen's own keyboard and sent to the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
	/**
	 * Six characters, five letters and a trailing space, repeated to build inputs of known length.
	 */
	private static final String SALAM = "\u0633\u0627\u0644\u0627\u0645 ";
	private Activity_YiJianFanKui screen;

	@Before
	public void setUp() throws Exception {
		AppTestEnv.setUp();
		CatalogServer.feedback().clear();
		screen = Robolectric.buildActivity(Activity_YiJianFanKui.class).setup().get();
		screen.feedbackEdit.performClick();
	}

	private String submit() {
		// Reset first, so that waitFor sees only this attempt's toast.
		ShadowToast.reset();
		screen.submitLayout.performClick();
		AppTestEnv.waitFor(() -> ShadowToast.shownToastCount() > 0);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void typedUyghurTextReachesTheServerAndAFailureIsReported() {
		AppTestEnv.type(screen, SALAM + SALAM + SALAM + SALAM);
		assertEquals(screen.getString(R.string.yijianchenggong), submit());
		Map<String, String> sent = CatalogServer.feedback().get(0);
		assertEquals(SALAM + SALAM + SALAM + SALAM, sent.get("text"));
		assertEquals(android.os.Build.VERSION.SDK, sent.get("sdk"));
		assertEquals("2", sent.get("phonetype"));

		// One failure is armed for the feedback path. The record staying at one entry shows that
		// the failed send stored nothing.
		CatalogServer.fail("/fankui.php", 1);
		assertEquals(screen.getString(R.string.yijianshibai), submit());
		assertEquals(1, CatalogServer.feedback().size());
	}

	@Test
	public void textOutsideTwentyToOneHundredNinetyNineCharactersIsNotSent() {
		// 19 characters after spaces: the minimum counts trimmed text
		AppTestEnv.type(screen, "      " + SALAM + SALAM + "\u0633\u0627\u0644\u0627\u0645\u0633\u0627");
		// Six leading spaces, two SALAMs (12) and seven letters make 25 raw characters but 19
		// trimmed, so the minimum rejects the text.
		assertEquals(screen.getString(R.string.neirongdayu), submit());
		// one more letter: 20
		screen.feedbackEdit.insertText("\u0645");
		assertEquals(screen.getString(R.string.yijianchenggong), submit());
		// 199 with the spaces, then 200: the maximum counts them
		screen.feedbackEdit.insertText(SALAM.repeat(28) + "\u0633\u0627\u0644\u0627\u0645");
		// 26 characters plus 28 × 6 + 5 = 173 make 199, with the six leading spaces counted.
		assertEquals(199, screen.feedbackEdit.getText().length());
		assertEquals(screen.getString(R.string.yijianchenggong), submit());
		screen.feedbackEdit.insertText("\u0627");
		assertEquals(screen.getString(R.string.neirongxianzhi), submit());
		// Only the 20-character and 199-character texts were sent.
		assertEquals(2, CatalogServer.feedback().size());
	}
}
