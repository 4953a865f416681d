/*
 * Lists finished downloads from activity.downloadedTasks and recycles rows through
 * DownloadedViewHolder. Each bind reads the activity's isEditMode and items to choose between the
 * check box and the play button and to draw the check icon. It also stores the row position and
 * selection state as tags, which DownloadCheckClickListener reads back on a click.
 */
package com.dorrorel.videoplayer;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrorel.View.AlmasTextView;
import com.dorrorel.down.download.DownloadInfo;
import com.galnovan.json.Logger;

final class DownloadedAdapter extends BaseAdapter {
    final Activity_Down activity;
    private LayoutInflater inflater;

    public DownloadedAdapter(Activity_Down activity, Context context) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return activity.downloadedTasks.size();
    }

    @Override
    public final Object getItem(int position) {
        return activity.downloadedTasks.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        DownloadedViewHolder viewHolder;
        View view = convertView;
        // Views are looked up and the shared checkClickListener is attached only when a row is
        // first inflated; recycled rows reuse the holder kept in the view tag.
        if (convertView == null) {
            view = inflater.inflate(R.layout.downloaded_item, null);
            viewHolder = new DownloadedViewHolder(this);

            viewHolder.titleView = (AlmasTextView) view.findViewById(R.id.title);

            viewHolder.sizeView = (TextView) view.findViewById(R.id.size);

            viewHolder.checkBox = (ImageView) view.findViewById(R.id.check_box);

            viewHolder.playButton = (ImageView) view.findViewById(R.id.play);

            viewHolder.checkBox.setOnClickListener(activity.checkClickListener);

            view.setTag(viewHolder);
        } else {
           viewHolder = (DownloadedViewHolder) view.getTag();
        }
        // Edit mode is read on every bind, so a change shows only after the activity notifies the
        // adapter.
        if (activity.isEditMode) {
        	viewHolder.checkBox.setVisibility(View.VISIBLE);
        	viewHolder.playButton.setVisibility(View.GONE);
        	Logger.log("check_box 显示" + position);
        } else {
        	viewHolder.checkBox.setVisibility(View.GONE);
        	viewHolder.playButton.setVisibility(View.VISIBLE);
        	Logger.log("check_box 不显示" + position);
        }
        
        DownloadInfo info = (DownloadInfo) activity.downloadedTasks.get(position);
        if (activity.items.contains(info)) {
        	viewHolder.checkBox.setImageResource(R.drawable.ic_list_check_on);
        	Logger.log("aaaa +ic_list_check_on ");
        } else {
        	viewHolder.checkBox.setImageResource(R.drawable.ic_list_check_off);
        	Logger.log("aaaa +ic_list_check_off ");
		}
        // Tags are reset on every bind because a recycled check box may still hold another row's
        // position; state is 0 when info is in items and 1 otherwise, the encoding
        // DownloadCheckClickListener toggles.
        viewHolder.checkBox.setTag(R.id.id, Integer.valueOf(position));
        viewHolder.checkBox.setTag(R.id.state, Integer.valueOf(activity.items.contains(info) ? 0 : 1));
        
        
        viewHolder.titleView.setText(info.getTitle());

        viewHolder.sizeView.setText(Formatter.formatFileSize(activity.context, info.getSize()));

        return view;
    }
}
