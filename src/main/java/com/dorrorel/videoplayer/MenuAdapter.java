/*
 * Feeds MainActivity's channels list into the drawer's list. Every row inflates the same
 * menu_row_item and shows one of its two parts. An entry whose isWatched() is true is drawn as a
 * header line with its category and cannot be clicked. Any other entry is drawn as an icon and
 * title row. While rows bind, the one at activity.activePosition is marked active on the drawer.
 */
package com.dorrorel.videoplayer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorrorel.View.AlmasTextView;
import com.dorrorel.videoplayer.model.VideoItem;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

final class MenuAdapter extends BaseAdapter {

    MenuAdapter(MainActivity mainActivity) {
        super();
        activity = mainActivity;
    }

    private VideoItem getMenuItem(int i) {
        // Gives null when channels is null; getCount reports 0 then, so the list asks for no rows.
        return activity.channels == null ? null : activity.channels.get(i);
    }

    @Override
    public final boolean areAllItemsEnabled() {
        // False makes the ListView ask isEnabled for each row, which is how header rows are turned
        // off.
        return false;
    }

    @Override
    public final int getCount() {
        return activity.channels == null ? 0 : activity.channels.size();
    }

    @Override
    public final Object getItem(int i) {
        return getMenuItem(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final int getItemViewType(int i) {
        VideoItem imageitem = getMenuItem(i);
        // Every non-null item is a VideoItem, so headers and entries alike are type 0 and share
        // recycled views; only a null item gives type 1.
        return !(imageitem instanceof VideoItem) ? 1 : 0;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        VideoItem imageitem = getMenuItem(i);
        // A recycled view may come from either kind of row, so both branches below set the
        // visibility of view_line and view_item.
        if (view == null) {
            LayoutInflater layoutinflater = activity.getLayoutInflater();
            view = layoutinflater.inflate(R.layout.menu_row_item, viewgroup, false);
        }
        if (imageitem.isWatched()) {
            AlmasTextView headerText = (AlmasTextView) view
                    .findViewById(R.id.menu_line_text);
            headerText.setText(imageitem.getCategory());
            view.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
            view.findViewById(R.id.view_item).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.view_line).setVisibility(View.GONE);
            view.findViewById(R.id.view_item).setVisibility(View.VISIBLE);
            AlmasTextView titleText = (AlmasTextView) view
                    .findViewById(R.id.menu_text);
            ImageView imageview = (ImageView) view.findViewById(R.id.menu_img);
            titleText.setText(imageitem.getTitle());
            activity.imageLoader.displayImage(imageitem.getPicUrl(), imageview,
                    activity.imageOptions, imageListener);
            // Only entry rows get the position tag under mdActiveViewPosition; header rows set
            // none.
            view.setTag(R.id.mdActiveViewPosition, Integer.valueOf(i));
            // Marking the row again during binding keeps the active state on the right row after
            // recycling or a redraw.
            if (i == activity.activePosition) {
                activity.menuDrawer.setActiveView(view, i);
            }
        }
        return view;
    }

    @Override
    public final int getViewTypeCount() {
        // Matches the two values, 0 and 1, that getItemViewType can return.
        return 2;
    }

    @Override
    public final boolean isEnabled(int i) {
        return !getMenuItem(i).isWatched();
    }

    /**
     * One listener is shared by all icon loads, and its fade-in runs only the first time each URL
     * completes.
     */
    private ImageLoadingListener imageListener = new MenuIconFadeInListener();

    final MainActivity activity;

}
