/* Stand-in for the support library's ContextCompat (android.support.v4.content, not served here):
 * hands on to the platform's own Context and Resources calls. */
package android.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ContextCompat {

    public static Drawable getDrawable(Context context, int id) {
        return context.getResources().getDrawable(id, context.getTheme());
    }
}
