/*
 * Runs the home banner's auto-advance loop on the fragment's ViewPager; bindHomeData posts the
 * first message and each handled message posts the next one.
 */
package com.dorrorel.videoplayer;

import android.os.Handler;
import android.os.Message;

final class BannerHandler extends Handler {
	final HomeFragment fragment;

	BannerHandler(HomeFragment homeFragment) {
		super();
		fragment = homeFragment;
	}

	// advances the banner and schedules the next step in five seconds
	@Override
	public final void handleMessage(Message message) {
        fragment.bannerPosition++;
        // With three views, position 2 becomes 3 and wraps to 0.
        if (fragment.bannerPosition == fragment.bannerViews.size()) {
        	fragment.bannerPosition = 0;
        }
        fragment.viewPager.setCurrentItem(fragment.bannerPosition);
        fragment.bannerHandler.sendEmptyMessageDelayed(1, 5000);
    }
}
