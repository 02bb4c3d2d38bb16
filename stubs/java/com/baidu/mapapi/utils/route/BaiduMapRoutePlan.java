/* Stand-in for the Baidu map SDK's BaiduMapRoutePlan (com.baidu.mapapi.utils.route, not served
 * here): route planning opens the Baidu Map app, which is not installed here. */
package com.baidu.mapapi.utils.route;

import android.content.Context;
import android.util.Log;

public class BaiduMapRoutePlan {

    private static final String TAG = "BaiduMapRoutePlan";

    /** Returns false: there is no Baidu Map app to show the transit route. */
    public static boolean openBaiduMapTransitRoute(RouteParaOption option, Context context) {
        Log.i(TAG, "Baidu Map app not installed, transit route not opened");
        return false;
    }

    public static void finish(Context context) {
    }
}
