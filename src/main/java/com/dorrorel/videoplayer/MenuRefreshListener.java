package com.dorrorel.videoplayer;

import android.view.View;

/**
 * Refresh click handler for the menu drawer.
 */
final class MenuRefreshListener
        implements android.view.View.OnClickListener {

    MenuRefreshListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        // Does nothing while the drawer isn't created.
        if (activity.menuDrawer != null) {
            activity.menuDrawer.toggleMenu();
        }
    }

    final MainActivity activity;
}
