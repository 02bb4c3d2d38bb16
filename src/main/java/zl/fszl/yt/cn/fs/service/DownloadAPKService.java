/*
 * Downloads an update package from a URL on a worker thread, shows its progress in a foreground
 * notification, and on success opens the system installer for the saved file. onStartCommand takes
 * the URL from the start intent or else from the stored "down_load_url" preference, rebuilds the
 * notification, and starts a worker only when no download is in progress. The worker writes the
 * response to external storage and posts numbered messages to the handler: 0 waiting, 1 progress,
 * 2 complete, 3 failed. The handler updates the notification, the listener and the activity, and
 * sends a broadcast for each state. The downloading flag, apkFile and totalBytes are shared
 * between the worker and the handler, and messages 2 and 3 clear the flag and stop the service.
 */
package zl.fszl.yt.cn.fs.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.activity.UpdateActivity;
import zl.fszl.yt.cn.fs.util.SPUtil;

public class DownloadAPKService extends Service {
    private String TAG = DownloadAPKService.class.getName();
    private File apkFile;
    private boolean downloading;
    private Notification.Builder notificationBuilder;
    private NotificationManager notificationManager;
    /**
     * Set by the worker from the response's content length before any progress message is posted,
     * so the handler can divide by it.
     */
    private long totalBytes;
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the service, the main thread. Notification, activity and broadcast work therefore stays off
     * the worker thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    notificationBuilder.setContentText("waiting...").setProgress(0, 0, false);
                    notificationManager.notify(12570, notificationBuilder.build());
                    sendBroadcast(new Intent().setAction("update_waiting_action"));
                    break;
                case 1:
                    // Casting to double before dividing avoids integer division: 1,024 of 2,048
                    // bytes gives 50.0, which shows as "50%" and a progress bar at 50 of 100.
                    double percent = (double) ((Long) msg.obj).longValue() / totalBytes * 100;
                    if (listener != null) {
                        listener.onProgress((float) percent);
                    }
                    notificationBuilder.setProgress(100, (int) percent, false).setContentText(((int) percent) + "%");
                    notificationManager.notify(12570, notificationBuilder.build());
                    Intent intent = new Intent("update_progress_action");
                    intent.putExtra("progress_value", percent);
                    sendBroadcast(intent);
                    break;
                case 2:
                    if (listener != null) {
                        listener.onComplete();
                    }
                    notificationBuilder.setContentText("Download complete").setProgress(0, 0, false);
                    notificationManager.notify(12570, notificationBuilder.build());
                    notificationManager.cancel(12570);
                    if (activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                    stopForeground(true);
                    // apkFile is set before the first write, and message 2 is only posted after
                    // the read loop ends, so it is non-null here.
                    installApk(getApplicationContext(),
                            Uri.fromFile(apkFile));
                    sendBroadcast(new Intent().setAction("update_complete_action"));
                    // Clearing the flag lets a later onStartCommand start a fresh download thread.
                    downloading = false;
                    stopSelf();
                    break;
                case 3:
                    if (listener != null) {
                        listener.onFailed();
                    }
                    notificationBuilder.setContentText("Download failed")
                            .setProgress(0, 0, false);
                    notificationManager.notify(12570, notificationBuilder.build());
                    notificationManager.cancel(12570);
                    if (activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                    stopForeground(true);
                    sendBroadcast(new Intent().setAction("update_failed_action"));
                    downloading = false;
                    stopSelf();
            }
        }
    };
    private Activity activity;
    private UpdateProgressListener listener;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "onStartCommand");
        String url = "";
        if (intent != null) {
            url = intent.getStringExtra("update_url_extra");
        }
        // TextUtils.isEmpty covers both a missing extra (null) and an empty one, so either case
        // falls back to the stored URL, which SPUtil returns as "" when absent.
        if (TextUtils.isEmpty(url)) {
            url = SPUtil.getString2(this, "down_load_url");
        }
        //点击通知要显示的页面，并且要传url到展示页面
        Intent notificationIntent = new Intent(this, UpdateActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationIntent.putExtra("update_url_extra", url);
        // FLAG_UPDATE_CURRENT makes the existing pending intent carry the newest URL extra on each
        // start.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        //用于构建一个通知的对象
        notificationBuilder = new Notification.Builder(this);
        notificationBuilder.setContentTitle("Update Download")
                .setContentText("下载更新中")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent);
        // Guards against a second worker when the service is started again mid-download; later
        // starts only refresh the notification.
        if (!downloading) {
            downloading = true;
            DownloadRunnable downloadRunnable = new DownloadRunnable(url);
            new Thread(downloadRunnable, "zl.download_thread").start();
        }
        // Runs on every start, so the service stays in the foreground with the same notification
        // id that the handler updates.
        startForeground(12570, notificationBuilder.build());
        return super.onStartCommand(intent, flags, startId);
    }


    private class DownloadRunnable implements Runnable {
        private final String url;

        DownloadRunnable(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            // Rechecks the shared flag when the thread begins; the download runs only while it is
            // set.
            if (downloading)
                downloadFile(url);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The binder declares no methods, so a bound client gains nothing beyond the connection
        // itself.
        return new DownloadBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy");
        // Drops the progress listener so no callback reaches it after the service is gone.
        clearListener();
        stopForeground(true);
    }

    private void downloadFile(String url) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            handler.sendMessage(handler.obtainMessage(0));
            // The name is a fixed prefix plus the URL's last path segment: a URL ending in
            // "/v2.apk" gives "yt_rentv2.apk".
            String fileName = "yt_rent" + url.substring(url.lastIndexOf("/") + 1);
            Log.e(TAG, "下载文件名 = " + fileName);
            URL requestUrl = new URL(url);
            URLConnection conn = requestUrl.openConnection();
            conn.connect();
            is = conn.getInputStream();
            // getContentLength returns -1 when the size is unknown. The check below turns that
            // into an exception, so the handler reports a failure and never divides by zero or a
            // negative size.
            totalBytes = conn.getContentLength();
            if (totalBytes <= 0) {
                throw new RuntimeException("无法获知文件大小 ");
            }
            if (is == null) {
                throw new RuntimeException("无法获取链接输入流");
            }
            // Any existing file with the same name is overwritten.
            apkFile = new File(Environment.getExternalStorageDirectory(), fileName);
            fos = new FileOutputStream(apkFile);
            byte[] buff = new byte[2 * 1024];
            int bytesRead = 0;
            long progress = 1;
            // Each 2 KB read posts one progress message, so a large file produces many
            // notification updates.
            while ((bytesRead = is.read(buff)) != -1) {
                fos.write(buff, 0, bytesRead);
                progress += bytesRead;
                fos.flush();
                handler.sendMessageDelayed(handler.obtainMessage(1, progress), 0);
            }
            // Reached only when read returns -1, meaning the whole stream has been written.
            handler.sendMessage(handler.obtainMessage(2));
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a malformed URL, a connection error or the two checks
            // above, ends in the failure message.
            handler.sendMessage(handler.obtainMessage(3));
        } finally {
            // Both streams are closed whether the download succeeded or failed, each in its own
            // try so that one close failing does not skip the other.
            Log.e(TAG, "finally block");
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Callbacks run on the handler's thread, the main thread, in the order progress, then complete
     * or failed.
     */
    public interface UpdateProgressListener {
        void onProgress(float progress);

        void onComplete();

        void onFailed();
    }

    public class DownloadBinder extends Binder {
    }

    public void clearListener() {
        listener = null;
    }

    /**
     * ACTION_VIEW with the package-archive MIME type asks the system to open the installer.
     * FLAG_ACTIVITY_NEW_TASK is needed because the caller passes the application context rather
     * than an activity.
     */
    public void installApk(Context context, Uri file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setDataAndType(file, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
