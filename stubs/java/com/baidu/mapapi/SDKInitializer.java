/* Stand-in for the Baidu map SDK's SDKInitializer (com.baidu.mapapi, not served here): remembers the
 * application context for the other map classes. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
        BMapManager.setContext(context.getApplicationContext());
    }
}
