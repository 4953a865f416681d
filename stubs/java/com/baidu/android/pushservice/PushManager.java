/*
 * Stand-in for the Baidu Push SDK's PushManager (com.baidu.android.pushservice): the push service
 * is not rebuilt, so registering, tagging and the activity hooks do nothing.
 */
package com.baidu.android.pushservice;

import android.app.Activity;
import android.content.Context;

import java.util.List;

public class PushManager {
    /** Would bind this device to the push service with the given login type and key. */
    public static void startWork(Context context, int loginType, String apiKey) {
    }

    /** Would set the device's push tags. */
    public static void setTags(Context context, List<String> tags) {
    }

    public static void activityStarted(Activity activity) {
    }

    public static void activityStoped(Activity activity) {
    }
}
