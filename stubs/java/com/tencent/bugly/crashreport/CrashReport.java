/* Stand-in for the Bugly crash report SDK's CrashReport (com.tencent.bugly.crashreport, not served
 * here): crash reports are not sent anywhere; initialising only logs. */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    private static final String TAG = "CrashReport";

    public static void initCrashReport(Context context, String appId, boolean debug) {
        Log.i(TAG, "crash reports stay local (app id " + appId + ", debug " + debug + ")");
    }
}
