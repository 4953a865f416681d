package com.dorrorel.videoplayer;

import android.view.View;
import android.widget.AdapterView;

/**
 * Channel list click handler.
 */
final class MenuItemClickListener
        implements android.widget.AdapterView.OnItemClickListener {

    MenuItemClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // Positions at or past the channel count are ignored.
        if (i < activity.channels.size()) {
            // Stored before rebinding, because MenuAdapter re-applies setActiveView(view, i) to the row at
            // activePosition.
            activity.activePosition = i;
            activity.menuDrawer.setActiveView(view, i);
            activity.menuDrawer.closeMenu();
            activity.showChannel(i);
        }
    }

    final MainActivity activity;
}
