/* Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app, not served here): Alipay is not
 * available here, so every payment ends unpaid. */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Returns a failed payment in Alipay's result form (resultStatus 4000, not paid). */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={4000};memo={Alipay is not available};result={}";
    }
}
