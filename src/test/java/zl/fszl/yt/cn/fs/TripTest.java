/*
 * Drives the trip screens, BLEActivity, CarBillActivity and CarMyTravel, under Robolectric, with
 * the AppRun rule's server answering requests and the CarBox singleton playing the car, whose key
 * and lock state the tests read. setUp gives the phone a device id, enables GPS, resets CarBox and
 * creates a BLEService whose binder Robolectric hands to any bindService for that component;
 * tearDown destroys it. Tests create orders directly in the server's state, open a screen, then
 * drive it with clicks and touch events while waiting for views, dialogs and toasts. Clicks first
 * let 600 ms pass, so repeated taps are not dropped.
 */
package zl.fszl.yt.cn.fs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ivt.bluetooth.ibridge.CarBox;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zl.fszl.yt.cn.fs.activity.CarBillActivity;
import zl.fszl.yt.cn.fs.activity.LoginActivity;
import zl.fszl.yt.cn.fs.activity.MainActivity;
import zl.fszl.yt.cn.fs.activity.MyTravelActivity;
import zl.fszl.yt.cn.fs.ble.BLEActivity;
import zl.fszl.yt.cn.fs.ble.service.BLEService;
import zl.fszl.yt.cn.fs.fragment.CarMyTravel;
import zl.fszl.yt.cn.fs.fragment.LoginStatus;
import zl.fszl.yt.cn.fs.server.StandInState;
import zl.fszl.yt.cn.fs.server.StandInState.Order;

