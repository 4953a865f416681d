/*
 * Stand-in for the Baidu Mobile Statistics SDK's StatActivity (com.baidu.mobstat): the activity
 * base class that would report each visit; the analytics service is not rebuilt, so it is a plain
 * Activity.
 */
package com.baidu.mobstat;

import android.app.Activity;

public class StatActivity extends Activity {
}
