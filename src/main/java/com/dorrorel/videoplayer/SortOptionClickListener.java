/*
 * Applies a sort option the user clicked. It posts 1001 and resets paging to offset 0 and size 18,
 * then clears the list. It stores the view's R.id.key tag as a parameter name with its R.id.id tag
 * as the value, and reloads. Errors are logged and swallowed, so the click never throws.
 */
package com.dorrorel.videoplayer;

import android.view.View;

import com.galnovan.json.Logger;

final class SortOptionClickListener implements View.OnClickListener {
    final MoviesGridFragment owner;

    SortOptionClickListener(MoviesGridFragment moviesgridfragment) {
        owner = moviesgridfragment;
    }

    @Override
    public final void onClick(View view) {
        try {
            owner.handler.sendEmptyMessage(1001);
            owner.offset = 0;
            owner.pageSize = 18;
            owner.movies.clear();
            Logger.log((new StringBuilder("(String) v.getTag(R.id.key)")).append((String) view.getTag(R.id.key)).toString());
            Logger.log((new StringBuilder("(String) v.getTag(R.id.id)")).append((String) view.getTag(R.id.id)).toString());
            // A later click with the same key overwrites this value in params.
            owner.params.put((String) view.getTag(R.id.key), (String) view.getTag(R.id.id));
            owner.loadMovies();
        } catch (Exception exception) {
            Logger.log((new StringBuilder("\u6392\u5e8f\u65b9\u5f0f\u5355\u51fb\u4e8b\u4ef6\u51fa\u9519")).append(exception.getMessage()).toString());
            exception.printStackTrace();
        }
    }
}
