/*
 * Toggles one row's selection in edit mode. The clicked check-box image carries its row index and
 * selection state as tags, and the index picks the task from the list of the current tab. The task
 * is then added to or removed from the activity's items while the icon flips.
 */
package com.dorrorel.videoplayer;

import android.view.View;
import android.widget.ImageView;

import com.dorrorel.down.download.DownloadInfo;

final class DownloadCheckClickListener implements View.OnClickListener {
    final Activity_Down activity;

    DownloadCheckClickListener(Activity_Down activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            DownloadInfo info;
            if (activity.isDownloadingTab)
                info = (DownloadInfo) activity.downloadingTasks.get(((Integer) view.getTag(R.id.id)).intValue());
            else
                info = (DownloadInfo) activity.downloadedTasks.get(((Integer) view.getTag(R.id.id)).intValue());
            // State 0 means selected, as the adapters set it from items.contains, so a click on 0
            // deselects and stores 1, and a click on 1 selects and stores 0.
            if (((Integer) view.getTag(R.id.state)).intValue() == 0) {
                view.setTag(R.id.state, Integer.valueOf(1));
                ((ImageView) view).setImageResource(R.drawable.ic_list_check_off);
                activity.items.remove(info);
            } else if (((Integer) view.getTag(R.id.state)).intValue() == 1) {
                view.setTag(R.id.state, Integer.valueOf(0));
                activity.items.add(info);
                ((ImageView) view).setImageResource(R.drawable.ic_list_check_on);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
