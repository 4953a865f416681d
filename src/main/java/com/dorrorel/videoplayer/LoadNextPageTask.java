/*
 * Loads the next page of movies by moving the paging window forward and calling loadMovies. The
 * window is restored if that throws, and the load-more footer is finished in both cases.
 */
package com.dorrorel.videoplayer;

final class LoadNextPageTask implements Runnable {
    final MoviesGridFragment owner;

    LoadNextPageTask(MoviesGridFragment moviesgridfragment) {
        owner = moviesgridfragment;
    }

    @Override
    public final void run() {
        int offset = owner.offset, pageSize = owner.pageSize;
        try {
            // pageSize works as the end index: offset 0 and pageSize 18 become offset 18 and
            // pageSize 36.
            owner.offset = owner.pageSize;
            owner.pageSize = 18 + owner.pageSize;
            owner.loadMovies();
            owner.refreshView.finishLoadMore();
            return;
        } catch (Exception exception) {
            // loadMovies failed before asking: the window goes back and the footer stops waiting.
            owner.offset = offset;
            owner.pageSize = pageSize;
            owner.refreshView.finishLoadMore();
            return;
        }
    }
}
