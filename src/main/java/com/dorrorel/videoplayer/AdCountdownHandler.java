/*
 * Runs the advertising screen's countdown and then hands off to the player, switching on the
 * message code it receives. Codes 501 and 502 hide textView and show the countdown label starting
 * at adInfo.seconds. They also queue the first tick, message 1, on owner.timerHandler; only 501
 * first resizes and re-margins the video view. Each tick lowers remainingSeconds and re-posts
 * itself every second until ticks reaches adInfo.seconds, then posts 2. Code 2, or any code not
 * matched above, marks the ad finished and starts the player unless back was pressed. Code -100
 * shows a one-button dialog, and all countdown state lives on owner.
 */
package com.dorrorel.videoplayer;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrorel.dialog.ActionDialog;
import com.galnovan.json.Logger;

final class AdCountdownHandler extends Handler {
    /**
     * The activity whose ticks, remainingSeconds, countdownView, adInfo and timerHandler are read
     * and written here; the handler keeps no state of its own.
     */
    final Activity_Advertising owner;

    AdCountdownHandler(Activity_Advertising activity_advertising) {
        owner = activity_advertising;
    }

    @Override
    public final void handleMessage(Message message) {
        try {
            if (message.what == 1) {
                // ticks counts seconds. The countdown runs while it is below adInfo.seconds,
                // then message 2 follows after 500 ms.
                owner.ticks = 1 + owner.ticks;
                if (owner.ticks < owner.adInfo.seconds) {
                    // Clamped at 0, so the label never shows a negative number even if ticks and
                    // remainingSeconds drift apart.
                    owner.remainingSeconds = -1 + owner.remainingSeconds;
                    if (owner.remainingSeconds < 0) {
                        owner.remainingSeconds = 0;
                    }
                    owner.countdownView.setText(String.valueOf(owner.remainingSeconds));
                    // Re-posting the tick is what keeps the countdown going; without it the label
                    // would stop after one step.
                    owner.timerHandler.sendEmptyMessageDelayed(1, 1000L);
                } else {
                    // The end of the countdown is signalled by message 2, which falls through to
                    // the final branch below.
                    owner.timerHandler.sendEmptyMessageDelayed(2, 500L);
                }
                return;
            }
            // 501 is the variant that also lays out the video view before starting the countdown.
            if (message.what == 501) {
                if (owner.textView != null) {
                    owner.textView.setVisibility(View.GONE);
                }
                android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margins are in pixels, in the order left, top, right, bottom.
                layoutparams.setMargins(20, 80, 20, 20);
                owner.videoView.setLayoutParams(layoutparams);
                owner.videoView.setVideoScalingMode(1);
                // The first tick is only queued here, and the countdownView it updates is assigned
                // on the next lines.
                owner.timerHandler.sendEmptyMessage(1);
                owner.countdownView = (TextView) owner.findViewById(R.id.elantime);
                owner.countdownView.setVisibility(View.VISIBLE);
                // With seconds 5 and ticks starting at 0, the label shows 5, then 4,
                // 3, 2, 1 before message 2 fires.
                owner.remainingSeconds = owner.adInfo.seconds;
                owner.countdownView.setText(String.valueOf(owner.remainingSeconds));
                return;
            }
            // Same countdown start as 501, but the video view's layout is left as it is.
            if (message.what == 502) {
                if (owner.textView != null) {
                    owner.textView.setVisibility(View.GONE);
                }
                owner.timerHandler.sendEmptyMessage(1);
                owner.countdownView = (TextView) owner.findViewById(R.id.elantime);
                owner.countdownView.setVisibility(View.VISIBLE);
                owner.remainingSeconds = owner.adInfo.seconds;
                owner.countdownView.setText(String.valueOf(owner.remainingSeconds));
                return;
            }
            // Builds a dialog whose callback gets this handler through HostDialogCallback.
            if (message.what == -100) {
                ActionDialog actiondialog = new ActionDialog(owner, new HostDialogCallback(this));
                actiondialog.setHeader("\u0626\u06d5\u0633\u0643\u06d5\u0631\u062a\u0649\u0634");
                actiondialog.setTitleAndBody("\u0628\u0649\u0644\u062f\u0649\u0645", "\u064a\u0627\u0642");
                // With the cancel button hidden, the user can only confirm.
                actiondialog.hideCancelButton();
                actiondialog.setNote("\u064a\u0627\u0646\u0641\u0648\u0646 \u062a\u0648\u0631\u063a\u0627 \u0626\u06c7\u0644\u0627\u0646\u0645\u0649\u063a\u0627\u0646 \u060c\u064a\u0627\u0643\u0649 \u062a\u0648\u0631 \u06be\u0627\u0644\u0649\u062a\u0649 \u0646\u0648\u0631\u0645\u0627\u0644 \u0626\u06d5\u0645\u06d5\u0633 \u060c\u062a\u06d5\u0643\u0634\u06c8\u0631\u06c8\u067e \u0643\u06c6\u0631\u06c8\u06ad!");
                actiondialog.show();
                return;
            }
            // Unless back was pressed: marks the ad played, stops its video and opens the player
            // with the ad's targetUrl.
            if (!owner.isBackPressed) {
                owner.countdownView.setVisibility(View.VISIBLE);
                // Sets adInfo.finished before playback is stopped and the player is opened.
                owner.adInfo.finished = true;
                Logger.log("\u5e7f\u544a\u64ad\u653e\u7ed3\u675f");
                if (owner.videoView != null) {
                    owner.videoView.stopPlayback();
                }
                // The ad's targetUrl is put in videoSource before startPlayerActivity is called.
                owner.videoSource = owner.adInfo.targetUrl;
                owner.startPlayerActivity();
                return;
            }
            // When back was pressed, the ending message does nothing.
            return;
        } catch (Exception exception) {
            // Any failure above still opens the player with the ad's targetUrl.
            owner.videoSource = owner.adInfo.targetUrl;
            owner.startPlayerActivity();
        }
    }
}
