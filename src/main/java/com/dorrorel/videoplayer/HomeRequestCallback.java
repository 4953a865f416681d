/*
 * Handles the home request's result for HomeFragment: a parsed menu is cached under two keys and
 * bound, while a failure falls back to the longer-lived cache entry.
 */
package com.dorrorel.videoplayer;

import com.net.http.request.HttpRequest;
import com.net.http.callback.BaseResponseCallback;
import com.galnovan.json.Logger;
import com.galnovan.json.SliceMenu;

final class HomeRequestCallback extends BaseResponseCallback {
    final HomeFragment fragment;

    HomeRequestCallback(HomeFragment homeFragment) {
        super();
        fragment = homeFragment;
    }

    @Override
	public final void onFailure(HttpRequest httpRequest, String message) {
		// "Home" is stored with no expiry argument, so the last good menu can still show after
		// "HomeTime" has lapsed.
		SliceMenu home = (SliceMenu) fragment.cache.get("Home");
		if (home != null) {
			fragment.homeList = home.getSlices();
			fragment.bindHomeData();
		} else {
			Logger.log("Cache is Null");
			fragment.uiHandler.sendEmptyMessage(-100);
		}
	}
 
	@Override
    public final void onSuccess(Object rs) {
    	String result = (String) rs;
        Logger.log(result);
        SliceMenu home = new SliceMenu(result);
        if (home.getSlices() != null)
        {
        	// Both keys are removed and rewritten: "Home" serves as the failure fallback, and
        	// "HomeTime", stored with 10800, gates new requests in loadHome.
        	fragment.cache.remove("Home");
        	fragment.cache.remove("HomeTime");
            fragment.cache.put("Home", home);
            fragment.cache.put("HomeTime", home, 10800);
            fragment.homeList = home.getSlices();
            fragment.bindHomeData();
            return;
        } else
        {
        	// A response whose slices are null posts -100 and leaves the cache unchanged.
        	fragment.uiHandler.sendEmptyMessage(-100);
            return;
        }
    }

}
