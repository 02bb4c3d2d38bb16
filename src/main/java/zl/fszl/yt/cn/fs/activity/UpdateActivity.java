/*
 * Shows an app-update screen with a version title, a fixed list of change notes and download
 * progress reported by DownloadAPKService through broadcasts. onCreate reads the download URL and
 * version name from the launching intent, registers UpdateProgressBroadcast for four action
 * strings, and starts the service unless a thread named "zl.download_thread" is already running.
 * The receiver turns each action into progress bar and text changes. onDestroy stops the service
 * and unregisters the receiver, so the download service is tied to this screen's lifetime.
 */
package zl.fszl.yt.cn.fs.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.activity.base.MyBaseActivity;
import zl.fszl.yt.cn.fs.service.DownloadAPKService;
import zl.fszl.yt.cn.fs.util.SystemUtil;

public class UpdateActivity extends MyBaseActivity {

    private static final String TAG = AppCompatActivity.class.getName();

    /**
     * Created and registered in onCreate and unregistered in onDestroy; both calls must use this
     * same instance.
     */
    private UpdateProgressBroadcast progressReceiver;

    //进度条
    private ProgressBar progressBar;

    //进度显示
    private TextView progressText;
    //更新详情
    private TextView detailsText;

    private TextView titleText;

    /**
     * Fixed change notes, shown one per line by showDetails.
     */
    private String[] detailItems = {"加入套餐租赁功能", "完善优惠券", "完善证件上传", "修复部分已知bug"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);

        progressBar = (ProgressBar) findViewById(R.id.pb);
        progressText = (TextView) findViewById(R.id.proText);
        detailsText = (TextView) findViewById(R.id.detailsTv);
        titleText = (TextView) findViewById(R.id.updateTitleTv);

        //创建接收进度的广播
        progressReceiver = new UpdateProgressBroadcast();

        //读取更新url
        Intent intent = getIntent();
        // Null when the extra is absent; it is passed on to the service unchanged under the same
        // key.
        final String url = intent.getStringExtra("update_url_extra");

        //检查进程里是否在下载
        boolean isRunning = SystemUtil.isThreadRunning("zl.download_thread");
        // The filter is registered before startUpdate runs further down, so broadcasts from a
        // newly started download are not missed.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("update_waiting_action");
        intentFilter.addAction("update_progress_action");
        intentFilter.addAction("update_complete_action");
        intentFilter.addAction("update_failed_action");
        //注册要接收的广播
        registerReceiver(progressReceiver, intentFilter);

        showDetails(detailItems);

        String versionName = intent.getStringExtra("version_name_extra");
        showVersion(versionName);

        // When a download thread already exists, no second service start is sent; the screen only
        // listens to the broadcasts of the running one.
        if (!isRunning){
            startUpdate(url);
        }
    }

    /**
     * Each item is followed by the platform line separator, so two items give item, separator,
     * item, separator, including a trailing separator.
     */
    private void showDetails(String[] details) {
        StringBuilder builder = new StringBuilder();
        for (String str : details) {
            builder.append(str);
            builder.append(System.lineSeparator());
        }
        detailsText.setText(builder.toString());
    }

    public void showVersion(String version){
        // A null or empty version leaves only the label with nothing after it.
        String vs = TextUtils.isEmpty(version) ? "" : version;
        titleText.setText("更新版本:" + vs);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Stopping the service here means leaving the screen also ends the service started in
        // startDownloadService.
        stopDownloadService();

        //解绑广播
        unregisterReceiver(progressReceiver);
    }

    @Override
    protected void initView() {}

    @Override
    protected void initData() {}

    /**
     * 从服务器上下载安装包
     */
    private void startUpdate(String url) {

        Log.e(TAG, url);

        //启动服务开始下载
        startDownloadService(url);
    }

    /**
     * 启动服务开始下载
     */
    private void startDownloadService(String url) {
        // The URL goes out under the same extra key this activity was started with.
        Intent intent = new Intent(this, DownloadAPKService.class);
        intent.putExtra("update_url_extra", url);
        startService(intent);
    }

    /**
     * 停止服务
     */
    private void stopDownloadService() {
        // stopService matches by component, so a fresh Intent naming the service class is enough
        // and needs no extras.
        Intent intent = new Intent(this, DownloadAPKService.class);
        stopService(intent);
    }

    public class UpdateProgressBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the four actions in the filter reach this receiver; any other action matches no
            // case and changes nothing.
            switch (intent.getAction()) {
                case "update_waiting_action":
                    progressText.setText("Waiting..");
                    break;
                case "update_progress_action":
                    // The value arrives as a double and the cast truncates it, so 42.9 shows as
                    // 42; a missing extra reads as 0.
                    int progress = (int) intent.getDoubleExtra("progress_value", 0);
                    if (progressBar != null) {
                        progressBar.setProgress(progress);
                    }
                    // The text updates even when the bar check above skips the bar.
                    progressText.setText(progress + "%");
                    break;
                case "update_complete_action":
                    progressText.setText("下载完成！");
                    break;
                case "update_failed_action":
                    progressText.setText("下载失败！");
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen, and the key event still goes on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
