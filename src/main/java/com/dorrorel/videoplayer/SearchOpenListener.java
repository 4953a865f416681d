/*
 * Click handler on MainActivity that opens SouSuoActivity with an explicit intent. The intent
 * carries no extras, so the search screen gets nothing from the main screen.
 */
package com.dorrorel.videoplayer;

import android.content.Intent;
import android.view.View;

final class SearchOpenListener
        implements android.view.View.OnClickListener {

    SearchOpenListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent1 = new Intent();
        intent1.setClass(activity, SouSuoActivity.class);
        activity.startActivity(intent1);
    }

    final MainActivity activity;
}
