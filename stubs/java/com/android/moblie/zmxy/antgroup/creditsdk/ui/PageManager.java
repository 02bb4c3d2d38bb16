/* Stand-in for the credit SDK's page manager interface (not served here), which PageNavigator
 * implements. */
package com.android.moblie.zmxy.antgroup.creditsdk.ui;

import android.os.Bundle;

import com.antgroup.zmxy.mobile.android.container.ui.ContainerFragment;

public interface PageManager {

    /**
     * Opens a page described by the arguments.
     */
    void push(Bundle arguments);

    /**
     * Removes the loading page once its real page has been pushed.
     */
    void attach(LoadingFragment loadingPage);

    /**
     * Closes a page; returns whether it was closed.
     */
    boolean pop(ContainerFragment page);
}
