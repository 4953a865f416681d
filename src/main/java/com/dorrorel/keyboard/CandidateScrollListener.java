/*
 * Turns scroll gestures on the candidate view into a horizontal scroll position held between zero
 * and the end of the candidates, marking the view as scrolled and recording the new target offset
 * before redrawing.
 */
package com.dorrorel.keyboard;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class CandidateScrollListener extends GestureDetector.SimpleOnGestureListener {
    final CandidateView candidateView;

    CandidateScrollListener(CandidateView view) {
        this.candidateView = view;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        this.candidateView.scrolled = true;
        // distanceX is the travel since the previous event, so it is added to the current offset;
        // e.g. offset 40 plus 15 gives 55.
        int scrollX = (int)(this.candidateView.getScrollX() + distanceX);
        if (scrollX < 0) {
            scrollX = 0;
        }
        // Undo the step when it would scroll past the end of the candidates
        if (this.candidateView.getWidth() + scrollX > this.candidateView.totalWidth) {
            scrollX = this.candidateView.getScrollX();
        }
        this.candidateView.targetScrollX = scrollX;
        this.candidateView.scrollTo(scrollX, this.candidateView.getScrollY());
        this.candidateView.invalidate();
        return true;
    }
}
