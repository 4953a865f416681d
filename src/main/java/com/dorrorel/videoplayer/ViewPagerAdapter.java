package com.dorrorel.videoplayer;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Each page is a view taken from bannerViews, and the view itself is the page object. The count is
 * read live from the list.
 */
final class ViewPagerAdapter extends PagerAdapter {
	
	final HomeFragment homeFragment;
	
	ViewPagerAdapter(HomeFragment parameterHomeFragment)
	{
		homeFragment=parameterHomeFragment;
	}
	
	@Override
	public final void destroyItem(View paramView, int paramInt,
			Object paramObject) {
		((ViewPager) paramView).removeView((View) homeFragment.bannerViews
				.get(paramInt));
	}

	@Override
	public final int getCount() {
		return homeFragment.bannerViews.size();
	}

	@Override
	public final Object instantiateItem(View paramView, int paramInt) {
		((ViewPager) paramView).addView(
				(View) homeFragment.bannerViews.get(paramInt), 0);
		// Returns the same view that was added, so the identity check in isViewFromObject matches.
		return homeFragment.bannerViews.get(paramInt);
	}

	@Override
	public final boolean isViewFromObject(View paramView, Object paramObject) {
		return paramView == paramObject;
	}
}
