/* Stand-in for the support library's PagerAdapter (android.support.v4.view, not served here):
 * supplies the pages a ViewPager shows. */
package android.support.v4.view;

import android.view.ViewGroup;

public abstract class PagerAdapter {

    public abstract int getCount();

    /** Creates the page for the position inside the container and returns the object that stands for it. */
    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException("instantiateItem was not overridden");
    }

    /** Tells the adapter which page is now the one shown. */
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
    }

    /** Called when a round of page changes is over. */
    public void finishUpdate(ViewGroup container) {
    }
}
