/*
 * Walks the settings screens and the screens they lead to: information texts, questions, feedback,
 * system messages, coupons and invoices. It checks both what they show and what they leave in the
 * server state of the AppRun rule. Shown text is read through AppRun.shown and matched by
 * substring, and dialogs are answered by clicking the views whose text equals a label. Screens
 * ignore a second click within a short guard, so pause() moves the main looper 600 ms on before
 * each further click on the same screen. Two tests change the server's behaviour: one swaps a
 * route handler by reflection, and one leaves a screen before its answer arrives.
 */
package zl.fszl.yt.cn.fs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zl.fszl.yt.cn.fs.activity.AboutUsActivity;
import zl.fszl.yt.cn.fs.activity.AgreementActivity;
import zl.fszl.yt.cn.fs.activity.BillDetailsActivity;
import zl.fszl.yt.cn.fs.activity.BillExplainActivity;
import zl.fszl.yt.cn.fs.activity.BillHistoryActivity;
import zl.fszl.yt.cn.fs.activity.FamiliarActivity;
import zl.fszl.yt.cn.fs.activity.FeedBackActivity;
import zl.fszl.yt.cn.fs.activity.HistoryActivity;
import zl.fszl.yt.cn.fs.activity.LoginActivity;
import zl.fszl.yt.cn.fs.activity.MyMoneyPackge_bill;
import zl.fszl.yt.cn.fs.activity.UserInformationActivity;
import zl.fszl.yt.cn.fs.activity.ValuationActivity;
import zl.fszl.yt.cn.fs.fragment.CarMessage;
import zl.fszl.yt.cn.fs.fragment.CarSale;
import zl.fszl.yt.cn.fs.fragment.Setting;
import zl.fszl.yt.cn.fs.server.StandInServer;
import zl.fszl.yt.cn.fs.server.StandInState;

