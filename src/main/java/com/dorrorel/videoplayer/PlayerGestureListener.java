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

    private PlayerGestureListener(Activity_Player activity_player) {
        owner = activity_player;
    }

    PlayerGestureListener(Activity_Player activity_player, byte byte0) {
        this(activity_player);
    }

    @Override
    public final boolean onDoubleTap(MotionEvent motionevent) {
        Logger.log("onDoubleTap...............");
        owner.toggleScaling((ImageButton) owner.bottomBar.findViewById(R.id.btn_fullscreen));
        return true;
    }

    @Override
    public final boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
        float f2 = motionevent.getX();
        float f3 = motionevent.getY();
        // Delta is the first touch Y minus the current raw Y, over screen height. Dragging up from
        // 800 to 260 on a 1080 px screen gives 0.5.
        int i = (int) motionevent1.getRawY();
        Display display = owner.getWindowManager().getDefaultDisplay();
        int j = display.getWidth();
        int k = display.getHeight();
        // right fifth of the screen controls volume, left fifth controls brightness
        if ((double) f2 > (4D * (double) j) / 5D) {
            Activity_Player.onVolumeSlide(owner, (f3 - (float) i) / (float) k);
        } else if ((double) f2 < (double) j / 5D) {
            Activity_Player.onBrightnessSlide(owner, (f3 - (float) i) / (float) k);
        }
        // Returns the base result, false, so the scroll is not consumed.
        return super.onScroll(motionevent, motionevent1, f, f1);
    }
}
