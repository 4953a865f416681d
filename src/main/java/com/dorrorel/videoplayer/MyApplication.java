/*
 * Sets up process-wide state when the application starts. It turns off AppConfig.showError and
 * initialises the shared ImageLoader once, using the application context, so later screens can
 * call getInstance() without initialising it themselves. Images are decoded in memory at up to
 * 320x480 into a 2 MB LRU cache, with the disk cache in the app's cache directory.
 */
package com.dorrorel.videoplayer;

import android.content.Context;
import android.graphics.Bitmap;

import com.dorrorel.config.AppConfig;
import com.baidu.frontia.FrontiaApplication;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class MyApplication extends FrontiaApplication {
		@Override
	    public void onCreate() {
	        super.onCreate();
	        // Create global configuration and initialize ImageLoader with this configuration
	        AppConfig.showError = false;
	        Context mContext = this.getApplicationContext();
	        File cacheDir = StorageUtils.getCacheDirectory(mContext);
	        // 2 * 1024 * 1024 is 2,097,152 bytes and 50 * 1024 * 1024 is 52,428,800. The quality
	        // value of 75 has no effect on PNG output, because PNG compression is lossless.
	        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext)
	                .memoryCacheExtraOptions(320, 480)
	                .discCacheExtraOptions(480, 800, Bitmap.CompressFormat.PNG,
	                        75, null)
	                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
	                .memoryCacheSize(2 * 1024 * 1024)
	                .discCache(new UnlimitedDiscCache(cacheDir))  
	                .discCacheSize(50 * 1024 * 1024)
	                .discCacheFileCount(100)
	                .discCacheFileNameGenerator(new HashCodeFileNameGenerator())
	                .imageDownloader(new BaseImageDownloader(mContext))
	                .imageDecoder(new BaseImageDecoder(false)).build();
	        // Runs once per process, before any activity is created.
	        ImageLoader.getInstance().init(config);
	        
	        
	    }
}
