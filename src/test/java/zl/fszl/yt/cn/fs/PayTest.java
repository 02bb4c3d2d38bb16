/*
 * Exercises paying a booked order, recharging, the wallet and the WeChat result screen against the
 * account data of the AppRun rule's server. setUp logs one account in and keeps its StandInState
 * and Account, so tests can change the balance, deposit or orders before a screen loads them and
 * can check them afterwards. bookOneHour makes a fresh order, and openPay opens PayActivity for it
 * and waits for the total. The tests then tap through with click, which waits past each screen's
 * double-click guard and clears old toasts. Dialogs and lists are searched by their shown text
 * with find, and started screens are read with nextIntent or AppRun.next.
 */
package zl.fszl.yt.cn.fs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tencent.mm.sdk.modelbase.BaseResp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zl.fszl.yt.cn.fs.activity.AppointmentActivity;
import zl.fszl.yt.cn.fs.activity.CarModelActivity;
import zl.fszl.yt.cn.fs.activity.CouponActivity;
import zl.fszl.yt.cn.fs.activity.DistinctActivity;
import zl.fszl.yt.cn.fs.activity.MainActivity;
import zl.fszl.yt.cn.fs.activity.MyMoneyPackge_bill;
import zl.fszl.yt.cn.fs.activity.PayActivity;
import zl.fszl.yt.cn.fs.activity.RechargeActivity;
import zl.fszl.yt.cn.fs.activity.WalletActivity;
import zl.fszl.yt.cn.fs.ble.BLEActivity;
import zl.fszl.yt.cn.fs.fragment.LoginStatus;
import zl.fszl.yt.cn.fs.server.StandInState;
import zl.fszl.yt.cn.fs.util.SPUtil;
import zl.fszl.yt.cn.fs.wxapi.WXPayEntryActivity;

