package com.dorrorel.videoplayer;

import android.view.View;

final class ToggleVisibilityListener implements View.OnClickListener {
    final MoviesGridFragment owner;

    ToggleVisibilityListener(MoviesGridFragment moviesgridfragment) {
        owner = moviesgridfragment;
    }

    @Override
    public final void onClick(View view) {
        // 8 is View.GONE and 0 is View.VISIBLE. Each click flips the conditions panel between
        // them.
        if (owner.condsLayout.getVisibility() == 8) {
            owner.condsLayout.setVisibility(0);
            return;
        } else {
            owner.condsLayout.setVisibility(8);
            return;
        }
    }
}
