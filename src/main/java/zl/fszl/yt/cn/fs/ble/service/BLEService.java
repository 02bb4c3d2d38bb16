/*
 * Runs the iBridge Bluetooth adapter from sharedInstance for the life of this service and hands it
 * to bound clients through LocalBinder. onCreate enables and configures the adapter, registers the
 * service for its events, takes a wake lock, and sets up ANCS whitelist entries with a receiver
 * that turns action bytes into toasts or app launches. A device connection puts the service in the
 * foreground with a notification. A disconnection removes that notification. onDestroy undoes the
 * setup: it releases the lock, unregisters, disconnects devices and destroys the adapter.
 */
package zl.fszl.yt.cn.fs.ble.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;
import android.widget.Toast;

import com.ivt.bluetooth.ibridge.BluetoothIBridgeAdapter;
import com.ivt.bluetooth.ibridge.BluetoothIBridgeDevice;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.ble.BLEActivity;

public class BLEService extends Service implements BluetoothIBridgeAdapter.EventReceiver {

    private static final String TAG = BLEService.class.getName();

    /**
     * Set in acquireWakeLock during onCreate and cleared by releaseWakeLock, so it is null before
     * creation and after a release.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * The single binder instance returned to every client by onBind.
     */
    private IBinder binder = new LocalBinder();
    /**
     * Assigned in onCreate; LocalBinder reads this field when called, so it returns whatever
     * onCreate stored.
     */
    private BluetoothIBridgeAdapter adapter;

