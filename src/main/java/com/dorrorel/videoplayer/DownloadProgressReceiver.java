/*
 * Keeps download rows in step with broadcasts that name a task by workid. The receiver reaches
 * that task's ProgressBar through activity.progressBars, which DownloadingAdapter fills as rows
 * bind, and climbs two parents to the row to update its text views. When a state 1 report fills
 * the bar, the receiver calls loadTasks and then refreshes both adapters.
 */
package com.dorrorel.videoplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorrorel.View.AlmasTextView;
import com.galnovan.json.Logger;

/**
 * Updates download rows from "com.dorrorel.down.refreshUI" broadcasts. The "state" extra picks the
 * case: 1 progress, -1 failure, 2 a bare bar update. Any other value is ignored.
 */
final class DownloadProgressReceiver extends BroadcastReceiver {
    final Activity_Down activity;

    DownloadProgressReceiver(Activity_Down activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().contentEquals("com.dorrorel.down.refreshUI")) {
            int state = intent.getIntExtra("state", 0);
            if (state == 1) {
                Bundle bundle = intent.getExtras();
                String workid = bundle.getString("workid");
                int length = bundle.getInt("length", 0);
                long fileSize = 0;
                long compeleteSize = 0;
                // For m3u8 downloads the sizes come from fileSize and m3u8fileSize; otherwise they
                // come from size and compeleteSize, and a non-positive compeleteSize leaves 0.
                if (1 == bundle.getInt("ism3u8", 0)) {
                	fileSize = bundle.getInt("fileSize", 0);
                	compeleteSize = bundle.getInt("m3u8fileSize", 0);
                } else {
        			fileSize = bundle.getInt("size", 0);
        			if (bundle.getInt("compeleteSize", 0) > 0) {
        				compeleteSize = bundle.getInt("compeleteSize", 0);
        			}
                }
                // Clamping keeps the total at least the completed amount, so the percentage stays
                // at or below 100: 120 done of a reported 100 becomes 120/120, 100%.
                if (compeleteSize > fileSize) {
                	fileSize = compeleteSize;
                }
                ProgressBar bar = activity.progressBars.get(workid);
                Logger.log("compeleteSize" + compeleteSize);
                if (bar != null) {
                	// The row view is two levels above the bar in the downloading_item layout.
                	View itemView = (View) bar.getParent().getParent();
                	// A report before any size is known (both 0) shows 0%.
                	long baifenbi = fileSize > 0 ? (100 * compeleteSize) / fileSize : 0;
                	TextView percentage = (TextView) itemView.findViewById(R.id.left_time);
    				// Integer division truncates: 25 of 200 gives 2500/200 = 12%.
    				percentage.setText(baifenbi + "%");
    				TextView txt = (TextView) itemView.findViewById(R.id.download_percentage);
    				txt.setText(Formatter.formatFileSize(activity.context, compeleteSize) + "/"
    								+ Formatter.formatFileSize(activity.context, fileSize));
                	
                    Logger.log("intentFilterrefreshUI bar != null");
                    // The bar takes raw byte counts cast to int, and completion is detected once
                    // progress equals max after clamping.
                    bar.setMax((int) fileSize);
                    bar.setProgress((int) compeleteSize);
                    // The bar is hidden and loadTasks runs before both adapters are notified, so
                    // they redraw only after loadTasks has finished.
                    if (bar.getProgress() == bar.getMax()) {
                        Logger.log("下载完成！");
                        bar.setVisibility(View.GONE);
                        activity.loadTasks();
                        activity.downloadingAdapter.notifyDataSetChanged();
                        activity.downloadedAdapter.notifyDataSetChanged();
                    }
                } else {
                    Logger.log("intentFilterrefreshUI bar == null");
                }
            } else if (state == -1) {
                String workid = intent.getStringExtra("workid");
                ProgressBar bar = activity.progressBars.get(workid);
                // No bar for this workid means no bound row shows the task, so nothing is updated.
                if (bar == null) {
                    return;
                }
                bar.setVisibility(View.GONE);
                View itemView = (View) bar.getParent().getParent();
                AlmasTextView percentage = (AlmasTextView) itemView.findViewById(R.id.download_percentage);
                AlmasTextView statusView = (AlmasTextView) itemView.findViewById(R.id.task_status);
                // The row shows the downerror text and the jixu status, and the view two levels
                // above the status view gets state tag 0, the value DownloadingAdapter gives
                // taskControlArea for a task that is not running.
                percentage.setText(activity.getString(R.string.downerror));
                statusView.setText(activity.getString(R.string.jixu));
                ((View)(statusView.getParent().getParent())).setTag(R.id.state, Integer.valueOf(0));
            } else if (state == 2) {
                String workid = intent.getStringExtra("workid");
                int compeleteSize = intent.getIntExtra("compeleteSize", 0);
                int size = intent.getIntExtra("size", 0);
                ProgressBar bar = activity.progressBars.get(workid);
                if (bar != null) {
                    // Unlike state 1, this path sets max and progress straight from the int
                    // extras, with no clamping and no text update.
                    bar.setMax(size);
                    bar.setProgress(compeleteSize);
                } else {
                    Logger.log("I am null bar  " + size + "----" + compeleteSize);
                }
            }
        }
    }
}
