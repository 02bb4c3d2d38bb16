/* Stand-in for the XRecyclerView library (com.jcodecraeer.xrecyclerview, not served here): the
 * stand-in RecyclerView with pull-to-refresh and load-more. Pulling down while the list is at its
 * top asks the listener to refresh; letting go of the list at its bottom, when it is taller than
 * the view, asks it to load more. Each request is made once until refreshComplete or
 * loadMoreComplete. It draws no header or footer spinner. */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class XRecyclerView extends RecyclerView {
    private static final float PULL_DISTANCE_DP = 60;

    private final float pullDistance;
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float pullStartY;
    private boolean pullStartedAtTop;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = PULL_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
    }

    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        this.pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        this.loadingMoreEnabled = enabled;
    }

    /** No spinner is drawn here, so the style is accepted and not used. */
    public void setRefreshProgressStyle(int style) {
    }

    /** No spinner is drawn here, so the style is accepted and not used. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public void refreshComplete() {
        refreshing = false;
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pullStartY = event.getY();
                pullStartedAtTop = getScrollY() == 0;
                break;
            case MotionEvent.ACTION_UP:
                if (pullStartedAtTop && getScrollY() == 0
                        && event.getY() - pullStartY > pullDistance) {
                    startRefresh();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onScrollStateChanged(int newState) {
        super.onScrollStateChanged(newState);
        if (newState == SCROLL_STATE_IDLE && canScrollVertically(-1) && !canScrollVertically(1)) {
            startLoadingMore();
        }
    }

    private void startRefresh() {
        if (pullRefreshEnabled && !refreshing && loadingListener != null) {
            refreshing = true;
            loadingListener.onRefresh();
        }
    }

    private void startLoadingMore() {
        if (loadingMoreEnabled && !loadingMore && !refreshing && loadingListener != null) {
            loadingMore = true;
            loadingListener.onLoadMore();
        }
    }

    public interface LoadingListener {

        void onRefresh();

        void onLoadMore();
    }
}
