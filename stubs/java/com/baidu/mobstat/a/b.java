/*
 * Stand-in for the log file helper inside the Baidu Mobile Statistics SDK (com.baidu.mobstat.a.b)
 * that com.baidu.mobstat.a.c calls: it would name the SDK's log file; this stand-in, like c's own
 * file writer, writes no file.
 */
package com.baidu.mobstat.a;

public final class b {
    public static void a(String logFileName) {
    }
}
