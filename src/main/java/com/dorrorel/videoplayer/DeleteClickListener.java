/*
 * Click listener for the favourites delete button. It removes every item picked with the row check
 * marks from the BookStore favourites and from both in-memory lists, then clears the selection.
 * After that it refreshes the visible tab's adapter and its empty state.
 */
package com.dorrorel.videoplayer;

import android.view.View;

import com.dorrorel.videoplayer.model.PlayItem;
import com.galnovan.json.Logger;

import java.util.Iterator;

final class DeleteClickListener implements android.view.View.OnClickListener
{

    DeleteClickListener(FavoriteFragment favoritefragment)
    {
        dirty = false;
        fragment = favoritefragment;
    }

    @Override
    public final void onClick(View view)
    {
        switch(view.getId())
        {
            default:
                break;

            case R.id.delete:
                // When nothing is picked, it only logs and skips the removal; the adapter refresh
                // and the empty-state check below still run.
                if(fragment.selectedItems.size() == 0)
                {
                    Logger.log("没选删掉的东西啊 ");
                    break;
                }
                PlayItem playItem;
                // The body fetches each item and the update clause removes it, so every item is
                // removed right after it is read; then they leave the shown lists.
                for(Iterator iterator = fragment.selectedItems.iterator(); iterator.hasNext(); fragment.bookStore.removeFavorite(playItem))
                    playItem = (PlayItem)iterator.next();
                // Both lists are pruned because switching tabs keeps selectedItems, so one
                // selection can hold items from both tabs.
                fragment.movieList.removeAll(fragment.selectedItems);
                fragment.musicList.removeAll(fragment.selectedItems);
                // Cleared only after both lists are pruned, because removeAll reads the selection.
                fragment.selectedItems.clear();
                break;
        }
        if(fragment.showingMovies) {
            fragment.movieAdapter.notifyDataSetChanged();
            Logger.log("mydownloadingAdapter" + dirty);
        } else {
            fragment.musicAdapter.notifyDataSetChanged();
            Logger.log("mydownloadedAdapter" + dirty);
        }
        fragment.updateEmptyState();
    }

    final FavoriteFragment fragment;
    private boolean dirty;
}
