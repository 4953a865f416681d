/*
 * Leaves the welcome screen for MainActivity. It overrides dispatchMessage, so every message,
 * including posted runnables, takes this path.
 */
package com.dorrorel.videoplayer;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.galnovan.json.Logger;

final class WelcomeUpdateHandler extends Handler {
    final WelcomeActivity activity;

    WelcomeUpdateHandler(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void dispatchMessage(Message message) {
        Logger.log("Handerforupdate-----------------------------");
        Intent intent = new Intent(this.activity, MainActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
