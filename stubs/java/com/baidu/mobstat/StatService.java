/*
 * Stand-in for the Baidu Mobile Statistics SDK's StatService (com.baidu.mobstat): the analytics
 * service is not rebuilt, so page visits are not reported.
 */
package com.baidu.mobstat;

import android.support.v4.app.Fragment;

public class StatService {
    public static void onResume(Fragment fragment) {
    }

    public static void onPause(Fragment fragment) {
    }
}
