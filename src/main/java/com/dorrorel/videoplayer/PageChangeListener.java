/*
 * Keeps the home fragment's banner indicators in step with the ViewPager. On each page selection
 * it stores the position and marks that indicator as selected.
 */
package com.dorrorel.videoplayer;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener
{
	
	final HomeFragment homeFragment;
	
	PageChangeListener(HomeFragment parameterHomeFragment)
	{
		homeFragment=parameterHomeFragment;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {}

	@Override
	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {}

	@Override
	public final void onPageSelected(int position) {
		
		homeFragment.bannerPosition = position;
		// Every other indicator is reset, so exactly one shows selected when position lies within
		// the array.
		for (int i = 0; i < homeFragment.bannerIndicators.length; i++) {
			if (i == homeFragment.bannerPosition) {
				homeFragment.bannerIndicators[i]
						.setBackgroundResource(R.drawable.selectedflag);
			} else {
				homeFragment.bannerIndicators[i]
						.setBackgroundResource(R.drawable.unselectedflag);
			}
		}
		
	}
}
