/* Stand-in for the okhttputils library's Callback (com.zhy.http.okhttp, not served here): turns the
 * response into T on the worker thread, then reports the outcome on the main thread. */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Runs on the worker thread with a 2xx response; a thrown exception is reported to onError. */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    /** Runs on the main thread when the request or the parsing failed. */
    public abstract void onError(Call call, Exception e);

    /** Runs on the main thread with parseNetworkResponse's result. */
    public abstract void onResponse(T response);
}
