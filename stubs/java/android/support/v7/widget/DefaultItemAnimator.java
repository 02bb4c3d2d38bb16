/* Stand-in for the support library's DefaultItemAnimator (android.support.v7.widget, not served
 * here): the stand-in RecyclerView shows changes at once, so this animator does nothing. */
package android.support.v7.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
