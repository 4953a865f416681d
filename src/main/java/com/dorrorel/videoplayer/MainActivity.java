/*
 * Runs the main screen: a right-side menu drawer lists channels, and choosing one swaps the
 * fragment shown in R.id.myFrameLayout. loadMenu uses a cached MenuConfig stored under "MenuTime"
 * when one exists; otherwise it sends an asynchronous GET to the menu URL and hands the response
 * to MainCacheCallback. populateMenu builds the drawer view and opens the item whose getDate() is
 * "channel_home". showChannel depends on the channels list and fragmentManager that populateMenu
 * sets, so it cannot run before populateMenu. The activity also stores push-bind ids from incoming
 * intents in default preferences, and pairs ShareSDK and PushManager calls with lifecycle
 * callbacks.
 */
package com.dorrorel.videoplayer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.ShareSDK;

import com.net.http.HttpClient2;
import com.net.http.request.core.HttpMethod;
import com.dorrorel.config.AppConfig;
import com.dorrorel.dialog.ActionDialog;
import com.dorrorel.videoplayer.model.Lesson;
import com.dorrorel.videoplayer.model.VideoItem;
import lib.cache.core.CacheManager;
import com.baidu.android.pushservice.PushManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.galnovan.json.Logger;
import com.galnovan.json.MenuConfig;

