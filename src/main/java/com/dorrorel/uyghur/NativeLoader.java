/*
 * Loads, once, the native library matching the device's SDK level, and records that level and
 * whether the maker is Sony for the drawing choices made elsewhere.
 */
package com.dorrorel.uyghur;

import android.os.Build;
import android.util.Log;

public final class NativeLoader {
	private static int sdkVersion = Build.VERSION_CODES.FROYO;
	private static boolean sony = false;
	private static boolean loaded = false;
	public final static boolean isSony() {
		return sony;
	}
	public final static int getSdkVersion() {
		return sdkVersion;
	}
	public final static boolean loadNativeLibrary() {
		// Only success is cached; after a failure each call tries again.
		if (loaded) {
			return loaded;
		}
		try {
			try{
				sdkVersion = Build.VERSION.SDK_INT;
			}catch(NumberFormatException e){   
				Log.e("setAndroidSDKVersion", e.toString()); 
				sdkVersion = Build.VERSION_CODES.FROYO;
			}
			Log.e("", "sdk version: "+sdkVersion);
			String manufacturer = Build.MANUFACTURER.toLowerCase();
			if (manufacturer.startsWith("sony", 0)) {
				Log.e("", "MANUFACTURER is sony");
				sony = true;
			}
			// SDK up to GINGERBREAD_MR1 loads uyghur2, up to ICE_CREAM_SANDWICH_MR1 loads uyghur4,
			// anything later loads uyghur41.
			if (sdkVersion <= android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
				System.loadLibrary("uyghur2");
			} else if (sdkVersion <= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
				System.loadLibrary("uyghur4");
			} else if( sdkVersion > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 ){
				Log.e("","Load uyghur lib 41!!!");
				System.loadLibrary("uyghur41");
			}
			loaded = true;
		} catch (Exception | UnsatisfiedLinkError e) {
			loaded = false;
			Log.e("", "Load uyghur lib fail!!!");
		}
		return loaded;
	}
}
