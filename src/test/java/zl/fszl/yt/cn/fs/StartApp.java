package zl.fszl.yt.cn.fs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import zl.fszl.yt.cn.fs.activity.MainActivity;
import zl.fszl.yt.cn.fs.activity.SplashActivity;

/**
 * The start (README: mvn test -Dtest=StartApp): Robolectric creates DemoApplication from the
 * manifest and starts the launcher, SplashActivity, against the back-end stand-in; the app runs on
 * to MainActivity, and each screen reached is saved under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Rule
    public final AppRun run = new AppRun();

    @Test
    public void startReachesMainActivity() throws Exception {
        // A null intent starts the splash as the launcher would.
        Activity splash = AppRun.launch(SplashActivity.class, null);
        AppRun.screenshot(splash, "01-splash");
        Activity main = AppRun.next(splash);
        assertNotNull("SplashActivity started nothing", main);
        assertTrue(main instanceof MainActivity);
        // The result is not asserted. The screenshot is taken once the main screen has a window,
        // or after the wait gives up.
        AppRun.waitFor(() -> false == main.isFinishing() && main.getWindow() != null);
        AppRun.screenshot(main, "02-main");
    }
}
