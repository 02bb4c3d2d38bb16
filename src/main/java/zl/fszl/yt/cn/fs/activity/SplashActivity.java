/*
 * Runs the startup screen. It asks for location, storage and phone-state permissions, then checks
 * the server's latest app version. If any permission is refused, the app exits. If they are
 * granted, one version request is posted, and its reply comes back as a GetVersionEvent to
 * onEventMainThread. That method compares major, minor and patch numbers and chooses a forced
 * update, an optional background download or plain entry to MainActivity. gotoMain keeps the
 * splash on screen until about five seconds after onCreate.
 */
package zl.fszl.yt.cn.fs.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import butterknife.ButterKnife;

import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.activity.base.MyBaseActivity;
import zl.fszl.yt.cn.fs.bean.VersionResp;
import zl.fszl.yt.cn.fs.manager.AppManager;
import zl.fszl.yt.cn.fs.net.BaseAction;
import zl.fszl.yt.cn.fs.net.BaseEvent;
import zl.fszl.yt.cn.fs.service.DownloadAPKService;
import zl.fszl.yt.cn.fs.util.DialogUtil;
import zl.fszl.yt.cn.fs.util.SPUtil;
import zl.fszl.yt.cn.fs.util.StringUtils;
import zl.fszl.yt.cn.fs.util.SystemUtil;
import zl.fszl.yt.cn.fs.util.ToastUtil;

public class SplashActivity extends MyBaseActivity {

    private DialogUtil dialogUtil;
    private String apkUrl;
    private String localVersion;
    private BaseAction action;
    private String logTag = SplashActivity.class.getName();
    private Handler handler = new Handler();
    private long startTime;
    /**
     * onStart runs again after each return to the foreground, so this flag keeps the version check
     * to one request per activity instance.
     */
    private boolean versionRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.inject(this);
        // The uptime clock is used because gotoMain measures elapsed time from here.
        startTime = SystemClock.uptimeMillis();
        //注册事件总线
        EventBus.getDefault().register(this);
        //初始化Bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        dialogUtil = new DialogUtil(this);
        action = new BaseAction();

        try {
            // If the version name can't be read, localVersion stays null and is sent and compared
            // as such.
            localVersion = ((DemoApplication) getApplication()).getVersionName();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        //检测并申请权限
        Acp.getInstance(this).request(new AcpOptions.Builder()
                .setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE,Manifest.permission.ACCESS_FINE_LOCATION)
                .build(), new AcpListener() {
            @Override
            public void onGranted() {
                //权限申请通过，版本只检查一次
                if (!versionRequested) {
                    versionRequested = true;
                    requestVersion(localVersion);
                }
            }

            @Override
            public void onDenied(List<String> permissions) {
                //权限被拒绝，则退出应用
                AppManager.getInstance().exitApp();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
        dialogUtil.release();
    }

    /**
     * 请求版本
     */
    private void requestVersion(String version) {
        Map<String, String> params = new HashMap<>();
        params.put("AppVersion", version);
        // The event object is handed to the request, and onEventMainThread, which subscribes to
        // this event type, handles its result.
        action.postAction(VersionResp.class, "http://203.0.113.10:8043/AppMaintain/GetLatestAPPVersion", params, new GetVersionEvent());
    }

    /**
     * 跳转到首页
     */
    private void gotoMain() {
        // Waits out the rest of a five-second minimum: if the reply arrives 1200 ms after
        // onCreate, the delay is 3800 ms; if it took over five seconds, the delay is negative and
        // the Handler runs the task as soon as possible.
        long time = 5000 - (SystemClock.uptimeMillis() - startTime);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                SplashActivity.this.finish();
            }
        }, time);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 接收请求版本的事件
     */
    @Subscribe()
    public void onEventMainThread(GetVersionEvent event) {
        switch (event.getResultCode()) {
            // Codes -2 and -1 both show a no-response toast and close the splash after three
            // seconds; codes other than -2, -1 and 0 do nothing.
            case -2:
            case -1:
                ToastUtil.showToast(this, "网络无响应");
                //延时后关闭自身
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!SplashActivity.this.isFinishing()) {
                            SplashActivity.this.finish();
                            handler.removeCallbacks(this);
                        }
                    }
                }, 3000);
                break;
            case 0:
                final VersionResp versionResp = event.getResp();
                apkUrl = versionResp.getUpdateUrl();
                // The download URL is stored in preferences so it can be read after this screen
                // closes.
                SPUtil.putValue(SplashActivity.this, "down_load_url", apkUrl);
                //服务器上的版本
                int[] serverNO = StringUtils.splitVersion(versionResp.getLastestVersion(), 3);
                Log.e(logTag, "Server's version = " + Arrays.toString(serverNO));
                //本地的版本
                int[] localNo = StringUtils.splitVersion(localVersion, 3);
                Log.e(logTag, "Local's version = " + Arrays.toString(localNo));
                //开始比较版本号，依次比较主版本号、次版本号、修订号
                //首先比较主版本号，如果服务器主版本号较大
                if (serverNO[0] > localNo[0]) {
                    //检查是否已经存在一个下载线程
                    if (SystemUtil.isThreadRunning("zl.download_thread")) {
                        Intent intent = new Intent(this, UpdateActivity.class);
                        intent.putExtra("update_url_extra", apkUrl);
                        intent.putExtra("version_name_extra", versionResp.getLastestVersion());
                        startActivity(intent);
                        finish();
                    } else {
                        new AlertDialog.Builder(this)
                                .setTitle("提示")
                                .setMessage("检测到新版本，是否现在下载更新应用?")
                                .setCancelable(false)
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        SplashActivity.this.finish();
                                    }
                                })
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(SplashActivity.this, UpdateActivity.class);
                                        intent.putExtra("update_url_extra", apkUrl);
                                        intent.putExtra("version_name_extra", versionResp.getLastestVersion());
                                        startActivity(intent);
                                        SplashActivity.this.finish();
                                    }
                                }).show();
                    }
                } else {
                    //主版本号相同时，判断次版本号
                    if (serverNO[0] == localNo[0] && serverNO[1] > localNo[1]) {
                        //检查是否已经存在一个下载线程
                        if (SystemUtil.isThreadRunning("zl.download_thread")) {
                            gotoMain();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage("发现最新版本").setTitle("提示").setPositiveButton("现在就更新", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    //开始后台下载...
                                    Intent intent = new Intent(SplashActivity.this, DownloadAPKService.class);
                                    intent.putExtra("update_url_extra", apkUrl);
                                    startService(intent);
                                    gotoMain();
                                    ToastUtil.showToast(SplashActivity.this, "开始后台下载..");
                                }
                            });
                            builder.setNegativeButton("晚一点再更新", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    gotoMain();
                                }
                            });
                            builder.show();
                        }
                    } else {
                        // Both outcomes call gotoMain, so the patch number never changes what
                        // happens. This branch also covers an older server version, for example
                        // server {1,2,0} against local {1,3,0}.
                        if (serverNO[2] >= localNo[2]) {
                            //两个版本号一致或者服务器号较大
                            gotoMain();
                        } else {
                            //本地修订号较大
                            gotoMain();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Empty subclass that gives EventBus a distinct type, so only this screen's version replies
     * reach onEventMainThread.
     */
    private class GetVersionEvent extends BaseEvent<VersionResp> {

    }
}
