/*
 * Lazily created singleton that keeps a stack of open activities. Screens add themselves on
 * creation and remove themselves on destruction. finishActivity closes every instance of one exact
 * class, and finishAllActivity, which exitApp calls, closes the rest and empties the stack. Only
 * getInstance is synchronized, so the stack methods rely on being called from a single thread.
 */
package zl.fszl.yt.cn.fs.manager;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * Activity 栈管理：记录打开的界面，按类关闭界面或退出应用。
 */
public class AppManager {

    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<Activity>();

    private AppManager() {
    }

    /**
     * Synchronized so two threads racing here cannot create two instances.
     */
    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public static AppManager getAppManager() {
        return getInstance();
    }

    /**
     * 添加Activity到栈（已在栈中的不重复添加）
     */
    public void addActivity(Activity activity) {
        // contains uses equals, so adding the same activity twice leaves a single entry.
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 从栈中移除Activity（界面销毁时调用）
     */
    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 关闭指定类名的所有Activity
     */
    public void finishActivity(Class<?> cls) {
        Iterator<Activity> iterator = activityStack.iterator();
        // iterator.remove avoids a ConcurrentModificationException while entries are dropped
        // during the loop.
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            // The class must match exactly; instances of subclasses are left open.
            if (activity.getClass().equals(cls)) {
                iterator.remove();
                activity.finish();
            }
        }
    }

    /**
     * 关闭所有Activity
     */
    public void finishAllActivity() {
        for (Activity activity : activityStack) {
            // Activities already finishing are skipped so finish is not called on them again.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // The stack is cleared after the loop instead of during it, because the for-each loop
        // cannot remove entries.
        activityStack.clear();
    }

    /**
     * 退出应用程序
     */
    public void exitApp() {
        finishAllActivity();
    }
}
