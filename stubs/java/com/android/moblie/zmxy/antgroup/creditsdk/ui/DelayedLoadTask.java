/* Stand-in for the credit SDK's delayed load of a LoadingFragment (not served here): loads the
 * page once the SDK's configuration is set, and checks again every 3000 ms while the fragment is
 * added. */
package com.android.moblie.zmxy.antgroup.creditsdk.ui;

import android.os.Handler;

import com.android.moblie.zmxy.antgroup.creditsdk.api.UrlBuilder;

class DelayedLoadTask implements Runnable {
    private final LoadingFragment fragment;

    DelayedLoadTask(LoadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (UrlBuilder.Config.instance != null) {
            fragment.loadUrl();
        } else if (fragment.isAdded()) {
            new Handler().postDelayed(this, 3000);
        }
    }
}
