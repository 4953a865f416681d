/*
 * Lists unfinished downloads from activity.downloadingTasks. It keeps activity.progressBars, the
 * workid-to-bar map DownloadProgressReceiver uses to reach a row, pointing at the bar of whichever
 * row currently shows each task. Each bind compares the task with MainService's running workid to
 * show or hide the bar and to set the control area's state tag. It reads isEditMode and items for
 * the check box the same way DownloadedAdapter does.
 */
package com.dorrorel.videoplayer;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorrorel.View.AlmasTextView;
import com.dorrorel.down.MainService;
import com.galnovan.json.Logger;

final class DownloadingAdapter extends BaseAdapter {
    final Activity_Down activity;
    private LayoutInflater inflater;

    public DownloadingAdapter(Activity_Down activity, Context context) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return activity.downloadingTasks.size();
    }

    @Override
    public final Object getItem(int position) {
        return activity.downloadingTasks.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        DownloadingViewHolder viewHolder;
        View view = convertView;
        // Views and the shared check listener are set up once per inflated row; recycled rows
        // reuse the holder from the view tag.
        if (convertView == null) {
            view = inflater.inflate(R.layout.downloading_item, null);
            viewHolder = new DownloadingViewHolder(this);
            
            viewHolder.titleView = (AlmasTextView) view.findViewById(R.id.title);

            viewHolder.checkBox = (ImageView) view.findViewById(R.id.check_box);

            viewHolder.leftTimeView = (TextView) view.findViewById(R.id.left_time);

            viewHolder.percentageView = (TextView) view.findViewById(R.id.download_percentage);

            viewHolder.taskControlArea = (LinearLayout) view.findViewById(R.id.task_ctrl_area);

            viewHolder.statusView = (AlmasTextView) view.findViewById(R.id.task_status);
            viewHolder.checkBox.setOnClickListener(activity.checkClickListener);
            view.setTag(viewHolder);
        } else {
            viewHolder = (DownloadingViewHolder) view.getTag();
        }  
        
        com.dorrorel.down.download.DownloadInfo mDownloadInfo = (com.dorrorel.down.download.DownloadInfo) activity.downloadingTasks.get(position);



        // The workid is mapped to this row's own bar on every bind, and a reused row's bar no
        // longer stands for the task it showed before.
        ProgressBar bar = (ProgressBar) view.findViewById(R.id.task_progressbar_pause);
        // Removing the bar from values() first drops the entry of the task this recycled row
        // showed before, so two workids do not share one bar: a row reused from task A to task B
        // leaves only B mapped to it.
        if (activity.progressBars.get(mDownloadInfo.getWorkId()) != bar) {
            Logger.log("bar moved  ,item.getWorkid() = > " + mDownloadInfo.getWorkId());
            activity.progressBars.values().remove(bar);
            activity.progressBars.put(mDownloadInfo.getWorkId(), bar);
        } 
        viewHolder.progressBar = bar;
        // The control area carries the row position in R.id.id and, below, state 1 for the running
        // task or 0 otherwise.
        viewHolder.taskControlArea.setTag(R.id.id, Integer.valueOf(position));
        // Only the task matching MainService.currentWorkId while downloadInProgress is set shows
        // its bar and the zanting text; every other row hides the bar and shows jixu.
        if (MainService.downloadInProgress && MainService.currentWorkId != null && mDownloadInfo.getWorkId().equals(
        		MainService.currentWorkId)) {
            viewHolder.progressBar.setVisibility(View.VISIBLE);
            viewHolder.taskControlArea.setTag(R.id.state, Integer.valueOf(1));
            viewHolder.statusView.setText(R.string.zanting);
        } else {
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.taskControlArea.setTag(R.id.state, Integer.valueOf(0));
            viewHolder.statusView.setText(R.string.jixu);
        }
        
        if (activity.isEditMode) {
        	viewHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
        	viewHolder.checkBox.setVisibility(View.GONE);
		}
        
        if (activity.items.contains(mDownloadInfo)) {
        	viewHolder.checkBox.setImageResource(R.drawable.ic_list_check_on);
        	Logger.log("aaaa +ic_list_check_on ");
        } else {
        	viewHolder.checkBox.setImageResource(R.drawable.ic_list_check_off);
        	Logger.log("aaaa +ic_list_check_off ");
		}
        // Same tag encoding as DownloadedAdapter: position in R.id.id, and state 0 when selected,
        // 1 when not.
        viewHolder.checkBox.setTag(R.id.id, Integer.valueOf(position));
        viewHolder.checkBox.setTag(R.id.state, Integer.valueOf(activity.items.contains(mDownloadInfo) ? 0 : 1));

        // Percentage by integer math: 300 of 1200 gives 30000/1200 = 25.
        long baifenbi = mDownloadInfo.getCompeleteSize() * 100L / mDownloadInfo.getSize();
        Logger.log("item.getCompeleteSize()" + mDownloadInfo.getCompeleteSize()
        		      + "item.getSize()" + mDownloadInfo.getSize() + "baifenbi" + baifenbi);
        viewHolder.leftTimeView.setText(baifenbi + "%");

        viewHolder.percentageView.setText(Formatter.formatFileSize(activity.context, mDownloadInfo.getCompeleteSize()) + "/"
                                + Formatter.formatFileSize(activity.context, mDownloadInfo.getSize()));

        // Here the bar receives the percentage, while DownloadProgressReceiver later sets its max
        // and progress in bytes.
        viewHolder.progressBar.setProgress((int) baifenbi);

        viewHolder.titleView.setText(mDownloadInfo.getTitle());

        return view;
    }
}
