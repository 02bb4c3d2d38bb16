/* Stand-in for the support library's ViewPager (android.support.v4.view, not served here): a
 * plain FrameLayout holding every page of its adapter and showing the current one; pages change
 * through setCurrentItem (no swiping). */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {
    private final List<OnPageChangeListener> pageChangeListeners = new ArrayList<>();
    private PagerAdapter adapter;
    private Object[] pages = new Object[0];
    private int currentItem;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        pages = new Object[0];
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        pages = new Object[count];
        // Every page is created at once; the support ViewPager creates only the current page and
        // its neighbours within the offscreen limit, one on each side by default.
        for (int position = 0; position < count; position++) {
            pages[position] = adapter.instantiateItem(this, position);
        }
        showCurrentPage();
    }

    public void setCurrentItem(int item) {
        if (adapter == null || item < 0 || item >= pages.length || item == currentItem) {
            return;
        }
        currentItem = item;
        showCurrentPage();
        for (OnPageChangeListener listener : new ArrayList<>(pageChangeListeners)) {
            listener.onPageSelected(item);
            listener.onPageScrolled(item, 0f, 0);
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        pageChangeListeners.add(listener);
    }

    private void showCurrentPage() {
        if (pages.length > 0) {
            adapter.setPrimaryItem(this, currentItem, pages[currentItem]);
        }
        adapter.finishUpdate(this);
    }

    public interface OnPageChangeListener {

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
