/*
 * Lets a user whose phone number arrives in the launching intent request an SMS verification code
 * and submit it to recover a password. onCreate fills a locked phone field and reads the device
 * id. onClick then either finishes, calls sendVerifyCode, or reads the typed code and calls
 * findPassword. Both requests post form fields, parse the body with Gson into GetTestingResp and
 * report through toasts. A successful send starts a once-a-second countdown on the send button,
 * and a successful check opens PwdActivity with the same number.
 */
package zl.fszl.yt.cn.fs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.activity.base.MyBaseActivity;
import zl.fszl.yt.cn.fs.bean.GetTestingResp;
import zl.fszl.yt.cn.fs.manager.AppManager;
import zl.fszl.yt.cn.fs.util.ToastUtil;

/**
 * 忘记密码提交界面
 */
public class ForgetActivity extends MyBaseActivity{
    /**
     * Assigned by ForgetActivity$$ViewInjector in onCreate and set back to null by
     * ButterKnife.reset in onDestroy.
     */
    ImageView backIcon;
    TextView titleText;
    TextView faultRecordText;
    EditText mobileInput;
    EditText codeInput;
    TextView sendCodeButton;
    Button goButton;


    private String deviceId;
    private String tel;
    private String verifyCode;
    /**
     * Created only after a successful code send, so it and clockRunnable stay null until then;
     * onDestroy checks both before removing callbacks.
     */
    private Handler handler;//计时线程
    private ClockRunnable clockRunnable;//计时线程

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        AppManager.getInstance().addActivity(this);
        ButterKnife.inject(this);
        titleText.setText("忘记密码");
        TelephonyManager telephonyManager=(TelephonyManager)getSystemService(TELEPHONY_SERVICE);
        deviceId=telephonyManager.getDeviceId();
        // The launching intent must carry extras holding a "tel" string, since a null getExtras()
        // would throw here. The field is disabled, so both requests use this tel rather than
        // anything the user could type.
        tel=getIntent().getExtras().getString("tel");
        mobileInput.setText(tel);
        mobileInput.setEnabled(false);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
        // Removing the pending tick stops ClockRunnable from changing the button after the screen
        // is destroyed.
        if (handler !=null&&clockRunnable!=null){
            handler.removeCallbacks(clockRunnable);
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    /**
     * 点击事件
     * @param v
     */
    public void onClick(View v){
        if(!canClick()){
            return;
        }
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            //点击发送验证码
            case R.id.tv_code:
                sendVerifyCode();
                break;
            //点击下一步，提交验证码
            case R.id.go_btn:
                // The code is read at click time and trimmed, so leading or trailing spaces are
                // not sent.
                verifyCode=codeInput.getText().toString().trim();
                findPassword();
                break;
        }
    }

    /**
     * 发送验证码请求
     */
    private void sendVerifyCode() {
        // Classify is sent as the fixed value 3 together with the phone number and device id;
        // parseNetworkResponse turns the body into GetTestingResp before onResponse gets it.
        OkHttpUtils.post()
                .url("http://203.0.113.10:8043/Account/SMSVerifyCode")
                .addParams("Tel",tel)
                .addParams("DeviceNo",deviceId)
                .addParams("Classify","3")
                .build()
                .execute(new Callback<GetTestingResp>() {
                    @Override
                    public void onResponse(GetTestingResp response) {
                        handleSendCodeResult(response);
                    }

                    @Override
                    public GetTestingResp parseNetworkResponse(Response response) throws IOException {
                        return parseTestingResponse(response);
                    }

                    public GetTestingResp parseTestingResponse(Response response) throws IOException {
                        String json = response.body().string();
                        return new Gson().fromJson(json, GetTestingResp.class);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.show(ForgetActivity.this.getApplicationContext(), "连接服务器超时");
                    }

                    /**
                     * 处理发送验证码返回的结果
                     * @param userResp
                     */
                    public void handleSendCodeResult(final GetTestingResp userResp) {
                        // Boolean.valueOf accepts "true" in any letter case and maps every other
                        // string to false; a null IsSuccess would throw on trim.
                        final boolean isSuccess = Boolean.valueOf(userResp.getIsSuccess().trim());
                        if(isSuccess){
                            ToastUtil.show(ForgetActivity.this, userResp.getMessage());
                            //验证码发送成功后开始60秒倒计时
                            handler=new Handler();
                            // Starting at 60, the first run shows 60, and each later run, one
                            // second apart, shows one less, so the button stays disabled for 60
                            // ticks before it re-enables.
                            clockRunnable=new ClockRunnable(60);
                            handler.post(clockRunnable);
                        }else{
                            //发送失败，显示错误信息
                            ToastUtil.show(ForgetActivity.this.getApplicationContext(), "两次输入的电话不一致");
                        }
                    }

                });
    }

