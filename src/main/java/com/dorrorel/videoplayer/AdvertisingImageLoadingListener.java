/*
 * Turns image loader callbacks for the ad image into timerHandler messages. A completed load posts
 * 502, and a failed or cancelled load posts 2. Unlike the video listeners, this path does not
 * change videoSource before posting 2.
 */
package com.dorrorel.videoplayer;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

final class AdvertisingImageLoadingListener implements ImageLoadingListener {
    final Activity_Advertising advertising;

    AdvertisingImageLoadingListener(Activity_Advertising advertising) {
        this.advertising = advertising;
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
        this.advertising.timerHandler.sendEmptyMessage(2);
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        this.advertising.timerHandler.sendEmptyMessage(502);
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        this.advertising.timerHandler.sendEmptyMessage(2);
    }

    /**
     * Nothing is posted when loading starts, so only the end of a load produces a message.
     */
    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }
}
