/*
 * Pull-to-refresh reloads the first page: it resets the window to 0–18, clears the list and calls
 * loadMovies. finishRefresh runs on both paths, so the refresh indicator always stops.
 */
package com.dorrorel.videoplayer;

final class ReloadVideoListTask implements Runnable {
    final MoviesGridFragment owner;

    ReloadVideoListTask(MoviesGridFragment moviesgridfragment) {
        owner = moviesgridfragment;
    }

    @Override
    public final void run() {
        try {
            owner.offset = 0;
            owner.pageSize = 18;
            owner.movies.clear();
            owner.loadMovies();
            owner.refreshView.finishRefresh();
            return;
        } catch (Exception exception) {
            owner.refreshView.finishRefresh();
            return;
        }
    }
}