    /**
     * 发送提交验证码
     */
    private void findPassword() {
        OkHttpUtils.post()
                .url("http://203.0.113.10:8043/Account/FindPassword")
                .addParams("Tel",tel)
                .addParams("VerifyCode",verifyCode)
                .build()
                .execute(new Callback<GetTestingResp>() {
                    @Override
                    public void onResponse(GetTestingResp response) {
                        // Success here requires IsSuccess to equal "true" exactly, unlike the
                        // case-insensitive check in the send-code handler.
                        handleFindPasswordResult(response);
                    }

                    @Override
                    public GetTestingResp parseNetworkResponse(Response response) throws IOException {
                        return parseTestingResponse(response);
                    }

                    public GetTestingResp parseTestingResponse(Response response) throws IOException {
                        String json = response.body().string();
                        return new Gson().fromJson(json, GetTestingResp.class);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.show(ForgetActivity.this.getApplicationContext(), "连接服务器超时");
                    }

                    /**
                     * 处理忘记密码返回的结果
                     * @param userResp
                     */
                    public void handleFindPasswordResult(final GetTestingResp userResp) {
                        //结果返回成功
                        if(userResp.getIsSuccess().equals("true")){
                            //跳转到密码界面
                            Intent intent = new Intent(ForgetActivity.this, PwdActivity.class);
                            intent.putExtra("tel",tel);
                            startActivity(intent);
                            // Finishing removes this screen, so going back from PwdActivity does
                            // not return to code entry.
                            finish();
                        }else{
                            //结果返回失败，显示错误信息
                            String errorMessage = userResp.getMessage();
                            ToastUtil.show(ForgetActivity.this.getApplicationContext(), errorMessage);
                        }

                    }
                });
    }

    /**
     * 发送验证码计时线程
     */
 private class ClockRunnable implements Runnable{

     private int remainingSeconds;
     private String originalText;

     ClockRunnable(int remainingSeconds) {
         this.remainingSeconds = remainingSeconds;
         originalText = sendCodeButton.getText().toString();
     }

     @Override
     public void run() {
         // The next tick is scheduled before any check, so both stop branches must call
         // removeCallbacks to cancel that just-posted run; without it the countdown would keep
         // rescheduling.
         handler.postDelayed(this, 1000);
         // Stops without touching the view once the activity is finishing or ButterKnife.reset has
         // cleared the button field.
         if (isFinishing() || (sendCodeButton == null)) {
             handler.removeCallbacks(this);
         } else if (remainingSeconds <= 0) {
             handler.removeCallbacks(this);
             if (!sendCodeButton.isEnabled()) {
                 sendCodeButton.setEnabled(true);
             }
             sendCodeButton.setText("获取验证码");
         } else {
             if (sendCodeButton.isEnabled()) {
                 sendCodeButton.setEnabled(false);
             }
             // Post-decrement shows the current value and then lowers it: 60 is displayed and
             // remainingSeconds becomes 59. After the tick showing 1 it reaches 0, and the next
             // run takes the reset branch.
             sendCodeButton.setText("获取验证码" + "(" + remainingSeconds-- + ")");
         }
     }


 }

}
