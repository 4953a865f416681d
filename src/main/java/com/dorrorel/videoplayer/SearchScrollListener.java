package com.dorrorel.videoplayer;

import android.util.Log;
import android.widget.AbsListView;

import com.dorrorel.video.view.FooterView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

/**
 * Pauses image loading while scrolling and requests the next search page when the list reaches its
 * end.
 */
final class SearchScrollListener extends PauseOnScrollListener
 {
    public SearchScrollListener(SouSuoActivity searchActivity, ImageLoader imageloader, boolean flag, boolean flag1)
    {
        super(imageloader, flag, flag1);
        activity = searchActivity;
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int i)
    {
        // Called first so image-loader pause and resume keep working.
        super.onScrollStateChanged(abslistview, i);
        // The check runs only when scrolling stops.
        if(i == SCROLL_STATE_IDLE && abslistview != null)
            try
            {
                int j = abslistview.getLastVisiblePosition();
                int k = abslistview.getCount() - 1;
                // Example: 21 rows give k = 20, so a request needs the last visible position 20,
                // no search running, and a footer state other than 2.
                if(j == k && !activity.searching && activity.resultAdapter.getFooter().getState() != FooterView.STATE_LOADING)
                    activity.requestSearch();
            }
            catch(Exception exception)
            {
                // Errors, such as from a missing adapter, are only logged.
                Log.e("Sinkan", (new StringBuilder("onScrollStateChanged error:")).append(exception).toString());
            }
    }

    final SouSuoActivity activity;
}