    /**
     * Non-static inner class, so getAdapter reaches the service's own field; BLEServiceBinder
     * casts the received IBinder straight to this type.
     */
    public class LocalBinder extends Binder {
        BluetoothIBridgeAdapter getAdapter() {
            return adapter;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        adapter = BluetoothIBridgeAdapter.sharedInstance(this);

        //判断蓝牙是否打开
        if (!adapter.isEnabled()) {
            adapter.setEnabled(true);
        }

        // Chooses the argument to setLinkKeyNeedAuthenticated() by API level: false from API 10 up, true below it.
        if (Build.VERSION.SDK_INT >= 10) {
            adapter.setLinkKeyNeedAuthenticated(false);
        } else {
            adapter.setLinkKeyNeedAuthenticated(true);
        }

        // Registers this service as the event receiver; onDestroy removes it with unregisterEventReceiver(this) before
        // the devices are torn down.
        adapter.registerEventReceiver(this);
        // The lock is held from here until onDestroy calls releaseWakeLock.
        acquireWakeLock();
        Log.i(TAG, "onCreate");
        // The receiver below matches on these same action strings, so a changed key must be
        // changed there too. In that receiver, action 1 is handled as the third argument's label
        // and action 0 as the fourth's: refuse/accept here, clear/dial next.
        adapter.ancsAddAppToWhiteList("android.intent.action.INCOMING_CALL", "Incoming Call", "refuse", "accept");
        adapter.ancsAddAppToWhiteList("android.intent.action.MISS_CALL", "Miss Call", "clear", "dial");
        // The fourth label is null, and the SMS branch below handles only action 1.
        adapter.ancsAddAppToWhiteList("android.provider.Telephony.SMS_RECEIVED", "SMS", "Clear", null);

        adapter.ancsRegisterReceiver(new BluetoothIBridgeAdapter.AncsReceiver() {
            public void onPerformNotificationAction(String app, byte action) {
                if (app.equals("android.intent.action.INCOMING_CALL")) {
                    if (action == 0) {
                        showToast("accept incoming call");
                        Log.i(TAG, "accept incoming call here");
                    } else if (action == 1) {
                        showToast("refuse incoming call");
                        Log.i(TAG, "refuse incoming call here");
                    }
                } else if (app.equals("android.intent.action.MISS_CALL")) {
                    if (action == 0) {
                        showToast("dial");
                        Log.i(TAG, "dial");

                    } else if (action == 1) {
                        showToast("clear");
                        Log.i(TAG, "clear");
                    }
                } else if (app.equals("android.provider.Telephony.SMS_RECEIVED")) {
                    if (action == 1) {
                        showToast("clear");
                        Log.i(TAG, "clear");
                    }
                } else {
                    // Any other app name: action 1 only shows a toast, and action 0 opens that
                    // package's launcher activity.
                    if (action == 1) {
                        showToast("clear");
                        Log.i(TAG, "clear");
                    } else if (action == 0) {
                        PackageManager packageManager = getPackageManager();
                        // getLaunchIntentForPackage returns null when the package has no launcher
                        // entry.
                        Intent intent = packageManager.getLaunchIntentForPackage(app);
                        if (intent != null) {
                            startActivity(intent);
                        } else {
                            Log.i(TAG, "APP not found!");
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "#############################Service onDestroy#############################");
        // The lock is released first, so it does not stay held if a later teardown call throws.
        releaseWakeLock();

        adapter.unregisterEventReceiver(this);

        // Calls disconnectDevice(device) on every device that getCurrentConnectedDevices() returns before the adapter itself is shut down.
        for (BluetoothIBridgeDevice device : adapter.getCurrentConnectedDevices()) {
            adapter.disconnectDevice(device);
        }

        adapter.clearLastConnectedDevice();
        adapter.stopDiscovery();
        // Destroyed last, because the unregister, disconnect, clear and stopDiscovery calls above
        // still use the adapter.
        adapter.destroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "Received start id " + startId + ": " + intent);
        // START_STICKY lets the system recreate the service after killing it; such a restart can
        // pass a null intent, which then shows in the log above.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private void showToast(String message) {
        // Each toast is handed from a new thread to the main Looper, because the adapter callbacks
        // may arrive off the main thread.
        new ToastThread(message).start();
    }

    /**
     * The bonding, discovery, Bluetooth on/off, failure and LE-service callbacks are left empty;
     * only connect and disconnect do anything here.
     */
    @Override
    public void onDeviceBonding(BluetoothIBridgeDevice device) {

    }

    @Override
    public void onDeviceBonded(BluetoothIBridgeDevice device) {

    }

    @Override
    public void onDeviceBondNone(BluetoothIBridgeDevice device) {

    }

    @Override
    public void onDeviceFound(BluetoothIBridgeDevice device) {

    }

    @Override
    public void onDeviceConnected(BluetoothIBridgeDevice device) {

        // Keeps the service in the foreground while connected. The id must match the one cancelled
        // in onDeviceDisconnected(device, message).
        showForegroundNotification();
    }

    /**
     * The thread only posts a Runnable to the main Looper and then ends, so the Toast is always
     * created on the main thread.
     */
    private class ToastThread extends Thread {
        private String message;

        public ToastThread(String message) {
            this.message = message;
        }

        @Override
        public void run() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    /**
     * Tapping the notification opens BLEActivity as a launcher-style intent in a new task.
     * FLAG_UPDATE_CURRENT reuses any existing PendingIntent with request code 0 and updates its
     * extras.
     */
    private void showForegroundNotification() {

        Intent launchIntent = new Intent(this, BLEActivity.class);
        launchIntent.setAction(Intent.ACTION_MAIN);
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new Notification.Builder(getApplicationContext())
                .setAutoCancel(true)
                .setContentTitle("当前连接设备")
                .setContentText("连接中..")
                .setContentIntent(contentIntent)
                .setSmallIcon(R.mipmap.car)
                .setWhen(System.currentTimeMillis()).build();
        // Ongoing is ORed onto the flags that build() sets, alongside auto-cancel.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        // Each connection calls this again with the same id, so several connects replace one
        // notification instead of adding new ones.
        startForeground(928064563, notification);
    }

    @Override
    public void onBluetoothOn() {

    }

    @Override
    public void onBluetoothOff() {

    }

    @Override
    public void onDiscoveryFinished() {

    }

    @Override
    public void onDeviceDisconnected(BluetoothIBridgeDevice device, String message) {
        // Passing true removes the foreground notification; the cancel below targets the same id
        // used in startForeground.
        stopForeground(true);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(928064563);
    }

    @Override
    public void onDeviceConnectFailed(BluetoothIBridgeDevice device, String message) {

    }

    @Override
    public void onWriteFailed(BluetoothIBridgeDevice device, String message) {

    }

    @Override
    public void onLeServiceDiscovered(BluetoothIBridgeDevice device, String message) {

    }

    private void acquireWakeLock() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // SCREEN_DIM_WAKE_LOCK keeps the CPU running and the screen on, though dimmed; the tag is
        // the class's canonical name.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, getClass().getCanonicalName());
        wakeLock.acquire();
    }

    private void releaseWakeLock() {
        // The guard makes a repeated call, or a call when no lock was taken, do nothing.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }
}
