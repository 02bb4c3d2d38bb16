/*
 * Drives the booking screens under Robolectric against the server held by the AppRun rule. Each
 * test launches an activity with the extras the home screen would pass, then reads back the
 * intents it starts, its toasts and its dialogs. Several tests change the server's cars, accounts
 * or shops partway through, or compare the order the server recorded with what the screen shows.
 * The helpers share one pattern: poll with AppRun.waitFor for asynchronous results, and advance
 * the main looper a second around taps so a screen's double-tap guard does not swallow the next
 * click.
 */
package zl.fszl.yt.cn.fs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zl.fszl.yt.cn.fs.activity.AppointmentActivity;
import zl.fszl.yt.cn.fs.activity.CarModel2Activity;
import zl.fszl.yt.cn.fs.activity.CarModelActivity;
import zl.fszl.yt.cn.fs.activity.CarNetWorkActivity;
import zl.fszl.yt.cn.fs.activity.LoginActivity;
import zl.fszl.yt.cn.fs.activity.MainActivity;
import zl.fszl.yt.cn.fs.activity.MakeOrderNowActivity;
import zl.fszl.yt.cn.fs.activity.PayActivity;
import zl.fszl.yt.cn.fs.activity.ReservationActivity;
import zl.fszl.yt.cn.fs.activity.SelectResultActivity;
import zl.fszl.yt.cn.fs.activity.WalletActivity;
import zl.fszl.yt.cn.fs.fragment.CarCommit_card;
import zl.fszl.yt.cn.fs.server.StandInState;

