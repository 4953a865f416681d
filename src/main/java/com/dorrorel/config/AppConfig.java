/*
 * Holds app-wide static settings: loading and error flags, the catalog endpoints, and a shared
 * typeface. The home-menu URL is read only through its getter.
 */
package com.dorrorel.config;

import android.graphics.Typeface;

public final class AppConfig {

	public static boolean showLoading = false;
	public static boolean showError  = false;
	private static String homeMenuUrl = "http://catalog.videoapi.example/HomeMenu.php";
	public static String searchUrl = "http://catalog.videoapi.example/search.php";

	public static Typeface typeface;

	
	
	public static String getHomeMenuUrl(){
	   return homeMenuUrl;
	}
}
