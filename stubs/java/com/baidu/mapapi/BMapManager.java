/* Stand-in for the Baidu map SDK's BMapManager (com.baidu.mapapi, not served here): hands out the
 * application context given to SDKInitializer.initialize. */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

    private static Context context;

    static void setContext(Context applicationContext) {
        context = applicationContext;
    }

    public static Context getContext() {
        return context;
    }
}
