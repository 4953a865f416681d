/*
 * Click listener that finishes the Activity_YiJianFanKui it holds, so a click on the bound view
 * closes that screen.
 */
package com.dorrorel.videoplayer;

import android.view.View;

final class CloseActivityListener
        implements android.view.View.OnClickListener {

    CloseActivityListener(Activity_YiJianFanKui activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

    final Activity_YiJianFanKui activity;
}
