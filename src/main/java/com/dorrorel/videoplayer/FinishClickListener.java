/*
 * Click listener that closes Activity_Sitting by calling finish on it.
 */
package com.dorrorel.videoplayer;

import android.view.View;

final class FinishClickListener implements android.view.View.OnClickListener
{

    FinishClickListener(Activity_Sitting activity_sitting)
    {
        activity = activity_sitting;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }

    final Activity_Sitting activity;
}
