/* Stand-in for the okhttputils library's StringCallback (com.zhy.http.okhttp, not served here): a
 * Callback whose result is the whole response body as a string. */
package com.zhy.http.okhttp.callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response) throws IOException {
        return response.body().string();
    }
}
