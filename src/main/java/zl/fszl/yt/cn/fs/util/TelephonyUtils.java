/*
 * Phone and app-info helpers: opens the dialer with a number filled in and reads the installed
 * version name.
 */
package zl.fszl.yt.cn.fs.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 电话与版本信息
 */
public class TelephonyUtils {

    /**
     * 打开拨号界面并填好号码（不直接拨出，无需通话权限）
     */
    public static void call(Context context, String phoneNumber) {
        // The number is appended to "tel:" as given, with no formatting or checks.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        // NEW_TASK is needed so starting works from a context that is not an activity, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void callPhone(Context context, String phoneNumber) {
        // Same as call; it also only opens the dialer.
        call(context, phoneNumber);
    }

    /**
     * 当前应用的版本名，取不到时返回空串
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The value is returned as the package manager reports it.
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
