/*
 * Switches the download screen between its downloading and downloaded tabs by showing one list
 * view, hiding the other and marking the matching tab selected. It sets isDownloadingTab, which
 * the action listener reads to choose the adapter and the delete target.
 */
package com.dorrorel.videoplayer;

import android.view.View;

final class DownloadTabClickListener implements View.OnClickListener {
    final Activity_Down activity;

    DownloadTabClickListener(Activity_Down down) {
        this.activity = down;
    }

    @Override
    public final void onClick(View view) {
        // Any tab tap leaves edit mode, even for an unknown id, and clears the selection.
        this.activity.isEditMode = false;
        this.activity.items.clear();
        // Each known id sets both list views and both tab flags, so after a tap exactly one list
        // is visible.
        switch (view.getId()) {
            case R.id.downloading_text:
                this.activity.isDownloadingTab = true;
                this.activity.downloadedListView.setVisibility(View.GONE);
                this.activity.downloadingListView.setVisibility(View.VISIBLE);
                this.activity.downloadedTab.setSelected(false);
                this.activity.downloadingTab.setSelected(true);
                break;
            case R.id.downloaded_text:
                this.activity.isDownloadingTab = false;
                this.activity.downloadedListView.setVisibility(View.VISIBLE);
                this.activity.downloadingListView.setVisibility(View.GONE);
                this.activity.downloadedTab.setSelected(true);
                this.activity.downloadingTab.setSelected(false);
                break;
            default:
                break;
        }
        // The empty state is refreshed for every tap, including unknown ids.
        this.activity.refreshEmptyState();
    }
}
