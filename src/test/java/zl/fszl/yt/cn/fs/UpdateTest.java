/*
 * Runs the app's update flow under Robolectric against the test server that the AppRun rule holds.
 * splashDialog sets the version the server reports and waits for the splash screen's dialog. For
 * 1.1.0 the dialog's positive button shows a toast and asks for a service start; for 2.0.0 it
 * opens UpdateActivity, which asks for the service itself. Robolectric only records service
 * starts, so startService builds the service from the recorded Intent and runs it. The tests then
 * poll the screen text until the download reports success or failure.
 */
package zl.fszl.yt.cn.fs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import zl.fszl.yt.cn.fs.activity.SplashActivity;
import zl.fszl.yt.cn.fs.activity.UpdateActivity;
import zl.fszl.yt.cn.fs.service.DownloadAPKService;
import zl.fszl.yt.cn.fs.util.SystemUtil;

/** The update: DownloadAPKService's background download and UpdateActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpdateTest {
    /**
     * The download URL the update answer must carry; the checks look for the downloaded file under
     * its last segment, app.apk, through apkFile.
     */
    private static final String APK_URL = "http://203.0.113.10:8043/apk/app.apk";
    /**
     * Name of the download thread: it must be alive right after the service starts, and gone
     * before tearDown returns.
     */
    private static final String THREAD = "zl.download_thread";

    @Rule
    public final AppRun run = new AppRun();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        // Waiting here means no download from one test is still running when the next test begins.
        AppRun.waitFor(() -> !SystemUtil.isThreadRunning(THREAD));
    }

    @Test
    public void minorUpdateDownloadsInBackgroundOnce() {
        SplashActivity splash = splashDialog("1.1.0");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main looper, so the toast and the service start
        // are recorded before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("开始后台下载..", ShadowToast.getTextOfLatestToast());
        Intent start = shadowOf(splash).getNextStartedService();
        assertEquals(APK_URL, start.getStringExtra("update_url_extra"));
        UpdateActivity update;
        // Every check that needs the download still running stays inside this block; the
        // completion wait comes only after the block is left.
        synchronized (run.server.state()) { // the stand-in holds its answer: the download runs
            startService(start);
            assertTrue(SystemUtil.isThreadRunning(THREAD));
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // Polls, since the notification text need not be set yet when startService returns;
            // the same notification then supplies the PendingIntent the user would tap.
            assertTrue(AppRun.waitFor(() -> "waiting...".equals(shadowOf(manager).getNotification(12570)
                    .extras.getCharSequence(Notification.EXTRA_TEXT))));
            Notification notification = shadowOf(manager).getNotification(12570);
            // The user taps the notification: the screen shows the running download, starts none.
            update = AppRun.launch(UpdateActivity.class, shadowOf(notification.contentIntent).getSavedIntent());
            assertNull(shadowOf(update).getNextStartedService());
        }
        // The screen opened from the notification started no service of its own, yet it must show
        // the completion text, so it follows the download started from the splash screen.
        assertTrue(AppRun.waitFor(() -> "下载完成！".equals(text(update, R.id.proText))));
        assertTrue(apkFile("app.apk").length() > 0);
    }

    @Test
    public void majorUpdateScreenDownloadsAndOffersInstall() throws Exception {
        SplashActivity splash = splashDialog("2.0.0");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("检测到新版本，是否现在下载更新应用?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UpdateActivity update = (UpdateActivity) AppRun.next(splash);
        assertEquals("更新版本:2.0.0", text(update, R.id.updateTitleTv));
        // Unlike the screen opened from the notification, this one asks for the service itself;
        // its recorded Intent is what runs here.
        startService(shadowOf(update).getNextStartedService());
        assertTrue(AppRun.waitFor(() -> "下载完成！".equals(text(update, R.id.proText))));
        AppRun.screenshot(update, "update-complete");
        Intent install = shadowOf(app).getNextStartedActivity();
        // ACTION_VIEW with the package-archive MIME type and a file Uri is the platform's intent
        // for handing an APK to the installer.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Uri.fromFile(apkFile("app.apk")), install.getData());
    }

    @Test
    public void failingDownloadUrlShowsFailure() {
        Intent intent = new Intent(app, UpdateActivity.class)
                .putExtra("update_url_extra", "http://203.0.113.10:8043/apk/missing.apk");
        UpdateActivity update = AppRun.launch(UpdateActivity.class, intent);
        startService(shadowOf(update).getNextStartedService());
        assertTrue(AppRun.waitFor(() -> "下载失败！".equals(text(update, R.id.proText))));
        // A failed download must neither offer an install nor leave a file named after the URL.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(apkFile("missing.apk").exists());
    }

    @Test
    public void onlyTheBackKeyClosesTheUpdateScreen() {
        Intent intent = new Intent(app, UpdateActivity.class).putExtra("update_url_extra", APK_URL);
        UpdateActivity update = AppRun.launch(UpdateActivity.class, intent);
        // Only key-down events are sent, so the screen has to close on the back key's down event,
        // while a volume key must leave it open.
        update.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse("the download goes on", update.isFinishing());
        update.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(update.isFinishing());
    }

    private SplashActivity splashDialog(String serverVersion) {
        run.server.setLatestVersion(serverVersion);
        SplashActivity splash = AppRun.launch(SplashActivity.class, null);
        assertTrue(AppRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        return splash;
    }

    /** Starts the service by the Intent the app sent, as Android would. */
    private static void startService(Intent intent) {
        assertNotNull("no service started", intent);
        // create runs onCreate, then startCommand calls onStartCommand with no flags and start id
        // 1, the order the platform uses for a first start.
        Robolectric.buildService(DownloadAPKService.class, intent).create().startCommand(0, 1);
    }

    private static File apkFile(String name) {
        // The prefix is joined to the name without a separator, so apkFile("app.apk") is
        // yt_rentapp.apk directly in the external storage directory.
        return new File(Environment.getExternalStorageDirectory(), "yt_rent" + name);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void secondStartWhileDownloadingStartsNoDownloadAndServiceStopsWhenDone() {
        Intent intent = new Intent(app, DownloadAPKService.class).putExtra("update_url_extra", APK_URL);
        ServiceController<DownloadAPKService> service = Robolectric.buildService(DownloadAPKService.class, intent).create();
        synchronized (run.server.state()) { // the stand-in holds its answer: the download runs
            // Two starts on the same service instance, with start ids 1 and 2, made while this
            // block holds the server state.
            service.startCommand(0, 1);
            service.startCommand(0, 2);
            // Counts live threads by name: the second start must not add another download thread.
            assertEquals(1, Thread.getAllStackTraces().keySet().stream().filter(t -> THREAD.equals(t.getName())).count());
        }
        // The service must end itself through stopSelf once the single download finishes.
        assertTrue(AppRun.waitFor(() -> shadowOf(service.get()).isStoppedBySelf()));
    }
}
