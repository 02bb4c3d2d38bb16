/*
 * Implements a quick login by phone number and SMS code. onCreate inflates the layout, binds the
 * views, reads the device id and makes the login button follow the agreement checkbox. Clicks then
 * go through onClick, which checks the number format and either requests a code or logs in; both
 * are posted form calls whose reply bodies Gson parses on the callback path. A successful code
 * request starts a countdown that blocks the get-code view for about a minute. A successful login
 * saves account data to preferences, publishes the login state on EventBus and opens the main
 * screen, and onDestroy tears down the bound views and any pending countdown tick.
 */
package zl.fszl.yt.cn.fs.activity;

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

import org.greenrobot.eventbus.EventBus;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.activity.base.MyBaseActivity;
import zl.fszl.yt.cn.fs.bean.FastResp;
import zl.fszl.yt.cn.fs.bean.GetTestingResp;
import zl.fszl.yt.cn.fs.fragment.LoginStatus;
import zl.fszl.yt.cn.fs.manager.AppManager;
import zl.fszl.yt.cn.fs.util.SPUtil;
import zl.fszl.yt.cn.fs.util.ToastUtil;

/**
 * Function :   快捷登录
 */
public class FastActivity extends MyBaseActivity {

    ImageView backButton;

    /**
     * 标题
     */
    TextView titleView;

    TextView faultRecordView;
    /**
     * 手机号码输入框
     */
    EditText mobileEdit;

    /**
     * 验证码输入框
     */
    EditText codeEdit;

    /**
     * 获取验证码
     */
    TextView getCodeView;

    /**
     * 登录按钮
     */
    Button useButton;
    /**
     * 同意协议
     */
    CheckBox agreeCheckBox;

