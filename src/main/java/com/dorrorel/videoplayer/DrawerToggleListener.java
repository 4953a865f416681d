package com.dorrorel.videoplayer;

import android.view.View;

/**
 * The title bar's menu button: opens the drawer, or closes it when open.
 */
final class DrawerToggleListener
        implements android.view.View.OnClickListener {

    DrawerToggleListener(MainActivity mainActivity) {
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
