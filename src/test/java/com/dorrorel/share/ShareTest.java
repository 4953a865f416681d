/*
 * Drives three screens to the share dialog and checks what the chosen platform was handed. Each
 * test starts a screen with the extras its callers send and waits on the main looper until the
 * server's answer has filled the screen. It then clicks the share control that shareButton finds,
 * or the player's own button. pick then clicks friends or moments and reads back the platform's
 * last share parameters. setUp runs before every test, so each screen starts with the catalog
 * server running, Wi-Fi connected and the SD card mounted.
 */
package com.dorrorel.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dorrorel.music.MusicPlayActivity;
import com.dorrorel.music.MusicService;
import com.dorrorel.test.AppTestEnv;
import com.dorrorel.videoplayer.Activity_Player;
import com.dorrorel.videoplayer.R;
import com.dorrorel.videoplayer.VideoDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Share to WeChat friends or moments from the detail page, the player and the music screen. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	/**
	 * Every URL in these tests is this base plus a path, e.g. H + "api/detail.php" for the detail
	 * page's hostUrl.
	 */
	private static final String H = "http://catalog.videoapi.example/";

	@Before
	public void setUp() throws Exception {
		// Must run before any screen is built, because the screens here load their content from
		// the catalog server once started.
		AppTestEnv.setUp();
	}

	/**
	 * Sets the intent's component to the screen class, so callers pass only extras; setup() runs
	 * the lifecycle through to visible, so the view tree exists when a test searches it.
	 */
	private static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
	}

	/** The screen's share button: the view showing the share icon. */
	private static View shareButton(View root) {
		// An ImageView matches only if its drawable was created from the platform's ic_menu_share
		// resource; a view with no drawable is skipped before the shadow lookup.
		if (root instanceof ImageView && ((ImageView) root).getDrawable() != null
				&& shadowOf(((ImageView) root).getDrawable()).getCreatedFromResId() == android.R.drawable.ic_menu_share)
			return root;
		// Depth-first in child order, so with two share icons the one earlier in the tree wins;
		// for a view that is not a ViewGroup the loop ends at once.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = shareButton(((ViewGroup) root).getChildAt(i));
			if (found != null)
				return found;
		}
		// Callers click the result directly, so a screen without the icon fails with a
		// NullPointerException there.
		return null;
	}

	/** Picks friends or moments in the share dialog now showing; what the platform was handed. */
	private static Platform.ShareParams pick(int button, String platform) {
		// The latest dialog is the one the share click just opened; a different dialog type fails
		// here with a ClassCastException.
		WeChatShareDialog dialog = (WeChatShareDialog) ShadowDialog.getLatestDialog();
		// Both choices must be present before either is clicked.
		assertNotNull(dialog.findViewById(R.id.btn_weixin));
		assertNotNull(dialog.findViewById(R.id.btn_weixin_timeline));
		dialog.findViewById(button).performClick();
		// A pick closes the dialog.
		assertFalse(dialog.isShowing());
		Platform.ShareParams p = ShareSDK.getPlatform(RuntimeEnvironment.getApplication(), platform).getLastShareParams();
		// Every share in these tests carries image data.
		assertNotNull(p.imageData);
		return p;
	}

	@Test
	public void detailPageSharesTheFilmAsALinkToFriends() {
		VideoDetailActivity detail = start(VideoDetailActivity.class, new Intent().putExtra("strWorkID", "101")
				.putExtra("tag", "movie").putExtra("hostUrl", H + "api/detail.php"));
		// The title comes from the server's answer, so the share click waits until it reads "Film
		// 1".
		AppTestEnv.waitFor(() -> detail.findViewById(R.id.title) != null
				&& "Film 1".equals(((TextView) detail.findViewById(R.id.title)).getText().toString()));
		shareButton(detail.getWindow().getDecorView()).performClick();
		Platform.ShareParams p = pick(R.id.btn_weixin, Wechat.NAME);
		assertEquals("Film 1", p.title);
		// The text starts with a fixed prefix and a space; only the prefix is checked.
		assertTrue(p.text.startsWith("\u062a\u0627\u067e\u0642\u06c7 "));
		// The film goes out with share type 6, while the song in the music test uses 5.
		assertEquals(6, p.shareType);
		// A fixed share address, not the hostUrl the page was opened with.
		assertEquals("http://share.player.example", p.url);
	}

	@Test
	public void playerSharesTheVideoToMoments() {
		Activity_Player player = start(Activity_Player.class, new Intent().putExtra("tag", "local")
				.putExtra("strMovieName", "Clip 1").putExtra("strvideosource", H + "media/v1.mp4")
				.putExtra("hostUrl", H + "media/v1.mp4"));
		// The player's share control has its own id, so no icon search is needed.
		player.findViewById(R.id.btn_share).performClick();
		Platform.ShareParams p = pick(R.id.btn_weixin_timeline, WechatMoments.NAME);
		assertEquals("Clip 1", p.title);
		assertEquals("http://share.player.example", p.url);
	}

	@Test
	public void musicScreenSharesTheSongToMoments() {
		// the music service the screen binds to
		MusicService service = Robolectric.buildService(MusicService.class).create().get();
		// bindService from the screen now returns this service's binder, so the screen works
		// against a real MusicService instance.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), MusicService.class), service.onBind(null));
		MusicPlayActivity music = start(MusicPlayActivity.class, new Intent().putExtra("strWorkID", "301")
				.putExtra("hostUrl", H + "music.php").putExtra("type", "list"));
		// a song of the album played
		AppTestEnv.waitFor(() -> music.findViewById(R.id.musicListView) != null
				&& ((ListView) music.findViewById(R.id.musicListView)).getCount() > 1);
		ListView songs = (ListView) music.findViewById(R.id.musicListView);
		// Selects the second song (position 1, id 1) without a row view.
		songs.performItemClick(null, 1, 1);
		shareButton(music.getWindow().getDecorView()).performClick();
		Platform.ShareParams p = pick(R.id.btn_weixin_timeline, WechatMoments.NAME);
		assertEquals("Song 1", p.title);
		assertEquals(5, p.shareType);
		// For music the share address gets type=music and the album id 301 as its query.
		assertEquals("http://share.player.example?type=music&id=301", p.url);
		assertEquals(H + "media/s1.mp3", p.musicUrl);
	}
}