    /**
     * Read once in setupViews and sent with both requests as DeviceNo.
     */
    private String deviceId;
    /**
     * Trimmed phone number taken at click time; both request methods and the login success path
     * read it from here.
     */
    private String mobile;
    private String verifyCode;
    private KProgressHUD progressHud;
    /**
     * Created only when a code request succeeds, so it stays null until then, which is why
     * onDestroy checks it before use.
     */
    private Handler handler;
    private Runnable clockTask;
    private String getCodeButtonText;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast);
        /**
         * 添加Activity到AppManager
         */
        AppManager.getInstance().addActivity(this);
        // Views must be bound before setupViews and the setText call below, since both dereference
        // the injected fields.
        ButterKnife.inject(this);
        setupViews();
        titleView.setText("快捷登录");
        progressHud = new KProgressHUD(FastActivity.this);
        // The spinner is cancellable, so the user can dismiss it while a request is still running.
        progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("加载中，请稍后...").setCancellable(true).setAnimationSpeed(2).setDimAmount(0.5f);
    }

    private void setupViews() {
        /**
         * 获取设备ID
         */
        TelephonyManager telecomManager = (TelephonyManager) this.getSystemService(this.TELEPHONY_SERVICE);
        deviceId = telecomManager.getDeviceId();

        /**
         * 检测是否同意协议
         */
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a checked box enables the login button and gives it the active background;
                // unchecking disables it again and swaps in the other background.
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

    public void onClick(View v) {
        // All three clickable views return early here when canClick() reports false.
        if (!canClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_code:
                mobile = mobileEdit.getText().toString().trim();
                // The number must be exactly eleven digits starting with 1: "13812345678" matches,
                // while "1381234567" (ten digits) or "23812345678" does not; trimming first keeps
                // surrounding spaces from failing the match.
                Pattern pattern = Pattern.compile("^1[0-9]{10}$");
                if (pattern.matcher(mobile).matches()) {
                    sendSmsCode();
                } else {
                    Toast.makeText(FastActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.go_btn:
                // Login checks only the number format; the verification code is sent as typed.
                mobile = mobileEdit.getText().toString().trim();
                verifyCode = codeEdit.getText().toString().trim();
                pattern = Pattern.compile("^1[0-9]{10}$");
                if (pattern.matcher(mobile).matches()) {
                    cellLogon();
                } else {
                    Toast.makeText(FastActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 短信获取
     */
    private void sendSmsCode() {
        // The spinner is dismissed in both onError and handleResult, so a finished request always
        // hides it.
        progressHud.show();
        OkHttpUtils.post().url("http://203.0.113.7:8043/Account/SMSVerifyCode")
                .addParams("Tel", mobile)
                .addParams("DeviceNo", deviceId)
                .addParams("Classify", "1")
                .build()
                .execute(new Callback() {
                    @Override
                    public void onResponse(Object response) {
                        // parseNetworkResponse produces the object passed to onResponse, so the
                        // cast to GetTestingResp holds for this callback.
                        handleResult((GetTestingResp) response);
                    }

                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        return parseBody(response);
                    }

                    public GetTestingResp parseBody(Response response) throws IOException {
                        String json = response.body().string();
                        return new Gson().fromJson(json, GetTestingResp.class);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        progressHud.dismiss();
                        ToastUtil.show(FastActivity.this.getApplicationContext(), "连接服务器超时");
                    }

                    public void handleResult(GetTestingResp response) {
                        progressHud.dismiss();
                        // Boolean.valueOf yields true only for the text "true" in any letter case
                        // and false for null or anything else, so every other flag falls to the
                        // else branch.
                        if (Boolean.valueOf(response.getIsSuccess())) {
                            String message = response.getMessage();
                            ToastUtil.show(FastActivity.this, message);
                            if (getCodeView == null) { // 界面已销毁，不再倒计时
                                return;
                            }
                            // Making the view unclickable before the first tick keeps a second tap
                            // from requesting another code while the countdown starts.
                            getCodeView.setClickable(false);
                            getCodeButtonText = getCodeView.getText().toString();
                            handler = new Handler();
                            // Starting at 60, the first tick shows "获取验证码(60)" and each later
                            // tick, one second apart, counts down to (1); the tick after that,
                            // about sixty seconds after the first, restores the view.
                            clockTask = new ClockRunnable(60);
                            handler.post(clockTask);
                        } else {
                            String message = response.getMessage();
                            ToastUtil.show(FastActivity.this.getApplicationContext(), message);
                        }
                    }
                });
    }

    private void cellLogon() {
        // Unlike the code request, no spinner is shown here, so onError and handleResult have
        // nothing to dismiss.
        OkHttpUtils.post().url("http://203.0.113.7:8043/Account/CellLogon")
                .addParams("Tel", mobile)
                .addParams("DeviceNo", deviceId)
                .addParams("VerifyCode", verifyCode)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onResponse(Object response) {
                        handleResult((FastResp) response);
                    }

                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        return parseBody(response);
                    }

                    public FastResp parseBody(Response response) throws IOException {
                        String json = response.body().string();
                        return new Gson().fromJson(json, FastResp.class);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.show(FastActivity.this.getApplicationContext(), "连接服务器超时");
                    }

                    public void handleResult(FastResp response) {
                        // Here success is an exact, case-sensitive match on "true".
                        if (response.getIsSuccess().equals("true")) {
                            String accountId = response.getAccount_Id();
                            String orderStatus = response.getOrderStatus();
                            String orderId = response.getOrderId();
                            // FeedBackActivity reads the "accountId" value stored here to decide
                            // whether the user is logged in.
                            SPUtil.putValue(FastActivity.this, "orderStatus", orderStatus);
                            SPUtil.putValue(FastActivity.this, "accountId", accountId);
                            SPUtil.putValue(FastActivity.this, "Orderid", orderId);
                            SPUtil.putValue(FastActivity.this, "loginCode", mobile);

                            ToastUtil.show(FastActivity.this, "登陆成功");
                            /**
                             * 登陆成功后 更新登录状态
                             */
                            LoginStatus status = LoginStatus.getInstance();
                            // The shared LoginStatus carries the account id as token, the order id
                            // as user id, the order status as avatar URL and the phone number; the
                            // same instance is then posted on EventBus to its subscribers.
                            status.setToken(accountId);
                            status.setLogin(true);
                            status.setUserName(null);
                            status.setUserId(orderId);
                            status.setAvatarUrl(orderStatus);
                            status.setPhone(mobile);
                            EventBus.getDefault().post(status);
                            /**
                             * 返回accountId
                             */
                            setResult(1, getIntent().putExtra("account_id", accountId));
                            // The result code 1 and the "account_id" extra reach a caller that
                            // started this screen for a result; this activity itself is not
                            // finished here.
                            startActivity(new Intent(FastActivity.this, MainActivity.class));
                        } else {
                            String message = response.getMessage();
                            ToastUtil.show(FastActivity.this.getApplicationContext(), message);
                        }
                    }

                });
    }

    /**
     * 定时进程
     */
    private class ClockRunnable implements Runnable {

        /**
         * Seconds left, shown and then decremented on each tick until it reaches zero.
         */
        private int clockNumber; // 定时数量

        ClockRunnable(int clockNumber) {
            this.clockNumber = clockNumber;
        }

        @Override
        public void run() {
            // The next tick is scheduled before the checks, and the removeCallbacks calls below
            // cancel that pending tick, so they only stop the loop because they run after this
            // post.
            handler.postDelayed(this, 1000); // 每次过1秒发送一次Handler
            if (!isFinishing() && getCodeView != null) { // activity正常且TextView初始化才能进行更新
                if (clockNumber <= 0) { // 倒计时是否结束，是否需要改变获取验证码按钮状态
                    handler.removeCallbacks(this); // 取消定时任务
                    if (!getCodeView.isEnabled()) { // 如果控件本身就不可用的话，进行换成可用
                        getCodeView.setEnabled(true); // 取消灰色的
                    }
                    getCodeView.setClickable(true);
                    getCodeView.setText("获取验证码"); // 恢复原始状态

                } else { // 正在倒计时就不能获取验证码
                    if (getCodeView.isEnabled()) { // 如果获取验证码可用的话，让其不可用
                        getCodeView.setEnabled(false); // 设置灰色，不可点击
                    }
                    // The post-decrement shows the current value before lowering it, e.g. 60 is
                    // displayed and 59 is left for the next tick.
                    getCodeView.setText("获取验证码(" + (clockNumber--) + ")");
                }
            } else {
                // When the activity is finishing or its views were reset, the tick just posted is
                // dropped, which ends the loop.
                handler.removeCallbacks(this); // 取消定时任务
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the bound views here is what the getCodeView null checks in the code callback
        // and the countdown detect.
        ButterKnife.reset(this);
        if (handler != null && clockTask != null) {
            // Removes any pending tick so the countdown stops with the screen.
            handler.removeCallbacks(clockTask);
        }
    }
}