/** The trip: the car key over Bluetooth, returning the car and the bill, my trips. */
@RunWith(RobolectricTestRunner.class)
public class TripTest {
    /**
     * The account every login and order here uses; the server's accounts map is keyed by this
     * phone number.
     */
    private static final String PHONE = "13800138000";
    @Rule
    public final AppRun run = new AppRun();
    /**
     * Created per test in setUp and destroyed in tearDown; its binder is what BLEActivity receives
     * when it binds.
     */
    private ServiceController<BLEService> service;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A fixed device id; anotherDeviceLoggedInIsTold gives the server account a different one
        // to bring up the other-device dialog.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // CarBox is a singleton shared by all tests, so its key and lock state are reset before
        // each one.
        CarBox.getInstance().reset();
        // BLEActivity binds BLEService: hand Robolectric the running service's binder
        service = Robolectric.buildService(BLEService.class).create();
        // This mapping makes Robolectric's bindService deliver this running service's binder to
        // the activity's connection.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BLEService.class),
                service.get().onBind(null));
    }

    @After
    public void tearDown() throws Exception {
        // Ends the service created in setUp so that it does not carry over into the next test.
        service.destroy();
    }

    @Test
    public void carKeyUnlocksAndLocksTheCar() {
        // Booked and paid but not picked up, so the screen starts with the search button and no
        // billing yet.
        Order order = paidOrder(false);
        BLEActivity ble = openKey(order);
        assertEquals("沪A·D1001", text(ble, R.id.trip_carNum_hou));
        assertEquals("暂未开始计费", text(ble, R.id.trip_usedTime_hou));
        // Searching with find_car and waiting for the unlock panel means the key is connected to
        // the box.
        connect(ble, R.id.find_car, R.id.unlock);
        click(ble, R.id.unlock);
        // Unlocking starts the rental: the return button appears, the box reports unlocked and the
        // server moves the order to IN_RENTAL.
        assertTrue(AppRun.waitFor(() -> ble.findViewById(R.id.bt_return_car).isShown()));
        assertFalse(CarBox.getInstance().isLocked());
        assertEquals(StandInState.IN_RENTAL, order.status);
        click(ble, R.id.lock);
        assertTrue(AppRun.waitFor(() -> CarBox.getInstance().isLocked()));
    }

    @Test
    public void carBoxRefusesAWrongKey() {
        Order order = paidOrder(false);
        BLEActivity ble = openKey(order);
        connect(ble, R.id.find_car, R.id.unlock);
        // Changing the box's key after connecting makes the app's key wrong; the box refuses,
        // stays locked and the order stays BOOKED.
        CarBox.getInstance().setKey("0BADC0DE");
        click(ble, R.id.unlock);
        assertTrue(AppRun.waitFor(() -> "授权码验证失败".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(CarBox.getInstance().isLocked());
        assertEquals(StandInState.BOOKED, order.status);
    }

    @Test
    public void bookedOrderCanBeCancelled() {
        Order order = paidOrder(false);
        BLEActivity ble = openKey(order);
        assertTrue(AppRun.waitFor(() -> ble.findViewById(R.id.faultrecoad).isShown()));
        // faultrecoad is the control that cancels a booked order on this screen.
        click(ble, R.id.faultrecoad);
        // picked up from now on, so cancelling costs one hour of the class (15 yuan)
        assertTrue(AppRun.waitFor(() -> dialogShows("已过取车时间，取消订单将收取15.00元")));
        clickInDialog("确定");
        assertEquals(MainActivity.class.getName(), nextScreen(ble));
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(StandInState.CANCELLED, order.status);
        assertEquals(485, run.server.state().accounts.get(PHONE).balance, 0.001);
    }

    @Test
    public void anotherDeviceLoggedInIsTold() {
        BLEActivity ble = openKey(paidOrder(false));
        // Changing the account's device number on the server makes the next request from this
        // phone, the search, answer that another device is logged in.
        run.server.state().accounts.get(PHONE).deviceNo = "860000000000002";
        click(ble, R.id.find_car);
        assertTrue(AppRun.waitFor(() -> dialogShows("您的账号在其他设备登录，请重新登录")));
        clickInDialog("确定");
        // Confirming the dialog leads to LoginActivity, and the car is never unlocked.
        assertEquals(LoginActivity.class.getName(), nextScreen(ble));
        assertTrue(CarBox.getInstance().isLocked());
    }

    @Test
    public void returningTheCarChangesTheKeyAndShowsTheBill() {
        Order order = paidOrder(true);
        run.server.state().advanceMinutes(150); // half an hour past the booked two hours
        BLEActivity ble = openKey(order);
        // For a picked-up order, searching starts from reset and connecting shows the return
        // button.
        connect(ble, R.id.reset, R.id.bt_return_car);
        click(ble, R.id.bt_return_car);
        assertTrue(dialogShows("确认还车么？"));
        clickInDialog("确定");
        assertTrue(AppRun.waitFor(() -> dialogShows("还车成功")));
        clickInDialog("知道了");
        Activity bill = AppRun.next(ble);
        assertTrue(bill instanceof CarBillActivity);
        assertEquals(StandInState.RETURNED, order.status);
        // Returning the car rotates its key: the order's new key is written both into the box and
        // into car 101's record on the server.
        assertEquals(order.newKey, CarBox.getInstance().getKey());
        assertEquals(order.newKey, run.server.state().car(101).key);
        // 30 rent (two started hours) + 20 insurance + 15 overtime (one started hour)
        assertTrue(AppRun.waitFor(() -> "65.00元".equals(text(bill, R.id.bill_totalFee))));
        // The second field shows 15.00, the same as the overtime part of the 65.00 total.
        assertTrue(AppRun.waitFor(() -> "15.00元".equals(text(bill, R.id.bill_money))));
        click(bill, R.id.bt_back);
        assertEquals(MainActivity.class.getName(), nextScreen(bill));
    }

    @Test
    public void myTripsListsOrdersAndOpensTheirScreens() {
        // Logging in first matters: without a token the screen only shows a toast, as
        // myTripsWithoutAnAccountSaysSo checks.
        AppRun.login(PHONE, "123456");
        ActivityController<CarMyTravel> screen = Robolectric.buildActivity(CarMyTravel.class, new Intent()).setup();
        CarMyTravel trips = screen.get();
        View list = trips.findViewById(R.id.ls_mylist);
        // The account starts with one completed order, shown on the first load.
        assertTrue(AppRun.waitFor(() -> rows(list, "已完成") == 1));
        assertEquals(0, rows(list, "超")); // returned in time: no overtime line
        StandInState state = run.server.state();
        // Ten cancelled orders plus one new paid order make twelve: page 1 then holds the new
        // order and nine cancelled ones, page 2 appends one cancelled and the completed one, ten
        // cancelled rows in all.
        for (int i = 0; i < 10; i++) {
            synchronized (state) {
                // Each booking runs one hour (3600000 ms) from the state's clock and is cancelled
                // at once, under the same lock as the booking.
                state.cancel(state.book(state.accounts.get(PHONE), 1, 1, 1, state.now(), state.now() + 3600000L, false));
            }
        }
        paidOrder(false);
        pullDown(list); // page 1: the ten newest orders
        // The refresh replaces the list with page 1, so the completed order, now twelfth, has
        // dropped out.
        assertTrue(AppRun.waitFor(() -> rows(list, "待取车") == 1 && rows(list, "已完成") == 0));
        dragToBottom(list); // page 2
        assertTrue(AppRun.waitFor(() -> rows(list, "已完成") == 1 && rows(list, "已取消") == 10));
        dragToBottom(list);
        // A third drag asks for a page that does not exist, because twelve orders fill page 1 and
        // part of page 2.
        assertTrue(AppRun.waitFor(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast())));
        // row climbs from the status text to the list's own child, so the click lands on the whole
        // row.
        row(list, "已完成").performClick();
        Activity detail = AppRun.next(trips);
        assertTrue(detail instanceof MyTravelActivity);
        // The total and plate come from the completed order the account starts with.
        assertTrue(AppRun.waitFor(() -> "合计：￥128.00".equals(text(detail, R.id.travel_total))));
        assertEquals("沪A·D1003", text(detail, R.id.travel_licence_plate));
        screen.pause().stop().restart().start().resume(); // back from the details: page 1 again
        assertTrue(AppRun.waitFor(() -> rows(list, "待取车") == 1 && rows(list, "已完成") == 0));
        // performClick is called directly here rather than through click, so the 600 ms wait is
        // done by hand.
        idle(600);
        row(list, "待取车").performClick();
        assertEquals(BLEActivity.class.getName(), nextScreen(trips));
    }

    @Test
    public void myTripsWithoutAnAccountSaysSo() {
        CarMyTravel trips = AppRun.launch(CarMyTravel.class, new Intent());
        assertEquals("未登陆", ShadowToast.getTextOfLatestToast());
        // Two seconds later the list is still empty, so nothing was loaded without an account.
        idle(2000);
        assertEquals(0, rows(trips.findViewById(R.id.ls_mylist), "已完成"));
    }

    /** A booked, paid order of car 101 (box FSZL-CAR-001), picked up or not, for the logged-in account. */
    @Test
    public void billUnansweredStopsLoading() {
        // With the back end down the bill request gets no answer; the loading view must still end
        // up GONE instead of staying shown.
        run.server.setBackEndUp(false);
        CarBillActivity bill = AppRun.launch(CarBillActivity.class, new Intent().putExtra("order_Id", "1"));
        assertTrue(AppRun.waitFor(() -> bill.findViewById(R.id.loading_view).getVisibility() == View.GONE));
    }

    private Order paidOrder(boolean pickedUp) {
        // Logs in only when no token is held, so tests that already logged in are not logged in
        // twice.
        if (LoginStatus.getInstance().getToken() == null) {
            AppRun.login(PHONE, "123456");
        }
        StandInState state = run.server.state();
        synchronized (state) {
            // now is read once so the booking lasts exactly two hours: from T to T + 7200000 ms,
            // which puts a 150-minute advance half an hour past the end.
            long now = state.now();
            Order order = state.book(state.accounts.get(PHONE), 1, 1, 1, now, now + 2 * 3600000L, false);
            // Paying is what gives the order its key;
            // carKeyOpenedBeforeThePaymentFetchesTheKeyAndUnlocks pays only after the screen
            // opened.
            state.payFromBalance(order);
            if (pickedUp) {
                // Picked up, the screen shows the return controls and the running trip clock
                // instead of the search button.
                state.pickUp(order);
            }
            return order;
        }
    }

    /** BLEActivity as HomeFragment opens it for the open order, once the trip has loaded. */
    private BLEActivity openKey(Order order) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BLEActivity.class);
        // The order id, the login token as account_id and the coordinates go under the keys the
        // activity reads.
        intent.putExtra("order_Id", order.id);
        intent.putExtra("account_id", LoginStatus.getInstance().getToken());
        intent.putExtra("LANTIDUE", 31.2304);
        intent.putExtra("LONGTIDUE", 121.4737);
        BLEActivity ble = AppRun.launch(BLEActivity.class, intent);
        // The car name appears only once the trip request has been answered, so tests act on a
        // loaded screen.
        assertTrue(AppRun.waitFor(() -> "奇瑞eQ1".equals(text(ble, R.id.trip_carName_hou))));
        return ble;
    }

    /** Clicks the button that searches for the car, and waits for the panel shown once connected. */
    private void connect(Activity ble, int searchButton, int connectedPanel) {
        assertTrue(AppRun.waitFor(() -> ble.findViewById(searchButton).isShown()));
        click(ble, searchButton);
        assertTrue(AppRun.waitFor(() -> ble.findViewById(connectedPanel).isShown()));
    }

    /** The screen the activity started, left unstarted so that its requests do not outlive the test. */
    private static String nextScreen(Activity from) {
        // A one-element array lets the lambda keep the intent it found, since a lambda cannot
        // assign a local variable.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call reports a later
        // screen; null means none was started before waitFor gave up.
        AppRun.waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0] == null ? null : started[0].getComponent().getClassName();
    }

    private static void click(Activity activity, int id) {
        // 600 ms clears that half-second window with 100 ms to spare.
        idle(600); // the screens ignore a second click within half a second
        activity.findViewById(id).performClick();
    }

    private static void idle(long millis) {
        // Waits until the clock has moved on by millis: from uptime 1000, idle(600) returns at
        // 1600 or later.
        long end = SystemClock.uptimeMillis() + millis;
        AppRun.waitFor(() -> SystemClock.uptimeMillis() >= end);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must be both the latest and still showing, so a dismissed dialog with the
        // same text does not count.
        return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null;
    }

    private static void clickInDialog(String text) {
        idle(600);
        // find returns null when the text is absent, so this throws instead of silently clicking
        // nothing.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
    }

    private static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any text containing the given string, ignoring case, and the
        // first match in tree order is used.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The list's rows whose status reads the text. */
    private static int rows(View list, String status) {
        ArrayList<View> found = new ArrayList<>();
        // The match is on contained text, so a single character such as the overtime mark counts
        // every row containing it.
        list.findViewsWithText(found, status, View.FIND_VIEWS_WITH_TEXT);
        return found.size();
    }

    private static View row(View list, String status) {
        View view = find(list, status);
        // Climbs the parents until the next one is the list itself, which assumes the view lies
        // inside the list.
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Drags the list up to its end, as the user asks for more. */
    private static void dragToBottom(View list) {
        long now = SystemClock.uptimeMillis();
        // Down at y 700, a small move, then a move to y -20000: far more than any list height, so
        // the drag always reaches the end and asks for the next page.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 700, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 600, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, -20000, 0));
        // Events are 50 ms apart, so the gesture reads as a drag rather than a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 100, -20000, 0));
    }

    /** Pulls the list down from its top, as the user asks for a refresh. */
    private static void pullDown(View list) {
        long now = SystemClock.uptimeMillis();
        // Down at y 10, near the top, and up at y 400 300 ms later, with no moves between: a
        // 390-pixel pull that asks for page 1 again.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    @Test
    public void myTripsEmptiedForPageOneShowNoOldRows() {
        AppRun.login(PHONE, "123456");
        ActivityController<CarMyTravel> screen = Robolectric.buildActivity(CarMyTravel.class, new Intent()).setup();
        View list = screen.get().findViewById(R.id.ls_mylist);
        assertTrue(AppRun.waitFor(() -> rows(list, "已完成") == 1));
        screen.pause().stop().restart().start().resume(); // back to the screen: page 1 is asked for again
        // The old rows must be gone at once on return, before page 1 arrives, not replaced only
        // when the answer comes.
        assertEquals(0, rows(list, "已完成"));
        assertTrue(AppRun.waitFor(() -> rows(list, "已完成") == 1));
    }

    @Test
    public void carKeyOpenedBeforeThePaymentFetchesTheKeyAndUnlocks() {
        AppRun.login(PHONE, "123456");
        StandInState state = run.server.state();
        Order order;
        synchronized (state) {
            order = state.book(state.accounts.get(PHONE), 1, 1, 1, state.now(), state.now() + 2 * 3600000L, false);
        }
        BLEActivity ble = openKey(order); // no key yet: the order is not paid
        synchronized (state) {
            // Paying after the screen opened means the key is fetched only when the user connects,
            // not when the trip loads.
            state.payFromBalance(order);
        }
        connect(ble, R.id.find_car, R.id.unlock);
        click(ble, R.id.unlock);
        assertTrue(AppRun.waitFor(() -> ble.findViewById(R.id.bt_return_car).isShown()));
        assertFalse(CarBox.getInstance().isLocked());
    }

    @Test
    public void carKeyWithoutItsServiceSaysTheCommandFailed() {
        BLEActivity ble = openKey(paidOrder(false));
        connect(ble, R.id.find_car, R.id.unlock);
        Application app = RuntimeEnvironment.getApplication();
        // The disconnect is sent to the first recorded connection, taken to be BLEActivity's;
        // without its service the unlock reports failure and the box stays locked.
        shadowOf(app).getBoundServiceConnections().get(0)
                .onServiceDisconnected(new ComponentName(app, BLEService.class));
        click(ble, R.id.unlock);
        assertTrue(AppRun.waitFor(() -> "操作失败,请重新匹配设备".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(CarBox.getInstance().isLocked());
    }

    @Test
    public void carKeyOpenedAgainUnlocksAfterTheFirstWasClosed() {
        Order order = paidOrder(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BLEActivity.class);
        intent.putExtra("order_Id", order.id);
        intent.putExtra("account_id", LoginStatus.getInstance().getToken());
        // This first screen is opened without coordinates, only to be closed again.
        ActivityController<BLEActivity> first = Robolectric.buildActivity(BLEActivity.class, intent).setup();
        assertTrue(AppRun.waitFor(() -> "奇瑞eQ1".equals(text(first.get(), R.id.trip_carName_hou))));
        first.pause().stop().destroy();
        BluetoothAdapter.getDefaultAdapter().enable(); // closing the key turned Bluetooth off
        BLEActivity ble = openKey(order);
        connect(ble, R.id.find_car, R.id.unlock);
        click(ble, R.id.unlock);
        assertTrue(AppRun.waitFor(() -> ble.findViewById(R.id.bt_return_car).isShown()));
    }

    @Test
    public void tripClockCountsHoursPastADay() {
        Order order = paidOrder(true);
        // 25 × 60 = 1500 minutes since pickup, so the clock must read 25 hours, not wrap to 1 hour
        // past a day.
        run.server.state().advanceMinutes(25 * 60);
        BLEActivity ble = openKey(order);
        assertTrue(AppRun.waitFor(() -> text(ble, R.id.trip_usedTime_hou).startsWith("25时00分")));
    }

    @Test
    public void navigationWithoutTheMapAppSaysSo() {
        BLEActivity ble = openKey(paidOrder(false));
        assertTrue(AppRun.waitFor(() -> ble.findViewById(R.id.trip_whistle2_hou).isShown()));
        // No map app is installed under Robolectric, so the navigation button can only show its
        // toast.
        click(ble, R.id.trip_whistle2_hou);
        assertEquals("无法打开百度地图导航", ShadowToast.getTextOfLatestToast());
    }
}
