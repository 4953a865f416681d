/*
 * Click listener on the movies and music tab headers. It sets showingMovies, shows the chosen
 * tab's ListView, hides the other and marks the matching header selected. updateEmptyState then
 * puts the empty tip in place of an empty list.
 */
package com.dorrorel.videoplayer;

import android.view.View;

final class FavoriteTabClickListener implements android.view.View.OnClickListener
{

    FavoriteTabClickListener(FavoriteFragment favoritefragment)
    {
        fragment = favoritefragment;
    }

    @Override
    public final void onClick(View view)
    {
        switch(view.getId())
        {
            case R.id.movies_text:
                fragment.showingMovies = true;
                fragment.musicListView.setVisibility(View.GONE);
                fragment.movieListView.setVisibility(View.VISIBLE);
                fragment.musicTab.setSelected(false);
                fragment.moviesTab.setSelected(true);
                break;
            case R.id.music_text:
                fragment.showingMovies = false;
                fragment.musicListView.setVisibility(View.VISIBLE);
                fragment.movieListView.setVisibility(View.GONE);
                fragment.musicTab.setSelected(true);
                fragment.moviesTab.setSelected(false);
                break;
        }
        // Runs for any view id, so a click from any other view just rechecks the current tab.
        fragment.updateEmptyState();
    }
    final FavoriteFragment fragment;

}
