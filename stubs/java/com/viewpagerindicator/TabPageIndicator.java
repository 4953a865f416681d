/*
 * Stand-in for ViewPagerIndicator's TabPageIndicator (com.viewpagerindicator), in the form the app
 * uses: a horizontally scrolling strip of text tabs without a ViewPager, titled from a list.
 * A tap selects the tab and tells the listener; selecting from code tells no one.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class TabPageIndicator extends HorizontalScrollView {
    private final LinearLayout tabs;
    private OnTabSelectedListener listener;
    private int selected;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** Builds one tab per title. */
    public void setTabTitles(List<?> titles) {
        tabs.removeAllViews();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(String.valueOf(titles.get(i)));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, pad / 2, pad, pad / 2);
            tab.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    setCurrentItem(position);
                    if (listener != null) {
                        listener.onTabSelected(TabPageIndicator.this, position);
                    }
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        setCurrentItem(selected);
    }

    /** Sets the listener for the user's tab taps. */
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /** Highlights the tab at index and scrolls it into view, without calling the listener. */
    public void setCurrentItem(int index) {
        selected = index;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setSelected(i == index);
            tab.setTextColor(i == index ? Color.WHITE : Color.DKGRAY);
            tab.setBackgroundColor(i == index ? 0xFF2F80C8 : Color.TRANSPARENT);
        }
        final View tab = tabs.getChildAt(index);
        if (tab != null) {
            post(new Runnable() {
                public void run() {
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
    }
}
