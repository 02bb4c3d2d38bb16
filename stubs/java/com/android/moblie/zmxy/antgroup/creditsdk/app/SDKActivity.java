/* Stand-in for the credit SDK's page activity (not served here): it holds the page container
 * (view id 1987) and the PageNavigator, and opens the page its Intent extras describe. */
package com.android.moblie.zmxy.antgroup.creditsdk.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.android.moblie.zmxy.antgroup.creditsdk.ui.PageManager;
import com.android.moblie.zmxy.antgroup.creditsdk.ui.PageNavigator;

public class SDKActivity extends FragmentActivity {
    private PageManager pageManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(1987);
        setContentView(container);
        pageManager = new PageNavigator(this);
        if (savedInstanceState == null && getIntent().getExtras() != null) {
            pageManager.push(getIntent().getExtras());
        }
    }

    public PageManager getPageManager() {
        return pageManager;
    }
}
