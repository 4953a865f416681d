/*
 * Image-loading callback that fades a loaded bitmap into its ImageView only the first time a given
 * URI finishes loading; later loads of that URI appear without animation.
 */
package com.dorrorel.video.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

final class FadeInImageListener extends SimpleImageLoadingListener {

	// URIs that have already been faded in once
	static final List shownUris = Collections
			.synchronizedList(new LinkedList());
	

	public final void onLoadingComplete(String uri, View view, Bitmap loadedImage){
		// A null bitmap gets no animation and its URI is not recorded, so a later successful load
		// still fades in.
		if (loadedImage != null) {
			ImageView imageView = (ImageView) view;
			// The list is static and shared by every instance, so each URI fades in once for as
			// long as the class stays loaded; each check scans a list that grows by one per new
			// URI.
			if (!shownUris.contains(uri)) {
				FadeInBitmapDisplayer.animate(imageView, 500);
				shownUris.add(uri);
			}
		}
	}
}
