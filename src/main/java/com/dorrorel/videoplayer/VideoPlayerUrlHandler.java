/*
 * Turns the play URL response into a playback command. For what 100 it reads the url field from
 * the JSON text, stores it in activity.url and posts 0 to eventHandler. Any other code, or any
 * exception, posts -100 instead.
 */
package com.dorrorel.videoplayer;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONObject;

final class VideoPlayerUrlHandler extends Handler {
    final VideoViewPlayingActivity activity;

    VideoPlayerUrlHandler(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        try {
            if (message.what == 100) {
                // Code 100 with a null obj posts nothing, so neither playback nor the error dialog
                // follows.
                if (null != message.obj) {
                    JSONObject jsonObj = new JSONObject(
                            message.obj.toString());
                    this.activity.url = jsonObj.getString("url");
                    this.activity.eventHandler.sendEmptyMessage(0);
                }
            } else {
                this.activity.eventHandler.sendEmptyMessage(-100);
                Log.e("Sinkan", "请求失败");
            }
        } catch (Exception e) {
            this.activity.eventHandler.sendEmptyMessage(-100);
            Log.e("Sinkan", "Player Exception :" + e);
        }
    }
}
