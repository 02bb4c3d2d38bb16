/*
 * Collapses several public entry points into makeToast with either short or long duration. It
 * skips the call for a null context or null message, and shows the toast through the application
 * context.
 */
package zl.fszl.yt.cn.fs.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司提示
 */
public class ToastUtil {

    public static void show(Context context, String message) {
        // show, showToast and showShort behave the same and differ only in name.
        makeToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String message) {
        makeToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, String message) {
        makeToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String message) {
        makeToast(context, message, Toast.LENGTH_LONG);
    }

    /**
     * 显示错误信息（较长时间）
     */
    public static void showError(Context context, String message) {
        // Identical to showLong; only the name differs.
        makeToast(context, message, Toast.LENGTH_LONG);
    }

    private static void makeToast(Context context, String message, int duration) {
        // 界面已销毁或消息为空时不提示
        if (context == null || message == null) {
            return;
        }
        // The application context keeps the toast from holding a reference to a screen that may be
        // closing.
        Toast.makeText(context.getApplicationContext(), message, duration).show();
    }
}
