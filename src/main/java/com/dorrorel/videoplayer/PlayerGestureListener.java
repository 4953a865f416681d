package com.dorrorel.videoplayer;

import android.view.Display;
import android.view.MotionEvent;
import android.widget.ImageButton;

import com.galnovan.json.Logger;

/**
 * Double tap calls toggleScaling with the fullscreen button. Vertical drags at the screen edges
 * change volume or brightness.
 */
final class PlayerGestureListener extends android.view.GestureDetector.SimpleOnGestureListener {
    final Activity_Player owner;

    PlayerGestureListener(Activity_Player activity_player) {
        owner = activity_player;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent motionevent) {
        Logger.log("onDoubleTap...............");
        owner.toggleScaling((ImageButton) owner.bottomBar.findViewById(R.id.btn_fullscreen));
        return true;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        float x = e1.getX();
        float y = e1.getY();
        // Delta is the first touch Y minus the current raw Y, over screen height. Dragging up from
        // 800 to 260 on a 1080 px screen gives 0.5.
        int rawY = (int) e2.getRawY();
        Display display = owner.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        // right fifth of the screen controls volume, left fifth controls brightness
        if (x > 4D * width / 5D) {
            Activity_Player.onVolumeSlide(owner, (y - rawY) / height);
        } else if (x < width / 5D) {
            Activity_Player.onBrightnessSlide(owner, (y - rawY) / height);
        }
        // Returns the base result, false, so the scroll is not consumed.
        return super.onScroll(e1, e2, distanceX, distanceY);
    }
}
