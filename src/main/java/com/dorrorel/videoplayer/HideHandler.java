/*
 * Hides player overlays when a delayed hide message arrives. Code 2 hides the top and bottom bars.
 * Code 3 resets the volume button icon, hides vSeekBar and then operationView. Any other code
 * hides only operationView.
 */
package com.dorrorel.videoplayer;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;

final class HideHandler extends Handler {
    final Activity_Player owner;

    HideHandler(Activity_Player activity_player) {
        owner = activity_player;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 2) {
            owner.topBar.setVisibility(View.GONE);
            owner.bottomBar.setVisibility(View.GONE);
        } else {
            // Code 3 does not return, so it also reaches the operationView line below.
            if (message.what == 3) {
                ((ImageButton) owner.bottomBar.findViewById(R.id.btn_voice)).setImageResource(R.drawable.ic_volume_btn_videoplayer_style);
                owner.vSeekBar.setVisibility(View.GONE);
            }

            owner.operationView.setVisibility(View.GONE);
        }
    }
}
