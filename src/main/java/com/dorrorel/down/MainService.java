/*
 * Android service that runs at most one download at a time. onStart reads the request extras and
 * builds the target path under the storage card's galnovan folder. It then asks DownloadManager
 * whether the work is new, running or done. For a new work it shows an ongoing notification and
 * either starts a music task at once or asks the server for a download address through
 * DownloadCallback. Running tasks live in the tasks map keyed by work id; ServiceHandler,
 * ServiceReceiver and CacheCleanThread read and remove entries from it and reset the static
 * downloadInProgress flag.
 */
package com.dorrorel.down;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.net.http.HttpClient2;
import com.net.http.request.core.HttpMethod;
import com.net.http.request.core.RequestParams;
import com.dorrorel.View.ToastUtil;
import com.dorrorel.down.model.DownloadItem;
import com.dorrorel.down.worker.DownloadListener;
import com.dorrorel.down.worker.DownloadManager;
import com.dorrorel.down.worker.DownloadTask;
import com.dorrorel.videoplayer.Activity_Down;
import com.dorrorel.videoplayer.R;
import com.dorrorel.videoplayer.push.BitmapLoader;
import com.galnovan.json.Logger;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MainService extends Service implements DownloadListener {

	DownloadManager downloadManager;
	private final String serviceAction    = "com.dorrorel.down.Service";

	private final String refreshAction = "com.dorrorel.down.refreshUI";

	/**
	 * Set true only when onStart accepts a new download. Callback failures, handler completion and
	 * errors, the receiver's pause and clean-up, and a rejected path in startDownload set it back
	 * to false.
	 */
	public static boolean downloadInProgress = false;// 一次只让下载一个任务

	/**
	 * Returns the external storage root only when it is mounted and writable, otherwise null,
	 * which callers treat as no usable card.
	 */
	private static String getSdCardPath() {
		boolean exist = Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
		if (exist) {
			if(Environment.getExternalStorageDirectory().canWrite()){// 同时要求存储卡可写
			   return Environment.getExternalStorageDirectory().getPath();
			}else{
			  return null;
			}
		} else {
			return null;
		}

	}

	// 检查路径是否位于存储卡的 galnovan 目录之内
	private static boolean isInsideGalnovanFolder(String path) {
		String sdCard = getSdCardPath();
		if (sdCard == null || path == null) {
			return false;
		}
		try {
			// Canonical paths resolve ".." segments and links, so a tag or workid such as "../x"
			// that resolves outside galnovan is rejected. The trailing separator keeps a sibling
			// folder like galnovanX from matching.
			String base = new File(sdCard, "galnovan").getCanonicalPath() + File.separator;
			String target = new File(path).getCanonicalPath();
			return target.startsWith(base);
		} catch (IOException e) {
			// A path that cannot be resolved is treated as outside the folder.
			return false;
		}
	}


	@Override
	public IBinder onBind(Intent intent) {
		// Started-only service; binding returns no interface.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The manager must exist before onStart runs, since onStart calls checkStatus on it.
		downloadManager = DownloadManager.getInstance(this);
		IntentFilter intentFilter = new IntentFilter(serviceAction);
		// Lets pause, finish and clean-up broadcasts reach the tasks map; onDestroy unregisters
		// it.
		registerReceiver(receiver, intentFilter);

	}

	@Override
	public void onStart(Intent intent, int startid) {
		super.onStart(intent, startid);
		Logger.log("MainService","服务开始了。。。。 ");
		try {
			// The receiver only acts when this intent's action equals the service action string,
			// so a state 3 start intent must carry that action.
			if (intent.getIntExtra("state", 0) == 3) {// 删除下载：与广播同样处理
				receiver.onReceive(this, intent);
				return;
			}
			// Nothing is downloaded without a mounted, writable card; the cdcarderr toast is shown
			// instead.
			if (getSdCardPath() != null) {

				String tag = intent.getStringExtra("TAG");
				String workid = intent.getStringExtra("WORKID");


				String name = intent.getStringExtra("NAME");
				String url = intent.getStringExtra("URL");
				String singer = intent.getStringExtra("SINGGER");
				int needfilesize = intent.getIntExtra("FILESIZE", 1);

				String filePath = "";
				// For tag "music" and workid 42 this gives <card>/galnovan/music/42/42.mp3; any
				// other tag, such as "video", gives <card>/galnovan/video/42/42.m3u8.
				if ("music".equals(tag)) {
					filePath = getSdCardPath() + "/galnovan/" + tag + "/"
							+ workid + "/" + workid + ".mp3";

				}else{
					filePath = getSdCardPath() + "/galnovan/" + tag + "/"
							+ workid + "/" + workid + "." + "m3u8";
				}

				// Rejects a tag or workid whose path resolves outside the galnovan folder before
				// any status check, notification or request.
				if (!isInsideGalnovanFolder(filePath)) {
					Logger.log("MainService", "invalid download path");
					return;
				}

				// As handled below, 0 starts a download, 1 is only logged, and 2 shows the
				// already-downloaded toast; any other value does nothing.
				int result = downloadManager.checkStatus(url, singer, tag, workid, name,
						filePath, needfilesize);

				if (result == 0) {

					// Only one download may run; a second request while the flag is set is logged
					// and dropped, not queued.
					if(!MainService.downloadInProgress){
					MainService.downloadInProgress = true;
					MainService.currentWorkId = workid;// 列表在取得下载地址之前就显示它在下载
					// 创建一个通知栏来提示下载
					NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
					Logger.log("showNotification");
					Notification n = new Notification(R.drawable.notification,
							"galnovan", System.currentTimeMillis());

					// Ongoing and no-clear keep the notification in place while the download runs;
					// the handler and receiver cancel it by tag "down" and id 0.
					n.flags |= Notification.FLAG_ONGOING_EVENT;
					n.flags |= Notification.FLAG_NO_CLEAR;
					n.flags |= Notification.FLAG_SHOW_LIGHTS;
					n.defaults = Notification.DEFAULT_LIGHTS
							| Notification.DEFAULT_SOUND;
					n.ledARGB = 0xff0000ff;
					n.ledOnMS = 5000; // 闪光时间，毫秒
					Intent notificationIntent = new Intent();
					notificationIntent.setClass(this, Activity_Down.class);
					PendingIntent appIntent = PendingIntent.getActivity(this, 0,
							notificationIntent, 0);
					RemoteViews contentView = new RemoteViews(getPackageName(),
							R.layout.notification_custom_builder);
					contentView.setImageViewResource(R.id.notification_icon,
							R.drawable.down_icon);
					// Both texts are rendered to bitmaps by BitmapLoader and placed as images in
					// the custom layout rather than set as text.
					Bitmap titleBitmap = BitmapLoader.load(this,
							"\u062a\u0627\u067e\u0642\u06c7 \u0643\u0649\u0646\u0648\u062e\u0627\u0646\u0649\u0633\u0649 ");
					Bitmap textBitmap = BitmapLoader.load(this, name);

					contentView.setImageViewBitmap(R.id.notification_title,
							titleBitmap);
					contentView.setImageViewBitmap(R.id.notification_text,
							textBitmap);
					n.contentView = contentView;
					n.contentIntent = appIntent;
					notificationManager.notify("down", 0, n);
					// 初始化任务及下载
					if ("music".equals(tag)) {
						startDownload(url, tag, workid, name, workid + ".mp3",
								needfilesize);
					} else {
						HttpClient2 client = new HttpClient2();
						RequestParams params = new RequestParams();
						params.put("id", workid);
						params.put("tvid", workid);
						params.put("type", "download");
						params.put("tag", tag);
						client.send(HttpMethod.POST, url, params, new DownloadCallback(this));
					}
					}else{
						Logger.log("MainService","一次只能下载一个");
					}
				} else if (result == 1) {
					Logger.log("MainService","在下载的呢 ");

				} else if (result == 2) {
					ToastUtil.show(this, getString(R.string.downloaded_test));
					Logger.log("MainService","下载万了 呢");

				}
			} else {
				ToastUtil.show(this, getString(R.string.cdcarderr));

			}

		} catch (Exception ex) {
          // Any exception, including one from a null intent, is printed and the request is
          // dropped.
          ex.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// 解注册广播接收
			unregisterReceiver(this.receiver);
		} catch (Exception e) {
			// Unregistering a receiver that is not registered throws, so a failure here is only
			// logged.
			Logger.log("MainService","无法解绑广播");
		}
	}

	// 下载任务管理
	Map tasks = new HashMap();

	public static String currentWorkId;// 定义了一个全局静态变量， 存储当前点击的Workid
    /**
     * Bound to the looper of the thread that creates the service, so ServiceHandler processes
     * DownloadTask progress and error messages on that thread.
     */
    private Handler handler = new ServiceHandler(this);

	// 启动或继续指定作品的下载任务
	public final void startDownload(String url, String tag, String workid, String title,
			String fileName, int needfilesize) {

		// 从任务表中获取任务
		DownloadTask task = (DownloadTask) tasks.get(workid);
		// The handler and receiver remove paused or finished tasks from the map, so resuming a
		// work builds a fresh DownloadTask here.
		if (task == null) {
			// 如果任务不存在则进行创建
			String path = getSdCardPath() + "/galnovan/" + tag + "/" + workid
					+ "/";// 每个work为一个单位
			// Checked again because this method is also entered from DownloadCallback with a
			// workid taken from the server reply, which bypasses onStart's check.
			if (!isInsideGalnovanFolder(path + fileName)) {
				Logger.log("MainService", "invalid download path");
				MainService.downloadInProgress = false;
				return;
			}
			task = new DownloadTask(tag, url, workid, title, path, fileName,
					this,handler, needfilesize);
			task.addListener(this);
			// Keyed by workid; ServiceHandler and ServiceReceiver look tasks up by the same key.
			tasks.put(workid, task);
		}

		currentWorkId = workid;

		// An idle task for which canStart reports true is handed to onDownloadFinished, which
		// broadcasts its sizes and calls task.stop(); a running task is not touched.
		if (!task.isRunning()) {
			if (task.canStart()) {
				onDownloadFinished(task, task.getItem(), tag, workid);
			}
		}
	}

	/**
	 * 处理下载完成事件
	 */
	@Override
	public final void onDownloadFinished(DownloadTask task, DownloadItem item,
			String tag, String workid) {

		// Sends refreshUI with state 2 and the item's complete and total sizes, for example 3000
		// of 10000 bytes. The extra key is spelled compeleteSize, the same key ServiceHandler
		// reads.
		Intent intent = new Intent(refreshAction);
		intent.putExtra("workid", workid);
		intent.putExtra("tag", tag);
		intent.putExtra("state", 2);

		int filesize = item.fileSize;

		intent.putExtra("compeleteSize", item.getCompleteSize());
		intent.putExtra("size", filesize);

		Logger.log("size" + filesize);
		sendBroadcast(intent);// 发送广播
		// 停止任务
		task.stop();
	}


	// 广播接收者，用来接收完成、暂停和清理下载的通知
		ServiceReceiver receiver = new ServiceReceiver(this);
}
