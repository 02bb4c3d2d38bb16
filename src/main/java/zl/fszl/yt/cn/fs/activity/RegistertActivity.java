/*
 * Registers a new account by phone number, password and SMS verification code. onCreate binds the
 * views and prepares a progress overlay. A click on the code button validates the number and posts
 * a code request; on success, a Handler-driven countdown relabels that button once a second. A
 * click on the use button validates the number and password and posts the registration, then opens
 * the login screen on success. The agreement checkbox enables or disables the use button, and
 * onDestroy cancels any pending countdown tick.
 */
package zl.fszl.yt.cn.fs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.activity.base.MyBaseActivity;
import zl.fszl.yt.cn.fs.bean.GetTestingResp;
import zl.fszl.yt.cn.fs.util.ToastUtil;

public class RegistertActivity extends MyBaseActivity {

    ImageView backIcon;

    TextView titleView;

    TextView faultView;

    EditText mobileInput;

    EditText pwdInput;

    EditText codeInput;

    TextView codeButton;

    Button useButton;

    CheckBox agreeCheckBox;

    private String originalCodeText;
    /**
     * Read once in setupViews and sent as DeviceNo with both the code request and the
     * registration.
     */
    private String deviceId;
    /**
     * phone, password and verifyCode are refilled from the inputs on every relevant click, and the
     * request methods read these fields rather than the views.
     */
    private String phone;
    private String password;
    private String verifyCode;
    private KProgressHUD progressHud;
    /**
     * Both are null until the first successful code request, which is why onDestroy checks them
     * before removing callbacks.
     */
    private Handler handler;
    private Runnable clockTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters here: the layout must exist before inject looks views up, and inject must
        // run before setupViews, which uses agreeCheckBox and useButton.
        setContentView(R.layout.activity_registert);
        ButterKnife.inject(this);
        setupViews();
        titleView.setText("注册");

