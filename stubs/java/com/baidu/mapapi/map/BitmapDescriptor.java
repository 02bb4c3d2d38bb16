/* Stand-in for the Baidu map SDK's BitmapDescriptor (com.baidu.mapapi.map, not served here): an
 * image for a marker. */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
