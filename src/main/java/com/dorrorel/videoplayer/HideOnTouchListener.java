/*
 * Hides the conditions panel on any touch of the view it is attached to. It returns false, which
 * leaves the event unconsumed.
 */
package com.dorrorel.videoplayer;

import android.view.MotionEvent;
import android.view.View;

final class HideOnTouchListener implements View.OnTouchListener {
    final MoviesGridFragment owner;

    HideOnTouchListener(MoviesGridFragment moviesgridfragment) {
        owner = moviesgridfragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        owner.condsLayout.setVisibility(View.GONE);
        return false;
    }
}
