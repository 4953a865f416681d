/*
 * Toggles the filter conditions panel on each click. HideOnTouchListener hides the same panel on
 * touch.
 */
package com.dorrorel.videoplayer;

import android.view.View;

final class ToggleVisibilityListener implements View.OnClickListener {
    final MoviesGridFragment owner;

    ToggleVisibilityListener(MoviesGridFragment moviesgridfragment) {
        owner = moviesgridfragment;
    }

    @Override
    public final void onClick(View view) {
        // Each click flips the conditions panel between View.GONE and View.VISIBLE.
        if (owner.condsLayout.getVisibility() == View.GONE) {
            owner.condsLayout.setVisibility(View.VISIBLE);
            return;
        } else {
            owner.condsLayout.setVisibility(View.GONE);
            return;
        }
    }
}
