/*
 * Robolectric tests walk the account screens as a user would, clicking real views and following
 * each started activity with AppRun.next, while the server the AppRun rule starts answers every
 * request and exposes its state for checks. SMS codes are read back from that server with
 * lastCode, and after each test the rule clears the app's static login and event bus state. Phone
 * 13800138000 already has an account with password 123456, 13900139000 is used for the SMS code
 * flows, and NEW_PHONE is the number the register tests create.
 */
package zl.fszl.yt.cn.fs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zl.fszl.yt.cn.fs.activity.AgreementActivity;
import zl.fszl.yt.cn.fs.activity.DetailsActivity;
import zl.fszl.yt.cn.fs.activity.FastActivity;
import zl.fszl.yt.cn.fs.activity.ForgetActivity;
import zl.fszl.yt.cn.fs.activity.LoginActivity;
import zl.fszl.yt.cn.fs.activity.MainActivity;
import zl.fszl.yt.cn.fs.activity.PwdActivity;
import zl.fszl.yt.cn.fs.activity.RegistertActivity;
import zl.fszl.yt.cn.fs.fragment.LoginStatus;
import zl.fszl.yt.cn.fs.server.StandInState;

/** Account screens: register, login by password or SMS code, forgotten password, personal details. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {
    private static final String NEW_PHONE = "13700137000";
    @Rule
    public final AppRun run = new AppRun();

    @Test
    public void registerFromLogin() throws Exception {
        Activity register = openRegister();
        click(register, R.id.tvAgreement);
        Activity agreement = AppRun.next(register);
        assertTrue(agreement instanceof AgreementActivity);
        String[] titles = agreement.getResources().getStringArray(R.array.agreementtitle);
        // The test polls with waitFor until the first title from R.array.agreementtitle is shown
        // somewhere in the agreement window.
        assertTrue(AppRun.waitFor(() -> showsText(agreement.getWindow().getDecorView(), titles[0])));
        AppRun.screenshot(agreement, "account-agreement");

        fillRegister(register, NEW_PHONE, "abc123");
        TextView codeButton = register.findViewById(R.id.fast_tv_code);
        click(register, R.id.fast_tv_code);
        // Requesting a code starts a countdown on the button, whose text then begins with 获取验证码(
        // while it stays disabled; the code the server issued is then read back and typed in.
        assertTrue(AppRun.waitFor(() -> codeButton.getText().toString().startsWith("获取验证码(")));
        assertFalse(codeButton.isEnabled());
        set(register, R.id.fast_et_code, run.server.lastCode(NEW_PHONE));
        AppRun.screenshot(register, "account-register");
        click(register, R.id.fast_bt_use);
        // A successful register starts LoginActivity, shows the success toast and finishes the
        // register screen; the server then holds the account with the typed password.
        Activity login = AppRun.next(register);
        assertTrue(login instanceof LoginActivity);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(register.isFinishing());
        StandInState.Account account = run.server.state().accounts.get(NEW_PHONE);
        assertEquals("abc123", account.password);
    }

    @Test
    public void registerWithWrongCodeOrUsedPhoneOrEmptyPassword() {
        Activity register = openRegister();
        fillRegister(register, NEW_PHONE, "");
        click(register, R.id.fast_bt_use);
        // The empty password is refused before any code is requested, with the password length
        // toast.
        assertEquals("请输入6至16位密码", ShadowToast.getTextOfLatestToast());

        fillRegister(register, NEW_PHONE, "abc123");
        click(register, R.id.fast_tv_code);
        // The code must exist on the server before wrong() can derive a different one from it.
        assertTrue(AppRun.waitFor(() -> run.server.lastCode(NEW_PHONE) != null));
        set(register, R.id.fast_et_code, wrong(run.server.lastCode(NEW_PHONE)));
        clickAndWaitToast(register, R.id.fast_bt_use, "验证码错误");
        // A wrong code leaves the server with no account for the number.
        assertNull(run.server.state().accounts.get(NEW_PHONE));

        fillRegister(register, "13800138000", "abc123");
        // For a number that already has an account, the code request itself is refused.
        clickAndWaitToast(register, R.id.fast_tv_code, "该手机号已注册");
    }

    @Test
    public void loginWithPassword() {
        AppRun.login("13800138000", "123456");
        String accountId = preference("accountId");
        // After login, the token LoginStatus holds equals the accountId saved in the config
        // preferences, and the server maps that token back to the phone.
        assertEquals(accountId, LoginStatus.getInstance().getToken());
        assertTrue(LoginStatus.getInstance().isLogin());
        assertEquals("13800138000", LoginStatus.getInstance().getPhone());
        assertEquals("13800138000", run.server.state().byToken(accountId).tel);
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginWithWrongPassword() {
        LoginActivity login = AppRun.launch(LoginActivity.class, new Intent());
        set(login, R.id.login_et_mobile, "13800138000");
        set(login, R.id.login_et_code, "654321");
        // A wrong password keeps the user on the login screen and not logged in.
        clickAndWaitToast(login, R.id.go_btn, "请输入正确账号或密码");
        assertFalse(login.isFinishing());
        assertFalse("the progress HUD stays up", ShadowDialog.getLatestDialog().isShowing());
        assertFalse(LoginStatus.getInstance().isLogin());
    }

    @Test
    public void quickLoginBySmsCode() throws Exception {
        LoginActivity login = AppRun.launch(LoginActivity.class, new Intent());
        click(login, R.id.fast);
        Activity fast = AppRun.next(login);
        assertTrue(fast instanceof FastActivity);
        set(fast, R.id.login_et_mobile, "13900139000");
        TextView codeButton = fast.findViewById(R.id.tv_code);
        click(fast, R.id.tv_code);
        // The wait ends only when the button reads (58), so the countdown has begun ticking before
        // the screenshot.
        assertTrue(AppRun.waitFor(() -> "获取验证码(58)".contentEquals(codeButton.getText())));
        AppRun.screenshot(fast, "account-fast");
        set(fast, R.id.login_et_code, run.server.lastCode("13900139000"));
        click(fast, R.id.go_btn);
        assertTrue(AppRun.next(fast) instanceof MainActivity);
        // The token of the new session belongs to the account the server holds for that phone.
        assertEquals("13900139000", run.server.state().byToken(LoginStatus.getInstance().getToken()).tel);
    }

    @Test
    public void forgottenPasswordThenNewPassword() throws Exception {
        LoginActivity login = AppRun.launch(LoginActivity.class, new Intent());
        set(login, R.id.login_et_mobile, "13900139000");
        // On the login screen, tv_code opens ForgetActivity with the typed phone already filled
        // in.
        click(login, R.id.tv_code);
        Activity forget = AppRun.next(login);
        assertTrue(forget instanceof ForgetActivity);
        assertEquals("13900139000", text(forget, R.id.login_et_mobile));
        click(forget, R.id.tv_code);
        assertTrue(AppRun.waitFor(() -> run.server.lastCode("13900139000") != null));
        set(forget, R.id.login_et_code, run.server.lastCode("13900139000"));
        click(forget, R.id.go_btn);
        Activity pwd = AppRun.next(forget);
        assertTrue(pwd instanceof PwdActivity);

        set(pwd, R.id.et_pwd1, "newpw99");
        set(pwd, R.id.et_pwd2, "newpw98");
        click(pwd, R.id.go_btn);
        // Mismatched passwords are refused with a toast; the second try uses matching ones.
        assertEquals("两次密码必须一致", ShadowToast.getTextOfLatestToast());
        set(pwd, R.id.et_pwd2, "newpw99");
        AppRun.screenshot(pwd, "account-pwd");
        click(pwd, R.id.go_btn);
        assertTrue(AppRun.next(pwd) instanceof LoginActivity);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newpw99", run.server.state().accounts.get("13900139000").password);
        // AppRun.login throws unless the login screen finishes, so this proves the new password
        // works end to end.
        AppRun.login("13900139000", "newpw99");
    }

    @Test
    public void personalDetailsAvatarAndLogout() throws Exception {
        AppRun.login("13800138000", "123456");
        DetailsActivity details = AppRun.launch(DetailsActivity.class, new Intent());
        assertTrue(AppRun.waitFor(() -> "13800138000".equals(text(details, R.id.details_phone))));
        StandInState.Account account = run.server.state().accounts.get("13800138000");
        // Name and phone shown must match the server's record for the logged-in account.
        assertEquals(account.name, text(details, R.id.details_name2));

        // A 40 by 40 PNG of one solid color is written to the public Pictures directory, so the
        // picker has an image to offer.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Bitmap picked = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picked.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "me.png"))) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(details, R.id.iv_image);
        Activity selector = AppRun.next(details);
        android.view.ViewGroup page = selector.findViewById(android.R.id.content);
        // The picker's list is the second child of the first view in its content, and its first
        // item is clicked.
        ListView list = (ListView) ((android.view.ViewGroup) page.getChildAt(0)).getChildAt(1);
        list.performItemClick(null, 0, 0);
        assertTrue(selector.isFinishing());
        // Robolectric does not deliver activity results by itself, so the selector's result code
        // and Intent are handed to details by hand.
        shadowOf(details).receiveResult(selector.getIntent(), shadowOf(selector).getResultCode(),
                shadowOf(selector).getResultIntent());
        // The upload is done when the server's account has an avatar and LoginStatus's user name
        // ends with it; that name is also saved as remote_picture.
        assertTrue(AppRun.waitFor(() -> !account.avatar.isEmpty()
                && LoginStatus.getInstance().getUserName().endsWith(account.avatar)));
        assertEquals(LoginStatus.getInstance().getUserName(), preference("remote_picture"));
        Bitmap shown = ((BitmapDrawable) ((ImageView) details.findViewById(R.id.iv_image)).getDrawable()).getBitmap();
        // The pixel at the middle, 20,20, has the picked color, so the shown image is the picked
        // picture.
        assertEquals(0xff3366cc, shown.getPixel(20, 20));
        AppRun.screenshot(details, "account-details");

        click(details, R.id.details_pwd);
        Activity forget = AppRun.next(details);
        assertTrue(forget instanceof ForgetActivity);
        // details_pwd opens ForgetActivity with the logged-in phone filled in.
        assertEquals("13800138000", text(forget, R.id.login_et_mobile));

        click(details, R.id.logout);
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginStatus.getInstance().isLogin());
        // Logout stores accountId as an empty string rather than removing it, and finishes the
        // details screen.
        assertEquals("", preference("accountId"));
        assertTrue(details.isFinishing());
    }

    @Test
    public void leavingBeforeTheSmsCodeArrivesEndsQuietly() throws Exception {
        // Both screens request a code and are destroyed at once, so the answers reach screens that
        // are gone.
        ActivityController<FastActivity> fast = Robolectric.buildActivity(FastActivity.class, new Intent()).setup();
        set(fast.get(), R.id.login_et_mobile, "13900139000");
        click(fast.get(), R.id.tv_code);
        fast.pause().stop().destroy();
        ActivityController<RegistertActivity> register = Robolectric.buildActivity(RegistertActivity.class, new Intent()).setup();
        fillRegister(register.get(), NEW_PHONE, "abc123");
        click(register.get(), R.id.fast_tv_code);
        register.pause().stop().destroy();
        assertTrue(AppRun.waitFor(() -> run.server.lastCode("13900139000") != null && run.server.lastCode(NEW_PHONE) != null));
        // Ten 50 ms sleeps, each followed by a looper pass, give those answers time to be handled;
        // the last toast must then be the code-sent one.
        for (int step = 0; step < 10; step++) { // both answers arrive after their screens closed
            Thread.sleep(50);
            AppRun.waitFor(() -> true);
        }
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
    }

    private Activity openRegister() {
        LoginActivity login = AppRun.launch(LoginActivity.class, new Intent());
        // faultrecoad on the login screen opens the register screen.
        click(login, R.id.faultrecoad);
        Activity register = AppRun.next(login);
        assertTrue(register instanceof RegistertActivity);
        return register;
    }

    private static void fillRegister(Activity register, String phone, String password) {
        set(register, R.id.fast_et_mobile, phone);
        set(register, R.id.login_et_pwd, password);
    }

    /** Clicks after the screen's double-click guard has passed. */
    private static void click(Activity activity, int id) {
        // waitFor idles the looper 100 ms per round, which moves SystemClock on, so this returns
        // after about six rounds once 600 ms have passed.
        long end = android.os.SystemClock.elapsedRealtime() + 600;
        AppRun.waitFor(() -> android.os.SystemClock.elapsedRealtime() >= end);
        assertTrue(activity.findViewById(id).performClick());
    }

    private static void clickAndWaitToast(Activity activity, int id, String toast) {
        // Clearing shown toasts first keeps an earlier toast from being taken as this click's
        // answer; if none comes within waitFor's 15 seconds, the assert fails on null.
        ShadowToast.reset();
        click(activity, id);
        AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static void set(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String preference(String key) {
        // Reads the app's config preferences; a missing key gives null.
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE)
                .getString(key, null);
    }

    private static String wrong(String code) {
        // The result always differs from the real code: 000000 gives 111111, anything else gives
        // 000000.
        return code.equals("000000") ? "111111" : "000000";
    }

    private static boolean showsText(android.view.View view, String wanted) {
        // Depth-first search of the view tree for a TextView whose text equals wanted.
        if (view instanceof TextView && wanted.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), wanted)) {
                    return true;
                }
            }
        }
        return false;
    }
}
