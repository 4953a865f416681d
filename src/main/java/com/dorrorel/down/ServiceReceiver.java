/*
 * Broadcast receiver registered by MainService for the service action that acts on the int extra
 * "state". State 1 finishes, releases and removes the work's task. State 2 pauses and removes it
 * and clears the one-download flag. State 3 clears the flag and starts a CacheCleanThread over the
 * serialized list of items to stop and delete. The download notification is cancelled for any
 * state before the branch is chosen.
 */
package com.dorrorel.down;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorrorel.down.worker.DownloadTask;
import com.galnovan.json.Logger;

import java.util.ArrayList;

final class ServiceReceiver extends BroadcastReceiver {
	final MainService service;
    ServiceReceiver(MainService s){
		service = s;
    }

	@Override
	public final void onReceive(Context context, Intent intent) {
		
		// Intents with any other action are ignored; MainService.onStart also forwards its own
		// start intent here.
		if (intent.getAction().contentEquals("com.dorrorel.down.Service")) {
			// 获取传回数据的状态
			int state = intent.getIntExtra("state", 0);
			NotificationManager notificationManager = (NotificationManager)service.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancel("down", 0);
			if(state == 1) {
				//直接下载完成了
				Logger.log("MainService","下载完成  收到广播");
				String workid = intent.getStringExtra("workid");
				String tag = intent.getStringExtra("tag");
				
				DownloadTask getTask = (DownloadTask) service.tasks.get(workid);
				if (getTask != null) {
					getTask.finish(tag, workid);
					getTask.release();
					service.tasks.remove(workid);
				}
				
			}else if (state == 2) {
				MainService.downloadInProgress = false;
				String workid = intent.getStringExtra("workid");

				Logger.log("我要暂停 workid ： "+workid);
				DownloadTask getTask = (DownloadTask) service.tasks.get(workid);
				if (getTask != null) {
					getTask.pause();
					service.tasks.remove(workid);// 继续时用新任务，旧线程不会再跑
				} 
		
				
			}else if(state == 3){//点击了清理后的操作 停止下载的线程 删除 文件等
				MainService.downloadInProgress = false;
				// Each element must be a DownloadInfo, because CacheCleanThread casts every item
				// to that type.
				ArrayList worklist = (ArrayList) intent.getSerializableExtra("list");
				
                // Task pausing and file deletion run on their own thread so the receiver returns
                // quickly.
                new CacheCleanThread(service, worklist).start();
			}
		}
	}
}
