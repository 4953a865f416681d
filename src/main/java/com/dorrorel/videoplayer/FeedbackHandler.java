/*
 * Handler that receives the feedback submission result on the main thread. It re-enables the
 * submit layout, then shows the success toast for message code 100 and the failure toast for any
 * other code.
 */
package com.dorrorel.videoplayer;

import android.os.Handler;
import android.os.Message;

import com.dorrorel.View.ToastUtil;

final class FeedbackHandler extends Handler
{

    FeedbackHandler(Activity_YiJianFanKui activity_yijianfankui)
    {
        super();
        activity = activity_yijianfankui;
    }

    @Override
    public final void handleMessage(Message message)
    {
        // Re-enabled for both outcomes, so the user can submit again after a failure.
        activity.submitLayout.setEnabled(true);
        if(message.what == 100)
            ToastUtil.show(activity, activity.getResources().getString(R.string.yijianchenggong), -1, 1);
        else
            ToastUtil.show(activity, activity.getResources().getString(R.string.yijianshibai), -1, -1);
    }

    final Activity_YiJianFanKui activity;
}
