/*
 * Stand-in for ViewPagerIndicator's tab listener, under the short name the app uses: told when
 * the user taps a tab of a TabPageIndicator.
 */
package com.viewpagerindicator;

public interface e {
    void a(TabPageIndicator indicator, int position);
}