/** Paying an order (balance, coupons, WeChat), recharging and the wallet. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayTest {
    /**
     * Every test uses this account; the tests expect it to start with a balance of 500.
     */
    private static final String PHONE = "13800138000";
    @Rule
    public final AppRun run = new AppRun();
    /**
     * Both are taken before login. Tests write to these objects directly, and screens see the
     * change the next time they load.
     */
    private StandInState state;
    private StandInState.Account account;

    @Before
    public void setUp() throws Exception {
        state = run.server.state();
        account = state.accounts.get(PHONE);
        AppRun.login(PHONE, "123456");
    }

    @Test
    public void payWithCouponFromBalance() throws Exception {
        // The total of 35 is 15 rent plus 20 insurance, and 500 is the starting balance.
        StandInState.Order order = bookOneHour();
        ActivityController<PayActivity> screen = openPay(order);
        PayActivity pay = screen.get();
        assertEquals("35.0元", text(pay, R.id.tv_pay_total));
        assertEquals("余额支付（500.0元）", ((RadioButton) pay.findViewById(R.id.radiobutton1)).getText().toString());
        assertEquals("优惠卷(有可用)", text(pay, R.id.tv_coupon));
        // The payment window counts down from 15 minutes, so right after booking it shows 14
        // minutes and some fifty seconds.
        assertTrue(AppRun.waitFor(() -> text(pay, R.id.faultrecoad).startsWith("剩余14分5")));
        AppRun.screenshot(pay, "pay-order");

        click(pay, R.id.tv_coupon);
        CouponActivity coupons = (CouponActivity) AppRun.next(pay);
        ListView list = coupons.findViewById(R.id.lv_coupon);
        // The coupon list loads asynchronously; the account holds two coupons, and the first one
        // is taken.
        assertTrue(AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        list.performItemClick(null, 0, 0);
        assertTrue(AppRun.waitFor(coupons::isFinishing));
        assertEquals("保存成功", toast());
        // A full stop and restart makes the pay screen reload the order: 35 less the 20 coupon
        // leaves 15.
        screen.pause().stop().restart().resume();
        assertTrue(AppRun.waitFor(() -> text(pay, R.id.tv_pay_total).equals("15.0元")));
        assertEquals("优惠卷(优惠了20.0元)", text(pay, R.id.tv_coupon));

        ((RadioButton) pay.findViewById(R.id.radiobutton1)).setChecked(true);
        // Paying 15 from the balance opens the BLE screen for the same order and leaves 500 - 15 =
        // 485.
        click(pay, R.id.start_btn);
        Intent next = nextIntent(pay);
        assertEquals(BLEActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(order.id, next.getStringExtra("order_Id"));
        assertEquals("支付成功", toast());
        assertEquals(StandInState.PAID, order.payStatus);
        assertEquals(485.0, account.balance, 0.001);
    }

    @Test
    public void balanceTooLowLeadsToRecharge() throws Exception {
        // A balance of 10 is below the 35 due, so paying from the balance brings up the recharge
        // dialog instead.
        account.balance = 10;
        StandInState.Order order = bookOneHour();
        PayActivity pay = openPay(order).get();
        ((RadioButton) pay.findViewById(R.id.radiobutton1)).setChecked(true);
        click(pay, R.id.start_btn);
        assertTrue(AppRun.waitFor(() -> dialogShows("您的余额不足，请充值余额")));
        clickDialog("确定");
        Activity recharge = AppRun.next(pay);
        assertTrue(recharge instanceof RechargeActivity);
        assertEquals("账户余额:", text(recharge, R.id.rechargeType_tv));
        // The recharge screen shows the current balance with two decimals.
        assertEquals("￥10.00", text(recharge, R.id.recharge_sum_tv));
        assertEquals(StandInState.UNPAID, order.payStatus);
    }

    @Test
    public void couponLargerThanTotalPaysNothing() throws Exception {
        StandInState.Order order = bookOneHour();
        // Coupon 12 is applied on the server first. It saves more than the 35 due, so the screen
        // shows all 35 as saved and 0 to pay.
        assertTrue(state.useCoupon(order, 12));
        PayActivity pay = openPay(order).get();
        assertEquals("0.0元", text(pay, R.id.tv_pay_total));
        assertEquals("优惠卷(优惠了35.0元)", text(pay, R.id.tv_coupon));
        ((RadioButton) pay.findViewById(R.id.radiobutton2)).setChecked(true);
        // With nothing to pay, even the WeChat option goes straight to the BLE screen, and the
        // balance stays at 500.
        click(pay, R.id.start_btn);
        assertEquals(BLEActivity.class.getName(), nextIntent(pay).getComponent().getClassName());
        assertEquals(StandInState.PAID, order.payStatus);
        assertEquals(500.0, account.balance, 0.001);
    }

    @Test
    public void weChatNotInstalledThenCancel() throws Exception {
        StandInState.Order order = bookOneHour();
        PayActivity pay = openPay(order).get();
        ((RadioButton) pay.findViewById(R.id.radiobutton2)).setChecked(true);
        // WeChat is not installed here, so the screen shows a toast and keeps the button enabled
        // for another try.
        click(pay, R.id.start_btn);
        assertEquals("手机没有安装微信或者或者前期微信版本不支持支付", toast());
        assertTrue(pay.findViewById(R.id.start_btn).isEnabled());
        assertEquals(StandInState.UNPAID, order.payStatus);

        // Back asks before cancelling; confirming cancels the order on the server and returns to
        // MainActivity.
        click(pay, R.id.back);
        assertTrue(dialogShows("确定取消订单么?"));
        clickDialog("确定");
        assertEquals(MainActivity.class.getName(), nextIntent(pay).getComponent().getClassName());
        assertEquals("取消订单成功", toast());
        assertEquals(StandInState.CANCELLED, order.status);
    }

    @Test
    public void countdownAtZeroCancelsTheOrder() throws Exception {
        StandInState.Order order = bookOneHour();
        // Moves the booking 895 seconds (15 minutes less 5 seconds) into the past, leaving 5
        // seconds on the countdown. The countdown reaches zero while nextIntent waits, and the
        // screen then cancels the order and returns to MainActivity.
        order.bookedMillis -= (15 * 60 - 5) * 1000L;
        PayActivity pay = openPay(order).get();
        assertEquals(MainActivity.class.getName(), nextIntent(pay).getComponent().getClassName());
        assertEquals(StandInState.CANCELLED, order.status);
    }

    @Test
    public void weChatResultReachesWaitingScreens() throws Exception {
        // The bill screen stays open so the test can see a WeChat result reach it.
        MyMoneyPackge_bill bill = AppRun.launch(MyMoneyPackge_bill.class, new Intent());
        assertTrue(AppRun.waitFor(() -> text(bill, R.id.bill_money).equals("可开票金额：￥0.00")));
        // Adding 100 to an order's rent changes the invoiceable amount from 0 to 100, but the
        // screen only shows it if it reloads.
        state.orders.values().iterator().next().rent += 100;
        // The stored "weixin" value decides which waiting screen the entry screen reports to; with
        // "3" it is the bill screen.
        SPUtil.putValue(bill, "weixin", "3");
        WXPayEntryActivity entry = AppRun.launch(WXPayEntryActivity.class, new Intent());
        // The entry screen finishes right after it handles the result.
        entry.onResp(paid());
        assertTrue(entry.isFinishing());
        assertTrue(AppRun.waitFor(() -> text(bill, R.id.bill_money).equals("可开票金额：￥100.00")));

        // With "1" and a stored Orderid, the entry screen opens BLE for that order id.
        SPUtil.putValue(bill, "weixin", "1");
        SPUtil.putValue(bill, "Orderid", "42");
        WXPayEntryActivity again = AppRun.launch(WXPayEntryActivity.class, new Intent());
        again.onResp(paid());
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(BLEActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("42", next.getStringExtra("order_Id"));

        // a reserved order, booked on the reserve screen and paid by WeChat, opens its details
        CarModelActivity models = AppRun.launch(CarModelActivity.class, new Intent()
                .putExtra("make_order_extra", "reserve").putExtra("ShopId", "1").putExtra("ShopName", "人民广场店"));
        // The reserve shop lists three models, and tapping the first opens the reserve screen.
        ViewGroup cars = models.findViewById(R.id.listview_model);
        assertTrue(AppRun.waitFor(() -> cars.getChildCount() == 3));
        cars.getChildAt(0).performClick();
        Activity reserve = AppRun.next(models);
        assertTrue(AppRun.waitFor(() -> ((GridView) reserve.findViewById(R.id.gv_combo)).getAdapter() != null));
        // Each of the two rows asks for confirmation, and both must be confirmed before the bill
        // part appears.
        for (int id : new int[]{R.id.ly_car_q, R.id.ly_car_h}) {
            click(reserve, id);
            assertTrue(AppRun.waitFor(() -> dialogShows("确定")));
            clickDialog("确定");
        }
        assertTrue(AppRun.waitFor(() -> reserve.findViewById(R.id.ly_car_bill).getVisibility() == View.VISIBLE));
        click(reserve, R.id.go_btn);
        // go_btn books the reservation; the same order id must come back on the Appointment screen
        // after the WeChat result.
        String reserved = nextIntent(reserve).getStringExtra("order_Id");
        SPUtil.putValue(reserve, "weixin", "1"); // as PayAdapter stores it before it sends the WeChat request
        WXPayEntryActivity third = AppRun.launch(WXPayEntryActivity.class, new Intent());
        third.onResp(paid());
        next = shadowOf(third).getNextStartedActivity();
        assertEquals(AppointmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(reserved, next.getStringExtra("order_Id"));
    }

    @Test
    public void rechargeByAlipayOrWeChat() throws Exception {
        WalletActivity wallet = AppRun.launch(WalletActivity.class, new Intent());
        // The balance loads asynchronously and is shown with one decimal, here and on the recharge
        // screen.
        assertTrue(AppRun.waitFor(() -> text(wallet, R.id.acc_balance_tv).equals("￥500.0")));
        click(wallet, R.id.recharge_btn);
        RechargeActivity recharge = (RechargeActivity) AppRun.next(wallet);
        assertEquals("￥500.0", text(recharge, R.id.recharge_sum_tv));
        ((EditText) recharge.findViewById(R.id.et_zfb_money)).setText("100");
        ((RadioButton) recharge.findViewById(R.id.radiobutton2)).setChecked(true);
        // radiobutton2 is the WeChat choice, which fails with a toast because WeChat is not
        // installed.
        click(recharge, R.id.bt_Recharge);
        assertEquals("手机没有安装微信或者当前微信版本不支持支付", toast());

        ((RadioButton) recharge.findViewById(R.id.radiobutton3)).setChecked(true);
        // radiobutton3 ends on the failure toast. The server still holds one payment of 100,
        // marked not done, and the balance stays 500.
        click(recharge, R.id.bt_Recharge);
        assertTrue(AppRun.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        StandInState.Payment payment = state.payments.values().iterator().next();
        assertEquals(100.0, payment.amount, 0.001);
        assertFalse(payment.done);
        assertEquals(500.0, account.balance, 0.001);
    }

    @Test
    public void walletShowsBalanceDetailsAndBill() throws Exception {
        // With a deposit of 400, the recharge button asks for a deposit, with 600 more needed.
        account.deposit = 400;
        WalletActivity wallet = AppRun.launch(WalletActivity.class, new Intent());
        assertTrue(AppRun.waitFor(() -> text(wallet, R.id.acc_balance_tv).equals("￥500.0")));
        assertEquals("￥400.0", text(wallet, R.id.depos_balance_tv));
        AppRun.screenshot(wallet, "pay-wallet");
        click(wallet, R.id.recharge_btn);
        Intent recharge = nextIntent(wallet);
        assertEquals("deposit", recharge.getStringExtra("RECHARGE_TYPE"));
        assertEquals(600.0, recharge.getDoubleExtra("NEED_MORE", 0), 0.001);

        click(wallet, R.id.cost_detail_btn);
        Activity details = AppRun.next(wallet);
        assertTrue(details instanceof DistinctActivity);
        // The details list loads asynchronously and must show a recharge record.
        assertTrue(AppRun.waitFor(() -> showsText(details.getWindow().getDecorView(), "账户充值")));

        click(wallet, R.id.faultrecoad);
        Activity bill = AppRun.next(wallet);
        assertTrue(AppRun.waitFor(() -> text(bill, R.id.bill_money).equals("可开票金额：￥0.00")));
    }

    @Test
    public void onlyTheBackKeyAsksToCancelOrLeavesTheCoupons() throws Exception {
        PayActivity pay = openPay(bookOneHour()).get();
        // Only KEYCODE_BACK opens the cancel dialog; volume keys are passed over.
        press(pay, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertFalse(dialogShows("确定取消订单么?"));
        press(pay, KeyEvent.KEYCODE_BACK);
        assertTrue(dialogShows("确定取消订单么?"));
        assertFalse("the pay screen waits for the answer", pay.isFinishing());
        // Choosing cancel dismisses the dialog and keeps the order, so the coupon button below
        // still works.
        clickDialog("取消");

        click(pay, R.id.tv_coupon);
        CouponActivity coupons = (CouponActivity) AppRun.next(pay);
        press(coupons, KeyEvent.KEYCODE_VOLUME_UP);
        assertFalse(coupons.isFinishing());
        // On the coupon screen, back closes the screen without asking.
        press(coupons, KeyEvent.KEYCODE_BACK);
        assertTrue(coupons.isFinishing());
    }

    @Test
    public void aRechargeResultAfterTheScreenClosedIsDropped() {
        // The token from the login in setUp serves as the account id.
        Intent intent = new Intent().putExtra("ACC_ID", LoginStatus.getInstance().getToken())
                .putExtra("RECHARGE_TYPE", "account").putExtra("BALANCE", "500.0");
        ActivityController<RechargeActivity> recharge = Robolectric.buildActivity(RechargeActivity.class, intent).setup();
        // rechargeHandler is static and outlives the screen, so a result that arrives after
        // destroy must not raise a toast.
        recharge.pause().stop().destroy();
        // Clears toasts shown while the screen was alive, so the null check below sees only what
        // the message causes.
        ShadowToast.reset();
        Message result = Message.obtain(); // as WXPayEntryActivity hands on a recharge paid by WeChat
        result.what = 2;
        result.arg1 = 0;
        RechargeActivity.rechargeHandler.sendMessage(result);
        // Runs the queued message now, before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void consumptionDetailsShowTheTipOnlyWhileEmpty() {
        // With no records, the tip is shown instead of a list.
        account.records.clear();
        ActivityController<DistinctActivity> screen = Robolectric.buildActivity(DistinctActivity.class, new Intent()).setup();
        DistinctActivity details = screen.get();
        assertTrue(AppRun.waitFor(() -> details.findViewById(R.id.tipstv).getVisibility() == View.VISIBLE));
        state.addRecord(account, 100, "账户充值", "C1");
        // A full stop and restart makes the screen load again, see the added record and hide the
        // tip.
        screen.pause().stop().restart().start().resume();
        assertTrue(AppRun.waitFor(() -> showsText(details.getWindow().getDecorView(), "账户充值")));
        assertEquals(View.GONE, details.findViewById(R.id.tipstv).getVisibility());
    }

    /** Presses and releases a key, as the device hands it to the screen. */
    private static void press(Activity activity, int keyCode) {
        // Sends both the down and the up event through dispatchKeyEvent, since a screen may react
        // to either one.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /** A one-hour booking of the cheapest class at shop 1: 15 rent and 20 insurance. */
    private StandInState.Order bookOneHour() {
        // Books from state.now() for 3600000 ms, exactly one hour.
        long now = state.now();
        return state.book(account, 1, 1, 1, now, now + 3600000L, false);
    }

    /** Opens the pay screen with the Intent its callers build, and waits for its figures. */
    private ActivityController<PayActivity> openPay(StandInState.Order order) {
        Intent intent = new Intent();
        intent.putExtra("order_Id", order.id);
        intent.putExtra("account_id", LoginStatus.getInstance().getToken());
        ActivityController<PayActivity> screen = Robolectric.buildActivity(PayActivity.class, intent).setup();
        // The figures load asynchronously, and the total only ends in 元 once they have loaded.
        assertTrue(AppRun.waitFor(() -> text(screen.get(), R.id.tv_pay_total).endsWith("元")));
        return screen;
    }

    private static BaseResp paid() {
        // getType must be supplied. This answer gives 5 with errCode 0, which the entry screen in
        // these tests handles as a paid result.
        BaseResp resp = new BaseResp() {
            @Override
            public int getType() {
                return 5;
            }
        };
        resp.errCode = 0;
        return resp;
    }

    private static Intent nextIntent(Activity from) {
        // A one-element array lets the lambda keep the Intent it polled. getNextStartedActivity
        // takes the Intent off the queue, so it has to be kept from the first non-null read.
        Intent[] started = new Intent[1];
        AppRun.waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Clicks after the screen's double-click guard has passed. */
    private static void click(Activity activity, int id) {
        // Waits until elapsedRealtime has moved on 600 ms. The toast reset that follows lets
        // toast() see only what this click raises.
        long end = SystemClock.elapsedRealtime() + 600;
        AppRun.waitFor(() -> SystemClock.elapsedRealtime() >= end);
        ShadowToast.reset();
        // performClick returns false when the view has no click listener, so an unwired button
        // fails here.
        assertTrue(activity.findViewById(id).performClick());
    }

    private static String toast() {
        // Waits for any toast at all; click has already cleared the older ones.
        AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Only the latest dialog counts, and only while it is showing, so a dismissed dialog with the
     * same text does not match.
     */
    private static boolean dialogShows(String wanted) {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), wanted);
    }

    private static void clickDialog(String button) {
        // find returns null when no view carries the label, so a missing button ends in a
        // NullPointerException here.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button).performClick();
    }

    private static boolean showsText(View view, String wanted) {
        return find(view, wanted) != null;
    }

    private static View find(View view, String wanted) {
        // contentEquals compares the label with the view's CharSequence as characters, so styled
        // text matches as well.
        if (view instanceof TextView && wanted.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Searches depth-first in child order, and the first match wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void closedWalletLeavesNoDialogShowing() {
        ActivityController<WalletActivity> wallet = Robolectric.buildActivity(WalletActivity.class, new Intent());
        synchronized (state) { // the stand-in holds its answer: the wallet is still loading
            // setup runs create, start and resume, so the loading dialog is already showing when
            // it returns.
            wallet.setup();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            wallet.get().finish();
            // Destroying the finished wallet must dismiss the dialog on its own, while the answer
            // is still held back.
            wallet.destroy();
            assertFalse(loading.isShowing());
        }
    }
}
