/*
 * Turns search responses posted for SouSuoActivity into list state. A code 100 body is parsed into
 * a SearchPage. Page 1 builds a new SearchListAdapter, and later pages append to the existing
 * results. While more pages remain, page is advanced and a null row is appended for the load-more
 * footer, and that row is removed again before the next page's items are added. Any other code, a
 * nonzero status or an empty first page shows the load-failed view.
 */
package com.dorrorel.videoplayer;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.dorrorel.View.ToastUtil;
import com.dorrorel.video.adapter.SearchListAdapter;
import com.galnovan.json.SearchPage;

final class SearchHandler extends Handler {

    SearchHandler(SouSuoActivity searchActivity) {
        super();
        activity = searchActivity;
    }

    public final void handleMessage(Message message) {
        try {
            // Hidden first so the loading view goes away on every path, failures included.
            activity.loadingLayout.setVisibility(View.GONE);
            SearchPage searchpage;
            if (message.what == 100) {
                searchpage = new SearchPage(message.obj.toString());
                if (searchpage.status != 0) {
                    activity.showLoadFailed();
                } else if (activity.page == 1) {
                    // The parsed list becomes the activity's own results, so the null footer row
                    // added below is in the same list the adapter shows.
                    activity.results = searchpage.items;
                    if (activity.results.size() != 0) {
                        activity.resultAdapter = new SearchListAdapter(
                                activity.results, activity, activity.imageLoader);
                        activity.resultAdapter
                        .setFooterClickListener(activity);
                        activity.totalPages = searchpage.totalPage;
                        // page now holds the next page to request; with totalPage 3, page goes
                        // from 1 to 2.
                        if (activity.totalPages > 1) {
                            activity.page = 1 + activity.page;
                            activity.resultAdapter.setLoadingMore(true);
                            // placeholder row for the load-more footer
                            activity.results.add(null);
                        } else {
                            activity.resultAdapter.setLoadingMore(false);
                        }
                        activity.resultAdapter.notifyDataSetChanged();
                        activity.resultList.setAdapter(activity.resultAdapter);
                        activity.resultList.setVisibility(View.VISIBLE);
                        activity.loadingLayout.setVisibility(View.GONE);
                    } else {
                        ToastUtil
                        .show(activity,
                                "\u0626\u0649\u0632\u062f\u0649\u06af\u06d5\u0646 \u0645\u06d5\u0632\u0645\u06c7\u0646 \u062a\u06d0\u067e\u0649\u0644\u0645\u0649\u062f\u0649....",
                                -1, -1);
                        activity.showLoadFailed();
                    }
                } else if (activity.page > 1) {
                    // Removes the trailing null row only while the adapter reports loading more,
                    // which is exactly when one was appended.
                    if (activity.resultAdapter.isLoadingMore()) {
                        activity.results.remove(activity.results
                                .get(-1 + activity.results.size()));
                    }
                    activity.results.addAll(searchpage.items);

                    // With totalPages 3: after page 2 arrives, 3 >= 3 holds, so page becomes 3 and
                    // a footer row is added; after page 3, 3 >= 4 fails and loading more stops.
                    if (activity.totalPages >= 1 + activity.page) {
                        activity.page = 1 + activity.page;
                        activity.results.add(null);
                        activity.resultAdapter.setLoadingMore(true);
                    } else {
                        activity.resultAdapter.setLoadingMore(false);
                    }
                    activity.resultAdapter.notifyDataSetChanged();
                }
            } else {
                activity.showLoadFailed();
            }
        } catch (Exception exception) {
            // Any exception, a parse failure included, is only logged, and the list keeps its
            // previous state.
            Log.e("Sinkan", (new StringBuilder(
                    "MovieListActivity handler error:"))
            .append(exception).toString());
        }
    }

    final SouSuoActivity activity;
}
