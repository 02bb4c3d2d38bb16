/* Stand-in for the AndFix library's PatchManager (com.alipay.euler.andfix.patch, not served here):
 * hot patches are not applied here; no patch exists, so loading finds none. */
package com.alipay.euler.andfix.patch;

import android.content.Context;
import android.util.Log;

public class PatchManager {

    private static final String TAG = "PatchManager";

    private final Context context;
    private String appVersion;

    public PatchManager(Context context) {
        this.context = context;
    }

    public void init(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * Applies nothing, unlike AndFix, which loads and applies the stored patches here.
     */
    public void loadPatch() {
        Log.i(TAG, "no patches for version " + appVersion);
    }
}
