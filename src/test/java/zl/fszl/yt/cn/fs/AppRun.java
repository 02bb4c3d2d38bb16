package zl.fszl.yt.cn.fs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import zl.fszl.yt.cn.fs.activity.LoginActivity;
import zl.fszl.yt.cn.fs.fragment.LoginStatus;
import zl.fszl.yt.cn.fs.manager.AppManager;
import zl.fszl.yt.cn.fs.server.StandInServer;

/**
 * Runs the app as Android would for the start and the tests: the back-end stand-in first (the
 * proxy setting points the app's URLs at it), then the activities the app starts, one after the
 * other, with the main looper idled while the app waits for the network.
 */
public final class AppRun extends ExternalResource {
    private static final int W = 480;
    private static final int H = 800;

    public StandInServer server;

    @Override
    protected void before() throws Exception {
        server = StandInServer.startAsProxy();
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted up front, so screens that ask for them go straight on.
        shadowOf(app).grantPermissions(
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_PHONE_STATE);
        // The phone's last position (near the stand-in's first shop), as the location stand-in reads it.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2320);
        fix.setLongitude(121.4750);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /**
     * Stops the stand-in and clears what the app keeps in static fields, as a new process would
     * (Robolectric reuses one class loader for every test).
     */
    @Override
    protected void after() {
        StandInServer.stopProxy();
        // Static state survives between tests in the shared class loader, so every screen still
        // open is finished and the login is dropped.
        AppManager.getAppManager().finishAllActivity();
        LoginStatus.instance = null;
        try {
            // EventBus keeps its default instance in a static field. Clearing it drops subscribers
            // left over from the previous test's activities.
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs in through the real LoginActivity with the account's phone and password. */
    public static void login(String phone, String password) {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.login_et_mobile)).setText(phone);
        ((EditText) login.findViewById(R.id.login_et_code)).setText(password);
        login.findViewById(R.id.go_btn).performClick();
        // A successful login finishes LoginActivity. Fifteen seconds without that counts as a
        // failed login.
        if (!waitFor(login::isFinishing)) {
            throw new IllegalStateException("login failed for " + phone);
        }
    }

    /** Starts an activity as its Intent says, through its whole creation. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Runs the main looper until the condition holds: network answers arrive on other threads, and
     * the app's clock moves on as the wall clock does, so its delayed steps come due.
     */
    public static boolean waitFor(BooleanSupplier condition) {
        // Fifteen seconds on the wall clock, however far the looper's clock has moved.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Each round moves the looper's clock 100 ms, so delayed posts come due. The sleep
            // below gives network threads real time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored, and the wait reports the condition as not met.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Waits for the activity to start another one and starts that one, as Android would. */
    public static Activity next(Activity from) {
        final Intent[] started = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so each started activity is
        // launched only once.
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        if (started[0] == null) {
            return null;
        }
        try {
            // The started intent must name its component. An intent without one fails here.
            Class<? extends Activity> type = Class.forName(started[0].getComponent().getClassName())
                    .asSubclass(Activity.class);
            return launch(type, started[0]);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Saves a PNG of what the activity shows under target/screens/. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The view is laid out at 480 by 800 so that screenshots do not depend on the default
        // display size.
        decor.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, W, H);
        Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Maven sets basedir. Without it, the file goes under the working directory.
        File png = new File(System.getProperty("basedir", "."), "target/screens/" + name + ".png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    /** The texts of the views the activity shows, after a layout pass at phone size. */
    public static String shown(Activity activity) {
        return shown(activity.getWindow().getDecorView());
    }

    /** The texts of the visible views under root, after a layout pass at phone size. */
    public static String shown(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, W, H);
        return texts(root);
    }

    private static String texts(View view) {
        // A view that is not visible adds nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Texts are collected depth first in child order, one per line.
        String texts = view instanceof TextView ? ((TextView) view).getText() + "\n" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts += texts(((ViewGroup) view).getChildAt(i));
        }
        return texts;
    }
}
