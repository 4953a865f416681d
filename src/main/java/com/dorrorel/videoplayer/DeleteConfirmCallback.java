/*
 * Dialog listener created for each long press in FavoriteFragment. On confirm, it deletes the
 * favourite at the stored position from the BookStore and from the current tab's list, then
 * updates the empty state.
 */
package com.dorrorel.videoplayer;

import com.dorrorel.dialog.DialogListener;
import com.dorrorel.videoplayer.model.PlayItem;

final class DeleteConfirmCallback
        implements DialogListener
{

    DeleteConfirmCallback(FavoriteFragment favoritefragment, int position)
    {
        fragment = favoritefragment;
        this.position = position;
    }

    @Override
    public final void onConfirm()
    {
        PlayItem playItem;
        // The position is looked up in the list of whichever tab is showing when the user
        // confirms. The lookup happens before any removal, so the index still matches the pressed
        // row.
        if(fragment.showingMovies)
            playItem = (PlayItem)fragment.movieList.get(position);
        else
            playItem = (PlayItem)fragment.musicList.get(position);

        fragment.bookStore.removeFavorite(playItem);
        // drop the item from the list it was shown in and refresh that list
        if(fragment.showingMovies) {
            fragment.movieList.remove(playItem);
            fragment.movieAdapter.notifyDataSetChanged();
        } else {
            fragment.musicList.remove(playItem);
            fragment.musicAdapter.notifyDataSetChanged();
        }
        fragment.updateEmptyState();
    }

    @Override
    public final void onCancel()
    {
    }

    final FavoriteFragment fragment;
    private final int position;
}
