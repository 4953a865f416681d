/*
 * Turns a tab selection into one filter parameter and reloads from the first page. The indicator's
 * R.id.id tag indexes owner.filters to pick a Catalog. The tab position picks a Slot in it, and
 * that Slot's getIcon value is stored under the indicator's R.id.key tag. Exceptions, such as a
 * missing tag, are logged and swallowed.
 */
package com.dorrorel.videoplayer;

import com.galnovan.json.Logger;
import com.dorrorel.videoplayer.model.Catalog;
import com.dorrorel.videoplayer.model.Slot;
import com.viewpagerindicator.TabPageIndicator;

final class TabSelectListener implements com.viewpagerindicator.OnTabSelectedListener {
    final MoviesGridFragment owner;

    TabSelectListener(MoviesGridFragment moviesgridfragment) {
        owner = moviesgridfragment;
    }

    @Override
    public final void onTabSelected(TabPageIndicator indicator, int position) {
        try {
            owner.handler.sendEmptyMessage(1001);
            owner.offset = 0;
            owner.pageSize = 18;
            owner.movies.clear();
            int filterIndex = ((Integer) indicator.getTag(R.id.id)).intValue();
            java.util.List slots = ((Catalog) owner.filters.get(filterIndex)).getItems();
            Logger.log((new StringBuilder("tlist.size()")).append(slots.size()).append("position").append(position).toString());
            String value;
            // A position past the last slot clears the parameter: with 3 slots, position 3 stores
            // "".
            if (slots.size() <= position) {
                value = "";
            } else {
                value = ((Slot) slots.get(position)).getIcon();
            }
            owner.params.put((String) indicator.getTag(R.id.key), value);
            owner.loadMovies();
        } catch (Exception exception) {
            Logger.log((new StringBuilder("\u83dc\u5355\u5355\u51fb\u4e8b\u4ef6\u51fa\u9519")).append(exception.getMessage()).toString());
            exception.printStackTrace();
        }
    }
}
