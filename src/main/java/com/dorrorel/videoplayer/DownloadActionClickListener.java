/*
 * Handles the title bar actions of the download screen: toggling edit mode, deleting the selected
 * tasks and switching between the movie and music lists. The selection is the activity's items
 * list, which all three actions share. Every click, even one with an unknown id, ends by notifying
 * the adapter of the visible tab and refreshing the empty state, so the lists redraw after any
 * mode or selection change.
 */
package com.dorrorel.videoplayer;

import android.content.Intent;
import android.view.View;

import com.dorrorel.down.MainService;
import com.dorrorel.down.download.DownloadInfo;
import com.dorrorel.down.worker.DownloadManager;
import com.galnovan.json.Logger;

import java.util.ArrayList;

final class DownloadActionClickListener implements View.OnClickListener {
    final Activity_Down activity;

    DownloadActionClickListener(Activity_Down down) {
        this.activity = down;
    }

    @Override
    public final void onClick(View view) {
        // Holds the new isMovie value worked out in the almax case. For the other ids it stays
        // false and is never read.
        boolean flag = false;

        switch (view.getId()) {
            case R.id.titlebar_edit:
                // Leaving edit mode restores the edit icon, shows the list switch button and drops
                // the selection. Entering it shows delete instead but keeps whatever is already in
                // items.
                if (this.activity.isEditMode) {
                    this.activity.isEditMode = false;
                    this.activity.editButton.setImageResource(R.drawable.edit);
                    this.activity.almaxButton.setVisibility(View.VISIBLE);
                    this.activity.deleteButton.setVisibility(View.GONE);
                    this.activity.items.clear();
                    break;
                } else {
                    this.activity.isEditMode = true;
                    this.activity.editButton.setImageResource(R.drawable.notedit);
                    this.activity.almaxButton.setVisibility(View.GONE);
                    this.activity.deleteButton.setVisibility(View.VISIBLE);
                    break;
                }
            case R.id.delete:
                // With nothing selected, only a log line is written, but the list switch button
                // below is still shown.
                if (this.activity.items.size() == 0) {
                    Logger.log("没选删掉的东西啊 ");
                } else {
                    DownloadManager manager = DownloadManager.getInstance(this.activity.context);
                    // Sends a copy of the selected items with state 3 to the download service,
                    // started if it is not running, so clearing the selection later leaves the
                    // request whole. The manager then deletes them from the current tab's list.
                    Intent intent = new Intent("com.dorrorel.down.Service");
                    intent.putExtra("list", new ArrayList<DownloadInfo>(this.activity.items));
                    intent.putExtra("state", 3);
                    this.activity.startService(intent.setClass(this.activity, MainService.class));
                    // The current tab decides which list the manager deletes from: the downloading
                    // tasks or the finished ones.
                    if (this.activity.isDownloadingTab) {
                        manager.deleteDownloading(this.activity.items);
                    } else {
                        manager.deleteDownloaded(this.activity.items);
                    }
                    // Reloads the tasks after the deletion, so the adapter notify at the end
                    // redraws current data.
                    this.activity.loadTasks();
                }
                // Runs in both delete branches. isEditMode is not reset here, so the screen stays
                // in edit mode after a delete.
                this.activity.almaxButton.setVisibility(View.VISIBLE);
                break;
            case R.id.almax:
                this.activity.isEditMode = false;
                this.activity.deleteButton.setVisibility(View.GONE);
                // Leaving edit mode here also clears the selection.
                this.activity.items.clear();
                // The new category is the opposite of isMovie. If isMovie was true, the title
                // reads music and the button shows the movies icon for switching back.
                if (this.activity.isMovie) {
                    this.activity.almaxButton.setImageResource(R.drawable.movies);
                    this.activity.titleView.setText(this.activity.getString(R.string.music));
                } else {
                    this.activity.almaxButton.setImageResource(R.drawable.music);
                    this.activity.titleView.setText(this.activity.getString(R.string.movie));
                }
                // flag is the negation of isMovie, so each tap flips it: true gives false and
                // false gives true.
                if (!this.activity.isMovie) {
                    flag = true;
                }
                this.activity.isMovie = flag;
                this.activity.loadTasks();
                this.activity.progressBars.clear();
                break;
            default:
                break;
        }
        // Only the adapter of the tab being shown is notified.
        if (this.activity.isDownloadingTab) {
            this.activity.downloadingAdapter.notifyDataSetChanged();
            Logger.log("mydownloadingAdapter" + this.activity.isEditMode);
        } else {
            this.activity.downloadedAdapter.notifyDataSetChanged();
            Logger.log("mydownloadedAdapter" + this.activity.isEditMode);
        }
        this.activity.refreshEmptyState();
    }
}
