/* Stand-in for the credit SDK's page url builder (not served here): it appends the parameters to
 * the service url of the SDK's configuration, which stays unset until the SDK is configured. */
package com.android.moblie.zmxy.antgroup.creditsdk.api;

import android.net.Uri;
import android.os.Bundle;

public class UrlBuilder {

    public static class Config {
        public static Config instance;

        final String serviceUrl;

        public Config(String serviceUrl) {
            this.serviceUrl = serviceUrl;
        }
    }

    public static String build(Bundle params) {
        Uri.Builder builder = Uri.parse(Config.instance.serviceUrl).buildUpon();
        if (params != null) {
            for (String key : params.keySet()) {
                builder.appendQueryParameter(key, String.valueOf(params.get(key)));
            }
        }
        return builder.build().toString();
    }
}
