/* Stand-in for the web container's title bar view (not served here): a plain bar at the top of
 * the page. */
package com.antgroup.zmxy.mobile.android.container.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class TitleBar extends TextView {

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }
}