import java.util.ArrayList;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FragmentActivity {
	/**
	 * Resolved once, when the class is initialised, from AppConfig.
	 */
	private static final String menuUrl = AppConfig.getHomeMenuUrl();
	MenuDrawer menuDrawer;
	/**
	 * Index into channels of the selected item; -1 until one is chosen. It is saved and restored
	 * with the instance state.
	 */
	int activePosition = -1;
	ArrayList<VideoItem> channels = null;
	/**
	 * The fragment now shown. showChannel hides it rather than removing it, so fragments shown
	 * earlier stay added to the manager and can be shown again.
	 */
	Fragment currentFragment;
	FragmentManager fragmentManager;
	DisplayImageOptions imageOptions;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	CacheManager cacheManager = null;
	Lesson serverVersion = null;
	protected boolean pauseOnScroll = false;
	protected boolean pauseOnFling = true;
	ListView channelListView = null;
	private MenuAdapter menuAdapter;
	/**
	 * populateMenu sends message 100 here once the menu is built.
	 */
	Handler handler = new MainMessageHandler(this);
	private View.OnClickListener menuClickListener = new MainMenuClickListener(this);

	/**
	 * On a cache hit the menu is built right away. On a miss nothing is built here, so the drawer
	 * has no menu view until the callback returns.
	 */
	final void loadMenu() {
		cacheManager = CacheManager.getInstance(this);
		MenuConfig mc = (MenuConfig) cacheManager.get("MenuTime");
		if (mc != null) {
			populateMenu(mc);
		} else {
			HttpClient2 client = new HttpClient2();
			client.send(HttpMethod.GET, menuUrl, new MainCacheCallback(this));
		}
	}

	/**
	 * Needs menuDrawer to exist already; onCreate attaches the drawer before calling loadMenu.
	 */
	final void populateMenu(MenuConfig mc) {
		// Resets each image view before loading, waits 100 ms, and caches images both in memory
		// and on disk.
		imageOptions = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(true).delayBeforeLoading(100)
				.cacheInMemory(true).cacheOnDisc(true).build();
		channels = mc.getItems();
		View menuView = LayoutInflater.from(this).inflate(R.layout.menu, null,
				false);
		channelListView = (ListView) menuView
				.findViewById(R.id.menu_listview);
		ImageView help = (ImageView) menuView.findViewById(R.id.help);
		ImageView guanyu = (ImageView) menuView.findViewById(R.id.guanyu);
		ImageView setting = (ImageView) menuView.findViewById(R.id.setting);
		help.setOnClickListener(menuClickListener);
		guanyu.setOnClickListener(menuClickListener);
		setting.setOnClickListener(menuClickListener);

		ImageView logo = new ImageView(this);
		logo.setBackgroundResource(R.drawable.logo_bg);
		logo.setImageResource(R.drawable.logo);
		 // The footer is added before setAdapter, as older ListView versions require.
		 channelListView.addFooterView(logo);
		menuAdapter = new MenuAdapter(this);
		channelListView.setAdapter(menuAdapter);
		// image fix load when scroll
		final PauseOnScrollListener listener = new PauseOnScrollListener(
				this.imageLoader, false, true);
		// 设置滚动监听，在滑动的时候不加载图片，甚至有时候不显示图片
		channelListView.setOnScrollListener(listener);
		// 设置ListView中item的点击监听
		channelListView.setOnItemClickListener(channelItemClickListener);
		channelListView.setOnScrollListener(new PauseOnScrollListener(
				this.imageLoader, this.pauseOnScroll, this.pauseOnFling));
		menuDrawer.setMenuView(menuView);
		// fragmentManager is first set here, which is why showChannel must follow populateMenu.
		fragmentManager = getSupportFragmentManager();
		// The first item whose type is "channel_home" wins. For example, with types
		// [channel_video, channel_home, personal_history], activePosition becomes 1 and
		// showChannel(1) runs. If no item matches, nothing is shown and activePosition keeps its
		// earlier value.
		if (channels != null && channels.size() > 0) {
			int s = channels.size();
			for (int i = 0; i < s; i++) {
				VideoItem mi = channels.get(i);
				String tag = mi.getDate();
				final String homeTAG = "channel_home";
				if (homeTAG.equals(tag)) {
					activePosition = i;
					menuDrawer.setActiveView(channelListView.getChildAt(i),
							activePosition);
					showChannel(i);
					break;
				}
			}
		}
		// Sent whether or not a home channel was found.
		handler.sendEmptyMessage(100);
	}

	/**
	 * channelIndex must be a valid index into channels, or get() throws. getAuthor() is the
	 * fragment tag and getDate() selects the kind of screen. If the fragment found under the tag
	 * is already current, the method only logs.
	 */
	public final void showChannel(int channelIndex) {
		VideoItem mi = channels.get(channelIndex);
		Logger.log("Size:" + channels.size() + "  Position:" + channelIndex
				+ " tag=" + mi.getAuthor());
		Fragment newFragment = fragmentManager.findFragmentByTag(mi.getAuthor());
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// Fragment.equals is identity equality, so choosing the channel already shown changes
		// nothing.
		if (currentFragment == null || !currentFragment.equals(newFragment)) {
			String targetID = mi.getDate();
			String movieGrids = "channel_video";
			String shortGrids = "channel_short";
			String liveGrids = "channel_live";			
			// Video, short and live channels share one grid fragment class. It is created and
			// added only on the first visit to that tag and is reused afterwards.
			if (movieGrids.equals(targetID) || shortGrids.equals(targetID) || liveGrids.contentEquals(targetID)) {
				if (newFragment == null) {
				newFragment = new MoviesGridFragment(mi.getAuthor(),mi);
				ft.add(R.id.myFrameLayout, newFragment, mi.getAuthor())
						.addToBackStack(mi.getAuthor())
						.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			}			
			} else {
				String collectID = "personal_collect";
				String homeID = "channel_home";
				String historyID = "personal_history";
				String downloadID = "personal_download";
				String moreAppID = "more_apps";
				if (collectID.equals(targetID)) {
					// Favorites are rebuilt on every visit: any existing instance under the tag is
					// detached, and a new one is added in its place.
					if (newFragment != null)
						ft.detach(newFragment);
					newFragment = new FavoriteFragment();
					ft.add(R.id.myFrameLayout, newFragment, mi.getAuthor())
							.addToBackStack(mi.getAuthor())
							.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
				} else if (homeID.equals(targetID)) {
					// Home and more-apps fragments are created once and then reused, like the grid
					// channels.
					if (newFragment == null) {
						newFragment = new HomeFragment(mi.getAuthor(),mi.getDuration());
						ft.add(R.id.myFrameLayout, newFragment, mi.getAuthor())
								.addToBackStack(mi.getAuthor()).setTransition(
										FragmentTransaction.TRANSIT_FRAGMENT_FADE);
					}
				} else if (historyID.equals(targetID)) {
					// History is rebuilt on every visit in the same way as favorites.
					if (newFragment != null)
						ft.detach(newFragment);
					newFragment = new HistoryFragment();
					ft.add(R.id.myFrameLayout, newFragment, mi.getAuthor())
							.addToBackStack(mi.getAuthor())
							.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
				}else if (downloadID.equals(targetID)) {
					// Downloads open a separate activity. The return comes before commit, so the
					// transaction is never committed and currentFragment stays the same.
					Intent downIntent = new Intent(MainActivity.this, Activity_Down.class);
					startActivity(downIntent);
					return;
				} else if (moreAppID.equals(targetID)) {
					if (newFragment == null) {
						newFragment = new MoreWebFragment(mi.getAuthor(),mi.getDuration());
						ft.add(R.id.myFrameLayout, newFragment, mi.getAuthor())
								.addToBackStack(mi.getAuthor()).setTransition(
										FragmentTransaction.TRANSIT_FRAGMENT_FADE);
					}
				} else {
					// An unrecognised type leaves the screen unchanged.
					return;
				}
			}			
			// Hiding instead of removing keeps each fragment's state for later visits.
			if (currentFragment != null)
				ft.hide(currentFragment);
			ft.show(newFragment);
			ft.commit();
			currentFragment = newFragment;
		} else {
			Logger.log("\u6211\u5c31\u662f\u8fd9\u4e2a \u4e0d\u7528\u518d\u6765\u6253\u5f00");
		}
	}

	/**
	 * Matches on the fragment tag (getAuthor()), not on the type, and stops at the first match.
	 * tag_id must not be null.
	 */
	public final void selectChannel(String tag_id) {
		if (channels != null && channels.size() > 0) {
			int s = channels.size();
			for (int i = 0; i < s; i++) {
				VideoItem mi = channels.get(i);
				String tag = mi.getAuthor();
				if (tag_id.equals(tag)) {
					activePosition = i;
					// ListView children are only the visible rows, so the index is offset. For
					// example, item 7 with first visible position 5 is child 2.
					menuDrawer.setActiveView(channelListView.getChildAt(i - channelListView.getFirstVisiblePosition()),
							activePosition);
					showChannel(i);
					break;
				}

			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// No channel fragment is restored from the saved state (they have no empty constructor, and
		// their hidden state is not saved): populateMenu builds the shown channel again.
		super.onCreate(null);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		if (savedInstanceState != null) {
			// Uses the same key that onSaveInstanceState writes. populateMenu overwrites the value
			// when it finds a home channel.
			activePosition = savedInstanceState.getInt("net.simonvt.menudrawer.samples.ContentSample.activePosition");
			
		}
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		// Content is set through the drawer so the layout sits inside it.
		menuDrawer = MenuDrawer.attach(this, Position.RIGHT);
		menuDrawer.setContentView(R.layout.activity_main);

		LinearLayout titleNaviation = (LinearLayout) findViewById(R.id.titlebar_navigation);
		titleNaviation.setOnClickListener(new DrawerToggleListener(this));
		//search button
		Button titleSearch = (Button) findViewById(R.id.titlebar_search);
		titleSearch.setOnClickListener(new SearchOpenListener(this));
		RelativeLayout feedBack = (RelativeLayout) findViewById(R.id.left);
		feedBack.setOnClickListener( new WebPageOpenListener(this));
		// Runs after the drawer is attached, because populateMenu installs its menu view on the
		// drawer.
		loadMenu();
		menuDrawer.f();
	}

	private AdapterView.OnItemClickListener channelItemClickListener = new MenuItemClickListener(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
        // Pairs with ShareSDK.initSDK, which runs on every onResume.
        ShareSDK.stopSDK(this);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here and never reaches super. Unless the drawer is open or opening,
		// the key only opens it. Otherwise an exit confirmation is shown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			final int drawerState = menuDrawer.getDrawerState();
			if (drawerState != MenuDrawer.STATE_OPEN && drawerState != MenuDrawer.STATE_OPENING) {
				menuDrawer.openMenu();
				return true;
			} else {
				// ExitDialogCallback receives the user's choice.
				ActionDialog dialog = new ActionDialog(MainActivity.this, new ExitDialogCallback(MainActivity.this));
				dialog.setHeader(getString(R.string.mian_exit));
				dialog.setNote(getString(R.string.mian_exit));
				dialog.setTitleAndBody(getString(R.string.mian_exit_yes),getString(R.string.mian_exit_no));
				dialog.show();
				return true;
			}
		} 
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// Stores the new intent so that later getIntent() calls return it, not the launch intent.
		setIntent(intent);
		handleIntent(intent);
	}

	// 处理来自百度云的推送
	private void handleIntent(Intent intent) {
		Logger.log("onNewIntent-----------------------------");
		String action = intent.getAction();

		// A missing "errcode" defaults to 0 and counts as success. Content that does not parse, or
		// lacks a field, writes nothing and keeps the stored values.
		if ("bccsclient.action.RESPONSE".equals(action)) {
			// Only successful bind responses are handled.
			if ("method_bind".equals(intent
					.getStringExtra("method"))
					&& intent.getIntExtra("errcode", 0) == 0) {
				String content = intent
						.getStringExtra("content");
				String tempAppid = "";
				String tempChannelId = "";
				String tempUserId = "";
				try {
					JSONObject jsonObject = new JSONObject(content);
					JSONObject params = jsonObject
							.getJSONObject("response_params");
					tempAppid = params.getString("appid");
					tempChannelId = params.getString("channel_id");
					tempUserId = params.getString("user_id");
				} catch (JSONException ex) {
					return;
				}
				SharedPreferences.Editor edit = PreferenceManager
						.getDefaultSharedPreferences(this).edit();
				edit.putString("appid", tempAppid);
				edit.putString("channel_id", tempChannelId);
				edit.putString("user_id", tempUserId);

				edit.commit();
			}
		} else if ("com.baiud.pushdemo.action.MESSAGE".equals(action)) {
			String message = intent.getStringExtra("message");

			try {
				JSONObject obj = new JSONObject(message);
				// Re-indents valid JSON with four spaces per level. A message that is not JSON is
				// left as it is.
				message = obj.toString(4);
			} catch (JSONException e) {
				// nothing
			}

			new StringBuilder("Receive message from server:\n\t").append(
					message).toString();
		}
		Logger.log("handleIntent-----------------------------");
	}

	@Override
	public void onRestoreInstanceState(Bundle state) {
		super.onRestoreInstanceState(state);
		// The defaults match the fields' initial values.
		pauseOnScroll = state.getBoolean("STATE_PAUSE_ON_SCROLL", false);
		pauseOnFling = state.getBoolean("STATE_PAUSE_ON_FLING", true);
	}

	@Override
	public void onResume() {
		super.onResume();
		ShareSDK.initSDK(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the ones read in onCreate and onRestoreInstanceState.
		outState.putInt("net.simonvt.menudrawer.samples.ContentSample.activePosition", activePosition);
		outState.putBoolean("STATE_PAUSE_ON_SCROLL", pauseOnScroll);
		outState.putBoolean("STATE_PAUSE_ON_FLING", pauseOnFling);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Pairs with activityStoped in onStop.
		PushManager.activityStarted(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		PushManager.activityStoped(this);
	}

}
