/* Stand-in for the support library's FragmentTransaction (android.support.v4.app, not served
 * here): each step is made on a platform android.app.FragmentTransaction. */
package android.support.v4.app;

public class FragmentTransaction {
    private final android.app.FragmentTransaction platformTransaction;

    FragmentTransaction(android.app.FragmentTransaction platformTransaction) {
        this.platformTransaction = platformTransaction;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        platformTransaction.add(containerViewId, fragment);
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        platformTransaction.remove(fragment);
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        platformTransaction.hide(fragment);
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        platformTransaction.show(fragment);
        return this;
    }

    public int commit() {
        return platformTransaction.commit();
    }

    public int commitAllowingStateLoss() {
        return platformTransaction.commitAllowingStateLoss();
    }
}
