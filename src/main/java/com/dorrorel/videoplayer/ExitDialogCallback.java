/*
 * Confirm handler for MainActivity's exit dialog. Confirm closes the drawer, clears the image
 * loader's memory cache and finishes the activity, then sets AppConfig.showError or ends the
 * process.
 */
package com.dorrorel.videoplayer;

import com.dorrorel.config.AppConfig;
import com.dorrorel.dialog.DialogListener;
import com.nostra13.universalimageloader.core.ImageLoader;

final class ExitDialogCallback
        implements DialogListener {

    ExitDialogCallback(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        try {
            activity.menuDrawer.closeMenu();
            ImageLoader.getInstance().clearMemoryCache();
            activity.finish();
            // When showLoading is false the process exits here, so the gc calls run only on the
            // showLoading path.
            if(AppConfig.showLoading) {
                AppConfig.showError = true;
            }
            else {
                System.exit(0);
            }
            System.gc();
            System.gc();
        } catch (Exception exception) {
            activity.finish();
        }
    }

    final MainActivity activity;
}
