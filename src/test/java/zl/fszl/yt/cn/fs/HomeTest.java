/*
 * Starts the app from SplashActivity into MainActivity's map home screen, with the device near the
 * first shop. The tests check the shop markers, the card a marker tap opens, the car reminder and
 * the prompts for open orders, against the server owned by the AppRun rule. start() must run
 * first, since it sets main and mapView for every helper. Markers are found by the shop id in
 * their StoreBean extra, icons are compared pixel by pixel with mipmap resources, and dialogs are
 * answered by searching their views for text. Tests change the server's cars or accounts, then
 * refresh or log in again to see the screen respond.
 */
package zl.fszl.yt.cn.fs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zl.fszl.yt.cn.fs.activity.CarModelActivity;
import zl.fszl.yt.cn.fs.activity.LoginActivity;
import zl.fszl.yt.cn.fs.activity.MainActivity;
import zl.fszl.yt.cn.fs.activity.PayActivity;
import zl.fszl.yt.cn.fs.activity.SplashActivity;
import zl.fszl.yt.cn.fs.bean.StoreBean;
import zl.fszl.yt.cn.fs.ble.BLEActivity;
import zl.fszl.yt.cn.fs.server.StandInState;

/** HomeFragment in MainActivity, from the app's start, with the device at a fix near 人民广场店. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {
    private static final String PHONE = "13800138000";
    @Rule
    public final AppRun run = new AppRun();
    /**
     * Set by start(); the helpers that read main or mapView need it to have run.
     */
    private MainActivity main;
    private MapView mapView;

    @Test
    public void shopsNearTheUserAreMarkedAndSearchedAgain() throws Exception {
        start();
        assertTrue(AppRun.waitFor(() -> map().getMarkers().size() == 5));
        assertEquals(View.VISIBLE, mapView.getVisibility());
        // The icon shows whether a shop has a free car: shop 1 gets nc_03, shop 5, with none free,
        // gets nch_03.
        assertTrue(icon(marker(1), R.mipmap.nc_03));
        assertTrue(icon(marker(5), R.mipmap.nch_03));
        AppRun.screenshot(main, "home-shops");

        // Freeing car 501 and searching again switches shop 5's icon to nc_03.
        run.server.state().car(501).free = true;
        main.findViewById(R.id.iv_search_next_data).performClick();
        assertTrue(AppRun.waitFor(() -> icon(marker(5), R.mipmap.nc_03)));
    }

    @Test
    public void shopCardShowsTheShopAndStartsCarModel() throws Exception {
        start();
        // The card is added inside mapView, so its views are looked up there.
        tap(marker(1));
        assertEquals("人民广场店站点", text(R.id.tv_store));
        assertEquals("上海市黄浦区人民大道120号", text(R.id.tv_address));
        assertEquals("可租车辆:3辆", text(R.id.tv_Rent));
        // Under a kilometre the distance is shown as a three-digit number of metres.
        assertTrue(text(R.id.tv_distance).matches("\\d{3} m"));
        AppRun.screenshot(main, "home-card");

        // 600 ms passes before the next tap, as tap(Marker) also waits.
        idle(600);
        // Tapping the map view's first child closes the card, so its views are gone.
        mapView.getChildAt(0).performClick();
        assertNull(mapView.findViewById(R.id.tv_store));

        tap(marker(2));
        mapView.findViewById(R.id.bt_promptly).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CarModelActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("ShopId"));
        assertEquals("南京东路店", next.getStringExtra("ShopName"));
        // The card's button always starts the rent-now path.
        assertEquals("immediately", next.getStringExtra("make_order_extra"));
    }

    @Test
    public void distanceOverAKilometreShowsKilometresWithOneDecimal() throws Exception {
        start();
        tap(marker(3));
        // Over a kilometre the distance is shown in kilometres to one decimal.
        assertEquals("3.0km", text(R.id.tv_distance));
    }

    @Test
    public void carReminderIsSetForTheAccount() throws Exception {
        AppRun.login(PHONE, "123456");
        start();
        askForReminder();
        confirm("60分钟内有车");
        assertTrue(AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("徐家汇店有可用车辆时将通知您")));
        // The request stores shop 5 in the account's carReminders.
        assertTrue(run.server.state().accounts.get(PHONE).carReminders.contains(5));
    }

    @Test
    public void carReminderWithoutAccountAsksToLogIn() throws Exception {
        start();
        askForReminder();
        confirm("60分钟内有车");
        // A second dialog asks the user to log in before a reminder can be set.
        confirm("您没有登录");
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openOrderPromptsLeadOnFromEachState() throws Exception {
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The device id given here is what the login must store on the account.
        shadowOf(phone).setDeviceId("860000000000001");
        AppRun.login(PHONE, "123456");
        StandInState state = run.server.state();
        StandInState.Account account = state.accounts.get(PHONE);
        long now = state.now();
        // Pickup one hour on and return two hours on, then paid from balance.
        StandInState.Order order = state.book(account, 1, 1, 1, now + 3600000L, now + 7200000L, false);
        state.payFromBalance(order);
        // A different device number on the account raises the mismatch prompt at start.
        account.deviceNo = "860000000000999";

        // the account was since logged in on another phone: log in again here
        start();
        confirm("当前设备与登录设备不一致");
        LoginActivity login = (LoginActivity) AppRun.next(main);
        // The login screen opens with the account's phone number filled in.
        assertEquals(PHONE, ((EditText) login.findViewById(R.id.login_et_mobile)).getText().toString());
        ((EditText) login.findViewById(R.id.login_et_code)).setText("123456");
        login.findViewById(R.id.go_btn).performClick();
        assertTrue(AppRun.waitFor(login::isFinishing));
        // Logging in again stores this phone's device id on the account.
        assertEquals("860000000000001", account.deviceNo);

        // booked and paid, then started: on to the car (each login posts LoginStatus to the home screen)
        AppRun.login(PHONE, "123456");
        confirm("您有未完成的订单，是否前往完成?");
        // A booked, paid order leads to BLEActivity with its id; after pickUp the same prompt
        // leads the same way.
        assertEquals(order.id, started(BLEActivity.class).getStringExtra("order_Id"));
        state.pickUp(order);
        AppRun.login(PHONE, "123456");
        confirm("您有未完成的订单，是否前往完成?");
        assertEquals(order.id, started(BLEActivity.class).getStringExtra("order_Id"));

        // no longer allowed to drive: a tip only
        account.driverLicence = StandInState.UNDER_REVIEW;
        AppRun.login(PHONE, "123456");
        confirm("您的身份信息未认证");
        assertNull(shadowOf(main).getNextStartedActivity());

        // a new booking not paid yet: on to paying
        state.returnCar(order);
        StandInState.Order unpaid = state.book(account, 1, 1, 1, now + 3600000L, now + 7200000L, false);
        AppRun.login(PHONE, "123456");
        confirm("您有未支付的订单");
        assertEquals(unpaid.id, started(PayActivity.class).getStringExtra("order_Id"));
    }

    /** The start as Android runs it, up to the home screen's first fix. */
    private void start() {
        // SplashActivity is launched with no intent, then MainActivity is taken as the activity it
        // starts.
        Activity splash = AppRun.launch(SplashActivity.class, null);
        main = (MainActivity) AppRun.next(splash);
        assertNotNull(main);
        mapView = main.findViewById(R.id.bmapView);
        // Five markers mean the first fix has come and the shops have loaded.
        assertTrue(AppRun.waitFor(() -> map().getMarkers().size() == 5));
    }

    /**
     * Shop 5 has no free car, so its card button shows car_remind instead of starting
     * CarModelActivity.
     */
    private void askForReminder() {
        tap(marker(5));
        mapView.findViewById(R.id.bt_promptly).performClick();
        View remind = main.findViewById(R.id.car_remind);
        assertEquals(View.VISIBLE, remind.getVisibility());
        idle(600);
        remind.performClick();
    }

    private BaiduMap map() {
        return mapView.getMap();
    }

    /**
     * Throws AssertionError when no marker carries the shop id.
     */
    private Marker marker(int shopId) {
        for (Marker marker : map().getMarkers()) {
            if (((StoreBean) marker.getExtraInfo().get("info")).getShopId() == shopId) {
                return marker;
            }
        }
        throw new AssertionError("no marker for shop " + shopId);
    }

    private boolean icon(Marker marker, int resource) {
        // sameAs compares size, config and pixels, so both bitmaps must decode the same way.
        return marker.getIcon().getBitmap().sameAs(BitmapFactory.decodeResource(main.getResources(), resource));
    }

    private void tap(Marker marker) {
        idle(600);
        map().performMarkerClick(marker);
    }

    private String text(int id) {
        return ((TextView) mapView.findViewById(id)).getText().toString();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for the dialog saying the text and presses its confirm button (确定). */
    private static void confirm(String says) {
        final Dialog[] shown = new Dialog[1];
        assertTrue("no dialog saying " + says, AppRun.waitFor(() -> {
            shown[0] = ShadowDialog.getLatestDialog();
            return shown[0] != null && shown[0].isShowing() && find(shown[0].getWindow().getDecorView(), says) != null;
        }));
        // A tip dialog may offer 知道了 instead of 确定, so that button is tried next.
        View button = find(shown[0].getWindow().getDecorView(), "确定");
        if (button == null) {
            button = find(shown[0].getWindow().getDecorView(), "知道了");
        }
        button.performClick();
        idle(100);
    }

    /**
     * Unlike an exact match, contains lets a dialog's longer message match a short phrase.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Intent started(Class<?> type) {
        // Consumes the queued intent, so each call checks the next activity started.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void refusedCarReminderSaysSo() throws Exception {
        AppRun.login(PHONE, "123456");
        start();
        askForReminder();
        // Removing the account before confirming makes the server refuse the reminder, which the
        // screen reports with a toast.
        run.server.state().accounts.remove(PHONE);
        confirm("60分钟内有车");
        assertTrue(AppRun.waitFor(() -> "服务器无响应".equals(ShadowToast.getTextOfLatestToast())));
    }
}
