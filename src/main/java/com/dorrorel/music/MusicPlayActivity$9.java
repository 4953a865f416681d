package com.dorrorel.music;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

 class MusicPlayActivity$9 implements OnDismissListener {
    final MusicPlayActivity this$0;

    MusicPlayActivity$9(final MusicPlayActivity this$0) {
        super();
        this.this$0 = this$0;
    }
    
        /**
         * Dismissing the dialog triggers no action.
         */
        public void onDismiss(DialogInterface dialog) {
        }
    }
