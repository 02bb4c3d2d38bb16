/* Stand-in for the support library's Fragment (android.support.v4.app, not served here): the
 * platform's android.app.Fragment does the work, so getActivity, getContext, getArguments and the
 * lifecycle are the platform's own. */
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
