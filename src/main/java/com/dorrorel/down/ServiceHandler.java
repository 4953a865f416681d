/*
 * Handler on MainService's looper that turns DownloadTask messages into UI broadcasts. A what 1
 * message carries progress in its bundle. When size equals compeleteSize, the task is finished,
 * released and removed, the one-download flag is cleared and the notification is cancelled; in
 * every what 1 case the bundle is rebroadcast on refreshUI with state 1. A what -1 message marks a
 * failed download: the task is paused and removed, the flag is cleared, and refreshUI is sent with
 * state -1.
 */
package com.dorrorel.down;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dorrorel.down.worker.DownloadTask;
import com.galnovan.json.Logger;

final class ServiceHandler extends Handler {
	final MainService service;

    ServiceHandler(MainService s){
    service = s;
    }

	@Override
	public final void handleMessage(Message msg) {

		if (msg.what == 1) {
			Bundle data = msg.getData();
			String workid = data.getString("workid");

			int length = data.getInt("length");// 此次下载的长度

			int filesize = data.getInt("size");
			String tag = data.getString("tag");
			int completeSize = data.getInt("compeleteSize");

			data.getInt("m3u8fileSize");
			data.getInt("ism3u8");


			Logger.log("MainService","length : " + length + "workid" + workid
					+ "size" + filesize + "compeleteSize" + completeSize);

			// Exact equality is the completion test: size 10000 with compeleteSize 10000 finishes
			// the download, while 9999 only sends progress.
			if (filesize == completeSize) {

					DownloadTask task = (DownloadTask) service.tasks.get(workid);
					// The task may already be gone, for example removed by a pause broadcast;
					// completion still resets the flag and the notification.
					if(task != null) {
						task.finish(tag, workid);
						task.release();
						service.tasks.remove(workid);
					}

					Logger.log("MainService","下载完成了  。。。 不是广播");
					MainService.downloadInProgress = false;
					// 取消下载通知
					NotificationManager notificationManager = (NotificationManager)service.getSystemService(Context.NOTIFICATION_SERVICE);
					notificationManager.cancel("down", 0);
				}

			Intent intent_process = new Intent("com.dorrorel.down.refreshUI");
			// Copies every field the task sent, including workid and tag, so listeners read the
			// same keys.
			intent_process.putExtras(data);
			intent_process.putExtra("state", 1);

			service.sendBroadcast(intent_process);
		} else if (msg.what == -1) {
			MainService.downloadInProgress = false;
			
			// On error the work id arrives in msg.obj, not in the bundle as it does for progress.
			String workid = (String) msg.obj;
			String tag = msg.getData().getString("tag");

			DownloadTask task = (DownloadTask) service.tasks.get(workid);
			if (task != null) {
				task.pause();
				service.tasks.remove(workid);
			}

			Intent intent_process = new Intent("com.dorrorel.down.refreshUI");

			intent_process.putExtra("workid", workid);
			intent_process.putExtra("tag", tag);

			intent_process.putExtra("state", -1);
			

			service.sendBroadcast(intent_process);

		}
	}
}
