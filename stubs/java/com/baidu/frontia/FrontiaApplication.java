/*
 * Stand-in for the Baidu Frontia SDK's application base class: a plain Application
 * that the vendor SDK would have used to set up its services.
 */
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
