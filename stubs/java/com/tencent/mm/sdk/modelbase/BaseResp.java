/* Stand-in for the WeChat SDK's BaseResp (com.tencent.mm.sdk.modelbase, not served here): a result
 * from WeChat; WeChat is not installed here, so none arrives. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;

    public abstract int getType();
}
