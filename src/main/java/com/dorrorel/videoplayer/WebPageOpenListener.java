/*
 * Click handler on MainActivity that opens Activity_WebView on a fixed site address passed as
 * hostUrl. Unlike the drawer's web entries, it sends no name extra and shows no toast.
 */
package com.dorrorel.videoplayer;

import android.content.Intent;
import android.view.View;

final class WebPageOpenListener
    implements android.view.View.OnClickListener {

    WebPageOpenListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent1 = new Intent();
        intent1.putExtra("hostUrl", "http://appwap.appsite.example/");
        intent1.setClass(activity, Activity_WebView.class);
        activity.startActivity(intent1);
    }

    final MainActivity activity;
}
