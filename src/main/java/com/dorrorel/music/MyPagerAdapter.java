/*
 * Serves a fixed list of prebuilt views to a ViewPager, attaching each view to the container when
 * its page is created and detaching it when the page is destroyed.
 */
package com.dorrorel.music;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * The player screen's pages (track list, ad page), shown as they are in the list.
 */
class MyPagerAdapter extends PagerAdapter {
	final MusicPlayActivity this$0;
	final ArrayList<View> pages;

	MyPagerAdapter(final MusicPlayActivity this$0, final ArrayList<View> pages) {
		super();
		this.this$0 = this$0;
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pages.get(position));
		// The view itself is the page key, which is why isViewFromObject compares by identity.
		return pages.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
