/* Stand-in for the support library's OrientationHelper (android.support.v7.widget, not served
 * here): only its orientation constants. */
package android.support.v7.widget;

import android.widget.LinearLayout;

public abstract class OrientationHelper {
    public static final int VERTICAL = LinearLayout.VERTICAL;
}
