/*
 * Main-thread handler for Activity_WebView. While the activity's loading flag is set, a link
 * message starts a page-info request. A response message is parsed for a video url and name, and a
 * non-empty url brings up a dialog whose buttons go to WebPlayCallback.
 */
package com.dorrorel.videoplayer;

import android.os.Handler;
import android.os.Message;

import com.dorrorel.dialog.ActionDialog;

import org.json.JSONObject;

final class WebViewHandler extends Handler
{

    WebViewHandler(Activity_WebView activity_webview)
    {
        super();
        activity = activity_webview;
    }

    // 555: a link is being loaded; 100: a response with "url" and "name" arrived
    @Override
    public final void handleMessage(Message msg)
    {
        // When loading is not set, 555 is dropped and no page info is requested.
        if(msg.what == 555 && activity.loading)
        {
            activity.requestPageInfo();
        }
        else if(msg.what != -100 && msg.what == 100 && msg.obj != null && msg.obj.toString().length() > 0)
        {
            try
            {
                JSONObject pageInfo = new JSONObject(msg.obj.toString());
                // optString returns an empty string for a missing key, so a body without url shows
                // no dialog.
                activity.videoUrl = pageInfo.optString("url");
                activity.videoName = pageInfo.optString("name");
                if(activity.videoUrl != null && activity.videoUrl.length() > 0)
                {
                    ActionDialog actiondialog = new ActionDialog(activity, new WebPlayCallback(this));
                    actiondialog.setHeader("\u0626\u06D5\u0633\u0643\u06D5\u0631\u062A\u0649\u0634");
                    actiondialog.setNote("Sample Studio \u0642\u0648\u064A\u063A\u06C7\u0686\u0649\u0633\u0649\u062F\u0627 \u0642\u0648\u064A\u0627\u0645\u0633\u0649\u0632\u061F Sample Studio \u0642\u0648\u064A\u063A\u06C7\u0686\u0649\u0633\u0649\u062F\u0627 \u0642\u0648\u064A\u0633\u0649\u06AD\u0649\u0632 \u0641\u0649\u0644\u0649\u0645\u0646\u0649 \u062A\u06D0\u062E\u0645\u06C7 \u0631\u0627\u06BE\u06D5\u062A \u06BE\u0627\u0644\u062F\u0627 \u0643\u06C6\u0631\u06D5\u0644\u06D5\u064A\u0633\u0649\u0632....");
                    actiondialog.setTitleAndBody("\u06BE\u06D5\u0626\u06D5 ", "\u064A\u0627\u0642 ");
                    actiondialog.show();
                }
            }
            catch(Exception exception)
            {
                // Malformed JSON is only printed, and no dialog follows.
                exception.printStackTrace();
            }
        }
    }

    final Activity_WebView activity;
}
