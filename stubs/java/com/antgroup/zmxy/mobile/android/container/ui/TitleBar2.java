/* Stand-in for the web container's title bar with a settable title (not served here). */
package com.antgroup.zmxy.mobile.android.container.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class TitleBar2 extends TextView {

    public TitleBar2(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setTitle(String title) {
        setText(title);
    }

    public String getTitle() {
        return getText().toString();
    }
}
