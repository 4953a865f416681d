/*
 * Click listener that closes Activity_YiJianFanKui by calling finish on it.
 */
package com.dorrorel.videoplayer;

import android.view.View;

final class FeedbackCloseListener implements android.view.View.OnClickListener
{

    FeedbackCloseListener(Activity_YiJianFanKui activity_yijianfankui)
    {
        activity = activity_yijianfankui;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }

    final Activity_YiJianFanKui activity;
}
