/*
 * Stand-in for a settings class inside the Baidu Mobile Statistics SDK (com.baidu.mobstat.a.a):
 * the log level threshold that com.baidu.mobstat.a.c compares with (android.util.Log levels).
 */
package com.baidu.mobstat.a;

import android.util.Log;

public final class a {
    public static int a = Log.WARN;
}
