/* Stand-in for the WeChat SDK's IWXAPI (com.tencent.mm.sdk.openapi, not served here): the link to the
 * WeChat app. */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    /** Registers the app with WeChat; false when WeChat is not installed. */
    boolean registerApp(String appId);

    /** Hands the request to WeChat; false when it could not be sent. */
    boolean sendReq(BaseReq req);

    /** Passes a result WeChat sent in the intent to the handler; true when there was one. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    /** The installed WeChat's API level, 0 when WeChat is not installed. */
    int getWXAppSupportAPI();
}
