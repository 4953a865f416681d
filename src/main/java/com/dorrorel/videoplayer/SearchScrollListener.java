/*
 * Extends the image loader's pause-on-scroll listener so that the next search page is requested
 * when the list stops scrolling with its last row in view.
 */
package com.dorrorel.videoplayer;

import android.util.Log;
import android.widget.AbsListView;

import com.dorrorel.video.view.FooterView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

final class SearchScrollListener extends PauseOnScrollListener
 {
    public SearchScrollListener(SouSuoActivity searchActivity, ImageLoader imageloader, boolean pauseOnScroll, boolean pauseOnFling)
    {
        // The superclass pauses image loading during scrolls and flings, as the two flags choose.
        super(imageloader, pauseOnScroll, pauseOnFling);
        activity = searchActivity;
    }

    @Override
    public final void onScrollStateChanged(AbsListView listView, int scrollState)
    {
        // Called first, so image loading is resumed or paused before any new request starts.
        super.onScrollStateChanged(listView, scrollState);
        // The check runs only when scrolling stops.
        if(scrollState == SCROLL_STATE_IDLE && listView != null)
            try
            {
                int lastVisible = listView.getLastVisiblePosition();
                int lastPosition = listView.getCount() - 1;
                // Example: with 21 rows, a request needs the last visible position 20,
                // no search running, and a footer state other than 2.
                if(lastVisible == lastPosition && !activity.searching && activity.resultAdapter.getFooter().getState() != FooterView.STATE_LOADING)
                    activity.requestSearch();
            }
            catch(Exception exception)
            {
                // A null resultAdapter or footer, for example before any results are bound, ends
                // here and is only logged.
                Log.e("Sinkan", (new StringBuilder("onScrollStateChanged error:")).append(exception).toString());
            }
    }

    final SouSuoActivity activity;
}
