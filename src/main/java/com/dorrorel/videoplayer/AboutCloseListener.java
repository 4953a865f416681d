/*
 * Click listener that finishes the GuanYu_Activity it was built with, so a click closes that
 * screen.
 */
package com.dorrorel.videoplayer;

import android.view.View;

final class AboutCloseListener
        implements android.view.View.OnClickListener {

    AboutCloseListener(GuanYu_Activity guanYu_Activity) {
        activity = guanYu_Activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

    final GuanYu_Activity activity;
}
