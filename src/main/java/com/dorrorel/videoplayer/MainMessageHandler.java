/*
 * Shows MainActivity's dialogs based on message codes. Code 100 compares serverVersion with the
 * installed versionCode and may offer an update, and -100 offers to reload the menu. The update
 * dialog's buttons go to UpdateDialogCallback and the reload dialog's to MenuInitCallback. Each
 * callback holds this handler to reach the activity. Other codes are ignored.
 */
package com.dorrorel.videoplayer;

import android.os.Handler;
import android.os.Message;

import com.dorrorel.dialog.ActionDialog;
import com.galnovan.json.Logger;

final class MainMessageHandler extends Handler {

    MainMessageHandler(MainActivity mainActivity) {
        super();
        activity = mainActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        try {
            if (message.what == 100) {
                // The update dialog shows only when serverVersion is set and the installed
                // versionCode is lower. Equal or higher shows nothing.
                if (activity.serverVersion != null && activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode < activity.serverVersion.getCode()) {
                    // UpdateDialogCallback reads serverVersion again when confirm is clicked, so
                    // it must still be set then.
                    ActionDialog actiondialog = new ActionDialog(activity, new UpdateDialogCallback(this));
                    actiondialog.setHeader("\u064a\u06d0\u06ad\u0649 \u0646\u06d5\u0634\u0649\u0631\u0649 \u062a\u0627\u0631\u0642\u0649\u062a\u0649\u0644\u062f\u0649\u060c\u064a\u06d0\u06ad\u0644\u0627\u0645\u0633\u0649\u0632\u061f");
                    // The note shows the server version's name, while the check above uses its
                    // numeric code.
                    actiondialog.setNote(activity.serverVersion.getName());
                    actiondialog.setTitleAndBody("\u06be\u0627\u0632\u0649\u0631\u0644\u0627", "\u064a\u0627\u0642");
                    actiondialog.show();
                }
            } else
            if (message.what == -100) {
                // MenuInitCallback's cancel finishes the activity and exits the process, so
                // declining this dialog closes the app.
                ActionDialog reloadDialog = new ActionDialog(activity, new MenuInitCallback(this));
                reloadDialog.setHeader("\u0626\u06c7\u0686\u06c7\u0631 \u0626\u06d0\u0644\u0649\u0634\u062a\u0627 \u062e\u0627\u062a\u0627\u0644\u0649\u0642 \u064a\u06c8\u0632 \u0628\u06d5\u0631\u062f\u0649\u060c\u0642\u0627\u064a\u062a\u0649\u0644\u0627\u06ad\u061f");
                reloadDialog.setTitleAndBody("\u06be\u0627\u0632\u0649\u0631\u0644\u0627", "\u064a\u0627\u0642");
                reloadDialog.show();
            }
        } catch (Exception exception) {
            // A NameNotFoundException from getPackageInfo or a failure building a dialog ends
            // here, is only logged, and no dialog appears.
            Logger.log("AppLog", (new StringBuilder("mhanlder_initHomeData exception :")).append(exception).toString());
        }
    }

    final MainActivity activity;
}