/** Booking: the shop list, car models, renting now, reserving for later, the image result screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookingTest {
    /**
     * Tests reach the server through run.server.state(); edits made there are what the screens
     * read on their next request.
     */
    @Rule
    public final AppRun run = new AppRun();

    @Test
    public void shopListRefreshesSearchesAndOpensAShop() throws Exception {
        // The two position extras put the user at the first shop, which is why its distance reads
        // 0 m.
        Intent intent = new Intent();
        intent.putExtra("wd", "31.2304");
        intent.putExtra("jd", "121.4737");
        CarNetWorkActivity list = AppRun.launch(CarNetWorkActivity.class, intent);
        ViewGroup shops = list.findViewById(R.id.stationShop_lv);
        // Rows arrive asynchronously, so the test waits for all five rather than checking right
        // after launch.
        assertTrue(AppRun.waitFor(() -> shops.getChildCount() == 5));
        assertEquals("人民广场店", text(shops.getChildAt(0), R.id.orderMoney_tv));
        assertEquals("0 m", text(shops.getChildAt(0), R.id.orderDate_tv));
        assertEquals("3辆可用", text(shops.getChildAt(0), R.id.orderState_tv));
        AppRun.screenshot(list, "booking-1-shops");

        // The first shop's count drops from 3 to 2 only once the list asks the server again, which
        // the drag below causes.
        run.server.state().cars().get(0).free = false; // someone takes a car at the first shop
        // A downward drag from y 10 to y 400, with a shared down time and rising event times,
        // pulls the list past its top to refresh it.
        shops.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 10, 0));
        shops.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 50, 200, 0));
        shops.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 50, 400, 0));
        shops.dispatchTouchEvent(MotionEvent.obtain(0, 150, MotionEvent.ACTION_UP, 50, 400, 0));
        assertTrue(AppRun.waitFor(() -> "2辆可用".equals(text(shops.getChildAt(0), R.id.orderState_tv))));

        EditText search = list.findViewById(R.id.act_search);
        search.requestFocus();
        shadowOf(list).setCurrentFocus(search); // Robolectric keeps the activity's focus apart
        search.setText("静安");
        // The IME search action submits the text; the list then holds only the one matching shop.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppRun.waitFor(() -> shops.getChildCount() == 1));
        assertEquals("静安寺店", text(shops.getChildAt(0), R.id.orderMoney_tv));
        shops.getChildAt(0).performClick();
        // The shop id travels as a string extra, "3" for the matched shop.
        Intent next = started(list);
        assertEquals(CarModelActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("ShopId"));
    }

    @Test
    public void carModelsLeadToRentNowOrReservation() throws Exception {
        // The "immediately" order type selects the rent-now path; models() sets the shop to id 1.
        CarModelActivity now = AppRun.launch(CarModelActivity.class, models("immediately"));
        ViewGroup cars = now.findViewById(R.id.listview_model);
        assertTrue(AppRun.waitFor(() -> cars.getChildCount() == 3));
        assertEquals(View.GONE, now.findViewById(R.id.sun).getVisibility());
        assertEquals("奇瑞eQ1", text(cars.getChildAt(0), R.id.car_CarName));
        // The count text starts with a space, so the comparison keeps it.
        assertEquals(" 可租2辆车", text(cars.getChildAt(0), R.id.itme_car_population));
        AppRun.screenshot(now, "booking-2-models");
        cars.getChildAt(2).performClick(); // no 比亚迪e5 is free at this shop
        // A model with no free car gives a toast and starts nothing.
        assertEquals("该车型没有可租车辆", ShadowToast.getTextOfLatestToast());
        // Without this second on the looper, the next click would fall inside the double-tap guard
        // and be ignored.
        idle();
        cars.getChildAt(0).performClick();
        Activity rent = AppRun.next(now);
        assertTrue(rent instanceof MakeOrderNowActivity);
        // With no account logged in, the rent-now screen hands off to LoginActivity as soon as it
        // opens.
        assertEquals(LoginActivity.class.getName(), started(rent).getComponent().getClassName()); // not logged in

        CarModelActivity later = AppRun.launch(CarModelActivity.class, models("reserve"));
        ViewGroup laterCars = later.findViewById(R.id.listview_model);
        assertTrue(AppRun.waitFor(() -> laterCars.getChildCount() == 3));
        // In reserve mode the third model, with no free car, still opens ReservationActivity.
        laterCars.getChildAt(2).performClick(); // may be reserved though none is free now
        Intent reserve = started(later);
        assertEquals(ReservationActivity.class.getName(), reserve.getComponent().getClassName());
        // The third row carries class id "3", so ids here follow row position plus one.
        assertEquals("3", reserve.getStringExtra("ClassCarId"));

        CarModel2Activity other = AppRun.launch(CarModel2Activity.class, models(null));
        ListView otherCars = other.findViewById(R.id.listview_model2);
        // The adapter count is checked instead of child count, so the test does not depend on how
        // many rows are laid out.
        assertTrue(AppRun.waitFor(() -> otherCars.getAdapter() != null && otherCars.getAdapter().getCount() == 3));
        // Position 1 yields class id "2", the same position-plus-one pattern as CarModelActivity.
        otherCars.performItemClick(otherCars.getAdapter().getView(1, null, otherCars), 1, 1);
        assertEquals("2", started(other).getStringExtra("ClassCarId"));
    }

    @Test
    public void logInFromRentNowThenAPackageCreatesTheOrderAndGoesToPay() throws Exception {
        MakeOrderNowActivity rent = (MakeOrderNowActivity) chooseFirstModel("immediately");
        // started() takes the login intent the rent screen queued when it opened.
        Intent toLogin = started(rent);
        LoginActivity login = AppRun.launch(LoginActivity.class, toLogin);
        ((EditText) login.findViewById(R.id.login_et_mobile)).setText("13800138000");
        ((EditText) login.findViewById(R.id.login_et_code)).setText("123456");
        login.findViewById(R.id.go_btn).performClick();
        assertTrue(AppRun.waitFor(login::isFinishing));
        // The two activities were launched separately, so the login's result is delivered by hand,
        // as onActivityResult would receive it.
        shadowOf(rent).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertFalse("the rent-now screen goes on after the login", rent.isFinishing());
        GridView combos = rent.findViewById(R.id.gv_combo);
        // Packages load only after the login result arrives.
        assertTrue(AppRun.waitFor(() -> combos.getChildCount() > 0));
        combos.performItemClick(combos.getChildAt(0), 0, 0);
        // The bill panel becomes visible once a price for the chosen package is known.
        assertTrue(AppRun.waitFor(() -> rent.findViewById(R.id.ly_car_bill).getVisibility() == View.VISIBLE));
        AppRun.screenshot(rent, "booking-3-rent-now");
        idle();
        rent.findViewById(R.id.go_btn).performClick();
        Intent pay = started(rent);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The order_Id extra keys the server's orders map, which is how the test finds the created
        // order.
        StandInState.Order order = run.server.state().orders.get(pay.getStringExtra("order_Id"));
        assertNotNull(order);
        assertEquals(1, order.classId);
        // substring(5) drops the first five characters of the server's time so the rest matches
        // the screen's MM-dd HH:mm text.
        assertEquals(order.pickupTime.substring(5), text(rent, R.id.tv_car_q));
        assertEquals(StandInState.money(order.total()) + "元", text(rent, R.id.tv_car_total));
        // Package rent must undercut 15 per whole hour in the same units; over 24 hours that bound
        // is 360.
        assertTrue("the package price applies", order.rent < 15 * ((StandInState.parse(order.returnTime)
                - StandInState.parse(order.pickupTime)) / 3600000L));

        idle();
        rent.findViewById(R.id.go_btn).performClick(); // again: the unpaid order is offered instead
        // The second tap creates no order; it raises this dialog instead.
        assertTrue(AppRun.waitFor(() -> dialogText("您有未支付订单，是否前往支付?") != null));
        tap("确定");
        // Confirming opens PayActivity for the order made earlier, not a new one.
        assertEquals(order.id, started(rent).getStringExtra("order_Id"));
    }

    @Test
    public void owingMoneyBlocksRentingAndOffersTheWallet() throws Exception {
        AppRun.login("13800138000", "123456");
        // A negative balance marks the account as owing from a previous order.
        run.server.state().accounts.get("13800138000").balance = -30;
        Activity rent = chooseFirstModel("immediately");
        idle();
        // The check happens on the go button, after the screen has already opened.
        rent.findViewById(R.id.go_btn).performClick();
        assertTrue(AppRun.waitFor(() -> dialogText("您上一单未结清，请充值余额?") != null));
        tap("确定");
        assertEquals(WalletActivity.class.getName(), started(rent).getComponent().getClassName());
        assertEquals(1, run.server.state().orders.size());
    }

    @Test
    public void anUncheckedAccountIsSentToTheIdentityCheck() throws Exception {
        AppRun.login("13900139000", "123456");
        Activity rent = chooseFirstModel("immediately");
        // For an account without identity check, the dialog appears as the screen opens, before
        // any tap.
        assertTrue(AppRun.waitFor(() -> dialogText("您未进行身份验证，是否前往?") != null));
        tap("确定");
        assertEquals(CarCommit_card.class.getName(), started(rent).getComponent().getClassName());
        // The rent screen finishes itself as it hands off to the identity check.
        assertTrue(rent.isFinishing());
    }

    @Test
    public void reservationCreatesAReservedOrderShownByAppointment() throws Exception {
        AppRun.login("13800138000", "123456");
        ReservationActivity reserve = (ReservationActivity) chooseFirstModel("reserve");
        assertTrue(AppRun.waitFor(() -> ((GridView) reserve.findViewById(R.id.gv_combo)).getAdapter() != null)); // server time known
        // Accepting the pickup picker's default and then the return picker's default is enough to
        // price the reservation.
        reserve.findViewById(R.id.ly_car_q).performClick();
        tap("确定");
        reserve.findViewById(R.id.ly_car_h).performClick();
        tap("确定");
        // The bill panel shows only once both times are set.
        assertTrue(AppRun.waitFor(() -> reserve.findViewById(R.id.ly_car_bill).getVisibility() == View.VISIBLE));
        AppRun.screenshot(reserve, "booking-4-reserve");
        reserve.findViewById(R.id.go_btn).performClick();
        Intent pay = started(reserve);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        StandInState.Order order = run.server.state().orders.get(pay.getStringExtra("order_Id"));
        // The reserved flag distinguishes this order from a rent-now order.
        assertTrue(order.reserved);
        assertEquals(order.pickupTime.substring(5), text(reserve, R.id.tv_car_q));

        AppointmentActivity shown = AppRun.launch(AppointmentActivity.class, pay); // as PayAdapter opens it once paid
        // AppointmentActivity loads the order using the order_Id extra taken from the pay intent.
        assertTrue(AppRun.waitFor(() -> text(shown, R.id.appointmentGetCarTime).contains(order.pickupTime)));
        assertEquals("预约取车门店:  人民广场店", text(shown, R.id.bill_pickupShop));
        AppRun.screenshot(shown, "booking-5-appointment");
        shown.findViewById(R.id.bt_back).performClick();
        // Back starts MainActivity anew rather than only finishing.
        assertEquals(MainActivity.class.getName(), started(shown).getComponent().getClassName());
    }

    @Test
    public void aReturnTimeChosenAfterAPackageCountsFromThePackagesStart() throws Exception {
        AppRun.login("13800138000", "123456");
        ReservationActivity reserve = (ReservationActivity) chooseFirstModel("reserve");
        GridView combos = reserve.findViewById(R.id.gv_combo);
        assertTrue(AppRun.waitFor(() -> combos.getChildCount() > 0));
        // Choosing a package also fixes the pickup time shown in tv_car_q.
        combos.performItemClick(combos.getChildAt(0), 0, 0);
        assertTrue(AppRun.waitFor(() -> reserve.findViewById(R.id.ly_car_bill).getVisibility() == View.VISIBLE));
        String packageStart = text(reserve, R.id.tv_car_q);
        idle();
        reserve.findViewById(R.id.ly_car_h).performClick(); // opens two hours after the pickup
        idle();
        // In MM-dd HH:mm, characters 3 and 4 are the day, so this looks for that day's cell in the
        // open picker.
        TextView day = dialogText(packageStart.substring(3, 5) + "日");
        assertNotNull("the return picker opens on the package's day", day);
        ((ViewGroup) day.getParent()).getChildAt(2).performClick(); // a day later
        tap("确定");
        reserve.findViewById(R.id.go_btn).performClick();
        // The order is read through the order_Id of the PayActivity intent the go button starts.
        StandInState.Order order = run.server.state().orders.get(started(reserve).getStringExtra("order_Id"));
        // The pickup stays at the package's start, not moved by picking a return time.
        assertEquals(packageStart, order.pickupTime.substring(5));
        long pickup = StandInState.parse(order.pickupTime);
        long ret = StandInState.parse(order.returnTime);
        // Two hours after pickup plus one extra day gives 26 hours, 93,600,000 ms.
        assertEquals(26 * 3600000L, ret - pickup);
        // The expected price is the server's own rent for class 1 plus insurance over that span,
        // formatted by StandInState.money.
        String price = StandInState.money(run.server.state().rent(1, pickup, ret) + run.server.state().insurance(pickup, ret));
        assertTrue(AppRun.waitFor(() -> (price + "元").equals(text(reserve, R.id.tv_car_total))));
    }

    @Test
    public void reservationStartsNoEarlierThanTheScreenAllows() throws Exception {
        AppRun.login("13800138000", "123456");
        ReservationActivity reserve = (ReservationActivity) chooseFirstModel("reserve");
        assertTrue(AppRun.waitFor(() -> ((GridView) reserve.findViewById(R.id.gv_combo)).getAdapter() != null));
        Calendar earliest = Calendar.getInstance(); // two hours and five minutes on, at a full hour
        // 125 minutes is 7,500,000 ms added to the server's clock.
        earliest.setTimeInMillis(run.server.state().now() + 125 * 60000L);
        // Round up to a full hour: a current time of 09:40 gives 11:45, then 12:00; 10:55 gives
        // exactly 13:00 and stays.
        if (earliest.get(Calendar.MINUTE) != 0) earliest.add(Calendar.HOUR_OF_DAY, 1);
        earliest.set(Calendar.MINUTE, 0);
        reserve.findViewById(R.id.ly_car_q).performClick();
        idle();
        // The hour cell is found by its zero-padded text, such as "12时".
        TextView hour = dialogText(String.format("%02d时", earliest.get(Calendar.HOUR_OF_DAY)));
        // The cell before the earliest hour in its column is blank, because earlier hours are not
        // offered.
        View earlier = ((ViewGroup) hour.getParent()).getChildAt(0);
        assertEquals("", ((TextView) earlier).getText().toString());
        // Tapping the blank cell must still leave the earliest allowed time selected.
        earlier.performClick();
        tap("确定");
        // SimpleDateFormat and Calendar both use the default time zone here, so the text lines up
        // with earliest.
        assertEquals(new SimpleDateFormat("MM-dd HH:mm").format(earliest.getTime()), text(reserve, R.id.tv_car_q));
    }

    @Test
    public void selectResultShowsOneImageLargeAndSeveralInAGrid() throws Exception {
        // One picked image is shown in single_image and the recycler is hidden.
        SelectResultActivity one = AppRun.launch(SelectResultActivity.class, images(1));
        assertEquals(View.VISIBLE, one.findViewById(R.id.single_image).getVisibility());
        assertEquals(View.GONE, one.findViewById(R.id.result_recycler).getVisibility());
        SelectResultActivity three = AppRun.launch(SelectResultActivity.class, images(3));
        assertEquals(View.GONE, three.findViewById(R.id.single_image).getVisibility());
        ViewGroup grid = three.findViewById(R.id.result_recycler);
        assertEquals(1, grid.getChildCount()); // one row of three
        assertEquals(3, ((ViewGroup) grid.getChildAt(0)).getChildCount());
    }

    @Test
    public void shopListWithoutAPositionAndASearchWithoutMatches() throws Exception {
        // Without the position extras, distances cannot be worked out, so the distance view is
        // made INVISIBLE.
        CarNetWorkActivity list = AppRun.launch(CarNetWorkActivity.class, new Intent());
        ViewGroup shops = list.findViewById(R.id.stationShop_lv);
        assertTrue(AppRun.waitFor(() -> shops.getChildCount() == 5));
        assertEquals(View.INVISIBLE, shops.getChildAt(0).findViewById(R.id.orderDate_tv).getVisibility());
        EditText search = list.findViewById(R.id.act_search);
        search.requestFocus();
        shadowOf(list).setCurrentFocus(search);
        search.setText("无此店");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search that matches nothing empties the list.
        assertTrue(AppRun.waitFor(() -> shops.getChildCount() == 0));
    }

    @Test
    public void moreShopsAreShownAndAnEmptySearchStartsAgain() throws Exception {
        for (int i = 0; i < 10; i++) { // fifteen shops: a second page
            StandInState.Shop shop = new StandInState.Shop();
            // New shops take ids 100 to 109 and sit a step of 0.01 further north each.
            shop.id = 100 + i;
            shop.name = "新店" + i;
            shop.address = "上海市新路" + i + "号";
            shop.latitude = 31.3 + i * 0.01;
            shop.longitude = 121.5;
            run.server.state().shops().add(shop);
        }
        Intent intent = new Intent();
        intent.putExtra("wd", "31.2304");
        intent.putExtra("jd", "121.4737");
        CarNetWorkActivity list = AppRun.launch(CarNetWorkActivity.class, intent);
        ViewGroup shops = list.findViewById(R.id.stationShop_lv);
        // The first page shows ten of the fifteen shops.
        assertTrue(AppRun.waitFor(() -> shops.getChildCount() == 10));
        // Event times built from uptimeMillis are current for the list's touch handling.
        long now = android.os.SystemClock.uptimeMillis(); // the user drags to the end of the list
        shops.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 700, 0));
        shops.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, 600, 0));
        // Dragging up to y -20000 scrolls past the last row, which requests the next page.
        shops.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 50, -20000, 0));
        shops.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 50, -20000, 0));
        // After the second page loads, all fifteen shops are shown.
        assertTrue(AppRun.waitFor(() -> shops.getChildCount() == 15));

        EditText search = list.findViewById(R.id.act_search);
        search.requestFocus();
        shadowOf(list).setCurrentFocus(search);
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // an empty search lists the first page again
        assertTrue(AppRun.waitFor(() -> shops.getChildCount() == 10));
    }

    @Test
    public void carModelsUnansweredStopLoading() throws Exception {
        // With the back end down, the models request gets no answer.
        run.server.setBackEndUp(false);
        CarModel2Activity other = AppRun.launch(CarModel2Activity.class, models(null));
        // On timeout the view with id sun2 is hidden and a timeout toast is shown.
        assertTrue(AppRun.waitFor(() -> other.findViewById(R.id.sun2).getVisibility() == View.GONE));
        assertEquals("链接服务器超时", ShadowToast.getTextOfLatestToast());
    }

    private static Intent models(String orderType) {
        Intent intent = new Intent(); // as HomeFragment's startOrder builds it
        intent.putExtra("make_order_extra", orderType);
        intent.putExtra("ShopId", "1");
        intent.putExtra("ShopName", "人民广场店");
        return intent;
    }

    /**
     * Launches the model list for the given order type, waits for its three rows, taps the first
     * and returns the activity that tap starts: MakeOrderNowActivity for "immediately",
     * ReservationActivity for "reserve".
     */
    private static Activity chooseFirstModel(String orderType) {
        CarModelActivity models = AppRun.launch(CarModelActivity.class, models(orderType));
        ViewGroup cars = models.findViewById(R.id.listview_model);
        assertTrue(AppRun.waitFor(() -> cars.getChildCount() == 3));
        cars.getChildAt(0).performClick();
        return AppRun.next(models);
    }

    /**
     * Writes count real 8 by 8 PNG files to temporary files so SelectResultActivity has decodable
     * images under the extraImages list.
     */
    private static Intent images(int count) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = File.createTempFile("picked", ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getPath());
        }
        return new Intent().putExtra("extraImages", paths);
    }

    /**
     * Polls until the activity has queued a started intent; getNextStartedActivity removes it, so
     * the next call sees the one after.
     */
    private static Intent started(Activity activity) {
        // A one-element array lets the lambda store the intent it found.
        Intent[] intent = new Intent[1];
        AppRun.waitFor(() -> (intent[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull(activity + " started nothing", intent[0]);
        return intent[0];
    }

    /** A second on, past the screens' guard against double taps. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Works on an Activity or on a row View, so list rows and whole screens share one lookup.
     */
    private static String text(Object holder, int id) {
        View view = holder instanceof Activity ? ((Activity) holder).findViewById(id) : ((View) holder).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /**
     * Only the latest dialog is searched; a dismissed or absent dialog yields null.
     */
    private static TextView dialogText(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : find(dialog.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search returning the first TextView whose text equals the given text exactly, in
     * child order.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * The looper is advanced before the tap so the dialog and the guard settle, and after it so
     * the click's work runs before the test goes on.
     */
    private static void tap(String text) {
        idle();
        dialogText(text).performClick();
        idle();
    }
}
