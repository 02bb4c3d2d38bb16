/* Stand-in for XRecyclerView's ProgressStyle (com.jcodecraeer.xrecyclerview, not served here):
 * the spinner style constant the app names. */
package com.jcodecraeer.xrecyclerview;

public class ProgressStyle {
    public static final int BallSpinFadeLoader = 22;
}
