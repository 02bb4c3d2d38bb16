/* Stand-in for the support library's FragmentPagerAdapter (android.support.v4.app, not served
 * here): every page's fragment is added once to the ViewPager (by its id) and all but the current
 * page are hidden. */
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    private final SparseArray<Fragment> addedFragments = new SparseArray<>();
    private FragmentTransaction currentTransaction;

    public FragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = addedFragments.get(position);
        if (fragment == null) {
            fragment = getItem(position);
            transaction().add(container.getId(), fragment);
            addedFragments.put(position, fragment);
        }
        return fragment;
    }

    /**
     * Hides every other added fragment and shows this one; the support library's adapter leaves
     * other pages shown and only sets menu visibility and the user-visible hint.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        for (int i = 0; i < addedFragments.size(); i++) {
            Fragment fragment = addedFragments.valueAt(i);
            if (fragment == object) {
                transaction().show(fragment);
            } else {
                transaction().hide(fragment);
            }
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (currentTransaction != null) {
            currentTransaction.commitAllowingStateLoss();
            currentTransaction = null;
        }
    }

    private FragmentTransaction transaction() {
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        return currentTransaction;
    }
}
