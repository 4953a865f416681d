/*
 * Dismiss listener holding a MusicPlayActivity reference that onDismiss never reads, so closing
 * the share dialog changes no player or activity state.
 */
package com.dorrorel.music;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

 class ShareDismissListener implements OnDismissListener {
    final MusicPlayActivity this$0;

    ShareDismissListener(final MusicPlayActivity this$0) {
        super();
        this.this$0 = this$0;
    }
    
        /**
         * Dismissing the dialog triggers no action.
         */
        public void onDismiss(DialogInterface dialog) {
        }
    }
