/*
 * Main-thread handler that turns Activity_Sitting's background results into UI. For code 100 it
 * parses the version-check JSON into activity.serverVersion and compares vercode with the
 * installed versionCode. It then offers an update dialog, handled by UpdateDownloadCallback, or
 * shows a toast. Code 555, posted by CacheClearThread, shows a toast, and any other code shows
 * load_error.
 */
package com.dorrorel.videoplayer;

import android.os.Handler;
import android.os.Message;

import com.dorrorel.View.ToastUtil;
import com.dorrorel.dialog.ActionDialog;
import com.dorrorel.videoplayer.model.Lesson;

import org.json.JSONObject;

final class UpdateHandler extends Handler
{

    UpdateHandler(Activity_Sitting activity_sitting)
    {
        super();
        activity = activity_sitting;
    }

    @Override
    public final void handleMessage(Message message)
    {
        String strRet;
        // Any exception, such as malformed JSON, a missing key or a failed package lookup, shows
        // load_error.
        try
        {
            if(100 == message.what)
            {
                // message.obj must hold the JSON body; a null obj throws here and ends in
                // load_error.
                strRet = message.obj.toString();
                JSONObject jsonObject = new JSONObject(strRet);
                JSONObject version = jsonObject.getJSONObject("version");
                // Each result replaces any previous serverVersion. Fields map des to name, url to
                // description, vername to url and vercode to code; UpdateDownloadCallback opens
                // the description.
                activity.serverVersion = new Lesson();
                activity.serverVersion.setName(version.getString("des"));
                activity.serverVersion.setDescription(version.getString("url"));
                activity.serverVersion.setUrl(version.getString("vername"));
                activity.serverVersion.setCode(version.getInt("vercode"));
                // A failed package lookup throws and also ends in load_error.
                int curVersionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
                int serverVersionCode = activity.serverVersion.getCode();
                // Only a strictly higher server code prompts: installed 12 against server 13 shows
                // the dialog, while 13 against 13 shows the toast.
                if(curVersionCode < serverVersionCode)
                {
                    ActionDialog dialog = new ActionDialog(activity, new UpdateDownloadCallback(this));
                    dialog.setHeader("\u064a\u06d0\u06ad\u0649 \u0646\u06d5\u0634\u0649\u0631\u0649 \u062a\u0627\u0631\u0642\u0649\u062a\u0649\u0644\u062f\u0649\u060c\u064a\u06d0\u06ad\u0644\u0627\u0645\u0633\u0649\u0632\u061f");
                    dialog.setNote(activity.serverVersion.getName());
                    dialog.setTitleAndBody("\u06be\u0627\u0632\u0649\u0631\u0644\u0627", "\u064a\u0627\u0642");
                    dialog.show();
                }
                else
                {
                    ToastUtil.show(activity, "\u0633\u0649\u0632\u0646\u0649\u06ad \u0626\u0649\u0634\u0644\u0649\u062a\u0649\u06cb\u0627\u062a\u0642\u0627\u0646 \u0646\u06d5\u0634\u0649\u0631\u0649 \u0626\u06d5\u06ad \u064a\u06d0\u06ad\u0649 \u0646\u06d5\u0634\u0649\u0631\u0649", -1, 1);
                }
            }
            else if(message.what == 555)
            {
                ToastUtil.show(activity, "\u0642\u0627\u0644\u062f\u06c7\u0642\u0644\u0627\u0631 \u062a\u0627\u0632\u0644\u0627\u0646\u062f\u0649.", -1, 1);
            }
            else
            {
                ToastUtil.show(activity, activity.getString(R.string.load_error), -1, -1);
            }
            return;
        }
        catch(Exception e)
        {
            ToastUtil.show(activity, activity.getString(R.string.load_error), -1, -1);
        }
    }

    final Activity_Sitting activity;
}
