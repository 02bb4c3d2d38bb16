/*
 * Tracks lifecycle state for its subclasses. onStart sets a private flag, and the next onResume
 * copies it into skipLoad and clears it, so loadOnVisible can tell whether this resume followed a
 * start. The connectivity receiver is created on resume and removed on pause. Its first delivery
 * after registering carries the current state, which it marks through skipReload before calling
 * the connected or disconnected hook. All hooks are empty here; subclasses override only the ones
 * they need.
 */
package zl.fszl.yt.cn.fs.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;

import zl.fszl.yt.cn.fs.manager.AppManager;

/**
 * 所有界面的基类：
 * 1. 创建时加入 AppManager，销毁时移除；
 * 2. 子类 onCreate（setContentView、ButterKnife.inject）完成后，依次调用 initView、initData、
 *    initListener、onViewCreated；
 * 3. 每次界面回到前台时调用 loadOnVisible；
 * 4. 界面在前台期间网络连上 / 断开时调用 onNetworkConnected / onNetworkDisconnected；
 * 5. canClick 防止重复点击。
 */
public class MyBaseActivity extends AppCompatActivity {

    /** 两次有效点击的最小间隔（毫秒） */
    private static final long CLICK_INTERVAL = 500;

    /**
     * Zero means no tap has been accepted yet, so the first tap always passes. The value comes
     * from elapsedRealtime, which is unaffected when the wall clock changes.
     */
    private long lastClickTime;
    /**
     * Set by onStart and cleared by onResume, so it is true only between those two calls.
     */
    private boolean startedBeforeResume;
    private BroadcastReceiver networkReceiver;

    /**
     * 本次网络回调只是注册监听时收到的当前网络状态（不是网络变化），界面不必重新加载
     */
    protected boolean skipReload;

    /**
     * 本次回到前台之前刚执行过 onStart，onStart 中已经加载过数据，loadOnVisible 不必重新加载
     */
    protected boolean skipLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // 子类的 onCreate 已执行完，布局和控件都已就绪
        initView();
        initData();
        initListener();
        onViewCreated();
    }

    @Override
    protected void onStart() {
        super.onStart();
        startedBeforeResume = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered before loadOnVisible. The sticky delivery can call a network hook soon after,
        // with skipReload set to true.
        registerNetworkReceiver();
        // For example, returning from another app runs onStart then onResume, so skipLoad is true.
        // A resume that follows only onPause finds the flag already false, so skipLoad is false.
        skipLoad = startedBeforeResume;
        startedBeforeResume = false;
        loadOnVisible();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so network hooks never run while the screen is
        // paused.
        unregisterNetworkReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
    }

    /**
     * 初始化控件
     */
    protected void initView() {
    }

    /**
     * 初始化数据
     */
    protected void initData() {
    }

    /**
     * 设置监听
     */
    protected void initListener() {
    }

    /**
     * 界面创建完成（initView、initData、initListener 之后）
     */
    protected void onViewCreated() {
    }

    /**
     * 界面回到前台（每次 onResume）
     */
    protected void loadOnVisible() {
    }

    /**
     * 网络已连接
     */
    protected void onNetworkConnected() {
    }

    /**
     * 网络已断开
     */
    protected void onNetworkDisconnected() {
    }

    /**
     * 防止重复点击：距上次有效点击不足 CLICK_INTERVAL 时返回 false
     */
    protected boolean canClick() {
        long now = SystemClock.elapsedRealtime();
        // For example, with an accepted tap at 1000 ms, a tap at 1300 ms gives 300 < 500 and is
        // rejected without moving lastClickTime. A tap at 1600 ms passes and becomes the new
        // reference.
        if (lastClickTime != 0 && now - lastClickTime < CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /**
     * 当前是否有可用网络
     */
    private boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private void registerNetworkReceiver() {
        // Prevents a second registration when onResume runs again before onPause has cleared the
        // field.
        if (networkReceiver != null) {
            return;
        }
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // True only for the delivery that registerReceiver hands back at once with the
                // current state, not for a real change.
                skipReload = isInitialStickyBroadcast();
                // The hook is chosen by querying the active network now, not by reading the
                // broadcast's extras.
                if (isNetworkConnected()) {
                    onNetworkConnected();
                } else {
                    onNetworkDisconnected();
                }
            }
        };
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void unregisterNetworkReceiver() {
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            // Cleared so that the next onResume registers a new receiver.
            networkReceiver = null;
        }
    }
}
