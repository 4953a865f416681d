/*
 * Opens the banner entry whose index is the clicked page's tag: the tag is parsed, the entry is
 * looked up in the fragment's bannerData, and it is passed to openItem.
 */
package com.dorrorel.videoplayer;

import android.view.View;

import com.dorrorel.videoplayer.model.MovieDetail;

final class BannerClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    BannerClickListener(HomeFragment homeFragment) {
        super();
        fragment = homeFragment;
    }

    @Override
    public final void onClick(View view)
    {
        // -1 marks a missing or non-numeric tag; the parse error is swallowed and such a click
        // does nothing.
        int index = -1;
        try {
        	index = Integer.parseInt(view.getTag().toString());
        } catch (Exception e) {
        }
        if (index != -1) {
        	MovieDetail data = (MovieDetail) fragment.bannerData.get(index);
            fragment.openItem(data);
            return;
        } else {
            return;
        }
    }
}
