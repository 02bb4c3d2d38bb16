/* Stand-in for the support library's LinearLayoutManager (android.support.v7.widget, not served
 * here): tells the stand-in RecyclerView to list its items one under another. */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = OrientationHelper.VERTICAL;

    public LinearLayoutManager(Context context) {
    }

    /** The stand-in RecyclerView lists vertically, the only orientation the app sets. */
    public void setOrientation(int orientation) {
        if (orientation != VERTICAL) {
            throw new UnsupportedOperationException("only VERTICAL lists are laid out here");
        }
    }
}
