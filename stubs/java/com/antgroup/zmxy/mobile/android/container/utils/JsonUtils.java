/* Stand-in for the web container's JSON helpers (not served here): reads a member, or gives the
 * default when the object or the member is missing. */
package com.antgroup.zmxy.mobile.android.container.utils;

import org.json.JSONObject;

public class JsonUtils {

    public static String getString(JSONObject json, String key) {
        return json == null ? "" : json.optString(key, "");
    }

    public static int getInt(JSONObject json, String key) {
        return optInt(json, key, 0);
    }

    public static int optInt(JSONObject json, String key, int defaultValue) {
        return json == null ? defaultValue : json.optInt(key, defaultValue);
    }

    public static boolean optBoolean(JSONObject json, String key, boolean defaultValue) {
        return json == null ? defaultValue : json.optBoolean(key, defaultValue);
    }
}
