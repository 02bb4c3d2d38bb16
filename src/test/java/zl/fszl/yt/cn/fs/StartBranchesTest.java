/*
 * Drives SplashActivity under Robolectric against the server held by the AppRun rule, changing
 * what that server reports before each launch and then checking which dialog, toast, next activity
 * or finish follows. The version tests set the latest version and read the AlertDialog that
 * appears. The permission test denies a permission and hands a refusal straight to the fragment
 * that asked. The last test swaps the version route's handler by reflection so that it returns no
 * body or a reply without a result. Asynchronous outcomes are polled through AppRun.waitFor.
 */
package zl.fszl.yt.cn.fs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zl.fszl.yt.cn.fs.activity.MainActivity;
import zl.fszl.yt.cn.fs.activity.SplashActivity;
import zl.fszl.yt.cn.fs.server.StandInServer;

/**
 * SplashActivity's answers to the version check other than "up to date" (StartApp covers that),
 * and to refused permissions.
 */
@RunWith(RobolectricTestRunner.class)
public class StartBranchesTest {
    /**
     * The rule's server is what each test reconfigures, always before AppRun.launch, since the
     * splash asks for the version while it starts.
     */
    @Rule
    public final AppRun run = new AppRun();

    @Test
    public void newerMinorVersionOffersUpdateAndLaterGoesOn() {
        // The test expects 1.1.0 to count as newer than the installed version, so the splash
        // offers an update.
        run.server.setLatestVersion("1.1.0");
        SplashActivity splash = AppRun.launch(SplashActivity.class, null);
        assertTrue(AppRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现最新版本", shadowOf(dialog).getMessage().toString());
        assertEquals("现在就更新", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The negative button declines the update; the splash must still go on to MainActivity and
        // start no download service.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Activity main = AppRun.next(splash);
        assertTrue(main instanceof MainActivity);
        assertNull("later starts no download", shadowOf(splash).getNextStartedService());
    }

    @Test
    public void serverDownShowsToastAndClosesSplash() {
        // With the back end reported down, the version check gets no answer; the splash shows a
        // toast and finishes without starting a screen.
        run.server.setBackEndUp(false);
        SplashActivity splash = AppRun.launch(SplashActivity.class, null);
        // The failure arrives asynchronously, so isFinishing is polled rather than read once.
        assertTrue(AppRun.waitFor(splash::isFinishing));
        assertEquals("网络无响应", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void deniedPermissionsExitTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        // Denying this permission makes the splash ask for it, so the first started activity is
        // the platform's permission request rather than a screen.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        SplashActivity splash = AppRun.launch(SplashActivity.class, null);
        assertEquals("the user is asked", PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(splash).getNextStartedActivity().getAction());
        // The fragment under this tag made the request, so the refusal is delivered to it directly
        // instead of through the shadow.
        Fragment ask = splash.getFragmentManager().findFragmentByTag("com.mylhyl.acp.request");
        // the user refuses: the platform hands the answer to the fragment that asked (its request code)
        ask.onRequestPermissionsResult(0x4143,
                new String[] {Manifest.permission.READ_PHONE_STATE}, new int[] {PackageManager.PERMISSION_DENIED});
        // The refusal finishes the splash at once, so no waiting is needed, and nothing else is
        // started.
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void olderServerVersionGoesOnAfterTheSplashTime() {
        run.server.setLatestVersion("0.1.0"); // an older major version with a higher minor one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // the device has been up a while
        // The launch time is read after the ten-second idle, so the check measures only the
        // splash's own delay: launched at uptime 10000, MainActivity must come at 15000 or later.
        long launched = SystemClock.uptimeMillis();
        SplashActivity splash = AppRun.launch(SplashActivity.class, null);
        Activity main = AppRun.next(splash);
        assertTrue(main instanceof MainActivity);
        assertNull("no update offered", ShadowAlertDialog.getLatestAlertDialog());
        assertTrue("the splash shows its five seconds", SystemClock.uptimeMillis() - launched >= 5000);
    }

    @Test
    public void returningToTheSplashChecksTheVersionOnce() throws Exception {
        run.server.setLatestVersion("1.1.0");
        // setup runs create, start and resume; the pause-to-resume cycle that follows acts out
        // leaving and returning, which must not ask for the version again.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.pause().stop().restart().start().resume();
        assertTrue(AppRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        // Ten rounds of a 50 ms real sleep followed by an idle give a second reply time to arrive
        // and be handled before the dialogs are counted.
        for (int step = 0; step < 10; step++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A single shown dialog proves the return did not repeat the check.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void shortServerVersionIsCompared() {
        run.server.setLatestVersion("2.0");
        AppRun.launch(SplashActivity.class, null);
        assertTrue(AppRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        // The expected message differs from the one for 1.1.0, so a two-part version takes the
        // splash's other update branch.
        assertEquals("检测到新版本，是否现在下载更新应用?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void versionReplyWithoutResultClosesSplash() throws Exception {
        // The server's private route map is reached by reflection so that one route's handler can
        // be replaced.
        Field field = StandInServer.class.getDeclaredField("routes");
        field.setAccessible(true);
        Map<String, Object> routes = (Map<String, Object>) field.get(run.server);
        // Handler is a nested interface of the server class; a dynamic proxy of it answers every
        // call with the fixed reply.
        Class<?> handler = Class.forName(StandInServer.class.getName() + "$Handler");
        // an empty body, then a reply without isSuccess
        for (Object reply : new Object[] {null, new HashMap<String, Object>()}) {
            // Each pass replaces the route, so the second launch sees the empty map rather than
            // the null body.
            routes.put("/AppMaintain/GetLatestAPPVersion", Proxy.newProxyInstance(handler.getClassLoader(),
                    new Class<?>[] {handler}, (proxy, method, args) -> reply));
            // The toast record is reset so that each pass reads its own toast, not the one the
            // previous pass left.
            ShadowToast.reset();
            SplashActivity splash = AppRun.launch(SplashActivity.class, null);
            assertTrue(AppRun.waitFor(splash::isFinishing));
            assertEquals("网络无响应", ShadowToast.getTextOfLatestToast());
        }
    }
}