/** Settings and its screens, questions, feedback, messages, coupons and invoices. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Each test gets its own app run; run.server.state() gives the account data behind the
     * screens.
     */
    @Rule
    public final AppRun run = new AppRun();

    @Test
    public void settingRowsOpenTheirScreensAndAboutUsDials() {
        Setting setting = AppRun.launch(Setting.class, new Intent());
        assertEquals("1.0.0", text(setting, R.id.version_number));
        // rows and screens are parallel arrays: the row at index i must open the screen at index
        // i.
        int[] rows = {R.id.rl_addone, R.id.rl_valuation, R.id.rl_familiar, R.id.feedback, R.id.about_Us};
        Class<?>[] screens = {UserInformationActivity.class, ValuationActivity.class, FamiliarActivity.class,
                FeedBackActivity.class, AboutUsActivity.class};
        Activity opened = null;
        for (int i = 0; i < rows.length; i++) {
            // Every click in the loop comes from the same settings screen, so each one first waits
            // out the guard.
            pause();
            setting.findViewById(rows[i]).performClick();
            opened = AppRun.next(setting);
            assertEquals(screens[i], opened.getClass());
        }
        // The loop ends on AboutUsActivity, where the version and phone are checked; tapping the
        // phone starts a dial Intent, not a call.
        assertEquals("1.0.0", text(opened, R.id.tv_version_Number));
        opened.findViewById(R.id.tv_app_Tel).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(opened).getNextStartedActivity().getAction());
    }

    @Test
    public void informationScreensListTheirTexts() {
        UserInformationActivity information = AppRun.launch(UserInformationActivity.class, new Intent());
        int[] rows = {R.id.tvAccident, R.id.tvTraffic, R.id.tvUsercarlimit, R.id.tvCharge};
        // Each row's screen must show every entry of its arrays; the car-limit row reuses the
        // accident content.
        int[][] arrays = {{R.array.accidentandsaftguardtitle, R.array.accidentandsaftguardcontent},
                {R.array.trafficcontent}, {R.array.accidentandsaftguardcontent},
                {R.array.chargedescriptiontitle, R.array.chargedescriptioncontent}};
        for (int i = 0; i < rows.length; i++) {
            information.findViewById(rows[i]).performClick();
            assertShowsAll(AppRun.next(information), arrays[i]);
        }
        assertShowsAll(AppRun.launch(ValuationActivity.class, new Intent()), new int[] {R.array.valuations});
        assertShowsAll(AppRun.launch(AgreementActivity.class, new Intent()),
                new int[] {R.array.agreementtitle, R.array.agreementcontent});
    }

    @Test
    public void questionsListWhatTheServerHolds() {
        FamiliarActivity familiar = AppRun.launch(FamiliarActivity.class, new Intent());
        // Waits for the first question and then checks the tenth answer, so the server must hold
        // at least ten questions or get(9) throws.
        assertTrue(AppRun.waitFor(() -> AppRun.shown(familiar).contains(run.server.state().questions().get(0).question)));
        assertTrue(AppRun.shown(familiar).contains(run.server.state().questions().get(9).answer));
    }

    @Test
    public void feedbackIsSentAndStoredButNotEmpty() {
        AppRun.login("13800138000", "123456");
        FeedBackActivity feedback = AppRun.launch(FeedBackActivity.class, new Intent());
        // Empty text is refused with a toast before anything is sent.
        feedback.findViewById(R.id.feedback_btn_Submit).performClick();
        assertEquals("反馈意见不能为空", ShadowToast.getTextOfLatestToast());
        pause();
        ((EditText) feedback.findViewById(R.id.feedback_et_opinion)).setText("希望增加门店");
        feedback.findViewById(R.id.feedback_btn_Submit).performClick();
        assertTrue(AppRun.waitFor(feedback::isFinishing));
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        List<String> stored = run.server.state().accounts.get("13800138000").feedback;
        // The list holds exactly one text, so the empty attempt stored nothing.
        assertEquals(List.of("希望增加门店"), stored);
    }

    @Test
    public void withoutLoginFeedbackAndCouponsOfferTheLogin() {
        // Nobody logs in here, so each screen opens with a login prompt whose confirm button leads
        // to LoginActivity.
        for (Class<? extends Activity> screen : List.of(FeedBackActivity.class, CarSale.class)) {
            Activity activity = AppRun.launch(screen, new Intent());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(AppRun.shown(dialog.getWindow().getDecorView()).contains("您没有登录，是否前往登录?"));
            click(dialog.getWindow().getDecorView(), "确定");
            assertEquals(LoginActivity.class, AppRun.next(activity).getClass());
        }
    }

    @Test
    public void messagesListTheSystemMessages() {
        CarMessage messages = AppRun.launch(CarMessage.class, new Intent());
        assertTrue(AppRun.waitFor(() -> AppRun.shown(messages).contains("夜间套餐上线")));
        assertTrue(AppRun.shown(messages).contains("端午节期间各门店正常营业。"));
    }

    @Test
    public void couponsListValidOnesAndHistoryTheExpired() {
        AppRun.login("13800138000", "123456");
        CarSale sale = AppRun.launch(CarSale.class, new Intent());
        assertTrue(AppRun.waitFor(() -> AppRun.shown(sale).contains("租车可用")));
        assertTrue(AppRun.shown(sale).contains("全车型可用"));
        // Only valid coupons are listed, so the third coupon text must be absent.
        assertFalse(AppRun.shown(sale).contains("周末专享"));
        // The history lists only expired coupons: it shows the expiry date and the expired state,
        // never the usable one.
        sale.findViewById(R.id.faultrecoad).performClick();
        Activity history = AppRun.next(sale);
        assertEquals(HistoryActivity.class, history.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.shown(history).contains("有效期至2017-01-01")));
        assertTrue(AppRun.shown(history).contains("已过期"));
        assertFalse(AppRun.shown(history).contains("可使用"));
    }

    @Test
    public void invoicesListAndOpenTheirDetails() {
        AppRun.login("13800138000", "123456");
        BillHistoryActivity bills = AppRun.launch(BillHistoryActivity.class, new Intent());
        assertTrue(AppRun.waitFor(() -> AppRun.shown(bills).contains("已邮寄")));
        ListView list = bills.findViewById(R.id.lv_BillHistory);
        // The first invoice opens details that show its address and receiver.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity details = AppRun.next(bills);
        assertEquals(BillDetailsActivity.class, details.getClass());
        assertTrue(AppRun.waitFor(() -> "上海市黄浦区人民大道200号".equals(text(details, R.id.tv_billDetailsAddress))));
        // Name and phone are joined with three spaces.
        assertEquals("张三   13800138000", text(details, R.id.tv_billDetailsNameTel));
        assertTrue(AppRun.shown(AppRun.launch(BillExplainActivity.class, new Intent())).contains("邮费以发票页面所示为准"));
    }

    @Test
    public void askForAnInvoiceAndPayItsPostage() {
        AppRun.login("13800138000", "123456");
        StandInState state = run.server.state();
        StandInState.Account account = state.accounts.get("13800138000");
        // Adding 100 rent to an order makes 100.00 invoiceable, with 10.00 postage.
        state.orders.values().iterator().next().rent += 100;
        MyMoneyPackge_bill bill = AppRun.launch(MyMoneyPackge_bill.class, new Intent());
        assertTrue(AppRun.waitFor(() -> "可开票金额：￥100.00".equals(text(bill, R.id.bill_money))));
        assertEquals("邮费：￥10.00", text(bill, R.id.bill_postage));
        assertEquals("张三", text(bill, R.id.bill_receiver));
        ((EditText) bill.findViewById(R.id.bill_tel)).setText("1380013");
        pause();
        bill.findViewById(R.id.bill_submit).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(state.payments.isEmpty());

        ((EditText) bill.findViewById(R.id.bill_tel)).setText("13800138000");
        ((EditText) bill.findViewById(R.id.bill_title)).setText("上海某某有限公司");
        ((RadioButton) bill.findViewById(R.id.bill_alipay)).setChecked(true);
        pause();
        bill.findViewById(R.id.bill_submit).performClick();
        // The Alipay step ends on the failure toast, yet the invoice is stored and the invoiceable
        // amount drops to 0.
        assertTrue(AppRun.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(AppRun.waitFor(() -> "可开票金额：￥0.00".equals(text(bill, R.id.bill_money))));
        // At index 1, the new invoice follows one the account already holds; its chargeNumber keys
        // the 10.00 postage payment.
        StandInState.Invoice invoice = account.invoices.get(1);
        assertEquals("上海某某有限公司", invoice.title);
        assertEquals(100.0, invoice.money, 0.001);
        assertEquals(10.0, state.payments.get(invoice.chargeNumber).amount, 0.001);

        pause();
        bill.findViewById(R.id.bill_history).performClick();
        Activity bills = AppRun.next(bill);
        assertTrue(AppRun.waitFor(() -> AppRun.shown(bills).contains("邮费待支付")));
        // Completing the payment on the server after the list has loaded must still show in the
        // details opened next, which load afresh.
        assertTrue(state.completePayment(invoice.chargeNumber));
        ListView list = bills.findViewById(R.id.lv_BillHistory);
        // Row 1 is the new invoice.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Activity details = AppRun.next(bills);
        assertTrue(AppRun.waitFor(() -> "邮费已支付".equals(text(details, R.id.tv_billDetailsStatus))));
        assertEquals("上海某某有限公司", text(details, R.id.tv_billDetailsTitle));
        assertEquals("100.00元", text(details, R.id.tv_billDetailsMoney));
    }

    /** Moves the clock past the screens' guard against repeated clicks. */
    private static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /**
     * Checks each entry of each array as a substring of everything the screen shows; a failure
     * names the screen and the missing entry.
     */
    private static void assertShowsAll(Activity activity, int[] arrays) {
        String shown = AppRun.shown(activity);
        Resources resources = activity.getResources();
        for (int array : arrays) {
            for (String entry : resources.getStringArray(array)) {
                assertTrue(activity.getClass().getSimpleName() + " lacks " + entry, shown.contains(entry));
            }
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Unlike PayTest's find, this clicks every view whose text equals the label, not only the
     * first, searching depth-first.
     */
    private static void click(View root, String label) {
        if (root instanceof TextView && label.contentEquals(((TextView) root).getText())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                click(((ViewGroup) root).getChildAt(i), label);
            }
        }
    }

    @Test
    public void couponHistoryOpensOnceLoggedInFromThePrompt() {
        ActivityController<CarSale> screen = Robolectric.buildActivity(CarSale.class, new Intent()).setup();
        // Confirms the login prompt and then logs in directly; the restart makes CarSale pick up
        // the new login.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppRun.login("13800138000", "123456");
        screen.pause().stop().restart().start().resume();
        pause();
        screen.get().findViewById(R.id.faultrecoad).performClick();
        assertEquals(HistoryActivity.class, AppRun.next(screen.get()).getClass());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void messagesAnsweredWithoutASuccessFlagShowTheMessage() throws Exception {
        // the back end answers the messages with a message but no success flag
        Field field = StandInServer.class.getDeclaredField("routes");
        field.setAccessible(true);
        Class<?> handler = Class.forName(StandInServer.class.getName() + "$Handler");
        ((Map<String, Object>) field.get(run.server)).put("/AppMaintain/GetSystemMessage", Proxy.newProxyInstance(
                handler.getClassLoader(), new Class<?>[] {handler}, (proxy, method, args) -> Map.of("Message", "系统维护中")));
        AppRun.launch(CarMessage.class, new Intent());
        // The screen shows the Message text as a toast when the success flag is missing.
        assertTrue(AppRun.waitFor(() -> "系统维护中".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void messagesLeftWhileLoadingCloseTheirProgress() {
        // Not setup: only create, start and resume, so the progress dialog from loading is the
        // latest dialog.
        ActivityController<CarMessage> screen = Robolectric.buildActivity(CarMessage.class, new Intent()).create().start().resume();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Back followed by destroy must close the progress dialog while the answer is still
        // pending.
        screen.get().findViewById(R.id.back).performClick();
        screen.pause().stop().destroy();
        assertFalse(progress.isShowing());
        // Waits one second of real time so that the late answer is handled while the test is still
        // running.
        long end = System.currentTimeMillis() + 1000;
        AppRun.waitFor(() -> System.currentTimeMillis() > end); // the answer comes after the screen is gone
    }
}
