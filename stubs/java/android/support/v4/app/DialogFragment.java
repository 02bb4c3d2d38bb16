/* Stand-in for the support library's DialogFragment (android.support.v4.app, not served here):
 * the platform's android.app.DialogFragment, shown through a support FragmentManager. */
package android.support.v4.app;

/**
 * Unlike the support library, whose DialogFragment extends its Fragment, this is no support
 * Fragment.
 */
public class DialogFragment extends android.app.DialogFragment {

    public void show(FragmentManager manager, String tag) {
        show(manager.platformManager(), tag);
    }
}
