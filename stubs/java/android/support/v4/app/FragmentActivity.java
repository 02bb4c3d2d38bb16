/* Stand-in for the support library's FragmentActivity (android.support.v4.app, not served here):
 * a platform Activity whose support FragmentManager hands on to the platform FragmentManager. */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        // Each call gives a new wrapper, unlike the support library, which returns the same
        // manager.
        return new FragmentManager(getFragmentManager());
    }
}
