/*
 * Stand-in for ViewPagerIndicator's tab listener, in the form the app uses: told when the user
 * taps a tab of a TabPageIndicator.
 */
package com.viewpagerindicator;

public interface OnTabSelectedListener {
    void onTabSelected(TabPageIndicator indicator, int position);
}
