/* Stand-in for the support library's RecyclerView (android.support.v7.widget, not served here): a
 * plain vertical LinearLayout that creates and binds one ViewHolder per adapter item, all at once
 * (no recycling), rebuilds them on notifyDataSetChanged, applies its item decorations and scrolls
 * vertically when the items are taller than the view. A GridLayoutManager puts the items in rows
 * of its span count. */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    private final List<ItemDecoration> itemDecorations = new ArrayList<>();
    private final List<ViewHolder> viewHolders = new ArrayList<>();
    private final State state = new State();
    private final int touchSlop;
    private Adapter<?> adapter;
    private LayoutManager layoutManager;
    private int contentHeight;
    private float lastTouchY;
    private boolean dragging;
    private boolean itemsStale;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        rebuildItems();
    }

    /** Items appear at once here, so the animator is accepted and not used. */
    public void setItemAnimator(ItemAnimator itemAnimator) {
    }

    /**
     * Recreates and rebinds every item at once; the support RecyclerView keeps its item views and
     * only recomputes decoration offsets on the next layout.
     */
    public void addItemDecoration(ItemDecoration decoration) {
        itemDecorations.add(decoration);
        rebuildItems();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.attachedView = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.attachedView = this;
        }
        // as on Android, the adapter is first asked for its items when the list is next laid out
        itemsStale = true;
        requestLayout();
    }

    /** The adapter position of an item view, or -1 when the view is no item of this list. */
    public int getChildAdapterPosition(View child) {
        for (int position = 0; position < viewHolders.size(); position++) {
            if (viewHolders.get(position).itemView == child) {
                return position;
            }
        }
        return -1;
    }

    /** Called when the user starts or stops dragging the list. */
    public void onScrollStateChanged(int newState) {
    }

    @SuppressWarnings("unchecked")
    private void rebuildItems() {
        itemsStale = false;
        removeAllViews();
        viewHolders.clear();
        if (adapter == null) {
            return;
        }
        Adapter<ViewHolder> items = (Adapter<ViewHolder>) adapter;
        int spanCount = layoutManager instanceof GridLayoutManager
                ? Math.max(1, ((GridLayoutManager) layoutManager).getSpanCount()) : 1;
        LinearLayout row = null;
        for (int position = 0; position < items.getItemCount(); position++) {
            ViewHolder holder = items.onCreateViewHolder(this, items.getItemViewType(position));
            items.onBindViewHolder(holder, position);
            viewHolders.add(holder);
            LayoutParams params = itemLayoutParams(holder.itemView, spanCount);
            if (spanCount == 1) {
                addView(holder.itemView, params);
            } else {
                if (position % spanCount == 0) {
                    row = new LinearLayout(getContext());
                    row.setOrientation(HORIZONTAL);
                    row.setWeightSum(spanCount);
                    addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                row.addView(holder.itemView, params);
            }
        }
        for (ViewHolder holder : viewHolders) {
            LayoutParams params = (LayoutParams) holder.itemView.getLayoutParams();
            Rect offsets = new Rect();
            for (ItemDecoration decoration : itemDecorations) {
                offsets.setEmpty();
                decoration.getItemOffsets(offsets, holder.itemView, this, state);
                // Decoration offsets are added to the item view's margins once, when the items are
                // built; the support RecyclerView keeps them as separate insets, not margins.
                params.leftMargin += offsets.left;
                params.topMargin += offsets.top;
                params.rightMargin += offsets.right;
                params.bottomMargin += offsets.bottom;
            }
            holder.itemView.setLayoutParams(params);
        }
    }

    private LayoutParams itemLayoutParams(View itemView, int spanCount) {
        ViewGroup.LayoutParams given = itemView.getLayoutParams();
        LayoutParams params;
        if (given instanceof MarginLayoutParams) {
            params = new LayoutParams((MarginLayoutParams) given);
        } else if (given != null) {
            params = new LayoutParams(given);
        } else {
            params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (spanCount > 1) {
            params.width = 0;
            params.weight = 1;
        }
        return params;
    }

    /**
     * Rebuilds at once inside notifyDataSetChanged; the support RecyclerView only requests a
     * layout and rebinds during it.
     */
    void onDataSetChanged() {
        rebuildItems();
        scrollTo(0, Math.min(getScrollY(), maxScrollY()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (itemsStale) {
            rebuildItems();
        }
        // The items are measured at their full height; the view shows what fits and scrolls.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        contentHeight = getMeasuredHeight();
        setMeasuredDimension(getMeasuredWidth(), resolveSize(contentHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        scrollTo(0, Math.min(getScrollY(), maxScrollY()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ItemDecoration decoration : itemDecorations) {
            decoration.onDraw(canvas, this, state);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - lastTouchY) > touchSlop) {
                    startDragging(event);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    if (Math.abs(event.getY() - lastTouchY) <= touchSlop) {
                        return true;
                    }
                    startDragging(event);
                }
                int newScrollY = getScrollY() + (int) (lastTouchY - event.getY());
                scrollTo(0, Math.max(0, Math.min(newScrollY, maxScrollY())));
                lastTouchY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The drag stops as the finger lifts and goes straight to idle; the support
                // RecyclerView may fling first and report SCROLL_STATE_SETTLING.
                if (dragging) {
                    dragging = false;
                    onScrollStateChanged(SCROLL_STATE_IDLE);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void startDragging(MotionEvent event) {
        dragging = true;
        lastTouchY = event.getY();
        getParent().requestDisallowInterceptTouchEvent(true);
        onScrollStateChanged(SCROLL_STATE_DRAGGING);
    }

    private int maxScrollY() {
        return Math.max(0, contentHeight - getHeight());
    }

    @Override
    protected int computeVerticalScrollRange() {
        return contentHeight;
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return getScrollY();
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return getHeight();
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        /**
         * Only the list that last took this adapter is told of changes; the support adapter
         * notifies every RecyclerView it is set on.
         */
        private RecyclerView attachedView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (attachedView != null) {
                attachedView.onDataSetChanged();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }

    public abstract static class ItemAnimator {
    }

    public abstract static class ItemDecoration {

        /** Sets the space around an item view: the list adds it to the view's margins. */
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }

        /** Draws under the item views. */
        public void onDraw(Canvas canvas, RecyclerView parent, State state) {
        }
    }

    public static class State {
    }
}
