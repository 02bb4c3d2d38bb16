/* Stand-in for the support library's FragmentManager (android.support.v4.app, not served here):
 * hands each transaction on to the platform's android.app.FragmentManager. */
package android.support.v4.app;

public class FragmentManager {
    private final android.app.FragmentManager platformManager;

    FragmentManager(android.app.FragmentManager platformManager) {
        this.platformManager = platformManager;
    }

    android.app.FragmentManager platformManager() {
        return platformManager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(platformManager.beginTransaction());
    }
}
