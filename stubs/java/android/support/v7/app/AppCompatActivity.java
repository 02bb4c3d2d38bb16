/* Stand-in for the support library's AppCompatActivity (android.support.v7.app, not served here):
 * a FragmentActivity, so a plain platform Activity with the platform's own window and theme. */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
