/*
 * Handles clicks on drawer rows. A position inside channels becomes the active one and is
 * highlighted, and its channel is shown after the drawer closes.
 */
package com.dorrorel.videoplayer;

import android.view.View;
import android.widget.AdapterView;

final class MenuItemClickListener
        implements android.widget.AdapterView.OnItemClickListener {

    MenuItemClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Positions at or beyond channels.size() change nothing.
        if (position < activity.channels.size()) {
            // Stored before rebinding, because MenuAdapter re-applies setActiveView to the row at
            // activePosition.
            activity.activePosition = position;
            activity.menuDrawer.setActiveView(view, position);
            activity.menuDrawer.closeMenu();
            activity.showChannel(position);
        }
    }

    final MainActivity activity;
}
