/*
 * Reports whether any live thread has exactly the given name.
 */
package zl.fszl.yt.cn.fs.util;

import android.text.TextUtils;

import java.util.Set;

public class SystemUtil {
    public static boolean isThreadRunning(String threadName) {
        // getAllStackTraces gives a snapshot of live threads, so a thread that starts or ends
        // right after this call is not reflected. TextUtils.equals also treats two null names as
        // equal.
        Set<Thread> allThreads = Thread.getAllStackTraces().keySet();
        for (Thread thread : allThreads) {
            if (TextUtils.equals(thread.getName(), threadName)) {
                return true;
            }
        }
        return false;
    }
}
