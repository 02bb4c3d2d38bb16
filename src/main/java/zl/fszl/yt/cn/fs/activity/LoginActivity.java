/*
 * Login screen: onCreate binds the views, registers with AppManager, prepares a non-cancellable
 * progress HUD and reads the device id and an optional preset phone number. Clicks go through
 * onClick, which dispatches on view id to open the fast or register screens, close the screen,
 * check registration before opening password recovery, or validate the number and call login. Each
 * OkHttpUtils callback parses the body with Gson in parseNetworkResponse and acts in onResponse. A
 * successful login is stored in SPUtil and LoginStatus, posted on EventBus, returned as result 1,
 * and the screen closes two seconds later.
 */
package zl.fszl.yt.cn.fs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.activity.base.MyBaseActivity;
import zl.fszl.yt.cn.fs.bean.CellLogonResp;
import zl.fszl.yt.cn.fs.bean.ForgetResp;
import zl.fszl.yt.cn.fs.fragment.LoginStatus;
import zl.fszl.yt.cn.fs.manager.AppManager;
import zl.fszl.yt.cn.fs.util.SPUtil;
import zl.fszl.yt.cn.fs.util.ToastUtil;

/**
 * @Title:LoginActivity
 * @Package zl.fszl.yt.cn.fs.activity
 * @Description:用户登录
 */
public class LoginActivity extends MyBaseActivity {
    //以下控件由LoginActivity$$ViewInjector注入
    ImageView back;
    TextView toptitle;
    EditText loginEtMobile;
    EditText loginEtCode;
    TextView tvCode;
    Button btUse;
    TextView registerText;
    TextView fast;
    /**
     * Written by onClick and login and read inside the network callbacks when the response
     * arrives, so the callbacks see the latest assigned value rather than a copy.
     */
    private String phone;
    private KProgressHUD progressHud;
    private String deviceId;
    /**
     * True only when the launching intent carried a non-empty phone extra; handed to
     * LoginStatus.setActive after a successful login.
     */
    private boolean phoneFromIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must follow setContentView so the injector finds the ids in this layout, and precede the
        // setText calls below, which use injected fields.
        ButterKnife.inject(this);
        AppManager.getAppManager().addActivity(this);
        toptitle.setText("登录");
        registerText.setText("点击注册");
        // Built once here and reused: login shows it, and it is dismissed on error, on a failed
        // login or in the delayed success runnable.
        progressHud = new KProgressHUD(this);
        progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("加载中，请稍后...")
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        TelephonyManager telephonyManager = (TelephonyManager) this.
                getSystemService(Context.TELEPHONY_SERVICE);
        // Sent as DeviceNo with each login request.
        deviceId = telephonyManager.getDeviceId();
        String intentPhone = getIntent().getStringExtra("phone");
        // TextUtils.isEmpty treats null and empty alike, so only a real number locks the mobile
        // field and sets phoneFromIntent.
        if(!TextUtils.isEmpty(intentPhone)){
            loginEtMobile.setText(intentPhone);
            loginEtMobile.setEnabled(false);
            phoneFromIntent = true;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }


