/* Stand-in for the okhttputils library (com.zhy.http.okhttp, not served here): starts form POSTs,
 * which RequestCall sends through okhttp3 with the callback answered on the main thread. */
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostFormBuilder;

public class OkHttpUtils {

    /** Starts a form POST: url, parameters and files are added to the returned builder. */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
