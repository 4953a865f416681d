/*
 * Routes clicks on the drawer's buttons by view id. Two ids open Activity_WebView with a hostUrl
 * and a name extra and show that same name in a toast. One id starts Activity_Sitting, and any
 * other id starts nothing.
 */
package com.dorrorel.videoplayer;

import android.content.Intent;
import android.view.View;

import com.dorrorel.View.ToastUtil;

/**
 * Side-menu button handler. It opens help, the market page or settings, then closes the
 * drawer.
 */
final class MainMenuClickListener
        implements android.view.View.OnClickListener {

    MainMenuClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
        case R.id.help:
            // The name extra and the toast use one literal each time, so a change to one needs the
            // same change to the other.
            Intent intent1 = new Intent();
            intent1.setClass(activity, Activity_WebView.class);
            intent1.putExtra("hostUrl", "http://help.appsite.example");
            intent1.putExtra("name", "\u0633\u0649\u0633\u062a\u06d0\u0645\u0627 \u064a\u0627\u0631\u062f\u06d5\u0645\u0686\u0649\u0633\u0649");
            ToastUtil.show(activity, "\u0633\u0649\u0633\u062a\u06d0\u0645\u0627 \u064a\u0627\u0631\u062f\u06d5\u0645\u0686\u0649\u0633\u0649");
            activity.startActivity(intent1);
            break;

        case R.id.guanyu:
            Intent intent = new Intent();
            intent.setClass(activity, Activity_WebView.class);
            intent.putExtra("hostUrl", "http://market.example");
            intent.putExtra("name", "\u062a\u0648\u0631 \u0628\u0627\u0632\u0649\u0631\u0649");
            ToastUtil.show(activity, "\u062a\u0648\u0631 \u0628\u0627\u0632\u0649\u0631\u0649");
            activity.startActivity(intent);
            break;

        // Settings is started with no extras, unlike the two web page cases.
        case R.id.setting:
            Intent intent2 = new Intent();
            intent2.setClass(activity, Activity_Sitting.class);
            activity.startActivity(intent2);
            break;

        default:
            break;
        }
        // Runs for every id, unknown ones included, so every click handled here closes the drawer
        // after any startActivity call.
        activity.menuDrawer.closeMenu();
    }

    final MainActivity activity;
}
