/*
 * Handles the menu-config request for MainActivity. A response that parses into a MenuConfig with
 * items is cached, recorded as serverVersion and shown. A failed request falls back to the copy
 * cached under "Menu". When neither gives a menu, -100 goes to the activity's handler.
 */
package com.dorrorel.videoplayer;

import com.galnovan.json.Logger;
import com.galnovan.json.MenuConfig;
import com.net.http.callback.BaseResponseCallback;
import com.net.http.request.HttpRequest;

final class MainCacheCallback extends BaseResponseCallback {

    MainCacheCallback(MainActivity mainActivity) {
        super();
        activity = mainActivity;
    }

    @Override
    public final void onFailure(HttpRequest request, String errorMessage) {
        // No age check happens here, so any stored Menu entry is used on failure.
        MenuConfig menuconfig = (MenuConfig)activity.cacheManager.get("Menu");
        if (menuconfig != null) {
            activity.populateMenu(menuconfig);
        }
        else {
            Logger.log("Cache is Null");
            activity.handler.sendEmptyMessage(-100);
        }
    }

    @Override
    public final void onSuccess(Object response) {
        String body = (String) response;
        MenuConfig menuconfig = new MenuConfig(body);
        // A body that parses but has null items counts as a failure and is not cached.
        if (menuconfig.getItems() != null) {
            // Menu and MenuTime are written together, and MenuInitCallback removes both before
            // reloading.
            activity.cacheManager.put("Menu", menuconfig);
            activity.cacheManager.put("MenuTime", menuconfig, 172800);
            // Set before populateMenu. MainMessageHandler reads it for its version check.
            activity.serverVersion = menuconfig.getVersion();
            activity.populateMenu(menuconfig);
        } else {
            activity.handler.sendEmptyMessage(-100);
        }
    }

    final MainActivity activity;
}
