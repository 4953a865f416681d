/*
 * Lists download tasks in two tabs, in progress and finished, for either movies or music depending
 * on isMovie, above a line showing total and free external storage. onCreate calls loadTasks to
 * fetch both lists from DownloadManager, then binds views, adapters and listeners, registers a
 * receiver for refresh broadcasts, and ends with refreshEmptyState. buttunclick toggles a row
 * between started and paused: it starts MainService to start and broadcasts to serviceAction to
 * pause. onItemClick opens a finished task in the music or video player. The task lists,
 * isDownloadingTab, isMovie and the progressBars map are state shared by these methods.
 */
package com.dorrorel.videoplayer;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrorel.View.AlmasTextView;
import com.dorrorel.View.ToastUtil;
import com.dorrorel.down.MainService;
import com.dorrorel.down.download.DownloadInfo;
import com.dorrorel.down.worker.DownloadManager;
import com.dorrorel.music.MusicPlayActivity;
import com.baidu.mobstat.StatActivity;
import com.galnovan.json.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下载类
 */
public class Activity_Down extends StatActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * Action that downloadReceiver is registered for in onCreate and unregistered from in
	 * onDestroy.
	 */
	private final String refreshAction = "com.dorrorel.down.refreshUI";
	/**
	 * Action of the pause broadcast that buttunclick sends, carrying the work id and state 2.
	 */
	private final String serviceAction = "com.dorrorel.down.Service";
	ListView downloadedListView;  // 已下载
	ListView downloadingListView;  // 正在下载
	/**
	 * Picks which kind of task loadTasks fetches and which empty-state text is shown; it starts
	 * true, so the first load lists movies.
	 */
	boolean isMovie = true;
	DownloadProgressReceiver downloadReceiver = new DownloadProgressReceiver(this);
	List downloadedTasks;
	List downloadingTasks;
	RelativeLayout downloadedTab;
	private LinearLayout emptyTipsLayout;
	private AlmasTextView storePathView, emptyText;
	/**
	 * Keyed by task work id; buttunclick shows or hides the bar found under the clicked task's id.
	 */
	Map<String, ProgressBar> progressBars = new HashMap<String, ProgressBar>();
	ArrayList<DownloadInfo> items = new ArrayList<DownloadInfo>();
	DownloadedAdapter downloadedAdapter;
	DownloadingAdapter downloadingAdapter;
	RelativeLayout downloadingTab;
	/**
	 * Selects which list buttunclick indexes into and which list refreshEmptyState checks; it
	 * starts true to match downloadingTab.setSelected(true) in onCreate.
	 */
	boolean isDownloadingTab = true;
	boolean isEditMode = false; // 编辑模式
	Context context;
	ImageView editButton;
	AlmasTextView titleView;
	RelativeLayout deleteButton;
	ImageView almaxButton;
	View.OnClickListener tabClickListener = new DownloadTabClickListener(this);
	View.OnClickListener actionClickListener = new DownloadActionClickListener(this);
	View.OnClickListener checkClickListener = new DownloadCheckClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.downloaded_frame);
		// context must be set before loadTasks, because DownloadManager.getInstance receives it.
		context = this;
		// Tasks are loaded before the views are bound, since refreshEmptyState at the end of
		// onCreate reads both list sizes.
		loadTasks();
		this.downloadedListView = ((ListView) this.findViewById(R.id.per_downloaded_listview));
		this.downloadingListView = ((ListView) this.findViewById(R.id.per_downloading_listview));
		emptyTipsLayout = (LinearLayout) this.findViewById(R.id.tips_no_dowdload);
		emptyText = (AlmasTextView) this.findViewById(R.id.no_dowdload_test);
		downloadedTab = (RelativeLayout) this.findViewById(R.id.downloaded_text);
		downloadingTab = (RelativeLayout) this.findViewById(R.id.downloading_text);
		downloadedTab.setOnClickListener(tabClickListener);
		downloadingTab.setOnClickListener(tabClickListener);
		downloadingTab.setSelected(true);
		storePathView = (AlmasTextView) this.findViewById(R.id.store_path);
		// 本地存储卡信息
		StatFs totalStat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		long totalBlockSize = totalStat.getBlockSize();
		long totalBlockCount = totalStat.getBlockCount();
		StatFs availableStat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		long availableBlockSize = availableStat.getBlockSize();
		long availableBlocks = availableStat.getAvailableBlocks();
		// Joins the total label, the total size, the available label and the available size into
		// one line.
		storePathView.setText(getString(R.string.cdcardzong)
				+ Formatter.formatFileSize(
				context,
				totalBlockCount * totalBlockSize)
				+ getString(R.string.cdcardkeyong)
				+ Formatter.formatFileSize(context, availableBlocks * availableBlockSize));
		deleteButton = (RelativeLayout) findViewById(R.id.delete);
		deleteButton.setOnClickListener(actionClickListener);
		titleView = (AlmasTextView) findViewById(R.id.titlebar_title);
		editButton = (ImageView) findViewById(R.id.titlebar_edit);
		editButton.setOnClickListener(actionClickListener);
		almaxButton = (ImageView) findViewById(R.id.almax);
		almaxButton.setOnClickListener(actionClickListener);

		downloadedAdapter = new DownloadedAdapter(this, context);
		downloadedListView.setAdapter(downloadedAdapter);
		// Only the finished list gets an item listener; rows of the in-progress list are driven
		// through buttunclick.
		downloadedListView.setOnItemClickListener(this);

		downloadingAdapter = new DownloadingAdapter(this, context);
		downloadingListView.setAdapter(downloadingAdapter);
		IntentFilter intentFilter = new IntentFilter(refreshAction);
		// The receiver is registered only after the views and adapters exist.
		registerReceiver(downloadReceiver, intentFilter);
		refreshEmptyState();
	}

    /**
	 * 检查页面是否为空
	 */
	final void refreshEmptyState() {
		// Only the list of the current tab is shown or hidden here. An empty list hides that list
		// and the edit button and shows the tips text for movies or music; a non-empty list does
		// the reverse.
		if (isDownloadingTab) {
			if (downloadingTasks.size() == 0) { // 当没有正在下载任务的时候，显示一个无任务界面
				downloadingListView.setVisibility(View.GONE);
				emptyTipsLayout.setVisibility(View.VISIBLE);
				editButton.setVisibility(View.GONE);   //隐藏编辑按钮
				if (isMovie) {
					emptyText.setText(getString(R.string.meiyoudownloading_movie));
				} else {
					emptyText.setText(getString(R.string.meiyoudownloading_music));
				}
			} else {
				emptyTipsLayout.setVisibility(View.GONE);
				editButton.setVisibility(View.VISIBLE);
				downloadingListView.setVisibility(View.VISIBLE);
			}
		} else {
			if (downloadedTasks.size() == 0) {
				downloadedListView.setVisibility(View.GONE);
				emptyTipsLayout.setVisibility(View.VISIBLE);
				editButton.setVisibility(View.GONE);
				if (isMovie) {
					emptyText.setText(getString(R.string.meiyoudownloaded_movie));
				} else {
					emptyText.setText(getString(R.string.meiyoudownloaded_music));
				}
			} else {
				emptyTipsLayout.setVisibility(View.GONE);
				editButton.setVisibility(View.VISIBLE);
				downloadedListView.setVisibility(View.VISIBLE);
			}
		}
	}

    /**
	 * 加载数据
	 */
	final void loadTasks() {
		// Both list fields are replaced by new references from the manager, filtered by isMovie.
		final DownloadManager dm = DownloadManager.getInstance(context);
		downloadedTasks = dm.getDownloadedTasks(isMovie);
		downloadingTasks = dm.getDownloadingTasks(isMovie);
	}

	public void back(View backButton) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws if the receiver is not registered, so any exception is logged
		// and ignored.
		try {
			unregisterReceiver(downloadReceiver);
		} catch (Exception exception) {
			Logger.log("无法解绑广播");
		}
	}

	/**
	 * The clicked view carries two tags: R.id.id is the row index into the current tab's list, and
	 * R.id.state is 0 for paused or 1 for downloading. For example, tag id 2 with state 0 on the
	 * in-progress tab starts the third in-progress task.
	 */
	public void buttunclick(View btn) {
		DownloadInfo task;
		try {
			TextView stateView = (TextView) btn.findViewById(R.id.task_status);
			if (isDownloadingTab) {
				task = ((DownloadInfo) downloadingTasks.get((Integer) btn.getTag(R.id.id)));
			} else {
				task = ((DownloadInfo) downloadedTasks.get((Integer) btn.getTag(R.id.id)));
			}
			// 判断有没有正在下载,而且是不是同一个
			if (MainService.downloadInProgress && MainService.currentWorkId != null && !task.getWorkId().equals(MainService.currentWorkId)) {
				ToastUtil.show(context, "بىر قىتىمدا پەقەت بىرنىلا چۈشۈرەلەيسىز!");
				return;
			}

			ProgressBar bar = progressBars.get(task.getWorkId());
			// 根据正在下载还是暂停切换不同的字符串
			Logger.log("下载----------------");
			// State 0 turns the button into pause, sets state 1, shows the bar and starts
			// MainService with the task's id, URL, title and tag; SINGGER is sent empty.
			if ((Integer) btn.getTag(R.id.state) == 0) {
				Logger.log("下载");
				stateView.setText(getString(R.string.zanting));
				btn.setTag(R.id.state, 1);// 正在下载
				bar.setVisibility(View.VISIBLE);
				final Intent intent = new Intent(context, MainService.class);
				intent.putExtra("WORKID", task.getWorkId());
				intent.putExtra("URL", task.getUrl());
				intent.putExtra("NAME", task.getTitle());
				intent.putExtra("TAG", task.getTag());
				intent.putExtra("SINGGER", "");
				context.startService(intent);
			} else if ((Integer) btn.getTag(R.id.state) == 1) {
				Logger.log("暂停");
				stateView.setText(getString(R.string.jixu));
				btn.setTag(R.id.state, 0);// 暂停
				bar.setVisibility(View.GONE);
				final Intent updateIntent = new Intent(serviceAction);
				updateIntent.putExtra("workid", task.getWorkId());
				updateIntent.putExtra("state", 2);
				sendBroadcast(updateIntent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		try {
			// A missing list or an out-of-range position ends the click without doing anything.
			if (downloadedTasks == null || downloadedTasks.size() <= position) {
                return;
            }
            DownloadInfo task = (DownloadInfo) downloadedTasks.get(position);
			// 只能播放已下载的任务
			if (task == null) {
                return;
            }
            Intent intent = new Intent();
            // These flags bring an already running player instance to the front instead of
            // stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // A "music" tag opens MusicPlayActivity with the row position; any other tag opens
            // Activity_Player as a local file, with the host URL used as the video source.
            if ("music".equals(task.getTag())) {
                intent.putExtra("type", "down");
                intent.putExtra("strWorkID", task.getWorkId());
                intent.putExtra("position", position);
                intent.putExtra("hostUrl", task.getHostUrl());
                intent.putExtra("tag", task.getTag());
                intent.putExtra("NAME", task.getTitle());
                intent.setClass(Activity_Down.this, MusicPlayActivity.class);
            } else {
                intent.putExtra("tag", "local");
                intent.putExtra("strMovieName", task.getTitle());
                intent.putExtra("strvideosource", task.getHostUrl());
                intent.putExtra("hostUrl", task.getHostUrl());
                intent.putExtra("strSiteName", "Example Cinema");
                intent.setClass(Activity_Down.this, Activity_Player.class);
            }
            startActivity(intent);
		} catch (Exception e) {
			Logger.log("item单击事件出错" + e.getMessage());
		}
	}
}