        // Built once and reused: register shows it, and both the error and the result path of that
        // request dismiss it.
        progressHud = new KProgressHUD(RegistertActivity.this);
        progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("加载中，请稍后...")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
        // Removing the pending tick keeps the countdown from touching views after reset has nulled
        // them.
        if (handler != null && clockTask != null) {
            handler.removeCallbacks(clockTask);
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * 一些初始化操作
     */
    private void setupViews() {

        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        // Obtaining the device id needs the phone-state permission, which the splash screen
        // requests before this screen can open.
        deviceId = telephonyManager.getDeviceId();

        // The listener fires only on a change, so the use button's state before the first toggle
        // comes from the layout.
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    useButton.setBackgroundResource(R.drawable.rounded_money_button);
                    useButton.setEnabled(true);
                } else {
                    useButton.setBackgroundResource(R.drawable.rounded_money_button3);
                    useButton.setEnabled(false);
                }
            }
        });
    }

    /**
     * 按钮的点击事件，逻辑在此处编写
     *
     * @param view 被点击的控件
     */
    public void onClick(View view) {

        if (!canClick()) {
            return;
        }

        switch (view.getId()) {

            case R.id.back:
                finish();
                break;

            case R.id.fast_tv_code:
                //手机号码校验
                phone = mobileInput.getText().toString().trim();
                // The number must be exactly 11 digits starting with 1: a 1 followed by ten digits
                // passes, while ten digits in all or a leading 2 fails and shows a toast instead
                // of a request.
                Pattern phonePattern = Pattern.compile("^1[0-9]{10}$");
                if (!phonePattern.matcher(phone).matches()) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Only a number that passed the pattern reaches the network.
                requestSmsCode();
                break;

            case R.id.fast_bt_use:
                phone = mobileInput.getText().toString().trim();
                password = pwdInput.getText().toString().trim();
                // The verification code gets no local check and is sent as typed, even when empty.
                verifyCode = codeInput.getText().toString().trim();
                phonePattern = Pattern.compile("^1[0-9]{10}$");
                if (!phonePattern.matcher(phone).matches()) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    break;
                }
                //密码校验
                Pattern pwdPattern = Pattern.compile("^[A-Za-z0-9]{5,15}$");
                if (!pwdPattern.matcher(password).matches()) {
                    Toast.makeText(this, "请输入6至16位密码", Toast.LENGTH_SHORT).show();
                    break;
                }
                register();
                break;

            case R.id.tvAgreement:

                Intent intent = new Intent(this, AgreementActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 发送信息获取验证码
     */
    private void requestSmsCode() {
        // Posts the phone number, the device id and a fixed Classify value as form parameters.
        OkHttpUtils
                .post()
                .url("http://203.0.113.10:8043/Account/SMSVerifyCode")
                .addParams("Tel", phone)
                .addParams("DeviceNo", deviceId)
                .addParams("Classify","2")
                .build()
                .execute(new Callback<GetTestingResp>() {
                    @Override
                    public void onResponse(GetTestingResp response) {
                        handleResult(response);
                    }

                    @Override
                    public GetTestingResp parseNetworkResponse(Response response) throws IOException {
                        return parseResponse(response);
                    }

                    public GetTestingResp parseResponse(Response response) throws IOException {
                        // string() reads the whole body at once, and Gson then maps the JSON onto
                        // GetTestingResp.
                        String responseStr = response.body().string();
                        Gson gson = new Gson();
                        return gson.fromJson(responseStr, GetTestingResp.class);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // Every failure, whatever its cause, shows the same timeout message.
                        ToastUtil.showToast(getApplicationContext(), "连接服务器超时");
                    }

                    public void handleResult(GetTestingResp response) {

                        // Success is a string flag, so only the exact text "true" counts. The
                        // countdown starts only then, and the server's message is shown in both
                        // cases.
                        if (response.getIsSuccess().equals("true")) {
                            String message = response.getMessage();
                            startCountdown();
                            ToastUtil.showToast(getApplicationContext(), message);
                        } else {
                            String message = response.getMessage();
                            ToastUtil.showToast(getApplicationContext(), message);
                        }
                    }
                });

    }

    /**
     * 开始短信验证码倒计时
     */
    private void startCountdown() {
        // After ButterKnife.reset nulls the views, a late reply must not start ticking.
        if (codeButton == null) { // 界面已销毁，不再倒计时
            return;
        }
        originalCodeText = codeButton.getText().toString();
        // The Handler is created here, on the thread that calls startCountdown, and the task is
        // posted at once, so the first label change needs no one-second wait.
        handler = new Handler();
        clockTask = new ClockRunnable(60);
        handler.post(clockTask);
    }

    /**
     * 倒计时任务
     */
    private class ClockRunnable implements Runnable {

        private int remainingSeconds;

        ClockRunnable(int seconds) {
            remainingSeconds = seconds;
        }

        @Override
        public void run() {
            // Reschedules itself first; each branch that stops the count then removes that pending
            // post, so the stop and continue paths share one scheduling point.
            handler.postDelayed(this, 1000);
            if (!isFinishing() && codeButton != null) {
                // Trace for 60: the label shows (60), (59) … (1) on successive ticks, and on the
                // 61st run the count is 0, so the button is re-enabled and its plain label
                // restored.
                if (remainingSeconds <= 0) {
                    handler.removeCallbacks(this);
                    if (!codeButton.isEnabled()) {
                        codeButton.setEnabled(true);
                    }
                    codeButton.setText("获取验证码");
                } else {
                    if (codeButton.isEnabled()) {
                        codeButton.setEnabled(false);
                    }
                    // The post-decrement shows the current value and then lowers it for the next
                    // tick.
                    codeButton.setText("获取验证码(" + remainingSeconds-- + ")");
                }
            } else {
                // Stops once the activity is finishing or its views are cleared, so no tick runs
                // against a closed screen.
                handler.removeCallbacks(this);
            }
        }
    }

    /**
     * 注册
     */
    private void register()
    {
        // The overlay stays up until one of the callbacks below dismisses it.
        progressHud.show();

        OkHttpUtils
                .post()
                .url("http://203.0.113.10:8043/Account/PhoneRegist")
                .addParams("Tel", phone)
                .addParams("DeviceNo",deviceId)
                .addParams("Pwd",password)
                .addParams("VerifyCode",verifyCode)
                .build()
                .execute(new Callback<GetTestingResp>() {
                    @Override
                    public void onResponse(GetTestingResp response) {
                        handleResult(response);
                    }

                    @Override
                    public GetTestingResp parseNetworkResponse(Response response) throws IOException {
                        return parseResponse(response);
                    }

                    public GetTestingResp parseResponse(Response response) throws IOException {
                        String responseStr = response.body().string();
                        Gson gson = new Gson();
                        return gson.fromJson(responseStr, GetTestingResp.class);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        progressHud.dismiss();
                        ToastUtil.showToast(getApplicationContext(), "连接服务器超时");
                    }

                    public void handleResult(GetTestingResp response) {
                        progressHud.dismiss();
                        // On success it opens the login screen and finishes this one, so Back does
                        // not return to the filled-in form. On failure it shows the server's
                        // message and the form stays open.
                        if (response.getIsSuccess().equals("true")) {
                            Intent intent = new Intent(RegistertActivity.this, LoginActivity.class);
                            startActivity(intent);
                            ToastUtil.showToast(getApplicationContext(), "注册成功");
                            finish();
                        } else {
                            String message = response.getMessage();
                            ToastUtil.showToast(getApplicationContext(), message);
                        }
                    }
                });

    }
}
