/*
 * Shows a balance and takes a top-up amount for either an account balance or a deposit, chosen by
 * the RECHARGE_TYPE extra. The payment goes to RechargeAdapter through WeChat or Alipay, depending
 * on which radio button is checked. Results come back through the static rechargeHandler, which
 * reaches the open screen through the static instance field set in onCreate and cleared in
 * onDestroy. The recharge button is disabled on each tap and re-enabled on empty input, when
 * WeChat payment is unsupported, or when the window regains focus.
 */
package zl.fszl.yt.cn.fs.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.activity.base.MyBaseActivity;
import zl.fszl.yt.cn.fs.adapter.RechargeAdapter;
import zl.fszl.yt.cn.fs.alipay.sdk.PayResult;
import zl.fszl.yt.cn.fs.manager.AppManager;
import zl.fszl.yt.cn.fs.util.DialogUtil;
import zl.fszl.yt.cn.fs.util.ToastUtil;

public class RechargeActivity extends MyBaseActivity {
    ImageView back;
    TextView toptitle;
    TextView faultrecoad;

    RadioButton wechatRadio;
    RadioButton alipayRadio;
    RadioGroup payGroup;
    EditText etZfbMoney;
    Button btRecharge;
    TextView tvRecharge;
    TextView mRechargeType;
    TextView mRechargeTips;

    private String mRecharge_type;
    private String mAcc_id;

    /**
     * The handler is static so code outside this activity can post payment results, and it drops
     * every message once instance is null. A message with what equal to SDK_PAY_FLAG carries a
     * result string in obj. A message with what equal to 2 counts as success only when arg1 is 0.
     */
    @SuppressLint("HandlerLeak") public static Handler rechargeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (instance == null) { // 充值界面已关闭
                return;
            }
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Status "9000" shows success and closes the screen, "8000" shows that the
                    // result is being confirmed, and any other status shows failure.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.show(instance, "充值成功");
                        instance.finish();
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.show(instance, "支付结果确认中");
                        } else {
                            ToastUtil.show(instance, "支付失败");
                        }
                    }
                    break;
                // After the inner switch, control falls through to default, which does nothing.
                case 2:
                    switch (msg.arg1) {
                        case 0:
                            ToastUtil.show(instance, "充值成功");
                            instance.finish();
                            break;
                        default:
                            break;
                    }
                default:
                    break;
            }
        }
    };

    /**
     * Senders must use this value as what for their result to be parsed as a PayResult.
     */
    private static final int SDK_PAY_FLAG = 1;
    private RechargeAdapter adapter;
    private DialogUtil dialogUtil;

    /**
     * This points to the open screen for the static handler; onDestroy clears it.
     */
    @SuppressLint("StaticFieldLeak") private static RechargeActivity instance;
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.inject(this);
        this.toptitle.setText("充值");
        Intent intent = getIntent();
        this.mAcc_id = intent.getStringExtra("ACC_ID");
        this.mRecharge_type = intent.getStringExtra("RECHARGE_TYPE");
        String balance = intent.getStringExtra("BALANCE");
        // needMore defaults to 0 and only feeds the deposit hint; for example 150.0 produces a
        // hint of "还差150.0元".
        double needMore = intent.getDoubleExtra("NEED_MORE", 0);
        // The BALANCE extra must be present. Without the ￥ sign it gets one, so "50.00" is shown
        // as "￥50.00".
        if (!balance.contains("￥")) {
            balance = "￥" + balance;
        }
        tvRecharge.setText(balance);
        // RECHARGE_TYPE must be present, since switching on a null String throws. A value other
        // than "account" or "deposit" leaves the type label, tips and hint as the layout set them.
        switch (mRecharge_type) {
            case "account":
                mRechargeType.setText("账户余额:");
                mRechargeTips.setText("充值金额不可退，充值所赠金额不可开发票");
                etZfbMoney.setHint("首次充100得200");

                break;
            case "deposit":
                mRechargeType.setText("租车押金:");
                mRechargeTips.setText("充值押金在无违章状态下，28天内无重复租车将退回支付账户");
                etZfbMoney.setHint("还差" + needMore + "元");
                break;
            default:
                break;
        }
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        // instance is set only after the views are bound, so the handler never reaches a screen
        // without views.
        instance = this;
        dialogUtil = new DialogUtil(this);
        adapter = new RechargeAdapter(this);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
        // The check keeps a newer RechargeActivity's reference if that one opened before this one
        // was destroyed.
        if (instance == this) {
            instance = null;
        }

        dialogUtil.release();
        if (adapter != null) {
            adapter.unregisterEvents();
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // RechargeAdapter.reset runs on every start, not only the first.
        adapter.reset();
    }

    // Dismisses every dialog held by the dialog helper
    public void dismissDialogs() {
        dialogUtil.dismissAll();
    }

    // Re-enables the recharge button once the window regains focus
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (!btRecharge.isEnabled()) {
                btRecharge.setEnabled(true);
            }
        }
    }

    public void onClick(View v) {

        if (canClick()) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.bt_Recharge:

                    // Disabling first blocks double taps. Each early exit below re-enables the
                    // button, and onWindowFocusChanged restores it after a payment app returns.
                    btRecharge.setEnabled(false);
                    String chargeMoney = etZfbMoney.getText().toString().trim();
                    if (TextUtils.isEmpty(chargeMoney)) {
                        ToastUtil.show(this, "请输入充值金额 ");
                        btRecharge.setEnabled(true);
                    } else {
                        if (wechatRadio.getId() == payGroup.getCheckedRadioButtonId()) { //微信支付
                            //判断手机是否安装微信以及当前微信的版本是否支持支付
                            // 570425345 is the lowest WeChat API level that supports payment
                            boolean isPaySupported = wxApi.getWXAppSupportAPI() >= 570425345;
                            if (!isPaySupported) {
                                ToastUtil.show(getApplicationContext(), "手机没有安装微信或者当前微信版本不支持支付");
                                btRecharge.setEnabled(true);
                                return;
                            }
                            //请求充值接口
                            dialogUtil.showProgressWithTag("WX_PAY", "\u6b63\u5728\u8df3\u8f6c\u5fae\u4fe1\u652f\u4ed8");
                            dialogUtil.showDialog("WX_PAY");
                            adapter.requestWXRecharge(mAcc_id, chargeMoney, mRecharge_type);

                        } else if (alipayRadio.getId() == payGroup.getCheckedRadioButtonId()) { //支付宝支付
                            //请求充值接口
                            adapter.requestAliRecharge(mAcc_id, chargeMoney, mRecharge_type);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly and consumes the key event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
