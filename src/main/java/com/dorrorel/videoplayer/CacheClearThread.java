/*
 * Background thread that empties the CacheManager cache and the image loader's disk cache, then
 * posts message 555 to Activity_Sitting's handler so a toast can be shown on the main thread.
 */
package com.dorrorel.videoplayer;

import com.nostra13.universalimageloader.core.ImageLoader;

import lib.cache.core.CacheManager;

final class CacheClearThread extends Thread
{

    CacheClearThread(CacheClearCallback c)
    {
        super();
        callback = c;
    }

    @Override
    public final void run()
    {
        try {
            CacheManager.getInstance(callback.activity).clear();
            ImageLoader.getInstance().clearDiscCache();
            // Reached only when both clears succeed; if either one throws, the message is skipped
            // and no toast appears.
            callback.activity.handler.sendEmptyMessage(555);
        } catch (Exception e) {
        }
    }

    final CacheClearCallback callback;
}
