/*
 * Validates the feedback text on Activity_YiJianFanKui. When its length fits, the text and the SDK
 * version go as URL-encoded query parameters on a background HttpRequestThread, which reports to
 * the activity's handler.
 */
package com.dorrorel.videoplayer;

import android.view.View;

import com.dorrorel.View.ToastUtil;
import com.dorrorel.net.HttpRequestThread;

import java.net.URLEncoder;

final class FeedbackSubmitListener
        implements android.view.View.OnClickListener {

    FeedbackSubmitListener(Activity_YiJianFanKui activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            // The lower bound uses the trimmed text but the upper bound uses the raw text, so 20
            // to 199 characters pass. For example, 25 characters padded with 180 spaces trim to 25
            // but measure 205, so they get the neirongxianzhi toast.
            if (activity.feedbackEdit.getText().trim().length() < 20) {
                ToastUtil.show(activity, activity.getResources().getString(R.string.neirongdayu), -1, -1);
            } else
            if (activity.feedbackEdit.getText().length() < 200) {
                // Disabling the submit control blocks a second send while this request runs;
                // nothing in this class enables it again.
                activity.submitLayout.setEnabled(false);
                String url = String.format("http://feedback.example/fankui.php?text=%s&sdk=%s&phonetype=2&ver=2", new Object[] {
                        URLEncoder.encode(activity.feedbackEdit.getText()), URLEncoder.encode(android.os.Build.VERSION.SDK)
                    });
                (new HttpRequestThread(url, activity.handler)).start();
            } else {
                ToastUtil.show(activity, activity.getResources().getString(R.string.neirongxianzhi), -1, -1);
            }
        } catch (Exception exception) {
            // Exceptions from building or starting the request are only printed, and the control
            // may already be disabled by then.
            exception.printStackTrace();
            System.out.println((new StringBuilder("get peizhi wenjian error:")).append(exception).toString());
        }
    }

    final Activity_YiJianFanKui activity;
}
