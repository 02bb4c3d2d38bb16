/* Stand-in for the okhttputils library's RequestCall (com.zhy.http.okhttp, not served here): sends
 * one built request on the shared okhttp3 client and answers the callback on the main thread. */
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private static OkHttpClient sharedClient;
    private static Handler mainHandler;

    private final Request request;
    private long connectTimeout;
    private long readTimeout;
    private long writeTimeout;

    public RequestCall(Request request) {
        this.request = request;
    }

    public RequestCall connTimeOut(long milliseconds) {
        connectTimeout = milliseconds;
        return this;
    }

    public RequestCall readTimeOut(long milliseconds) {
        readTimeout = milliseconds;
        return this;
    }

    public RequestCall writeTimeOut(long milliseconds) {
        writeTimeout = milliseconds;
        return this;
    }

    /**
     * Enqueues the request. parseNetworkResponse runs on okhttp's worker thread; onResponse with its
     * result, or onError on a failed connection, a code outside 2xx or a parse failure, runs on the
     * main thread.
     */
    public void execute(final Callback callback) {
        // okhttputils' own RequestCall also calls the callback's onBefore before sending and its
        // onAfter once the call ends; this stub makes neither call and reports only onError or
        // onResponse.
        OkHttpClient client = sharedClient();
        if (connectTimeout > 0 || readTimeout > 0 || writeTimeout > 0) {
            OkHttpClient.Builder builder = client.newBuilder();
            if (connectTimeout > 0) {
                builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
            }
            if (readTimeout > 0) {
                builder.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
            }
            if (writeTimeout > 0) {
                builder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
            }
            client = builder.build();
        }
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(callback, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        sendError(callback, call, new IOException("request failed, response code: " + response.code()));
                        return;
                    }
                    Object result = callback.parseNetworkResponse(response);
                    sendResult(callback, result);
                } catch (Exception e) {
                    sendError(callback, call, e);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private static synchronized OkHttpClient sharedClient() {
        if (sharedClient == null) {
            sharedClient = new OkHttpClient();
        }
        return sharedClient;
    }

    private static synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private static void sendError(final Callback callback, final Call call, final Exception e) {
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static void sendResult(final Callback callback, final Object result) {
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(result);
            }
        });
    }
}
