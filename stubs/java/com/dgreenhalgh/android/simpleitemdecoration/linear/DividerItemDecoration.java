/* Stand-in for the SimpleItemDecoration library's linear DividerItemDecoration (not served here):
 * draws the given Drawable as a divider between the items of a vertical list. */
package com.dgreenhalgh.android.simpleitemdecoration.linear;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;

    public DividerItemDecoration(Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = dividerHeight();
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int height = dividerHeight();
        for (int i = 1; i < parent.getChildCount(); i++) {
            int bottom = parent.getChildAt(i).getTop();
            divider.setBounds(left, bottom - height, right, bottom);
            divider.draw(canvas);
        }
    }

    private int dividerHeight() {
        return Math.max(1, divider.getIntrinsicHeight());
    }
}