    public void onClick(View view) {
        // Clicks rejected by the base class's canClick are dropped before any branch runs.
        if (!canClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.fast:
                startActivity(new Intent(LoginActivity.this,FastActivity.class));
                break;
            case R.id.back:
                // Asks AppManager to finish these two screens as well before this one closes.
                AppManager.getAppManager().finishActivity(ReservationActivity.class);
                AppManager.getAppManager().finishActivity(MakeOrderNowActivity.class);
                finish();
                break;
            case R.id.faultrecoad:
                startActivity(new Intent(LoginActivity.this, RegistertActivity.class));
                break;
            case R.id.tv_code:
                //找回密码
                phone = loginEtMobile.getText().toString().trim();
                // Only emptiness is checked here; the eleven-digit pattern applies to login alone.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast(getApplicationContext(), "手机号不能为空");
                    return;
                }
                // Sends the number as AccountName; the reply says whether it is registered.
                OkHttpUtils.post()
                        .url("http://203.0.113.7:8043/Account/IsRegistered")
                        .addParams("AccountName", phone)
                        .build()
                        .execute(new Callback() {
                            @Override
                            public void onResponse(Object response) {
                                handleForgetResp((ForgetResp) response);
                            }

                            @Override
                            public Object parseNetworkResponse(Response response) throws IOException {
                                return parseForgetResp(response);
                            }

                            //处理返回数据
                            public ForgetResp parseForgetResp(Response response) throws IOException {
                                // The body is read once and parsed by Gson into ForgetResp; the
                                // returned object is what onResponse receives.
                                String string = response.body().string();
                                Gson gson = new Gson();
                                return gson.fromJson(string, ForgetResp.class);
                            }

                            @Override
                            public void onError(Call call, Exception e) {
                                ToastUtil.showToast(getApplicationContext(), "连接服务器超时");
                            }

                            //处理返回数据
                            public void handleForgetResp(ForgetResp resp) {
                                // Nothing is shown unless isSuccess is the string "true"; then a
                                // registered number opens ForgetActivity with the number as the
                                // tel extra, otherwise the server message is shown.
                                if (resp.getIsSuccess().equals("true")) {
                                    if(resp.getIsRegistered().equals("true")){
                                        Intent intent = new Intent(LoginActivity.this,ForgetActivity.class);
                                        intent.putExtra("tel",phone);
                                        startActivity(intent);
                                    }else{
                                        String errorMsg = resp.getMessage();
                                        ToastUtil.showToast(getApplicationContext(), errorMsg);
                                    }
                                }
                            }
                        });
                break;
            case R.id.go_btn:
                phone = loginEtMobile.getText().toString().trim();
                // Accepts exactly eleven digits starting with 1: "12345678901" passes, while
                // "1234567890" (ten digits) or "+12345678901" fails.
                Pattern p = Pattern.compile("^1[0-9]{10}$");
                Matcher m = p.matcher(phone);

                if (!m.matches()) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                login();
                break;
        }

    }

    private void login() {
        // The number is trimmed again, but the password is sent as typed, so surrounding spaces
        // count.
        phone = loginEtMobile.getText().toString().trim();
        String pwd = loginEtCode.getText().toString();

        // Shown before the request; since it is not cancellable, each outcome below has to dismiss
        // it.
        progressHud.show();
        OkHttpUtils.post()
                .url("http://203.0.113.7:8043/Account/AccLogon_")
                .addParams("name", phone)
                .addParams("pwd", pwd)
                .addParams("DeviceNo", deviceId)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onResponse(Object response) {
                        handleCellLogon((CellLogonResp) response);
                    }

                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        return parseCellLogon(response);
                    }

                    //处理返回数据
                    public CellLogonResp parseCellLogon(Response response) throws IOException {
                        String string = response.body().string();
                        Gson gson = new Gson();
                        return gson.fromJson(string, CellLogonResp.class);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // Network failures dismiss the HUD here, otherwise it would stay over the
                        // screen.
                        progressHud.dismiss();
                        ToastUtil.showToast(getApplicationContext(), "连接服务器超时");
                    }

                    //处理返回数据
                    public void handleCellLogon(CellLogonResp resp) {
                        // Success is decided only by isSuccess being exactly the string "true".
                        if (resp.getIsSuccess().equals("true")) {

                            String accountId = resp.getAccount_Id();
                            String orderStatus = resp.getOrderStatus();
                            String orderId = resp.getOrderId();
                            String carPic = resp.getCarPic();

                            // Persists the response fields and the typed number under these keys.
                            SPUtil.putValue(LoginActivity.this,"orderStatus",orderStatus);
                            SPUtil.putValue(LoginActivity.this,"remote_picture",carPic);
                            SPUtil.putValue(LoginActivity.this,"accountId",accountId);
                            SPUtil.putValue(LoginActivity.this,"Orderid",orderId);
                            SPUtil.putValue(LoginActivity.this,"loginCode",phone);
                            // LoginStatus is filled as written: the token is accountId, the
                            // user-name slot holds carPic, the user-id slot holds orderId and the
                            // avatar-URL slot holds orderStatus.
                            LoginStatus instance = LoginStatus.getInstance();
                            instance.setToken(accountId);
                            instance.setLogin(true);
                            instance.setUserName(carPic);
                            instance.setUserId(orderId);
                            instance.setAvatarUrl(orderStatus);
                            instance.setPhone(phone);
                            instance.setActive(phoneFromIntent);
                            // Posts the filled singleton on EventBus so subscribers receive the
                            // new login state.
                            EventBus.getDefault().post(instance);
                            // Returns result code 1 to the caller, with accountId added to this
                            // activity's intent as account_id.
                            setResult(1,getIntent().putExtra("account_id",accountId));
                            // Holds the HUD for 2000 ms before confirming and closing; the
                            // isFinishing check skips dismiss, toast and finish when the activity
                            // is already closing.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isFinishing()) {
                                        progressHud.dismiss();
                                        ToastUtil.showToast(getApplicationContext(), "登陆成功");
                                        finish();
                                    }
                                }
                            }, 2000);
                        } else {
                            // Any reply whose isSuccess is not "true" ends here with a generic
                            // wrong-account-or-password toast.
                            progressHud.dismiss();
                            ToastUtil.showToast(getApplicationContext(), "请输入正确账号或密码");
                        }
                    }
                });
    }

}
