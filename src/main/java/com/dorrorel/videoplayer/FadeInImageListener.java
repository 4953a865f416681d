/*
 * Fades each image in over 500 ms the first time its URL finishes loading. Later loads of the same
 * URL are shown without animation.
 */
package com.dorrorel.videoplayer;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

final class FadeInImageListener extends SimpleImageLoadingListener {
    /**
     * Static, so all instances share one set of already-animated URLs.
     */
    static final List loadedUrls = Collections.synchronizedList(new LinkedList());

    @Override
    public final void onLoadingComplete(String url, View view, Bitmap bitmap) {
        // A null bitmap leaves the URL unrecorded, so a later successful load still fades in.
        if (bitmap != null) {
            ImageView imageview = (ImageView) view;
            if (!loadedUrls.contains(url)) {
                FadeInBitmapDisplayer.animate(imageview, 500);
                loadedUrls.add(url);
            }
        }
    }
}
