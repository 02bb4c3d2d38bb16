/*
 * Turns vertical drags into pull-to-refresh and a resting scroll into a load-more request. While
 * the list shows its first row, onTouchEvent grows a zero-height header by half the drag. On
 * release it either fires onRefresh or closes the header again. onScrollStateChanged fires
 * onLoadMore when the idle list shows its footer. The refreshing and loadingMore flags block
 * repeat requests until the listener calls stopRefresh or stopLoadMore, and every touch still
 * reaches ListView so normal scrolling keeps working.
 */
package zl.fszl.yt.cn.fs.view.Lview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView that asks its listener to refresh when pulled down at the top, and to load more when
 * a scroll comes to rest on its last item. The listener ends each with stopRefresh / stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener listViewListener;
    private TextView headerView;
    private TextView footerView;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * Raw Y of the previous touch event; -1 marks that no gesture is tracked, so the next move
     * starts from its own position.
     */
    private float lastY = -1;
    /**
     * Current header height in pixels, never below 0; it is both the pull progress and what the
     * header shows.
     */
    private int pullDistance;
    /**
     * Pull needed to trigger a refresh, 60dp in pixels, and also the height the header holds while
     * refreshing.
     */
    private int refreshDistance;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        refreshDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics());
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setText("下拉刷新");
        headerView.setPadding(0, 0, 0, 0);
        headerView.setHeight(0);
        // The header starts at height 0 and is added as not selectable, so it takes position 0
        // while invisible.
        addHeaderView(headerView, null, false);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setText("加载更多");
        int padding = refreshDistance / 4;
        footerView.setPadding(0, padding, 0, padding);
        addFooterView(footerView, null, false);
        setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listViewListener) {
        this.listViewListener = listViewListener;
    }

    /** Ends a refresh: the pulled header closes again. */
    public void stopRefresh() {
        refreshing = false;
        headerView.setText("下拉刷新");
        setHeaderHeight(0);
    }

    /** Ends a load: the footer offers loading more again. */
    public void stopLoadMore() {
        loadingMore = false;
        footerView.setText("加载更多");
    }

    private void setHeaderHeight(int height) {
        // Negative heights clamp to 0, so pushing back up past the start simply closes the header.
        pullDistance = Math.max(height, 0);
        headerView.setHeight(pullDistance);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY < 0) {
                    lastY = event.getRawY();
                }
                // Half the finger travel goes into the header: a 40px downward move grows it by
                // 20px.
                float deltaY = event.getRawY() - lastY;
                lastY = event.getRawY();
                // Only at the first row, and only when the header is already pulled or the finger
                // moves down; an upward move with no pull left is plain scrolling.
                if (!refreshing && getFirstVisiblePosition() == 0 && (pullDistance > 0 || deltaY > 0)) {
                    setHeaderHeight(pullDistance + (int) (deltaY / 2));
                    headerView.setText(pullDistance >= refreshDistance ? "松开刷新" : "下拉刷新");
                }
                break;
            // Up, cancel and any other action end the gesture: past the threshold with a listener
            // set, the header locks at refreshDistance and onRefresh runs, otherwise it closes.
            default:
                lastY = -1;
                if (!refreshing && pullDistance > 0) {
                    if (pullDistance >= refreshDistance && listViewListener != null) {
                        refreshing = true;
                        headerView.setText("正在刷新...");
                        setHeaderHeight(refreshDistance);
                        listViewListener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Asked when a scroll by the user comes to rest on the last row (the footer).
        if (scrollState != SCROLL_STATE_IDLE || loadingMore || refreshing || listViewListener == null) {
            return;
        }
        // getCount includes header and footer, so with 10 rows the count is 12 and position 11,
        // the footer, must be visible.
        if (getLastVisiblePosition() == getCount() - 1) {
            loadingMore = true;
            footerView.setText("正在加载...");
            listViewListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
