/*
 * Same toggle for Activity_YiJianFanKui: a click calls the keyboard helper's onAction only if it
 * exists and is not already showing.
 */
package com.dorrorel.videoplayer;

import android.view.View;

final class StateToggleListener
        implements android.view.View.OnClickListener {

    StateToggleListener(Activity_YiJianFanKui activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.keyboard != null && !activity.keyboard.isShowing()) {
            activity.keyboard.onAction();
        }
    }

    final Activity_YiJianFanKui activity;
}
