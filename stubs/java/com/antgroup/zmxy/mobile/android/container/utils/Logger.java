/* Stand-in for the web container's logger (not served here): writes to android.util.Log. */
package com.antgroup.zmxy.mobile.android.container.utils;

import android.util.Log;

public class Logger {
    private static final String TAG = "container";

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void warn(String message) {
        Log.w(TAG, String.valueOf(message));
    }
}
