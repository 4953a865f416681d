/*
 * Handles the server response for a channel's filter grid. On success it parses the text and
 * caches the grid under the channel's author for two days. It then renders the grid and posts 100.
 * On failure it falls back to the cached grid, and posts -100 only when no cached grid exists.
 */
package com.dorrorel.videoplayer;

import android.view.View;

import com.net.http.request.HttpRequest;
import com.net.http.callback.BaseResponseCallback;
import com.galnovan.json.FilterGrid;

final class FilterGridCallback extends BaseResponseCallback {
    final MoviesGridFragment owner;

    FilterGridCallback(MoviesGridFragment moviesgridfragment) {
        owner = moviesgridfragment;
    }

    @Override
    public final void onFailure(HttpRequest httprequest, String s) {
        // Reads from the same cache key that onSuccess writes, so an earlier good response can
        // stand in for a failed request.
        FilterGrid filtergrid = (FilterGrid) owner.cacheManager.get(owner.channel.getAuthor());
        if (filtergrid == null) {
            owner.handler.sendEmptyMessage(-100);
            return;
        } else {
            owner.renderFilters(filtergrid);
            owner.handler.sendEmptyMessage(100);
            return;
        }
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSuccess(Object obj) {
        String s = (String) obj;
        // The old filter views are removed first, so renderFilters does not add a second set.
        owner.condsLayout.removeAllViews();
        owner.topLayout.setVisibility(View.VISIBLE);
        FilterGrid filtergrid = new FilterGrid(s);
        // cached for 172800 seconds (two days)
        owner.cacheManager.put(owner.channel.getAuthor(), filtergrid, 172800);
        owner.renderFilters(filtergrid);
        owner.handler.sendEmptyMessage(100);
    }
}
