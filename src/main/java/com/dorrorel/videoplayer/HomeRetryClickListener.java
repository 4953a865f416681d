/*
 * Retry button of the home screen's error view: it reaches the fragment through the handler, swaps
 * the refresh layout for the wait layout and reloads.
 */
package com.dorrorel.videoplayer;

import android.view.View;

final class HomeRetryClickListener implements View.OnClickListener {
    final HomeHandler uiHandler;

    HomeRetryClickListener(HomeHandler handler) {
        super();
        uiHandler = handler;
    }

    @Override
    public final void onClick(View view)
    {
        // Both cache copies are removed so loadHome sends a request instead of reusing cached
        // data.
        if (uiHandler.fragment.cache != null) {
        	uiHandler.fragment.cache.remove("Home");
        	uiHandler.fragment.cache.remove("HomeTime");
        }
        // The wait layout is visible before loadHome is called, so it shows while the request is
        // made.
        uiHandler.fragment.rootView.findViewById(R.id.layout_refresh).setVisibility(View.GONE);
        uiHandler.fragment.rootView.findViewById(R.id.layout_wait).setVisibility(View.VISIBLE);
        uiHandler.fragment.loadHome();
    }
}
