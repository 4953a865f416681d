/*
 * Fades an image in the first time its URI finishes loading and records that URI. Later loads of
 * the same URI appear without animation.
 */
package com.dorrorel.video.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

final class CoverLoadingListener extends SimpleImageLoadingListener {
	/**
	 * Static, so every instance and every adapter shares the record, and a URI faded once is not
	 * faded again.
	 */
	static final List loadedUrls = Collections.synchronizedList(new LinkedList());
	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		    // A load with no bitmap is not recorded, so the next successful load still fades.
		    if (loadedImage != null) {
		        ImageView imageView = (ImageView) view;
		        boolean shownBefore = loadedUrls.contains(imageUri);
		        // fade in only the first time an image is shown
		        if (!shownBefore) {
		        	FadeInBitmapDisplayer.animate(imageView, 500);
		            loadedUrls.add(imageUri);
		        }
		    }
	}

}
