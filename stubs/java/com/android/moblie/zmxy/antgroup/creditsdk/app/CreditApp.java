/* Stand-in for the credit SDK's entry point (Zhima credit, not served here). The credit service
 * cannot be reached from here, so no authentication is ever started and there is no pending
 * request for a result to answer. */
package com.android.moblie.zmxy.antgroup.creditsdk.app;

import android.content.Intent;

import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;

public class CreditApp {

    /**
     * Hands an activity result to the SDK. With no authentication pending, the result is only
     * logged.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.getInstance().info("CreditApp", "no credit request pending for result " + requestCode);
    }
}
