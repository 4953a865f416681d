/*
 * Fades in an image the first time its URI finishes loading into an ImageView. Later completions
 * of the same URI show without the animation.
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

final class MenuIconFadeInListener extends SimpleImageLoadingListener {

    /**
     * Static, so every instance shares the record of URIs already faded; entries are never removed
     * while the process runs.
     */
    static final List loadedUrls = Collections.synchronizedList(new LinkedList());

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        if (bitmap != null) {
            ImageView imageview = (ImageView) view;
            if (!loadedUrls.contains(imageUri)) {
                // 500 is the fade duration in milliseconds given to the image loader's displayer.
                FadeInBitmapDisplayer.animate(imageview, 500);
                loadedUrls.add(imageUri);
            }
        }
    }

}
