/*
 * Shows the fragment's bannerViews list in a ViewPager, one view per page, with each view also
 * serving as the page's key object.
 */
package com.dorrorel.videoplayer;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class ViewPagerAdapter extends PagerAdapter {
	
	final HomeFragment homeFragment;
	
	ViewPagerAdapter(HomeFragment parameterHomeFragment)
	{
		homeFragment=parameterHomeFragment;
	}
	
	@Override
	public final void destroyItem(View container, int position,
			Object object) {
		((ViewPager) container).removeView((View) homeFragment.bannerViews
				.get(position));
	}

	@Override
	public final int getCount() {
		return homeFragment.bannerViews.size();
	}

	/**
	 * Adds the view at index 0 of the container and returns that same view, which isViewFromObject
	 * then matches by identity.
	 */
	@Override
	public final Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(
				(View) homeFragment.bannerViews.get(position), 0);
		return homeFragment.bannerViews.get(position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
