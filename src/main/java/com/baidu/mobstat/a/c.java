/*
 * Static logging helpers that write to Android's log under the tag "stat" at debug, warn or error
 * level, but only when the level passes a threshold check against a static field of class a. Each
 * public method returns -1 when suppressed, otherwise the value from the android.util.Log call.
 * Varargs overloads join their arguments with d and re-dispatch to the single-String overload of
 * the same level, and every logged message is also handed to the private synchronized b(tag,
 * message).
 */
package com.baidu.mobstat.a;

import android.text.format.DateFormat;
import android.util.Log;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public final class c {
    private static DateFormat a;

    static {
        c.a = null;
        b.a("_b_sdk.log");
        c.a = new DateFormat();
    }

    public static int a(final String message) {
        return c.a("stat", message);
    }

    public static int a(final String tag, String message) {
        int result = -1;
        if(!c.a(Log.DEBUG)) {
        }
        else {
            c.b(tag, message);
            result = Log.d(tag, message);
        }

        return result;
    }

    public static int a(final String message, final Throwable throwable) {
        int result = -1;
        if(!c.a(Log.DEBUG)) {
        }
        else {
            c.a("stat", message, throwable);
            result = Log.d("stat", message, throwable);
        }

        return result;
    }

    public static int a(final Throwable throwable) {
        // Uses an empty message, so the text passed to b is a newline followed by the stack trace.
        return c.a("", throwable);
    }

    public static int a(final Object... parts) {
        int result = -1;
        if(!c.a(Log.DEBUG)) {
        }
        else {
            // Resolves to a(String) and not back to this varargs overload, because Java tries
            // non-varargs overloads first.
            result = c.a(c.d(parts));
        }

        return result;
    }

    public static void a() {
        b.a("_b_sdk.log");
    }

    /**
     * Renders the stack trace into a string placed after the message and a newline, then passes it
     * to b; a failure closing the StringWriter is logged as a warning and not rethrown.
     */
    private static void a(String tag, String message, Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        c.b(tag, new StringBuilder(message).append("\n").append(stringWriter.toString()).toString());
        printWriter.close();
        try {
            stringWriter.close();
            return;
        }
        catch(IOException closeError) {
            Log.w("Log.debug", "", closeError);
            return;
        }
    }

    /**
     * Gate for every public logging method: with Log.DEBUG=3, WARN=5 and ERROR=6, a threshold of 5
     * suppresses debug calls while warn and error pass.
     */
    public static boolean a(int level) {
        return c.a("stat", level);
    }

    public static boolean a(String tag, int level) {
        // The tag is not consulted, so only the numeric level decides.
        return level >= com.baidu.mobstat.a.a.a;
    }

    public static int b(final String message) {
        int result = -1;
        if(!c.a(Log.WARN)) {
        }
        else {
            c.b("stat", message);
            result = Log.w("stat", message);
        }

        return result;
    }

    public static int b(final Object... parts) {
        int result = -1;
        if(!c.a(Log.WARN)) {
        }
        else {
            result = c.b(c.d(parts));
        }

        return result;
    }

    private static synchronized void b(String tag, final String message) {
    }

    public static int c(final String message) {
        int result = -1;
        if(!c.a(Log.ERROR)) {
        }
        else {
            c.b("stat", message);
            result = Log.e("stat", message);
        }

        return result;
    }

    public static int c(final Object... parts) {
        int result = -1;
        if(!c.a(Log.ERROR)) {
        }
        else {
            result = c.c(c.d(parts));
        }

        return result;
    }

    /**
     * Appends each part followed by one space, so ("id", 7) gives "id 7 " with a trailing space; a
     * null part becomes "null".
     */
    private static String d(Object[] parts) {
        StringBuilder builder = new StringBuilder();
        int count = parts.length;
        int index = 0;
        while(index < count) {
            builder.append(parts[index]).append(' ');
            ++index;
        }

        return builder.toString();
    }
}
