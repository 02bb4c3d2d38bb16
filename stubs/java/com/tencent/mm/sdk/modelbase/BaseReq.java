/* Stand-in for the WeChat SDK's BaseReq (com.tencent.mm.sdk.modelbase, not served here): a request
 * from WeChat; WeChat is not installed here, so none arrives. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
