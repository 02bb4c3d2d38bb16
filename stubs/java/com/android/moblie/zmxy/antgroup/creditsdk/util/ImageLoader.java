/* Stand-in for the credit SDK's image loader (not served here): reads an image from the app's
 * assets, or gives none when the asset is missing. */
package com.android.moblie.zmxy.antgroup.creditsdk.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public class ImageLoader {

    public static Drawable load(Context context, String path) {
        try {
            InputStream in = context.getAssets().open(path);
            try {
                return Drawable.createFromStream(in, path);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
