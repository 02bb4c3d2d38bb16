/* Stand-in for the Baidu map SDK's BitmapDescriptorFactory (com.baidu.mapapi.map, not served here):
 * makes marker images from the app's resources. */
package com.baidu.mapapi.map;

import android.graphics.BitmapFactory;

import com.baidu.mapapi.BMapManager;

public class BitmapDescriptorFactory {

    /** Decodes the drawable resource with the context given to SDKInitializer.initialize. */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(BitmapFactory.decodeResource(BMapManager.getContext().getResources(), resourceId));
    }
}
