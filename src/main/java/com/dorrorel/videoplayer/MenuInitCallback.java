/*
 * Answers the menu reload dialog. Cancel finishes MainActivity and ends the process, and confirm
 * drops both cached menu entries and loads the menu again.
 */
package com.dorrorel.videoplayer;

import com.dorrorel.dialog.DialogListener;

import lib.cache.core.CacheManager;

final class MenuInitCallback
implements DialogListener {

    MenuInitCallback(MainMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onCancel() {
        handler.activity.finish();
        System.exit(0);
    }

    @Override
    public final void onConfirm() {
        // Fetches the cache instance again before the removals, so a null cacheManager field is
        // replaced first.
        handler.activity.cacheManager = CacheManager.getInstance(handler.activity);
        handler.activity.cacheManager.remove("Menu");
        handler.activity.cacheManager.remove("MenuTime");
        handler.activity.loadMenu();
    }

    final MainMessageHandler handler;
}
