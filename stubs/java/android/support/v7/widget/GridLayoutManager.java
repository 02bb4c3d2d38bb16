/* Stand-in for the support library's GridLayoutManager (android.support.v7.widget, not served
 * here): tells the stand-in RecyclerView to put its items in rows of spanCount equal columns. */
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    private final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        // A span count below 1 is kept; the support class throws IllegalArgumentException.
        this.spanCount = spanCount;
    }

    int getSpanCount() {
        return spanCount;
    }
}
